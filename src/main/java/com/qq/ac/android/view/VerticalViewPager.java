/*
 * Turns the horizontal ViewPager into a vertical one. The page transformer cancels each page's
 * sideways slide and moves it up or down instead. Both touch handlers rescale each event's x and y
 * onto the other axis, so the pager's horizontal drag logic reads a vertical swipe as a sideways
 * one. The userInputEnabled flag is checked first in both handlers and turns swiping off without
 * changing the paging itself.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down: each page is moved from the horizontal slot onto the
 * vertical one, and touch events reach the pager with x and y swapped. Swiping can be switched
 * off with setUserInputEnabled.
 */
public class VerticalViewPager extends ViewPager {
    private boolean userInputEnabled = true;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Maps each coordinate onto the other axis in proportion; on a 1080x1920 view, a touch
            // at (0, 1920) becomes (1920/1920*1080, 0/1080*1920) = (1080, 0). A view of zero size
            // leaves the event unchanged.
            float newX = ev.getY() / height * width;
            float newY = ev.getX() / width * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!userInputEnabled || ev == null) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the mapping twice gives back the original point, so this restores the
        // coordinates of the same event object, which then goes on to the children.
        swapXY(ev);
        return intercepted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!userInputEnabled || ev == null) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages more than one page away are hidden. For the others, translationX of
            // -position*width cancels the pager's sideways offset, and translationY places the
            // page above or below; at position 0.5 on a 1000-pixel page it moves 500 down.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
