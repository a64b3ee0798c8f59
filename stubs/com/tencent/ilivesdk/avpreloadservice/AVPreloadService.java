package com.tencent.ilivesdk.avpreloadservice;

import android.content.Context;

import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceAdapter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the live SDK's stream preload service (outside SDK, not served): no local preload
 * server runs here, so a stream's play URL stays its own, no task starts and the listeners are
 * only kept.
 */
public class AVPreloadService implements AVPreloadServiceInterface {
    private AVPreloadServiceAdapter adapter;
    private final Set<AVPreloadResultListener> listeners = new HashSet<>();

    @Override
    public void setAdapter(AVPreloadServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setPreloadScenes(AVPreloadScenes scenes) {
    }

    @Override
    public void addTask(String url) {
    }

    @Override
    public String exchangeLocalServerPlayUrl(String url) {
        return url;
    }

    @Override
    public String exchangeRemoteServerPlayUrl(String localUrl) {
        return localUrl;
    }

    @Override
    public AVPreloadTaskInterface getPreloadTask(String url) {
        return null;
    }

    @Override
    public void remove(String url) {
    }

    @Override
    public void addPreloadResultListener(AVPreloadResultListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removePreloadResultListener(AVPreloadResultListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void stop(String url) {
    }

    @Override
    public void preparePlay(String url) {
    }

    @Override
    public void setPreloadWaitingQueueCapacity(int capacity) {
    }

    @Override
    public void setPreloadingQueueCapacity(int capacity) {
    }

    @Override
    public void setEliminateQueueCapacity(int capacity) {
    }

    @Override
    public void setPreloadBufferSize(int bufferSize) {
    }

    @Override
    public void onFirstFrameCome(String url) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
        adapter = null;
        listeners.clear();
    }
}
