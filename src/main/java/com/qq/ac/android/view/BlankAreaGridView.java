/*
 * A GridView that measures to the full height of its content. It reports touches on empty space,
 * where no item lies, to a TouchInvalidListener set through setOnTouchInvalidPositionListener.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class BlankAreaGridView extends GridView {

    TouchInvalidListener touchListener;

    public BlankAreaGridView(Context context) {
        super(context);
    }

    public BlankAreaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlankAreaGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int expandSpec) {
        // AT_MOST with the largest size a measure spec can hold lets the grid measure every row
        // instead of a fixed window; the shift is needed because two bits of the spec hold the
        // mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchListener == null) {
            return super.onTouchEvent(ev);
        }
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // On blank space the grid still handles the event first, and the listener's return value
        // then decides whether the event is consumed.
        if (position == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return touchListener.onTouch(ev.getActionMasked());
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setOnTouchInvalidPositionListener(TouchInvalidListener listener) {
        this.touchListener = listener;
    }

    public interface TouchInvalidListener {
        /**
         * 触摸视图空白区域
         *
         * @param eventAction 触屏事件
         * @return boolean
         */
        boolean onTouch(int eventAction);
    }
}
