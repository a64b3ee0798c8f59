/*
 * Watches video frame rates for receiving and sending and reports when they drop. Callers count
 * frames with addReceiveFrame and addSendFrame. start loads durations and thresholds, seeds a
 * sliding window of per-period counts, and schedules a main-looper message every STATISTIC_PERIOD
 * seconds. Each message moves the current counts into the windows, turns them into a per-second
 * average and compares that with the thresholds. WorkTaskLoop reports only changes against
 * mThrowErrorMask, so a listener hears once when a rate falls and once when it recovers. stop
 * clears the listener, the state and the pending message.
 */
package com.tencent.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频帧监测，检测是否视频收/发包出现异常
 */
public class VideoFrameMonitor {

    // 接收网络故障
    public static final int MASK_RECEIVE = 0x01;
    // 发送网络故障
    public static final int MASK_SEND = 0x02;

    /**
     * Also the delay between checks in seconds; checkFrameRate divides the window's summed counts
     * by it so that averages come out per second.
     */
    private static final int STATISTIC_PERIOD = 2;// 统计周期，单位s
    private static final int MSG_VIDEO_DATA_RECIEVE_CHECK_POINT = 10001;

    /**
     * Set by start and cleared by stop; notifyEvent skips the call while it is null.
     */
    private IVideoFrameListener mListener;

    // 接收
    private Queue<Integer> mReceiveLastFrameQueue;
    private int mReceiveFrameCnt;// 当前周期帧数
    /**
     * Holds seconds after loadConfig and is turned into milliseconds by init; it is used to size
     * the window and in the log.
     */
    private long mReceiveDuration;// 持续时间
    private int mReceiveFrameThreshold;// 平均帧率阈值

    // 发送
    private Queue<Integer> mSendLastFrameQueue;
    private int mSendFrameCnt;// 当前周期帧数
    private long mSendDuration;// 持续时间
    private int mSendFrameThreshold;// 平均帧率阈值

    /**
     * Bitwise OR of MASK_RECEIVE and MASK_SEND, set by start; checkFrameRate skips any direction
     * whose bit is clear.
     */
    private int mStatisticMask = 0;// 统计的状态位
    /**
     * Directions currently reported as unstable. A bit is set when an instability event is sent
     * and cleared on restore, so repeated low checks do not repeat the event.
     */
    private int mThrowErrorMask;

    /**
     * Bound to the main looper, so every check and every listener call runs on the main thread.
     */
    private VideoFrameMonitor.WorkTaskLoop mMessage = new VideoFrameMonitor.WorkTaskLoop(Looper.getMainLooper());// 消息队列

    private static final String TAG = "OpenSdk|VideoFrameMonitor";

    public VideoFrameMonitor() {
        mStatisticMask = 0;
        mReceiveDuration = 0;
        mReceiveFrameThreshold = 0;
        mReceiveFrameCnt = 0;

        mSendDuration = 0;
        mSendFrameThreshold = 0;
        mSendFrameCnt = 0;

        mThrowErrorMask = 0;

    }

    /**
     * 增加接收帧数
     */
    public void addReceiveFrame() {
        mReceiveFrameCnt++;
    }

    /**
     * 增加发送帧数
     */
    public void addSendFrame() {
        mSendFrameCnt++;
    }

    /**
     * 检测帧率，有无异常
     *
     * @return 帧率检测结果，0=表示接收和发送没异常
     */
    private int checkFrameRate() {
        // Each monitored direction drops its oldest period and appends the count just finished, so
        // the window length set in init stays fixed.
        int top = 0;
        // 接收
        if ((mStatisticMask & MASK_RECEIVE) != 0) {
            mReceiveLastFrameQueue.poll();// 删除第一个元素
            mReceiveLastFrameQueue.add(mReceiveFrameCnt);
            mReceiveFrameCnt = 0;// clear

            // 计算平均帧率
            int frames = 0;
            for (Iterator it = mReceiveLastFrameQueue.iterator(); it.hasNext(); ) {
                frames += (Integer) it.next();
            }
            // Example: a window holding 20 and 9 gives 29 / 2 / 2 = 7.25, rounded up to 8 per
            // second. With the receive threshold at 0, only a window with no frames at all
            // averages 0 and is flagged.
            int avgFrameAbs = (int) Math.ceil((double) frames * 1.0 / mReceiveLastFrameQueue.size() / STATISTIC_PERIOD);
            if (avgFrameAbs <= mReceiveFrameThreshold) {// 平均帧率不高于阈值
                top |= MASK_RECEIVE;
            }

            LogUtils.getLogger().e(TAG, "checkFrameRate| receive avg =" + avgFrameAbs);
        }

        // 发送
        if ((mStatisticMask & MASK_SEND) != 0) {
            mSendLastFrameQueue.poll();// 删除第一个元素
            mSendLastFrameQueue.add(mSendFrameCnt);
            mSendFrameCnt = 0;

            // 计算平均帧率
            int frames = 0;
            for (Iterator it = mSendLastFrameQueue.iterator(); it.hasNext(); ) {
                frames += (Integer) it.next();
            }
            // With the default two-period window and a threshold of 15, counts of 30 and 30 give
            // 60 / 2 / 2 = 15 and are flagged because the test is at-or-below; counts of 31 and 30
            // give ceil(15.25) = 16 and pass.
            int avgFrameAbs = (int) Math.ceil((double) frames * 1.0 / mSendLastFrameQueue.size() / STATISTIC_PERIOD);
            if (avgFrameAbs <= mSendFrameThreshold) {// 平均帧率不高于阈值
                top |= MASK_SEND;
            }
            LogUtils.getLogger().e(TAG, "checkFrameRate| send avg =" + avgFrameAbs);
        }
        return top;
    }

