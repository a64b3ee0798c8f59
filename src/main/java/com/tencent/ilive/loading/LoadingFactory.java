/*
 * Static factory for LoadingDialog that keeps the animation asset paths in shared static fields;
 * the one-argument createLoadingDialog uses whatever default path is current at the call.
 */
package com.tencent.ilive.loading;

import android.content.Context;

public class LoadingFactory {

    private static String sDefaultLottieLoadingAnimPath = "lottie_anims/loading_blue.json";
    private static String sWhiteLottieLoadingAnimPath = "lottie_anims/loading_white.json";


    public static LoadingDialog createLoadingDialog(Context context){
        return createLoadingDialog(context, sDefaultLottieLoadingAnimPath);
    }

    public static String getDefaultLottieLoadingAnimPath() {
        return sDefaultLottieLoadingAnimPath;
    }

    public static String getWhiteLottieLoadingAnimPath() {
        return sWhiteLottieLoadingAnimPath;
    }

    public static void setDefaultLottieLoadingAnimPath(String loadingAnimPath) {
        // The change affects every later createLoadingDialog(context) call in the process, since
        // the path is a static field.
        sDefaultLottieLoadingAnimPath = loadingAnimPath;
    }

    public static LoadingDialog createLoadingDialog(Context context, String animationPath){
        return new LoadingDialog(context, animationPath);
    }

    public static LoadingDialog createLoadingDialog(Context context, String animationPath, String animationPathRTL){
        return new LoadingDialog(context, animationPath, animationPathRTL);

    }
}
