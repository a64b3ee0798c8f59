package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;

/**
 * Stand-in for the live SDK's player preload hooks (outside SDK, not served): what the player asks
 * of stream preloading, and the listener it is told preload steps on.
 */
public interface AVPlayerPreloadAdapter {
    void preloadUrl(String serverUrl);

    String exchangeLocalServerPlayUrl(String serverUrl);

    String exchangeRemoteServerPlayUrl(String localServerUrl);

    AVPreloadTaskInterface getPreloadTask(String serverUrl);

    void removePreloadUrl(String serverUrl);

    void addPreloadResultListener(String keyUrl, AVPreloadListener listener);

    void removePreloadResultListener(AVPreloadListener listener);

    void stopPlay(String serverUrl);

    void preparePlay(String serverUrl);

    void setPreloadWaitingQueueCapacity(int capacity);

    void setPreloadingQueueCapacity(int capacity);

    void setEliminateQueueCapacity(int capacity);

    void setPreloadBufferSize(int bufferSize);

    boolean retryOnError(int error);

    void onFirstFrameCome(String serviceUrl);

    interface AVPreloadListener {
        void onTaskPreloadStart(String keyUrl, AVPreloadTaskInterface task);

        void onTaskStop(String keyUrl, AVPreloadTaskInterface task);

        void onTaskPreloadFinish(String keyUrl, AVPreloadTaskInterface.TaskReportInfo info, AVPreloadTaskInterface task);

        void onTaskFailed(String keyUrl, AVPreloadTaskInterface task);

        void onTaskFirstFrame(String keyUrl, AVPreloadTaskInterface task);

        void onTaskGapTime(String keyUrl, long gapTime, AVPreloadTaskInterface task);

        void onTaskCanPlay(String keyUrl, AVPreloadTaskInterface task);

        void onTaskCompleted(String keyUrl, AVPreloadTaskInterface task);
    }
}