    private void init() {
        loadConfig();

        // 初始化接收
        long receivePeriods = (mReceiveDuration + STATISTIC_PERIOD - 1) / STATISTIC_PERIOD;// 向上取整得到统计周期数
        // Scaled only after the period count is taken; doing it first would turn 9 into 9000 and
        // size the window at 4500 periods.
        mReceiveDuration *= 1000;
        mReceiveLastFrameQueue = new ConcurrentLinkedQueue();
        for (int i = 0; i < receivePeriods; i++) {// 预填充高于阈值的帧数，避免刚开始监测就报异常
            // With threshold 0 each period is seeded with 25, so a single empty period gives 100 /
            // 5 / 2 = 10 and is not flagged; all five periods, about 10 s, must be empty.
            mReceiveLastFrameQueue.add(mReceiveFrameThreshold + 25);
        }
        mReceiveFrameCnt = 0;

        // 初始化发送
        long sendPeriods = (mSendDuration + STATISTIC_PERIOD - 1) / STATISTIC_PERIOD;// 向上取整得到统计周期数
        mSendDuration *= 1000;
        mSendLastFrameQueue = new ConcurrentLinkedQueue();
        for (int i = 0; i < sendPeriods; i++) {// 预填充高于阈值的帧数，避免刚开始监测就报异常
            // With threshold 15 the seed is 40, so the first empty period already gives ceil(40 /
            // 2 / 2) = 10 ≤ 15 and is flagged at the first check.
            mSendLastFrameQueue.add(mSendFrameThreshold + 25);
        }
        mSendFrameCnt = 0;

        // Reset so that a restart begins with nothing reported; a leftover bit would make the
        // first check send a restore event.
        mThrowErrorMask = 0;

        LogUtils.getLogger().i(TAG, String.format("init|RDuration=%s, RThreshold = %s, SDuration=%s, SThreshold = %s, period=%s",
                mReceiveDuration, mReceiveFrameThreshold, mSendDuration, mSendFrameThreshold, STATISTIC_PERIOD));
    }

