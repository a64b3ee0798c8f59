package com.tencent.ilivesdk.avpreloadservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's stream preload service type (outside SDK, not served): preload tasks
 * by stream URL, the local server's play URL for a stream, the queue sizes and the listeners told
 * each task's steps.
 */
public interface AVPreloadServiceInterface extends ServiceBaseInterface {
    void setAdapter(AVPreloadServiceAdapter adapter);

    void setPreloadScenes(AVPreloadScenes scenes);

    void addTask(String url);

    String exchangeLocalServerPlayUrl(String url);

    String exchangeRemoteServerPlayUrl(String localUrl);

    AVPreloadTaskInterface getPreloadTask(String url);

    void remove(String url);

    void addPreloadResultListener(AVPreloadResultListener listener);

    void removePreloadResultListener(AVPreloadResultListener listener);

    void stop(String url);

    void preparePlay(String url);

    void setPreloadWaitingQueueCapacity(int capacity);

    void setPreloadingQueueCapacity(int capacity);

    void setEliminateQueueCapacity(int capacity);

    void setPreloadBufferSize(int bufferSize);

    void onFirstFrameCome(String url);

    enum AVPreloadScenes {
        SWITCH_ROOM
    }

    interface AVPreloadResultListener {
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
