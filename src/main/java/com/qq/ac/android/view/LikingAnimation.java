/*
 * Overlay that plays a frame animation whenever it is made visible and hides itself 1.5 s later.
 * The setVisibility override is the single control point. Showing loads the animation drawable
 * fresh and starts it, hiding stops it and clears the background, and the delayed hide also goes
 * through that override.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public class LikingAnimation extends LinearLayout {
    ImageView animationView;
    private final Handler hideHandler = new Handler();
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public LikingAnimation(Context context) {
        super(context);
        initView(context);
    }

    public LikingAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout root's own params are dropped and replaced by
        // the MATCH_PARENT ones below.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(LayoutRes2.page_liking_animation, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        animationView = (ImageView) relativeLayout.findViewById(ViewIds.loading_liking_img);
        setGravity(Gravity.CENTER);
        addView(relativeLayout, layoutParams);
    }


    public void setBackground(ImageView img, Drawable drawable) {
        // setBackground exists from API 16; older releases only have setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            img.setBackground(drawable);
        } else {
            img.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The animation is stopped before its drawable is dropped, so it no longer runs frames
        // while gone.
        if (visibility == GONE) {
            if (animationView.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) animationView.getBackground()).stop();
            }
            setBackground(animationView, null);
        } else {
            // Any non-GONE value, INVISIBLE included, reloads the drawable and restarts the
            // animation from its first frame; the cast below requires the resource to inflate to
            // an AnimationDrawable.
            Drawable drawable = getResources().getDrawable(DrawableRes2.animation_loading_liking);
            setBackground(animationView, drawable);

            ((AnimationDrawable) animationView.getBackground()).start();
            // Every show schedules its hide 1500 ms later, and earlier scheduled hides are
            // removed.
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, 1500);
        }
        super.setVisibility(visibility);
    }
}
