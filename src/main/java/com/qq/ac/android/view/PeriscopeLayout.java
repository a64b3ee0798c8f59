/*
 * A RelativeLayout that, from any of its three constructors, prepares material for floating icons.
 * It loads three drawables of the same star icon, builds layout parameters sized to that icon and
 * pinned to the bottom centre, and collects four interpolators. initLayout fills these private
 * fields once per instance, and measuring is left to RelativeLayout.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.qq.ac.android.DrawableResources;

import java.util.Random;

/**
 * 动图layout，可继承extends RelativeLayout
 */
public class PeriscopeLayout extends RelativeLayout {

    private int iconHeight;
    private int iconWidth;
    /**
     * Each getDrawable call returns its own Drawable object, so the three entries are separate
     * instances of the same icon rather than one shared object.
     */
    private Drawable[] drawables;
    /**
     * A single parameter set for an icon-sized child centred horizontally and aligned to the
     * parent's bottom edge, built once in initLayout.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Holds the four interpolator fields above at indices 0 to 3: linear, accelerate, decelerate
     * and accelerate-decelerate.
     */
    private Interpolator[] interpolators;

    public PeriscopeLayout(Context context) {
        super(context);
        new Random();
        initLayout();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Random();
        initLayout();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Random();
        initLayout();
    }

    private void initLayout() {
        drawables = new Drawable[3];

        Drawable d1 = getResources().getDrawable(DrawableResources.icon_good_star);
        Drawable d2 = getResources().getDrawable(DrawableResources.icon_good_star);
        Drawable d3 = getResources().getDrawable(DrawableResources.icon_good_star);

        drawables[0] = d1;
        drawables[1] = d2;
        drawables[2] = d3;

        // The size is read from the first drawable only; the other two load the same resource, so
        // they have the same intrinsic size.
        iconHeight = d1.getIntrinsicHeight();
        iconWidth = d1.getIntrinsicWidth();

        layoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredWidth();
        getMeasuredHeight();

    }
}
