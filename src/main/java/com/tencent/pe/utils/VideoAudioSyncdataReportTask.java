/*
 * Measures audio/video drift by keeping the latest audio and video frame timestamps and, once both
 * are known, pushing their difference to an AVSyncReport on every new frame. Audio frames arrive
 * through the public mOnDataArraived wrapper and video frames through the remote preview callback,
 * and both paths write the same two timestamp fields. start stamps the audio start time on the
 * report, and stop asks it to report the collected gaps.
 */
package com.tencent.pe.utils;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.impl.AVSyncReport;
import com.tencent.impl.OpenSdkAudioDataCallbackManager;

/**
 * @ClassName: VideoAudioSyncdataReportTask
 * @Package com.tencent.pe.utils
 */
public class VideoAudioSyncdataReportTask {

    public static final String TAG = "MediaPE|VideoAudioSyncdataReportTask";

    private String identifier = "";
    private AVSyncReport mAVSyncReport = new AVSyncReport();
    /**
     * Zero means no frame of that kind has been seen yet, so a real frame stamped 0 leaves the
     * pair unset.
     */
    private long lastAudioFrameTimeStamp = 0;
    private long lastVideoFrameTimeStamp = 0;

    public VideoAudioSyncdataReportTask(String identifier) {
        this.identifier = identifier;
    }

    private AVSyncReport getReport() {
        return mAVSyncReport;
    }

    public void start() {
        LogUtils.getLogger().i(TAG, "->start().");
        AVSyncReport report = getReport();
        if (null != report) {
            report.setStartAudioTime(System.currentTimeMillis());
            LogUtils.getLogger().i(TAG, "->start()->getReport()->start()");
        } else {
            LogUtils.getLogger().e(TAG, "->start()->getReport() is null.");
        }
    }

    public void stop() {
        LogUtils.getLogger().i(TAG, "->stop().");
        AVSyncReport report = getReport();
        if (null != report) {
            report.reportAVSync();
            LogUtils.getLogger().i(TAG, "->stop()->getReport()->reportAVSync()");
        } else {
            LogUtils.getLogger().e(TAG, "->stop()->getReport() is null.");
        }
    }

    private void processAudioFrame(AVAudioCtrl.AudioFrame frame) {
        if (null == frame) {
            LogUtils.getLogger().e(TAG, "->processAudioFrame(AVAudioCtrl.AudioFrame frame) is null.");
            return;
        }
        AVSyncReport report = getReport();
        if (null != report) {
            // The gap is taken before this frame's own timestamp is stored, so it reflects the
            // previous pair: with last video 1000 and last audio 960, a new audio frame pushes 40
            // and then sets the audio timestamp.
            if ((lastAudioFrameTimeStamp != 0) && (lastVideoFrameTimeStamp != 0)) {
                // The value is video minus audio, so a positive gap means the latest video
                // timestamp is ahead of the latest audio one.
                long AVGap = lastVideoFrameTimeStamp - lastAudioFrameTimeStamp;
                report.pushGapReport(AVGap);
            }
        }
        lastAudioFrameTimeStamp = frame.timeStamp;
    }

    private void processVideoFrame(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
        if (null == frame) {
            LogUtils.getLogger().e(TAG, "->processVideoFrame(AVVideoCtrl.VideoFrameWithByteBuffer frame) is null.");
            return;
        }
        AVSyncReport report = getReport();
        if (null != report) {
            // Same rule as for audio frames: the pushed gap reflects the pair before this video
            // frame is recorded.
            if ((lastAudioFrameTimeStamp != 0) && (lastVideoFrameTimeStamp != 0)) {
                long AVGap = lastVideoFrameTimeStamp - lastAudioFrameTimeStamp;
                report.pushGapReport(AVGap);
            }
        }
        lastVideoFrameTimeStamp = frame.timeStamp;
    }

    private AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer remoteVideoPreviewCallback =
            new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
                @Override
                public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
                    processVideoFrame(frame);
                }
            };

    public OpenSdkAudioDataCallbackManager.CallbackWrapper mOnDataArraived =
            new OpenSdkAudioDataCallbackManager.CallbackWrapper() {
        @Override
        public int onComplete(AVAudioCtrl.AudioFrame frame, int type) {
            // Only callback type 5 carries the frames used for sync reporting
            if (type == 5) {
                VideoAudioSyncdataReportTask.this.processAudioFrame(frame);
            }
            return 0;
        }
    };
}
