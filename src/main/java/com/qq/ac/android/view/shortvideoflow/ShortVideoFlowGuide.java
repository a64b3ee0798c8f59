/*
 * Persists whether the short-video flow guide has been seen, using two boolean preference flags
 * that all three methods share through the same keys; INSTANCE is the single shared object.
 */
package com.qq.ac.android.view.shortvideoflow;

import com.obtenia.easyandroid.easy.EasySharedPreferences;

import org.jetbrains.annotations.NotNull;

public final class ShortVideoFlowGuide {

    @NotNull
    public static final ShortVideoFlowGuide INSTANCE = new ShortVideoFlowGuide();

    private ShortVideoFlowGuide() {
    }

    /**
     * True when the guide was never dismissed or is marked as showing: a fresh state (false,
     * false) gives true, and after markGuideDismissed (true, false) gives false.
     */
    public boolean shouldShowGuide() {
        EasySharedPreferences.Companion easySharedPreferences = EasySharedPreferences.INSTANCE;
        boolean isGuideShown = easySharedPreferences.get("short_video_flow_guide_shown", Boolean.FALSE).booleanValue();
        boolean isShowing = easySharedPreferences.get("short_video_flow_guide_showing", Boolean.FALSE).booleanValue();
        return !isGuideShown || isShowing;
    }

    /**
     * Sets shown and clears showing, the only path in this class that makes shouldShowGuide return
     * false.
     */
    public void markGuideDismissed() {
        EasySharedPreferences.Companion easySharedPreferences = EasySharedPreferences.INSTANCE;
        easySharedPreferences.put("short_video_flow_guide_shown", Boolean.TRUE);
        easySharedPreferences.put("short_video_flow_guide_showing", Boolean.FALSE);
    }

    public void markGuideShowing() {
        EasySharedPreferences.INSTANCE.put("short_video_flow_guide_showing", Boolean.TRUE);
    }
}
