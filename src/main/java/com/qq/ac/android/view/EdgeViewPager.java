/*
 * A ViewPager that tells a listener when the user swipes past its first or last page. The down
 * position is stored in dispatchTouchEvent so it is recorded before any interception; on lift,
 * onTouchEvent compares it with the up position, then still passes the event on for normal paging.
 */
package com.qq.ac.android.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EdgeViewPager extends ViewPager
{
    public interface onSideListener
    {
        void onLeftSide();
        void onRightSide();
    }

    private onSideListener mOnSideListener;

    private int startX;
    /**
     * Minimum horizontal travel in pixels for an edge swipe.
     */
    private int criticalValue = 100;

    public EdgeViewPager(Context context)
    {
        super(context);
    }

    public EdgeViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnSideListener(onSideListener listener)
    {
        mOnSideListener = listener;
    }

    /**
     * 记录按下时的横坐标，用于抬起时判断是否滑出了首页或尾页
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            startX = (int) ev.getX();
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_UP:
            // Finger moved left: down at 300, up at 150 gives 150 > 100, so on the last page
            // onRightSide fires.
            if (startX - ev.getX() > criticalValue && getCurrentItem() == getAdapter().getCount() - 1
                    && mOnSideListener != null)
            {
                mOnSideListener.onRightSide();
            }
            // The opposite sign means at most one callback fires per gesture.
            if (ev.getX() - startX > criticalValue && getCurrentItem() == 0 && mOnSideListener != null)
            {
                mOnSideListener.onLeftSide();
            }

            break;
        }
        return super.onTouchEvent(ev);
    }
}
