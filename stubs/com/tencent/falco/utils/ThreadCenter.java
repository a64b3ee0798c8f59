package com.tencent.falco.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's thread helper (outside SDK, not served), called members only.
 * Logic tasks run in order on one background thread (or on the named thread a caller gives); the
 * tag of postLogicTask names the caller. UI tasks run on the main thread: a task posted for a
 * {@link HandlerKeyable} is kept under that owner, so {@link #clear} drops all of the owner's
 * pending UI tasks at once; the "default" UI tasks belong to no owner.
 */
public final class ThreadCenter {
    /** An owner of UI tasks: its pending tasks can be removed together with {@link #clear}. */
    public interface HandlerKeyable {
    }

    private static final String LOGIC_THREAD = "falco-logic";
    private static final Object DEFAULT_KEY = new Object();
    private static final Map<String, Handler> THREADS = new HashMap<>();
    private static Handler uiHandler;

    private ThreadCenter() {
    }

    /** The handler of the background thread with this name, started on first use. */
    public static synchronized Handler getHandler(String name) {
        Handler handler = THREADS.get(name);
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread(name);
            thread.setDaemon(true);
            thread.start();
            handler = new Handler(thread.getLooper());
            THREADS.put(name, handler);
        }
        return handler;
    }

    private static synchronized Handler ui() {
        if (uiHandler == null || uiHandler.getLooper() != Looper.getMainLooper()) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    private static Handler logic(String threadName) {
        return getHandler(threadName == null ? LOGIC_THREAD : threadName);
    }

    public static void postLogicTask(Runnable task) {
        logic(null).post(task);
    }

    public static void postLogicTask(Runnable task, String tag) {
        logic(null).post(task);
    }

    public static void postDelayedLogicTask(Runnable task, long delayMillis) {
        logic(null).postDelayed(task, delayMillis);
    }

    public static void postDelayedLogicTask(Runnable task, long delayMillis, String threadName) {
        logic(threadName).postDelayed(task, delayMillis);
    }

    public static void removeLogicTask(Runnable task) {
        logic(null).removeCallbacks(task);
    }

    public static void removeLogicTask(Runnable task, String threadName) {
        logic(threadName).removeCallbacks(task);
    }

    public static void postDefaultUITask(Runnable task) {
        postDefaultUITask(task, 0);
    }

    public static void postDefaultUITask(Runnable task, long delayMillis) {
        ui().postAtTime(task, DEFAULT_KEY, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeDefaultUITask(Runnable task) {
        ui().removeCallbacks(task, DEFAULT_KEY);
    }

    public static void postUITask(HandlerKeyable key, Runnable task) {
        postDelayedUITask(key, task, 0);
    }

    public static void postDelayedUITask(HandlerKeyable key, Runnable task, long delayMillis) {
        ui().postAtTime(task, key, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeUITask(HandlerKeyable key, Runnable task) {
        ui().removeCallbacks(task, key);
    }

    /** Drops every pending UI task of this owner. */
    public static void clear(HandlerKeyable key) {
        ui().removeCallbacksAndMessages(key);
    }
}
