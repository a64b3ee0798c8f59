package com.qq.ac.android.library;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.FrameworkApplication;

import java.io.File;

/**
 * Where downloaded Lottie animations are kept, and playing one packed in the app's assets.
 */
public class LottieHelper {

    /**
     * The folder under the app's files that holds one sub-folder per downloaded animation.
     */
    public static File getLottieRootDir() {
        return new File(FrameworkApplication.getInstance().getFilesDir(), "lottie");
    }

    /**
     * Plays the animation at jsonAsset, its images read from imageAssetsFolder, both in assets.
     */
    public static void loadAssetAnimation(LottieAnimationView view, String jsonAsset, String imageAssetsFolder,
                                          boolean loop) {
        view.setImageAssetsFolder(imageAssetsFolder);
        view.setAnimation(jsonAsset);
        view.loop(loop);
        view.playAnimation();
    }
}
