/*
 * Runs a looping horizontal loading strip. After its first layout, the frame adds one full-size
 * child painted with a drawable and slides that child left by a distance proportional to the
 * width, restarting every second. The single animator is kept in a field so that the visibility,
 * window-visibility and detach callbacks can start or cancel it. Until the first layout that field
 * is null, and those callbacks do nothing.
 */
package com.tencent.intervideo.nowproxy.proxyinner.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.tencent.intervideo.nowproxy.R;

public class HorizontalLoadingView extends FrameLayout {

    /**
     * Set once, by the first global layout callback, and null before that.
     */
    private ValueAnimator mValueAnimator;

    public HorizontalLoadingView(Context context) {
        super(context);
        init();
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The measured width is only known after layout, so all setup waits for the first global
        // layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(16)
            public void onGlobalLayout() {
                int width = getMeasuredWidth();
                // Integer math scales a step of 40 per 710 pixels to the real width. A 1080-pixel
                // view gives 43200 / 710 = 60 (truncated from 60.8), and a 710-pixel view gives
                // exactly 40.
                final int realOffset = width * 40 / 710;
                final View view = new View(getContext());
                view.setBackgroundResource(R.drawable.qqstory_room_loading_bak);
                LayoutParams lp = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.START;
                HorizontalLoadingView.this.addView(view, lp);

                ValueAnimator animator = ValueAnimator.ofFloat(0, realOffset);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The negated value moves the child left, from 0 down to -realOffset, and
                        // RESTART makes it jump back to 0 at the end of each one-second cycle.
                        view.setTranslationX(-((float) animation.getAnimatedValue()));
                    }
                });
                animator.start();
                mValueAnimator = animator;
                // Removing the listener makes this setup run once; otherwise every later layout
                // pass would add another child and start another animator.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    @TargetApi(11)
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to this view itself counts here; when an ancestor's visibility changes,
        // changedView is that ancestor and the animator is left alone.
        if (changedView == this && mValueAnimator != null) {
            if (visibility == View.VISIBLE) {
                mValueAnimator.start();
            } else {
                mValueAnimator.cancel();
            }
        }
    }

    @Override
    @TargetApi(11)
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mValueAnimator != null) {
            if (visibility == View.VISIBLE) {
                mValueAnimator.start();
            } else {
                mValueAnimator.cancel();
            }
        }
    }

    @Override
    @TargetApi(11)
    protected void onDetachedFromWindow() {
        // The infinite animator is cancelled before super detaches, so it stops updating the child
        // once the view leaves its window.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
