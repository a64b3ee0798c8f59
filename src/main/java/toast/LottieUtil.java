/*
 * Thin helpers around a LottieAnimationView: one plays a composition once from its first frame,
 * one loads an animation by path and plays it once or on a loop, and two show a still first or
 * last frame. Each call sets the composition, looping and progress on the view itself, so only the
 * last call made on a view takes effect.
 */
package toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.StringFormatUtils;

/**
 * Lottie 动画
 */
public class LottieUtil {

    /**
     * 显示Lottie动画
     * @param lottieView 控件
     * @param composition 动画数据
     */
    public static void showComposition(final LottieAnimationView lottieView, LottieComposition composition) {
        // Clears any running animation first so the new composition starts clean; progress 0 and
        // loop false then play it once from its first frame.
        LogUtil.info("LottieUtil", "addComposition: ");
        lottieView.clearAnimation();
        lottieView.setComposition(composition);
        lottieView.setProgress(0);
        lottieView.loop(false);
        lottieView.playAnimation();
    }

    public static void playAnimation(LottieAnimationView lottieAnimationView, String path, String assetsPath, boolean repeat) {
        lottieAnimationView.setAnimation(path);
        // The image asset folder is set only for a non-blank path, so animations without bitmap
        // assets keep the view's current folder.
        if(!StringFormatUtils.isBlank(assetsPath)) {
            lottieAnimationView.setImageAssetsFolder(assetsPath);
        }
        lottieAnimationView.loop(repeat);
        lottieAnimationView.playAnimation();
    }

    public static void showFinalFrame(LottieAnimationView lottieView, LottieComposition composition) {
        try {
            lottieView.setComposition(composition);
            lottieView.loop(false);
            // Progress 1f parks the view on the last frame without playing; any exception while
            // setting the composition is printed and swallowed.
            lottieView.setProgress(1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showStartFrame(LottieAnimationView lottieView, LottieComposition composition) {
        LogUtil.info("LottieUtil", "toLottieStart: ");
        try {
            lottieView.setComposition(composition);
            lottieView.loop(false);
            // Same as showFinalFrame but parks on progress 0, the first frame.
            lottieView.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
