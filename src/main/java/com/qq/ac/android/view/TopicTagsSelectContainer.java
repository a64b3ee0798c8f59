/*
 * A container that replaces its children with a given list of views and gives each the same size,
 * margins and padding. The constructors set the defaults: wrap-content width, a height of 23 dp,
 * 13 dp of horizontal padding and no margins. The setters only change the fields, so they must be
 * called before setChildViews to affect the next batch. Move touch events are refused.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.utils.ScreenUtils;

import java.util.Iterator;
import java.util.List;

public class TopicTagsSelectContainer extends DynamicLayout {

    /**
     * Both arrays are read as left, top, right, right-then-bottom order, and exactly four entries
     * are indexed, so shorter arrays throw.
     */
    private int[] childPaddings;
    private int[] childMargins;
    private int childWidth;
    private int childHeight;

    public void setChildPaddings(int[] childPaddings) {
        this.childPaddings = childPaddings;
    }

    public void setChildMargins(int[] childMargins) {
        this.childMargins = childMargins;
    }

    public void setChildWidth(int childWidth) {
        this.childWidth = childWidth;
    }

    public void setChildHeight(int childHeight) {
        this.childHeight = childHeight;
    }

    public TopicTagsSelectContainer(@NonNull Context context) {
        super(context);
        initDefaults(context);
    }

    public TopicTagsSelectContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    public TopicTagsSelectContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
    }

    private void initDefaults(Context context) {
        childWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
        childHeight = ScreenUtils.dpToPxWithContext(context, 23.0F);
        childPaddings = new int[]{ScreenUtils.dpToPxWithContext(context, 13.0F), 0, ScreenUtils.dpToPxWithContext(context, 13.0F), 0};
    }

    @Override
    public void setChildViews(List<? extends View> viewList) {
        // Clearing first makes each call replace the children instead of adding to them.
        removeAllViews();
        Iterator<? extends View> it = viewList.iterator();
        // A single params object is shared by every child in this batch.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(childWidth, childHeight);
        if (childMargins != null) {
            lp.setMargins(childMargins[0], childMargins[1], childMargins[2], childMargins[3]);
        }

        while (it.hasNext()) {
            View v = it.next();
            v.setLayoutParams(lp);
            if (childPaddings != null) {
                v.setPadding(childPaddings[0], childPaddings[1], childPaddings[2], childPaddings[3]);
            }
            // addView throws if the child already has a parent, so reused views are first detached
            // from their old container.
            if (v.getParent() != null) {
                ((ViewGroup)v.getParent()).removeView(v);
            }
            addView(v);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Refusing move events keeps drags from reaching the parent layout's touch handling.
        if(action == MotionEvent.ACTION_MOVE) {
            return false;
        }

        return super.onTouchEvent(event);
    }
}
