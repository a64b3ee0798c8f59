package com.tencent.minisdk.minisdklivecase;

import com.tencent.minisdk.livecase.LiveCaseConfig;

/** Stand-in for the live SDK's default live cases (outside SDK, not served): none is configured here. */
public final class MiniSDKLiveCaseConfig {
    private MiniSDKLiveCaseConfig() {
    }

    public static LiveCaseConfig getLiveCasesInMiniSDK() {
        return new LiveCaseConfig();
    }
}
