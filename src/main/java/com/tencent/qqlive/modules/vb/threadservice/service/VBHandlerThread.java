/*
 * A HandlerThread whose "smart" mode never starts its own OS thread. Instead it builds a private
 * Looper and MessageQueue by reflection and registers the queue, under a numbered index, with one
 * shared VBSmartHandlerThread. In that mode run and start do nothing, and quit and the
 * uncaught-exception handler are routed to the shared thread by index. Smart mode needs wantSmart
 * (or the default set by init) and a one-time global setup to succeed. Otherwise the object acts
 * as an ordinary HandlerThread and updates HandlerThreadWatcher counters.
 */
package com.tencent.qqlive.modules.vb.threadservice.service;

import android.annotation.SuppressLint;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.threadservice.impl.HandlerThreadWatcher;
import com.tencent.qqlive.modules.vb.threadservice.impl.SmartHandlerThreadWatcher;
import com.tencent.qqlive.modules.vb.threadservice.impl.VBSmartHandlerThread;
import com.tencent.qqlive.vb.SchedulerUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Queue;

public final class VBHandlerThread extends HandlerThread {
    private static final int INIT_UNKNOWN = 0;
    private static final int INIT_SUCCESS = 1;
    private static final int INIT_FAIL = -1;

    /**
     * Indices run from 1 to 9999. Once they are used up and none have been recycled, obtainIndex
     * returns -1.
     */
    private static final int MAX_INDEX = 10000;

    /**
     * Returned indices are reused in FIFO order before any new ones are handed out. All access
     * holds the class lock.
     */
    private static final Queue<Integer> recycleIndexes = new LinkedList<>();
    private static int indexBound = 1;

    /**
     * Volatile, so the unlocked first check in initGlobalForSmart sees a state that another thread
     * has published.
     */
    private static volatile int initGlobalState = INIT_UNKNOWN;
    /**
     * Used only by constructors called without wantSmart, so it affects only threads created after
     * init runs.
     */
    private static volatile boolean defaultWantSmart = false;

    private static VBSmartHandlerThread smartHandlerThread;
    private static Constructor<Looper> looperConstructor;
    private static Method queueDisposeMethod;
    private static Field queuePtrField;
    private static Field queueBlockField;

    @SuppressLint({"SoonBlockedPrivateApi", "DiscouragedPrivateApi"})
    private static void initReflect() throws NoSuchMethodException, NoSuchFieldException {
        // Looper's private boolean constructor lets a Looper be created without binding it to the
        // current thread. The mPtr and mBlocked handles are used later to overwrite the new
        // queue's fields.
        looperConstructor = Looper.class.getDeclaredConstructor(boolean.class);
        looperConstructor.setAccessible(true);

        queueDisposeMethod = MessageQueue.class.getDeclaredMethod("dispose");
        queueDisposeMethod.setAccessible(true);

        queuePtrField = MessageQueue.class.getDeclaredField("mPtr");
        queuePtrField.setAccessible(true);

        queueBlockField = MessageQueue.class.getDeclaredField("mBlocked");
        queueBlockField.setAccessible(true);
    }

    public static void init(boolean defaultWantSmart) {
        VBHandlerThread.defaultWantSmart = defaultWantSmart;
    }

    private static void initGlobalForSmart() {
        // Double-checked locking runs the setup once. A missing method or field marks the state
        // INIT_FAIL permanently, so later constructors fall back to normal mode without trying
        // again.
        if (initGlobalState == INIT_UNKNOWN) {
            synchronized (VBHandlerThread.class) {
                if (initGlobalState != INIT_UNKNOWN) {
                    return;
                }
                try {
                    smartHandlerThread = VBSmartHandlerThread.initAndGetInstance();
                    initReflect();
                    SchedulerUtils.initHandlerThread();
                    initGlobalState = INIT_SUCCESS;
                } catch (NoSuchMethodException | NoSuchFieldException e) {
                    e.printStackTrace();
                    initGlobalState = INIT_FAIL;
                }
            }
        }
    }

    /**
     * Example: with nothing recycled and indexBound 5, it returns 5 and indexBound becomes 6. With
     * indexBound 10000 it returns -1. With 3 recycled, it returns 3.
     */
    private static int obtainIndex() {
        synchronized (VBHandlerThread.class) {
            final int index;
            if (recycleIndexes.isEmpty()) {
                if (indexBound < MAX_INDEX) {
                    index = indexBound;
                    indexBound++;
                } else {
                    index = -1;
                }
            } else {
                index = recycleIndexes.remove();
            }
            return index;
        }
    }

    /**
     * Nothing checks for duplicates, so each index must be returned only once, or two queues could
     * end up sharing it.
     */
    public static void recycleIndex(int index) {
        synchronized (VBHandlerThread.class) {
            recycleIndexes.add(index);
        }
    }

    @Keep
    public static void queueNativeWake(int index) {
        // Relies on smartHandlerThread, which is set only by a successful initGlobalForSmart.
        smartHandlerThread.queueNativeWake(index);
    }

    private final int mPriority;

    private final boolean useSmart;
    private long runDurationMs;
    private Looper myLooper;
    private MessageQueue messageQueue;
    private int currentIndex;
    private volatile boolean isQuited = false;
    private volatile Thread.UncaughtExceptionHandler uncaughtExceptionHandler;


    public VBHandlerThread(String name) {
        this(name, defaultWantSmart);
    }

