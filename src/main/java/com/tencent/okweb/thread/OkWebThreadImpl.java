/*
 * Runs logic tasks on a two-thread pool ordered by priority, and posts UI tasks to main-looper
 * handlers kept per key. Delayed logic tasks wait on a separate timer thread until due, then are
 * wrapped and handed to the pool. mDelayTasks maps each caller runnable to its timer wrapper, so
 * removeLogicTask can cancel it. init() creates the timer and the pool once.
 */
package com.tencent.okweb.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.okweb.thread.OkWebThread.HandlerKey;
import com.tencent.okweb.utils.OkWebLog;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkWebThreadImpl {
    private static final String TAG = "OkWebThreadImpl";
    private ThreadPoolExecutor workerThread;
    private Handler timerTask;
    private boolean isInit = false;
    /**
     * Posting the same runnable twice with a delay keeps only the latest wrapper here.
     */
    private ConcurrentHashMap<Object, Runnable> mDelayTasks = new ConcurrentHashMap<>();
    /**
     * Keyed by the key's hashCode, so two keys with equal hash codes share one handler.
     */
    private ConcurrentHashMap<Integer, Handler> mHandlerMap = new ConcurrentHashMap<>();

    /**
     * Drops every pending callback for the key and forgets its handler; the next UI post for that
     * key creates a fresh one.
     */
    public void clear(HandlerKey key) {
        Handler handler = mHandlerMap.get(key.hashCode());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            mHandlerMap.remove(key.hashCode());
        }
    }

    public void init() {
        if (isInit) {
            return;
        }

        isInit = true;

        HandlerThread handlerThread = new HandlerThread("base_timer");
        handlerThread.start();
        timerTask = new Handler(handlerThread.getLooper());
        // Core and maximum are both 2, so at most two tasks run at once and the rest wait in the
        // queue ordered by TaskProxy priority; 30 is only the initial capacity of this unbounded
        // queue.
        workerThread = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS,
                                        new PriorityBlockingQueue<Runnable>(30));

        OkWebLog.i(TAG, "thread create ok");
    }

    public void postLogicTask(final Runnable r, long delay, boolean atFront) {
        if (r == null) {
            return;
        }
        if (delay > 0) {
            // Delayed tasks always enter the pool at priority 10, whatever atFront says.
            final TaskProxy tp = new TaskProxy(10, r);
            Runnable tr = new Runnable() {
                @Override
                public void run() {
                    // The two-argument remove drops the entry only while it still maps to this
                    // wrapper, so a newer wrapper for the same runnable stays cancellable.
                    mDelayTasks.remove(r, this);
                    workerThread.execute(tp);
                }
            };

            mDelayTasks.put(r, tr);

            timerTask.postDelayed(tr, delay);
        } else {
            int priority = 10;
            if (atFront) {
                // 0 sorts ahead of the default 10 in the pool queue; a task already running is not
                // interrupted.
                priority = 0;
            }
            TaskProxy tp = new TaskProxy(priority, r);
            workerThread.execute(tp);
        }
    }

    /**
     * Checks the pending delays first, then the pool queue, and removes at most one match by
     * reference; a task already started keeps running.
     */
    public void removeLogicTask(Runnable r) {
        if (r == null) {
            return;
        }

        Iterator<Object> it = mDelayTasks.keySet().iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (obj == r) { // 按引用比较
                Runnable removeR = mDelayTasks.get(obj);
                timerTask.removeCallbacks(removeR);
                mDelayTasks.remove(obj);
                return;
            }
        }

        Iterator<Runnable> workit = workerThread.getQueue().iterator();
        while (workit.hasNext()) {
            Runnable t = workit.next();
            // 移除要谨慎；必须用同一个指针，否则可能误判
            TaskProxy tp = (TaskProxy)t;
            if (tp.mTask == r) {
                workerThread.getQueue().remove(t);
                return;
            }
        }
    }


    /**
     * A null key falls back to the default key. Each key's handler is made on first use and reused
     * after that. A positive delay takes precedence over atFront.
     */
    public void postUITask(HandlerKey handlerKey, final Runnable r, long delay, boolean atFront) {
        if (r == null) {
            return;
        }
        if (handlerKey == null) {
            handlerKey = OkWebThread.sDefaultHandlerKey;
        }

        Handler handler = mHandlerMap.get(handlerKey.hashCode());
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mHandlerMap.put(handlerKey.hashCode(), handler);
        }

        if (delay > 0) {
            handler.postDelayed(r, delay);
        } else if (atFront) {
            handler.postAtFrontOfQueue(r);
        } else {
            handler.post(r);
        }
    }

    public void removeUITask(HandlerKey handlerKey, Runnable r) {
        if (r == null) {
            return;
        }

        Handler handler = mHandlerMap.get(handlerKey.hashCode());

        if (handler != null) {
            handler.removeCallbacks(r);
        }
    }
}
