/*
 * Runs a looper thread whose Handler dispatches event messages to the recording and reporting code
 * by msg.what. Callers use the static post and send, which return false until run has created
 * mHandler, so the thread must be started and reach that point before messages are accepted.
 * Record and queue messages carry an EventBase in msg.obj; the report message ignores obj and
 * reports the configured event directory.
 */
package com.tencent.eventcon.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.eventcon.events.EventBase;
import com.tencent.eventcon.util.LogUtil;

/**
 * 事件接收线程类。<br>
 * 用于接收事件，转发给Controller和Handler，用于根据事件类型调用对应的方法
 */
public class EventThread extends Thread {

    private static final String TAG = "EventThread";

    /**
     * 存LOG
     */
    public static final int MSG_RECORD_EVENT = 1001;

    /**
     * 定时上报
     */
    public static final int MSG_REPORT_EVENT = 1002;

    /**
     * 事件加入到内从临时缓冲区
     */
    public static final int MSG_ADD_EVENT_MEMORY = 1003;

    /**
     * 事件加入到文件中
     */
    public static final int MSG_ADD_EVENT_FILE = 1004;

    /**
     * Static and assigned inside run, so all callers share it and it is replaced if run executes
     * again.
     */
    private static Handler mHandler = null;

    /**
     * post Runnable
     */
    public static boolean post(Runnable r) {
        return mHandler != null && mHandler.post(r);
    }

    /**
     * send Message
     * 
     * @param msg : Message
     * @return if send success
     */
    public static boolean send(Message msg) {
        return mHandler != null && mHandler.sendMessage(msg);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void run() {
        boolean prepare = false;
        // A Looper is prepared only when the thread has none, and loop is entered only in that
        // case; Looper.loop blocks until the looper quits, keeping the thread handling messages.
        if (Looper.myLooper() == null) {
            Looper.prepare();
            prepare = true;
        }
        LogUtil.d(TAG, "init handle");
        // The no-argument Handler binds to the current thread's Looper, so messages are handled on
        // this thread one at a time.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // This path and MSG_RECORD_EVENT both end in EventController.recordEvent, this
                    // one through EventHandler.addEventToLog.
                    case MSG_ADD_EVENT_FILE:// 存LOG
                        EventHandler.getInstance().addEventToLog((EventBase) msg.obj);
                        break;

                    case MSG_RECORD_EVENT:// 存LOG
                        EventController.recordEvent((EventBase) msg.obj);
                        break;

                    case MSG_REPORT_EVENT:// 定时上报
                        EventController.periodicReport(EventConConfig.getEventDir());
                        break;

                    case MSG_ADD_EVENT_MEMORY:// 加入内存队列
                        EventHandler.getInstance().addEventToMemory((EventBase) msg.obj);
                        break;

                    default:
                        LogUtil.e(TAG, "can't accept msg.what: " + msg.what);
                }
            }
        };
        if (prepare) {
            Looper.loop();
        }
    }
}
