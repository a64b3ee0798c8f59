/*
 * Watchdog that checks whether registered threads are still processing their message queues,
 * driven by a message that reschedules itself every 2 seconds on the monitor thread's looper. Each
 * tick snapshots the probes and listeners, posts a probe at the front of each watched thread's
 * queue, and looks for probes left pending longer than their threshold. Each stuck thread is
 * passed to every listener, and its threshold is raised so the same pending probe is not reported
 * on every tick. setHandler and setListener register work, isStart sends the first tick, and
 * isStop cancels any pending tick.
 */
package com.tencent.qapmsdk.qapmcrash.anr;

import android.os.Handler;
import android.os.Message;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnrImpl implements Handler.Callback {

    private static final String TAG = "QAPM_anr_AnrImpl";

    /**
     * Code of the tick message; handleMessage acts only on this code but returns true for any
     * message.
     */
    private static final int MSG_ANR_LOOPER = 17;
    private Handler anrHandler;
    /**
     * One probe per watched thread; setHandler keeps thread names unique, and removeHandler finds
     * entries by that name.
     */
    private List<AnrRunnable> runnableList = Collections.synchronizedList(new ArrayList<AnrRunnable>());
    private List<IAnrListener> anrListeners = Collections.synchronizedList(new ArrayList<IAnrListener>());

    public AnrImpl() {
        if (anrHandler == null) {
            // Binding to the monitor looper makes ticks run there, so a stuck watched thread
            // cannot stop its own check.
            anrHandler = new Handler(ThreadManager.getMonitorThreadLooper(), this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ANR_LOOPER) {
            // Copies let other threads register or remove entries while this tick iterates.
            List<AnrRunnable> runnableList = new ArrayList<>(this.runnableList);
            List<IAnrListener> anrListeners = new ArrayList<>(this.anrListeners);
            for (int i = 0; i < runnableList.size(); i++) {
                // A probe whose previous post has not run yet is not reposted, so its original
                // post time keeps the wait growing across ticks.
                runnableList.get(i).postAtFrontOfQueue();
            }
            // States are 0, 1 or 3, so the maximum equals BLOCK only when at least one probe is
            // over its threshold.
            int maxState = 0;
            for (int i = 0; i < runnableList.size(); i++) {
                maxState = Math.max(maxState, runnableList.get(i).getCurrentState());
            }
            if (AnrRunnable.BLOCK == maxState) {
                List<AnrRunnable> outList = new ArrayList<>();
                for (int i = 0; i < runnableList.size(); i++) {
                    AnrRunnable runnable = runnableList.get(i);
                    if (runnable.isBlock()) {
                        outList.add(runnable);
                        // A threshold of 1000000 ms keeps this pending probe from being reported
                        // again on the following ticks; the probe's run restores its normal value.
                        runnable.setThreshold(1000000L);
                    }
                }
                boolean isInDebug = false;
                for (int i = 0; i < outList.size(); i++) {
                    AnrRunnable runnable = outList.get(i);
                    Thread thread = runnable.getThread();
                    for (int j = 0; j < anrListeners.size(); j++) {
                        // isInDebug ends up holding the return value of the last listener called.
                        isInDebug = anrListeners.get(j).onThreadBlock(thread);
                    }
                    // When that value is false, the main thread's threshold goes back to normal,
                    // so the next tick 2 s later can report it again if it is still stuck.
                    if (!isInDebug && runnable.getThreadName().contains("main")) {
                        runnable.resetThreshold();
                    }
                }
            }
            if (anrHandler != null) {
                // The loop keeps going until isStop removes this delayed message.
                anrHandler.sendEmptyMessageDelayed(MSG_ANR_LOOPER, 2000);
            }
        }
        return true;
    }

    /**
     * Returns false only when no handler exists; otherwise it sends the first tick right away.
     */
    public final boolean isStart() {
        boolean result = true;
        if (anrHandler == null) {
            result = false;
            Logger.INSTANCE.w(TAG, "anr handler not init");
        } else {
            anrHandler.sendEmptyMessage(MSG_ANR_LOOPER);
        }
        return result;
    }

    public final boolean isStop() {
        if (anrHandler == null) {
            return false;
        } else {
            // Passing null removes every pending tick; probes already posted on watched threads
            // stay in their own queues.
            anrHandler.removeCallbacksAndMessages(null);
            return true;
        }
    }

    public void removeHandler(Handler h) {
        if (h == null) {
            Logger.INSTANCE.i(TAG, "removeThread handler should not be null");
            return;
        }

        // Matching is by thread name, so a different Handler on the same looper removes the entry.
        int pos = -1;
        for (int i = 0; i < runnableList.size(); i++) {
            String threadName = runnableList.get(i).getThreadName();
            if (threadName.equals(h.getLooper().getThread().getName())) {
                pos = i;
            }
        }

        if (pos != -1) {
            Logger.INSTANCE.i(TAG, "remove thread success");
            runnableList.remove(pos);
        } else {
            Logger.INSTANCE.w(TAG, "did not find the thread to be removed");
        }
    }


    public final void removeListener(IAnrListener listener) {
        anrListeners.remove(listener);
    }

    public void setHandler(Handler h) {
        if (h == null) {
            Logger.INSTANCE.w(TAG, "handler is null");
            return;
        }

        String name = h.getLooper().getThread().getName();
        for (int i = 0; i < runnableList.size(); i++) {
            String handlerThreadName = runnableList.get(i).getThreadName();

            if (handlerThreadName.equals(h.getLooper().getThread().getName())) {
                Logger.INSTANCE.i(TAG, "have same handler , don't add");
                return;
            }
        }
        Logger.INSTANCE.i(TAG, "add monitor thread success");
        // Each newly watched thread gets a 5000 ms threshold.
        runnableList.add(new AnrRunnable(h, name, 5000L));
    }

    public final void setListener(IAnrListener listener) {
        // Duplicates are detected with equals, so the same listener is never added twice.
        if (anrListeners.contains(listener)) {
            Logger.INSTANCE.i(TAG, "addThreadMonitorListeners fail ,this threadMonitorListener has been added in monitor queue");
        } else {
            anrListeners.add(listener);
        }
    }
}
