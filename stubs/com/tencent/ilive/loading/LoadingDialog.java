package com.tencent.ilive.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * Stand-in for the live SDK's loading dialog (outside SDK, not served): a dialog that plays the
 * Lottie animation at the given asset path, looping; with a right-to-left layout it plays the
 * right-to-left animation where one is given.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String animationPath) {
        this(context, animationPath, null);
    }

    public LoadingDialog(Context context, String animationPath, String animationPathRTL) {
        super(context);
        LottieAnimationView animationView = new LottieAnimationView(context);
        boolean rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        animationView.setAnimation(rtl && animationPathRTL != null ? animationPathRTL : animationPath);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
        setContentView(animationView);
    }
}
