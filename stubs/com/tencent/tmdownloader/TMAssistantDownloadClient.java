package com.tencent.tmdownloader;

import android.os.Bundle;

import com.tencent.tmassistant.aidl.TMAssistantDownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app-store download SDK's client (no registry serves the SDK). The SDK hands
 * tasks to the app store's download service, which is not here: no task is ever started, so a task
 * has no state, and pause and cancel find nothing to stop.
 */
public class TMAssistantDownloadClient {
    private final String name;
    private final List<ITMAssistantDownloadClientListener> listeners = new ArrayList<>();

    TMAssistantDownloadClient(String name) {
        this.name = name;
    }

    public void registerDownloadTaskListener(ITMAssistantDownloadClientListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int startDownloadTask(String uri, String mimeType, Bundle extraInfo) {
        // -1: the download service is not available, so the task is not started.
        return -1;
    }

    public TMAssistantDownloadTaskInfo getDownloadTaskState(String uri) {
        return null;
    }

    public void pauseDownloadTask(String uri) {
    }

    public void cancelDownloadTask(String uri) {
    }

    void release() {
        for (ITMAssistantDownloadClientListener listener : new ArrayList<>(listeners)) {
            listener.OnDwonloadSDKServiceInvalid(this);
        }
        listeners.clear();
    }
}