    public VBHandlerThread(String name, boolean wantSmart) {
        this(name, Process.THREAD_PRIORITY_DEFAULT, wantSmart);
    }

    public VBHandlerThread(String name, int priority) {
        this(name, priority, defaultWantSmart);
    }

    public VBHandlerThread(String name, int priority, boolean wantSmart) {
        // Smart threads report how long construction took. Normal threads only increase the object
        // count.
        super(name, priority);
        long timestamp = SystemClock.uptimeMillis();
        mPriority = priority;
        if (wantSmart) {
            initGlobalForSmart();
            if (initGlobalState == INIT_SUCCESS) {
                useSmart = initLooperAndMessageQueue();
                // ThreadGroup implements UncaughtExceptionHandler, so the constructing thread's
                // group serves as the initial handler.
                uncaughtExceptionHandler = Thread.currentThread().getThreadGroup();
            } else {
                useSmart = false;
            }
        } else {
            useSmart = false;
        }
        if (useSmart) {
            SmartHandlerThreadWatcher.onConstructorFinished(SystemClock.uptimeMillis() - timestamp);
        } else {
            HandlerThreadWatcher.OBJECT_COUNT.incrementAndGet();
        }
    }

    @SuppressLint("NewApi")
    private boolean initLooperAndMessageQueue() {
        //通过反射构造新的MessageQueue和Looper对象
        try {
            // Only when the constructing thread has no Looper of its own is the new queue's native
            // state disposed, before its mPtr is replaced.
            boolean hasBound = Looper.myLooper() != null;
            // The same TRUE is passed as the Looper constructor argument and later written into
            // mBlocked.
            Boolean b = Boolean.TRUE;
            myLooper = looperConstructor.newInstance(b);
            messageQueue = myLooper.getQueue();
            if (!hasBound) {
                ReflectMonitor.invoke(queueDisposeMethod, messageQueue);
            }
            currentIndex = obtainIndex();
            // When no index is available, the method returns false and the object runs as an
            // ordinary HandlerThread.
            if (currentIndex == -1) {
                return false;
            }
            smartHandlerThread.addMessageQueue(currentIndex, messageQueue, mPriority);
            // mPtr now holds the index rather than a native pointer (Field.set widens the int),
            // which ties the queue to its slot in the smart thread.
            queuePtrField.set(messageQueue, currentIndex);
            queueBlockField.set(messageQueue, b);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private boolean smartQuit(boolean safely) {
        // isQuited, checked under the queue lock, makes quitting happen once: the first call
        // returns true and any later call returns false. The super call reaches myLooper through
        // the overridden getLooper.
        synchronized (messageQueue) {
            if (isQuited) {
                return false;
            }
            isQuited = true;
            smartHandlerThread.quitMessageQueue(currentIndex, safely);
            if (safely) {
                super.quitSafely();
            } else {
                super.quit();
            }
            return true;
        }
    }

    @Override
    public Looper getLooper() {
        if (useSmart) {
            return myLooper;
        } else {
            return super.getLooper();
        }
    }

    @Override
    public int getThreadId() {
        if (useSmart) {
            // No OS thread of its own runs in smart mode, so it returns a fixed negative value
            // instead of a real tid.
            return -10086;
        }
        return super.getThreadId();
    }

    @Nullable
    @Override
    public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        if (useSmart) {
            return uncaughtExceptionHandler;
        } else {
            return super.getUncaughtExceptionHandler();
        }
    }

    @Override
    protected void onLooperPrepared() {
        if (useSmart) {
            return;
        }
        // runDurationMs holds the start timestamp set in run() and is then replaced by the elapsed
        // time. For example, a run at 5000 and preparation at 5012 add 12.
        long durationMs = SystemClock.uptimeMillis() - runDurationMs;
        runDurationMs = durationMs;
        HandlerThreadWatcher.RUN_TOTAL_DURATION_MS.addAndGet(runDurationMs);
        getLooper().setMessageLogging(new HandlerThreadWatcher.WatcherPrinter());
    }

    @Override
    public boolean quit() {
        if (useSmart) {
            return smartQuit(false);
        } else {
            return super.quit();
        }
    }

    @Override
    public boolean quitSafely() {
        if (useSmart) {
            return smartQuit(true);
        } else {
            return super.quitSafely();
        }
    }

    @Override
    public void run() {
        // In smart mode, run and start both return at once, so no thread is ever started.
        if (useSmart) {
            return;
        } else {
            runDurationMs = SystemClock.uptimeMillis();
            super.run();
        }
    }

    @Override
    public void setUncaughtExceptionHandler(@Nullable Thread.UncaughtExceptionHandler eh) {
        if (useSmart) {
            // After quitting, handler changes are ignored. Otherwise the handler is kept locally
            // for the getter and passed to the shared thread for this queue's index.
            if (isQuited) {
                return;
            }
            uncaughtExceptionHandler = eh;
            smartHandlerThread.setUncaughtExceptionHandlerForQueue(currentIndex, eh);
        } else {
            super.setUncaughtExceptionHandler(eh);
        }
    }

    @Override
    public synchronized void start() {
        if (useSmart) {
            return;
        }
        // The thread count and the time spent in super.start() are added to the watcher counters.
        HandlerThreadWatcher.THREAD_COUNT.incrementAndGet();
        long timestamp = SystemClock.uptimeMillis();
        super.start();
        HandlerThreadWatcher.START_TOTAL_DURATION_MS.addAndGet(SystemClock.uptimeMillis() - timestamp);
    }
}
