// Stand-in for the video ad SDK's host-app ad settings (an ad service; not served, not rebuilt):
// the app sets none, so the SDK's plain overlay shows the countdown and the skip text, with no
// warner ad and no app skip text.
package com.tencent.ads.service;

public class AppAdConfig {
    private static final AppAdConfig INSTANCE = new AppAdConfig();

    public static AppAdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowSkip() {
        return true;
    }

    public boolean isShowCountDown() {
        return true;
    }

    public boolean shouldWarnerHaveAd() {
        return false;
    }

    public String getSkipAdText() {
        return null;
    }
}
