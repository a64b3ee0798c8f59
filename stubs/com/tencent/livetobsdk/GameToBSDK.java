package com.tencent.livetobsdk;

import android.content.Context;

import com.tencent.livetobsdk.module.LiveToBSDKModule;
import com.tencent.livetobsdk.module.apprecommend.ModuleAppRecommendAPI;

/**
 * Stand-in for the app-store download SDK's entry (no registry serves the SDK): it builds the
 * app-recommend module, which reports its start to the listener.
 */
public final class GameToBSDK {

    /** Told when a module has started, or failed to. */
    public interface ModuleInitListener {
        enum ModuleInitState { SUCCESS, FAIL }

        void onModuleInit(LiveToBSDKModule module, ModuleInitState state, int code, String msg);
    }

    private GameToBSDK() {
    }

    public static ModuleAppRecommendAPI initModuleAppRecommendAPI(Context context,
            ModuleAppRecommendAPI.APPDownloadListener downloadListener,
            ModuleAppRecommendAPI.UserInfoInvalidateListener userInfoListener,
            ModuleInitListener initListener) {
        return new ModuleAppRecommendAPI(context, downloadListener, userInfoListener, initListener);
    }
}