    /**
     * Defaults are set first so that they remain whenever the profile or "avException" is missing
     * or a lookup throws JSONException; values parsed before the exception are kept.
     * Long.parseLong and Integer.parseInt throw NumberFormatException, which is not caught here
     * and passes up through init to start's caller.
     */
    private void loadConfig() {
        // 默认值
        mReceiveDuration = 3;
        mReceiveFrameThreshold = 0;// 0帧算故障

        mSendDuration = 3;
        mSendFrameThreshold = 15;

        if (AVMediaFoundation.mProfile == null) {
            LogUtils.getLogger().e(TAG, " loadConfig|  mProfile == null");
            return;
        }

        try {
            JSONObject avException = AVMediaFoundation.mProfile.getJSONObject("avException");
            if (avException == null) {
                LogUtils.getLogger().e(TAG, " loadConfig|  avException == null");
                return;
            }

            // The receive window is fixed at 9 s whenever avException exists, which gives 5
            // periods in init; the receive threshold stays 0.
            mReceiveDuration = 9;
            if (mReceiveDuration <= 0) {
                mReceiveDuration = 3;
            }

            // "frameLostDuration" and "frameLostThreshold" are read as strings and parsed; zero or
            // negative values fall back to 3 and 15.
            mSendDuration = Long.parseLong(avException.getString("frameLostDuration"));
            if (mSendDuration <= 0) {
                mSendDuration = 3;
            }

            mSendFrameThreshold = Integer.parseInt(avException.getString("frameLostThreshold"));
            if (mSendFrameThreshold <= 0) {
                mSendFrameThreshold = 15;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.getLogger().e(TAG, " loadConfig|  mProfile is invalid:" + AVMediaFoundation.mProfile);
        }
    }

    /**
     * 通知事件到上层
     *
     * @param stream 接收或发送
     * @param event  事件类型
     */
    private void notifyEvent(int stream, int event) {
        if (mListener != null) {
            mListener.onEvent(stream, event);
        }
    }

    /**
     * Drops the queues and zeroes the counters; start rebuilds all of this through init, so no
     * state carries over between runs.
     */
    private void uninit() {
        // 接收
        mReceiveDuration = 0;
        mReceiveFrameThreshold = 0;// 0帧算故障
        mReceiveFrameCnt = 0;
        mReceiveLastFrameQueue = null;

        // 发送
        mSendDuration = 0;
        mSendFrameThreshold = 0;
        mSendFrameCnt = 0;
        mSendLastFrameQueue = null;

        mThrowErrorMask = 0;
    }

    /**
     * 开始视频帧率监测
     *
     * @param mask     要监测的类型
     * @param listener 监测回调
     */
    public void start(int mask, IVideoFrameListener listener) {
        // Calling start while already running restarts monitoring: init resets the windows and
        // error bits, and any pending check is removed before a new one is scheduled, so only one
        // chain of checks runs.
        LogUtils.getLogger().i(TAG, "start|mask=" + mask);
        if (mMessage == null || mask == 0) {
            // 未指定监测类型时不启动
            return;
        }

        mListener = listener;
        mStatisticMask = mask;
        init();
        mMessage.removeMessages(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT);
        // The first check comes one period after start, and each handled check schedules the next.
        mMessage.sendEmptyMessageDelayed(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT, STATISTIC_PERIOD * 1000);
    }

    /**
     * Removes only the pending check; frames counted afterwards just raise counters that the next
     * start resets.
     */
    public void stop() {
        LogUtils.getLogger().i(TAG, "stop.");
        mListener = null;
        uninit();
        if (mMessage != null) {
            mMessage.removeMessages(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT);
        }
    }

    /**
     * Non-static so it can read and update the monitor's fields; it handles only the check message
     * and reschedules it at the end.
     */
    public class WorkTaskLoop extends Handler {

        public WorkTaskLoop(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VIDEO_DATA_RECIEVE_CHECK_POINT) {

                int topReport = checkFrameRate();
                // Receive
                if ((topReport & MASK_RECEIVE) != (mThrowErrorMask & MASK_RECEIVE)) {
                    if ((mThrowErrorMask & MASK_RECEIVE) == 0) {
                        notifyEvent(MASK_RECEIVE, IVideoFrameListener.EVENT_RECEIVE_NETWORK_INSTABILITY);
                        mThrowErrorMask |= MASK_RECEIVE;
                        LogUtils.getLogger().e(TAG, "CheckFrame| receiver network instability.");
                    } else {
                        mThrowErrorMask &= ~MASK_RECEIVE;
                        notifyEvent(MASK_RECEIVE, IVideoFrameListener.EVENT_RECEIVE_NETWORK_RESTORE);
                        LogUtils.getLogger().e(TAG, "CheckFrame| receiver network restore.");
                    }
                }

                // Send
                if ((topReport & MASK_SEND) != (mThrowErrorMask & MASK_SEND)) {
                    // Uses the same compare-and-toggle logic as the receive side, driven by the
                    // MASK_SEND bit.
                    if ((mThrowErrorMask & MASK_SEND) == 0) {
                        notifyEvent(IVideoFrameListener.EVENT_SEND_NETWORK_INSTABILITY, 2);
                        mThrowErrorMask |= MASK_SEND;
                        LogUtils.getLogger().e(TAG, "CheckFrame| sender network instability.");
                    } else {
                        notifyEvent(IVideoFrameListener.EVENT_SEND_NETWORK_INSTABILITY, 3);
                        mThrowErrorMask &= ~MASK_SEND;
                        LogUtils.getLogger().e(TAG, "CheckFrame| sender network restore.");
                    }
                }

                // Rescheduled after every check, whatever its result; stop's removeMessages ends
                // the chain.
                mMessage.sendEmptyMessageDelayed(MSG_VIDEO_DATA_RECIEVE_CHECK_POINT, STATISTIC_PERIOD * 1000);
            }
        }
    }

    /**
     * 视频监控回调
     */
    public interface IVideoFrameListener {
        int EVENT_RECEIVE_NETWORK_INSTABILITY = 0;
        int EVENT_RECEIVE_NETWORK_RESTORE = 1;
        int EVENT_SEND_NETWORK_INSTABILITY = 2;
        int EVENT_SEND_NETWORK_RESTORE = 3;

        /**
         * 事件回调
         *
         * @param stream 接收还是发送
         * @param event  事件id
         */
        void onEvent(int stream, int event);
    }
}
