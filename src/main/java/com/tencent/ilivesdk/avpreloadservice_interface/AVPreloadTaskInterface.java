/*
 * Declares the contract for one preload task: its identity (id, URL, key, priority, timestamp),
 * local cache path, retry and gap timing, first-frame snapshot bitmap with its orientation,
 * lifecycle state, stream metrics (size, bitrate, fps, offset) and timing points for showing
 * snapshots, playing and clipping. It also holds the nested TaskReportInfo, a plain mutable holder
 * for progress-report figures that a task carries via setTaskReportInfo and getTaskReportInfo. The
 * interface only declares getters and setters, so any order of updates, such as moving through the
 * states, is up to the implementing class.
 */
package com.tencent.ilivesdk.avpreloadservice_interface;

import android.graphics.Bitmap;

public interface AVPreloadTaskInterface {

    /**
     * Lifecycle values a task moves through; PRELOAD_UNKNOWN is the only value that stands for no
     * known state.
     */
    enum AVPreloadState {
        PRELOAD_UNKNOWN,// 未知状态
        PRELOAD_START, // 开始预加载
        PRELOAD_UPDATE, // 预加载下载中
        PRELOAD_FINISH, // 预加载结束
        PRELOAD_FAILED, // 预加载失败
        PRELOAD_STOP, // 预加载停止
        PRELOAD_PLAY, // 播放
        PRELOAD_COMPLETED //预加载完成
    }

    // Task基本信息
    public long getTaskId();

    public void setTaskId(long taskId);

    public String getUrl();

    public void setUrl(String url);

    public String getKeyId();

    public void setKeyId(String id);

    public int getPriority();

    public void setPriority(int priority);

    public long getTimeStamp();

    public void setTimeStamp(long timeStamp);


    // 本地缓存地址
    public String getLocalUrl();

    public void setLocalUrl(String url);


    // 预加载时间戳
    public long getRetryTime();

    /**
     * The setter takes an int while the getter returns a long, so a stored value always fits in
     * int range.
     */
    public void setRetryTime(int sec);

    public long getGapTime();

    public void setGapTime(long sec);

    // 预加载播放器截取预加载的快照
    public Bitmap getPreFirstFrameBitmap();

    public void setPreFirstFrameBitmap(Bitmap bitmap);

    public boolean getPreFirstFrameLandscapte();

    public void setPreFirstFrameLandscape(boolean landscape);


    // 状态控制
    public AVPreloadState getState();

    public void setState(AVPreloadState state);

    // 清理
    public void clear();

    public boolean isFirstDownloadFinish();

    public void setFirstDownloadFinish(boolean first);

    public int getErrorCode();

    public void setErrorCode(int code);

    // snapShot
    public void setSnapShotTime(long ts);

    public long getSnapShotTime();

    public boolean getBitmapUsed();

    public void setBitmapUsed(boolean used);

    public int getWidth();

    public void setWidth(int width);

    public int getHeight();

    public void setHeight(int height);

    public int getBitrate();

    public void setBitrate(int bitrate);

    public int getFps();

    public void setFps(int fps);

    public void setScreenOffsetY(int offsetY);

    public int getScreenOffsetY();

    public void setSecRefreshCycle(int time);

    public int getSecRefreshCycle();

    // 展示快照的数据收集
    public void setStartShowSnapShotTime(long time);

    public long getStartShowSnapShotTime();

    public void setEndShowSnapShotTime(long time);

    public long getEndShowSnapShotTime();

    public void setShowSnapshotTime(long time);

    public long getShowSnapshotTime();

    public void setIsPlaying(boolean isPlaying);

    public boolean isPlaying();

    public void setPlayStopTime(long time);

    public long getPlayStopTime();

    public void setClipStartTime(long clipStartTime);

    public long getClipStartTime();

    public void setClipFinishTime(long time);

    public long getClipFinishTime();

    public void setAvgNetSpeed(long speed);

    public long getAvgNetSpeed();

    // 任务进度回调上报
    public void setTaskReportInfo(TaskReportInfo taskReportInfo);

    public TaskReportInfo getTaskReportInfo();

    /**
     * Every field is public and the setters store values as given, with no checks, so callers can
     * write either directly or through the setters.
     */
    public static class TaskReportInfo {
        public boolean isPlayerConnected;
        public String clientIp;
        public int duration;
        /**
         * recBytes, duration and speed are int and so top out near 2.1 billion, unlike the long
         * preloadBytes and preloadDurationMS below.
         */
        public int recBytes;
        public int speed;
        public long preloadBytes;//预下载数据量
        public long preloadDurationMS;//预下载耗时


        public boolean isPlayerConnected() {
            return isPlayerConnected;
        }

        public String getClientIp() {
            return clientIp;
        }

        public int getDuration() {
            return duration;
        }

        public int getRecBytes() {
            return recBytes;
        }

        public int getSpeed() {
            return speed;
        }

        public long getPreloadBytes() {
            return preloadBytes;
        }

        public long getPreloadDurationMS() {
            return preloadDurationMS;
        }

        public void setPlayerConnected(boolean playerConnected) {
            isPlayerConnected = playerConnected;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setRecBytes(int recBytes) {
            this.recBytes = recBytes;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setPreloadBytes(long preloadBytes) {
            this.preloadBytes = preloadBytes;
        }

        public void setPreloadDurationMS(long preloadDurationMS) {
            this.preloadDurationMS = preloadDurationMS;
        }
    }
}
