package com.tencent.livetobsdk.module.apprecommend.downloadsdk;

/**
 * Stand-in for the app-store download SDK's download states (no registry serves the SDK).
 */
public final class DownloadStateToYYB {

    public enum AppState { UNINSTALLED, INSTALLED }

    private DownloadStateToYYB() {
    }
}
