/*
 * Shows a brief overlay with either a brightness or a volume Lottie icon and a progress bar, then
 * hides itself after a delay. init inflates the layout once, caches the child views and starts the
 * overlay hidden. Callers pick the icon and its fill with setLottieResType, set the bar with
 * setProgress, and call show. Each show call cancels the pending hide and posts a new one, so
 * repeated calls keep the overlay up until duration milliseconds after the last call.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qq.ac.android.IdRes;
import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.utils.DensityUtils;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

public class TCVolumeBrightnessProgressLayout extends RelativeLayout {
    private static final String TAG = "SuperPlayerProgressLayout";

    private ThemeLottieAnimationView ivCenterLight;
    private ThemeLottieAnimationView ivCenterVolume;
    private ProgressBar progressBar;
    private HideRunnable mHideRunnable;
    /**
     * Hide delay in milliseconds used by show; a change only affects later show calls, not a hide
     * that is already posted.
     */
    private int duration = 1000;
    private ViewGroup mIvCenterLayout;

    /**
     * Selectors for setLottieResType; any other value is ignored.
     */
    public static final int TYPE_LIGHT = 1000;
    public static final int TYPE_VOLUME = 2000;

    public TCVolumeBrightnessProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes.video_volume_brightness_progress_layout, this);
        ivCenterLight = (ThemeLottieAnimationView) findViewById(IdRes.iv_center_light);
        ivCenterVolume = (ThemeLottieAnimationView) findViewById(IdRes.iv_center_volume);
        mIvCenterLayout = (ViewGroup) findViewById(IdRes.iv_center_layout);
        progressBar = (ProgressBar) findViewById(IdRes.progress_pb_bar);
        mHideRunnable = new HideRunnable();
        // Stays gone until show is called.
        setVisibility(GONE);
    }

    /**
     * A single shared instance, so that removeCallbacks in show can cancel the earlier post.
     */
    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }


    /**
     * Full screen uses a 36dp icon box 16dp above the bottom, otherwise 32dp and 8dp. In both
     * cases the box stays centred horizontally at the parent's bottom.
     */
    public void setViewFullScreen(boolean fullscreen) {
        RelativeLayout.LayoutParams ivCenterLayoutParams = (LayoutParams) mIvCenterLayout.getLayoutParams();
        if (fullscreen) {
            ivCenterLayoutParams.width = DensityUtils.dp2px(36);
            ivCenterLayoutParams.height = DensityUtils.dp2px(36);
            ivCenterLayoutParams.bottomMargin = DensityUtils.dp2px(16);
        } else {
            ivCenterLayoutParams.width = DensityUtils.dp2px(32);
            ivCenterLayoutParams.height = DensityUtils.dp2px(32);
            ivCenterLayoutParams.bottomMargin = DensityUtils.dp2px(8);
        }
        ivCenterLayoutParams.addRule(CENTER_HORIZONTAL);
        ivCenterLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        mIvCenterLayout.setLayoutParams(ivCenterLayoutParams);
    }

    private void setLightLottieAnim(int progress) {
        if (ivCenterLight == null) return;
        // Only one of the two icons is visible at a time: showing brightness hides volume, and the
        // volume method does the reverse.
        if (ivCenterLight.getVisibility() == GONE) {
            ivCenterLight.setVisibility(VISIBLE);
        }
        if(ivCenterVolume.getVisibility() == VISIBLE){
            ivCenterVolume.setVisibility(GONE);
        }
        // Maps 0–100 onto Lottie's 0.0–1.0 progress range, e.g. 45 becomes 0.45.
        float lottieProgresss = (float) progress / 100;
        ivCenterLight.setProgress(lottieProgresss);
    }

    private void setVolumeLottieAnim(int progress) {
        if (ivCenterVolume == null) return;
        if (ivCenterVolume.getVisibility() == GONE) {
            ivCenterVolume.setVisibility(VISIBLE);
        }
        if(ivCenterLight.getVisibility() == VISIBLE){
            ivCenterLight.setVisibility(GONE);
        }
        float lottieProgresss = (float) progress / 100;
        ivCenterVolume.setProgress(lottieProgresss);
    }

    public void setImageResource(int resid){

    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLottieResType(int resType, int progress) {
        if (resType == TYPE_LIGHT) {
            setLightLottieAnim(progress);
        } else if (resType == TYPE_VOLUME) {
            setVolumeLottieAnim(progress);
        }
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Drops any pending hide first, so the timer restarts instead of an earlier post hiding
        // the overlay too soon.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, duration);
    }
}
