/*
 * Plays a day/night theme switch animation while the dialog is shown. init() inflates the layout
 * and turns off both cancel flags through BaseDialog. show() starts either the rising moon scene
 * with twinkling stars or the rising sun with a spinning glow, chosen from ThemeManager's current
 * theme. dismiss() clears the animations on all six animated views.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.ThemeManager;

public class ThemeChangeDialog extends BaseDialog {

    private RelativeLayout mRel_Sun;
    private ImageView mIv_Sun_Light;
    private RelativeLayout mRel_Moon;
    private ImageView mIv_Star_First;
    private ImageView mIv_Star_Second;
    private ImageView mIv_Star_Third;

    public ThemeChangeDialog(Activity context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_change_theme, null);
        baseInit();
        isCancelableOnTouchOutside(false);
        isCancelable(false);
        setBackNotBlack(1);
        mRel_Sun = (RelativeLayout) mDialogView.findViewById(R.id.rel_sun);
        mIv_Sun_Light = (ImageView) mDialogView.findViewById(R.id.sun_light);
        mRel_Moon = (RelativeLayout) mDialogView.findViewById(R.id.rel_moon);
        mIv_Star_First = (ImageView) mDialogView.findViewById(R.id.star_first);
        mIv_Star_Second = (ImageView) mDialogView.findViewById(R.id.star_second);
        mIv_Star_Third = (ImageView) mDialogView.findViewById(R.id.star_third);
    }

    @Override
    public void show() {
        super.show();
        // The theme is read again on every show, so a reused dialog picks its scene afresh each
        // time.
        showThemeChangeAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing here is what stops the stars, which repeat indefinitely, and the long-running
        // sun glow.
        hideThemeChangeAnimation();
    }

    private void showThemeChangeAnimation() {
        // Any theme other than "theme_night" means the switch goes to night, so the moon scene is
        // shown. The night theme shows the sun scene.
        if (!ThemeManager.getInstance().getCurrentTheme().equals("theme_night")) {
            // 夜间
            mRel_Sun.setVisibility(View.GONE);
            mRel_Moon.setVisibility(View.VISIBLE);
            // The set shares one interpolator (true). It runs a 500-pixel rise from below and a
            // fade from 0 to 1 together over 300 ms, and fillAfter keeps the final position and
            // full opacity.
            AnimationSet animatorSet = new AnimationSet(true);
            Animation animation_moon_tran = new TranslateAnimation(0, 0, 500, 0);
            animation_moon_tran.setDuration(300);
            animation_moon_tran.setRepeatCount(0);
            animation_moon_tran.setFillAfter(true);
            Animation animation_moon_alpha = new AlphaAnimation(0, 1);
            animation_moon_alpha.setDuration(300);
            animation_moon_alpha.setRepeatCount(0);
            animation_moon_alpha.setFillAfter(true);
            animatorSet.addAnimation(animation_moon_tran);
            animatorSet.addAnimation(animation_moon_alpha);
            mRel_Moon.startAnimation(animatorSet);

            // The three stars twinkle out of step, each reversing direction with no end until
            // cleared. The first swings between 1 and 0.1 alpha every 150 ms, the second between
            // 0.1 and 1 every 300 ms, and the third between 0.5 and 0.1 every 450 ms.
            AlphaAnimation animation_first = new AlphaAnimation(1, 0.1f);
            animation_first.setDuration(150);
            animation_first.setRepeatCount(Animation.INFINITE);
            animation_first.setRepeatMode(Animation.REVERSE);
            mIv_Star_First.startAnimation(animation_first);

            AlphaAnimation animation_second = new AlphaAnimation(0.1f, 1);
            animation_second.setDuration(300);
            animation_second.setRepeatCount(Animation.INFINITE);
            animation_second.setRepeatMode(Animation.REVERSE);
            mIv_Star_Second.startAnimation(animation_second);

            AlphaAnimation animation_third = new AlphaAnimation(0.5f, 0.1f);
            animation_third.setDuration(450);
            animation_third.setRepeatCount(Animation.INFINITE);
            animation_third.setRepeatMode(Animation.REVERSE);
            mIv_Star_Third.startAnimation(animation_third);
        } else {
            // 日间
            mRel_Sun.setVisibility(View.VISIBLE);
            mRel_Moon.setVisibility(View.GONE);
            AnimationSet animatorSet = new AnimationSet(true);
            Animation animation_sun_tran = new TranslateAnimation(0, 0, 500, 0);
            animation_sun_tran.setDuration(300);
            animation_sun_tran.setRepeatCount(0);
            animation_sun_tran.setFillAfter(true);
            Animation animation_sun_alpha = new AlphaAnimation(0, 1);
            animation_sun_alpha.setDuration(300);
            animation_sun_alpha.setRepeatCount(0);
            animation_sun_alpha.setFillAfter(true);
            animatorSet.addAnimation(animation_sun_tran);
            animatorSet.addAnimation(animation_sun_alpha);
            mRel_Sun.startAnimation(animatorSet);

            // Turns the glow a full circle counter-clockwise about its own centre every 2000 ms at
            // constant speed. 500 repeats mean 501 turns, about 1002 seconds, unless dismiss()
            // clears it first.
            Animation animation_light = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation_light.setFillAfter(true);
            animation_light.setDuration(2000);
            animation_light.setRepeatCount(500);
            animation_light.setInterpolator(new LinearInterpolator());
            mIv_Sun_Light.startAnimation(animation_light);
        }
    }

    private void hideThemeChangeAnimation() {
        // All six views are cleared whichever scene was shown, so one call covers both branches.
        mRel_Sun.clearAnimation();
        mIv_Sun_Light.clearAnimation();
        mRel_Moon.clearAnimation();
        mIv_Star_First.clearAnimation();
        mIv_Star_Second.clearAnimation();
        mIv_Star_Third.clearAnimation();
    }


}
