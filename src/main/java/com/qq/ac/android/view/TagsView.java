/*
 * A themed button that works as a tag the user can toggle on and off. Each click goes through the
 * listener set in init. That listener checks a lock shared by every instance, holds the lock for
 * 600 ms through a static Handler, flips between the selected style and the normal style, and then
 * passes the tag's text to the registered listener. In the normal style, a trailing delete icon is
 * shown only when deleteState is false. Move touch events are refused.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.qq.ac.android.DimenRes;
import com.qq.ac.android.DrawableRes;
import com.qq.ac.android.view.themeview.ThemeButton2;

public class TagsView extends ThemeButton2 {

    public interface OnTagClickListener {
        void onTagClick(TagsView view, CharSequence content);
    }

    private Context context;
    private boolean selected = false;
    private boolean deleteState = true;

    private OnTagClickListener clickCallback;
    private boolean callbackEnabled = true;
    /**
     * A Handler built with no arguments posts to the looper of the thread that loads this class,
     * and the unlock Runnable from lockClicks runs there.
     */
    private static Handler handler = new Handler();
    // Shared by all tags so that only one click is handled per delay
    private static boolean clickLocked = false;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // This keeps its own flag instead of calling super, so isSelected and toggleSelected both
        // read this field.
        this.selected = selected;
        if (selected) {
            applySelectedStyle();
        } else {
            setNormal();
        }
    }

    public void setDeleteState(boolean deleteState) {
        // Only stores the flag; it has no visible effect until the next setNormal, for example
        // through setSelected(false) or a toggle.
        this.deleteState = deleteState;
    }

    public void setNormal() {
        setStrokeType(ThemeButton2.Companion.getSTROKE_TYPE_NONE());
        setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_10());
        setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_14());
        refresh();
        // The icon is inverted against the name: false shows the delete drawable on the right, and
        // true clears all compound drawables.
        if (!deleteState) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableRes.tag_delete), null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setOnclickCallback(OnTagClickListener listener) {
        this.clickCallback = listener;
    }

    public void toggleSelected() {
        selected = !selected;
        if (selected) {
            applySelectedStyle();
        } else {
            setNormal();
        }
    }

    private void applySelectedStyle() {
        setTextColorType(ThemeButton2.Companion.getCOLOR_TYPE_7());
        setBgColorType(ThemeButton2.Companion.getCOLOR_TYPE_1());
        refresh();
        // The selected style always clears the drawables, so the delete icon can appear only in
        // the normal style.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void lockClicks(int ms) {
        // The lock stays set until the posted Runnable clears it. Because onClick returns early
        // while the lock is set, a new lock cannot start before the old one ends. Example: a click
        // at 0 ms locks until 600 ms, a click at 300 ms is dropped, and a click at 700 ms is
        // handled.
        clickLocked = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, ms);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Returning false for moves keeps dragging gestures from reaching the button's own
        // handling.
        if(action == MotionEvent.ACTION_MOVE) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(DimenRes.text_size_13));

        // The selected field is still false at this point, so a new tag starts in the normal
        // style. With the default deleteState of true, it starts with no icon.
        if (selected) {
            applySelectedStyle();
        } else {
            setNormal();
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) {
                    return;
                }

                // The lock is taken before the callbackEnabled check, so a tag with callbacks
                // disabled still blocks clicks on every tag for 600 ms.
                lockClicks(600);

                if (!callbackEnabled) {
                    return;
                }

                toggleSelected();
                if (clickCallback != null) {
                    clickCallback.onTagClick(TagsView.this, TagsView.this.getText());
                }
            }
        });
    }

    public TagsView(Context context) {
        super(context);
        // The context must be assigned before init, because setNormal reads this.context to load
        // the delete drawable.
        this.context = context;
        init(context);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }
}
