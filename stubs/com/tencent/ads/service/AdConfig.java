// Stand-in for the video ad SDK's server-side ad config (an ad service; not served, not rebuilt):
// no config arrives from an ad server here, so the skip button keeps its first position (0) and
// there is no server skip text.
package com.tencent.ads.service;

public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public int getTrueViewSkipPos() {
        return 0;
    }

    public String getSkipAdText() {
        return null;
    }
}
