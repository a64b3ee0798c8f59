/*
 * Builds a histogram of the time between consecutive remote video frames for one identifier.
 * setDescription("identifier", value) stores the identifier and registers the frame callback under
 * it; start clears the counters and re-registers; stop calls the report step and unregisters. Each
 * frame's timestamp is compared with the previous one and the difference is counted in one of nine
 * buckets.
 */
package com.tencent.pe.utils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.pe.impl.opensdk.AVReceiverCallBackManager;

/**
 * @ClassName: VideoFrameGapReportTask
 * @Description: 视频间隔上报任务
 * @Package com.tencent.pe.utils
 */
public class VideoFrameGapReportTask {

    public static final String TAG = "MediaPE|VideoFrameGapReportTask";

    private String identifier = "";

    public void setDescription(String key, Object value) {
        // Only the key "identifier" is acted on; the value must be a String or the cast throws,
        // and a null key makes the switch throw.
        HandleMessage(key, value);
    }

    private void HandleMessage(String key, Object value) {
        switch (key) {
            case "identifier":
                processSetIdentifier((String) value);
                break;
        }
    }

    public void start() {
        LogUtils.getLogger().i(TAG, "->start().");
        clear();
        // The remove-then-add pair lets start run after setDescription, or more than once, without
        // adding the callback on top of an existing registration.
        AVReceiverCallBackManager.getInstance().removeCallback(this.identifier, remoteVideoPreviewCallback);
        AVReceiverCallBackManager.getInstance().addCallback(this.identifier, remoteVideoPreviewCallback);
    }

    public void stop() {
        LogUtils.getLogger().i(TAG, "->stop().");
        reprot();
        AVReceiverCallBackManager.getInstance().removeCallback(this.identifier, remoteVideoPreviewCallback);
    }

    private void clear() {
        LogUtils.getLogger().i(TAG, "->clear().");
        mFirstpacketTimestamp = 0;
        mGap_0_50_num = 0;
        mGap_50_100_num = 0;
        mGap_100_150_num = 0;
        mGap_150_200_num = 0;
        mGap_200_300_num = 0;
        mGap_300_400_num = 0;
        mGap_400_500_num = 0;
        mGap_500_1000_num = 0;
        mGap_MORE_THAN_1000_num = 0;
        mFirstpacketTimestamp = 0;
    }

    /**
     * Each counter covers intervals above the previous bound and up to and including its own, so
     * 50 counts in the 0-50 bucket and 1000 in the 500-1000 bucket.
     */
    private long mGap_0_50_num = 0;
    private long mGap_50_100_num = 0;
    private long mGap_100_150_num = 0;
    private long mGap_150_200_num = 0;
    private long mGap_200_300_num = 0;
    private long mGap_300_400_num = 0;
    private long mGap_400_500_num = 0;
    private long mGap_500_1000_num = 0;
    private long mGap_MORE_THAN_1000_num = 0;
    /**
     * Holds the previous frame's timestamp; 0 or less means there is no previous frame yet.
     */
    private long mFirstpacketTimestamp = 0;

    private void processSetIdentifier(String identifier) {
        this.identifier = identifier;
        AVReceiverCallBackManager.getInstance().removeCallback(this.identifier, remoteVideoPreviewCallback);
        AVReceiverCallBackManager.getInstance().addCallback(this.identifier, remoteVideoPreviewCallback);
        LogUtils.getLogger().i(TAG, "->processSetIdentifier(uin={})", this.identifier);
    }

    private void processVideoFrame(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
        // The first frame, or any frame while the stored stamp is 0 or less, is recorded without
        // being counted.
        if (mFirstpacketTimestamp <= 0) {
            mFirstpacketTimestamp = frame.timeStamp;
            return;
        }
        // Frames stamped 1000 and then 1066 give 66, counted in the 50-100 bucket.
        long interval = frame.timeStamp - mFirstpacketTimestamp;
        processCalcVideoGap(interval);
        // Runs even when the interval was negative and skipped, so after 2000, 1990, 2030 the next
        // interval counted is 40, measured from 1990.
        mFirstpacketTimestamp = frame.timeStamp;
    }

    private void processCalcVideoGap(long interval) {
        // A negative interval, from a frame arriving with an earlier timestamp, is not counted in
        // any bucket.
        if (interval < 0) {
            // 可能出现帧后面过来的场景
            return;
        }
        if (interval <= 50) {
            mGap_0_50_num += 1;
        } else if (interval <= 100) {
            mGap_50_100_num += 1;
        } else if (interval <= 150) {
            mGap_100_150_num += 1;
        } else if (interval <= 200) {
            mGap_150_200_num += 1;
        } else if (interval <= 300) {
            mGap_200_300_num += 1;
        } else if (interval <= 400) {
            mGap_300_400_num += 1;
        } else if (interval <= 500) {
            mGap_400_500_num += 1;
        } else if (interval <= 1000) {
            mGap_500_1000_num += 1;
        } else {
            mGap_MORE_THAN_1000_num += 1;
        }
    }

    /**
     * Only logs; the bucket counters stay as they are until the next start clears them.
     */
    private void reprot() {
        LogUtils.getLogger().i(TAG, "->reprot().");
    }

    private AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer remoteVideoPreviewCallback =
            new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
                @Override
                public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
                    processVideoFrame(frame);
                }
            };
}
