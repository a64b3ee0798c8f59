/*
 * Java side of the "thread_sched" native library, which is loaded in the static initializer.
 * Whichever succeeds first, init (which passes the main looper's queue) or initForJustLog (a
 * log-only mode with a callback), takes effect, and any later init call does nothing. The native
 * side reports through onSetFdReport, which forwards to the stored callback. If loading fails,
 * every entry point does nothing.
 */
package com.tencent.qqlive.modules.vb.threadservice.service;

import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class VBLightMessageQueue {

    public interface QueueNativeCallback {
        void onSetFd(long tid, int fd, int events);
    }

    /**
     * Both stay false if loading fails, which makes init, initForJustLog and
     * addLightTidToWhiteList no-ops.
     */
    private static boolean loadSuccess;
    private static boolean initSuccess;
    private static QueueNativeCallback queueNativeCallback;

    static {
        // Catching Throwable covers UnsatisfiedLinkError, so a load failure is logged and class
        // initialization does not fail.
        try {
            System.loadLibrary("thread_sched");
            loadSuccess = true;
        } catch (Throwable e) {
            Log.e("VBLightMessageQueue", "System.loadLibrary exceptino:" + e);
        }
    }

    private static native void initLightQueue(MessageQueue queue, boolean justLog);

    private static native void addLightTid(long tid);

    @Keep
    private static long getThreadId() {
        return Thread.currentThread().getId();
    }


    public static void initForJustLog(@NonNull QueueNativeCallback qc) {
        if (initSuccess) {
            return;
        }
        if (loadSuccess) {
            // The callback is stored before native init, and then a null queue is passed with
            // justLog set to true.
            queueNativeCallback = qc;
            initLightQueue(null, true);
            initSuccess = true;
        }
    }

    public static void init() {
        if (initSuccess) {
            return;
        }
        if (loadSuccess) {
            MessageQueue messageQueue = Looper.getMainLooper().getQueue();
            initLightQueue(messageQueue, false);
            initSuccess = true;
        }
    }

    public static void addLightTidToWhiteList(long tid) {
        // Thread ids are forwarded only after one of the init methods has succeeded.
        if (initSuccess) {
            addLightTid(tid);
        }
    }

    @Keep
    private static void onSetFdReport(long tid, int fd, int events) {
        // Reads the field into a local once, so the null check and the call use the same value.
        QueueNativeCallback callback = queueNativeCallback;
        if (callback != null) {
            callback.onSetFd(tid, fd, events);
        }
    }

}
