/*
 * Wraps one MovieRecorder behind a process-wide instance and gates every call on two flags, so
 * that configuration happens before recording and frames are fed only during it. Callers call init
 * and then start; frames offered before start, or after stop or cancel, are dropped without a log
 * line. Setters and init are refused while recording, with only a log line. stop hands back the
 * recorder's result string.
 */
package com.tencent.pe.impl.common;

import android.app.Activity;
import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.MovieRecorder;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.interfaces.IRecorder;

public class MovieRecorderManager {
    public static final String TAG = "MediaPE|MovieRecorderManager";
    /**
     * Created by the first getInstance call and reused after that; the constructor is private, so
     * every caller shares one MovieRecorder.
     */
    public static MovieRecorderManager instance = null;
    private MovieRecorder mRecorder = null;
    /**
     * Set by the first init that runs while not recording and never cleared here, so after one
     * init, start can succeed again after each stop or cancel.
     */
    private boolean mInit = false;
    /**
     * True from a successful start until the next stop or cancel; it decides which calls are
     * forwarded and which are refused.
     */
    private boolean mStart = false;

    public static MovieRecorderManager getInstance() {
        if (instance == null) {
            instance = new MovieRecorderManager();
        }
        return instance;
    }

    private MovieRecorderManager() {
        mRecorder = new MovieRecorder();
    }

    /**
     * Forwards only while recording and then clears mStart, so init and the setters are accepted
     * again.
     */
    public void cancel() {
        if (mStart) {
            mRecorder.cancel();
            mStart = false;
        } else {
            LogUtils.getLogger().i(TAG, " state error, cancel failed");
        }

    }

    public MovieRecorder getRecorder() {
        return mRecorder;
    }

    public int getVideoRecordHeight() {
        return mRecorder.getVideoRecordHeight();
    }

    public int getVideoRecordWidth() {
        return mRecorder.getVideoRecordWidth();
    }

    /**
     * The arguments pass unchanged to MovieRecorder.init. It is refused only while recording, so
     * the recorder can be re-initialised between sessions.
     */
    public void init(Object arg0, Activity context, IRecorder.RecorderType recorderType, Rect rect, String cachePath,
                     int frameCacheNum, boolean isUseGLRecorde) {
        if (!mStart) {
            mRecorder.init(arg0, context, recorderType, rect, cachePath, frameCacheNum, isUseGLRecorde);
            mInit = true;
        } else {
            LogUtils.getLogger().i(TAG, " state error, init failed");
        }
    }

    /**
     * Both flags are required, but mInit is never cleared, so after the first init mStart is the
     * effective gate.
     */
    public void offerAudioFrameData(ICoreFrame audioFrameData) {
        if (mStart && mInit) {
            mRecorder.offerAudioFrameData(audioFrameData);
        }
    }

    public void offerVideoFrameData(ICoreFrame videoFrameData) {
        if (mStart && mInit) {
            mRecorder.offerVideoFrameData(videoFrameData);
        }
    }

    public void setEventCallback(IRecorder.IRecordEventCallback callback) {
        if (!mStart) {
            mRecorder.setEventCallback(callback);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setEventCallback failed");
        }
    }

    public void setRecordScreen(boolean b) {
        if (!mStart) {
            mRecorder.setRecordScreen(b);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setRecordScreen failed");
        }
    }

    public void setVideoBitRate(int videoBitRate) {
        if (!mStart) {
            mRecorder.setVideoBitRate(videoBitRate);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setVideoBitRate failed");
        }
    }

    public void setVideoFrameRate(int videoFrameRate) {
        if (!mStart) {
            mRecorder.setVideoFrameRate(videoFrameRate);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setVideoFrameRate failed");
        }
    }

    public void setVideoIFrameInterval(int videoIFrameInterval) {
        if (!mStart) {
            mRecorder.setVideoIFrameInterval(videoIFrameInterval);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setVideoIFrameInterval failed");
        }
    }

    public void setVideoRecordHeight(int videoRecordHeight) {
        if (!mStart) {
            mRecorder.setVideoRecordHeight(videoRecordHeight);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setVideoRecordHeight failed");
        }
    }

    public void setVideoRecordWidth(int videoRecordWidth) {
        if (!mStart) {
            mRecorder.setVideoRecordWidth(videoRecordWidth);
        } else {
            LogUtils.getLogger().i(TAG, " state error, setVideoRecordWidth failed");
        }
    }

    /**
     * Needs a prior init and no running session; a second start only logs and does not restart the
     * recorder.
     */
    public void start() {
        if (!mStart && mInit) {
            mRecorder.start();
            mStart = true;
        } else {
            LogUtils.getLogger().i(TAG, " state error, start failed");
        }
    }

    /**
     * Returns whatever MovieRecorder.stop returns, or null when nothing was recording, so callers
     * must allow for null.
     */
    public String stop() {
        String result = null;
        if (mStart) {
            result = mRecorder.stop();
            mStart = false;
        } else {
            LogUtils.getLogger().i(TAG, " state error, stop failed");
        }
        return result;
    }
}
