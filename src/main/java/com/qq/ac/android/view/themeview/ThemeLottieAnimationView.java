package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The Lottie animation view that layouts and screens place among the themed views; it plays
 * animations as LottieAnimationView does.
 */
public class ThemeLottieAnimationView extends LottieAnimationView {
    public ThemeLottieAnimationView(Context context) {
        super(context);
    }

    public ThemeLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
