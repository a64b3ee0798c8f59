package com.tencent.tmdownloader;

/**
 * Stand-in for the app-store download SDK's settings (no registry serves the SDK): keeps the task
 * limit and the Wi-Fi-only flag the app sets.
 */
public class TMAssistantDownloadSettingClient {
    private int maxTaskNum;
    private boolean wifiOnly;

    public void setDownloadSDKMaxTaskNum(int maxTaskNum) {
        this.maxTaskNum = maxTaskNum;
    }

    public void setDownloadSDKWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }
}
