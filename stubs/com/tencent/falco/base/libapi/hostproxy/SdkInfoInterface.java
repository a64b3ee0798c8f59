package com.tencent.falco.base.libapi.hostproxy;

/** Stand-in for the live SDK's settings asked of the host (outside SDK, not served). */
public interface SdkInfoInterface {
    boolean aekitResAsyncLoad();

    boolean disableExternalMiniCard();

    boolean isFloatWindowEnabled();

    boolean isTestEnv();

    boolean isWebActivityShowFloatWindow();

    boolean supportAccompanyWatch();

    boolean useLivePredict();

    int giftSortingMethod();

    boolean isBackgroundPlay();

    boolean hideAllDataInFinishPage();

    void floatWindowPermissionRequestResult(boolean granted);

    boolean isFloatWindowShowWhenAppInBackground();

    boolean isFloatWindowShowWhenRoomFinish();

    boolean stopPlayingWhenRoomActivityStop();

    boolean showDataArea();
}
