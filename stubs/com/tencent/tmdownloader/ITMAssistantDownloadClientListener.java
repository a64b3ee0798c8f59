package com.tencent.tmdownloader;

/**
 * Stand-in for the app-store download SDK's task listener (no registry serves the SDK).
 */
public interface ITMAssistantDownloadClientListener {
    void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client);

    void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String uri, long receivedLen, long totalLen);

    void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String uri, int state, int errorCode, String errorMsg);
}
