package com.tencent.tmassistant.aidl;

/**
 * Stand-in for the app-store download SDK's task state (no registry serves the SDK): the task's
 * url and its state code (1 waiting, 2 downloading, 3 paused, 4 done, 5 failed).
 */
public class TMAssistantDownloadTaskInfo {
    public String mUrl;
    public int mState;

    public TMAssistantDownloadTaskInfo(String url, int state) {
        mUrl = url;
        mState = state;
    }
}
