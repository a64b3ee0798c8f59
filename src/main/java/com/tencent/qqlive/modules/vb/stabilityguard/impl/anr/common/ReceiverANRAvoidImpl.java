/*
 * Sends an early finishReceiver call to the activity manager for broadcasts the app receives,
 * after a configured delay. ReceiverMonitor delivers receiver data through onReceiver and
 * onRegisterReceiver. handleReceiverANRAvoid then posts a ReceiverFinishRunnable through
 * ActivityThreadHacker and records it in a list keyed by the intent's flags. When the app's own
 * finishReceiver call passes through the hooked activity manager, onAMSInvoke cancels the oldest
 * pending runnable with the same flags, so the early finish is sent only if the app has not
 * finished first. A runnable that does run removes itself from its list, and all list access is
 * guarded by this object's monitor.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReceiverANRAvoidImpl implements ReceiverMonitorListener, AMSInvokeListener {
    private static final String TAG = "ReceiverANRAvoidImpl";
    /**
     * Finish token for receivers delivered by scheduleReceiver; registered receivers use their own
     * token instead. It stays null if initApplicationThreadBinder fails, and then nothing is
     * scheduled.
     */
    private IBinder applicationThreadBinder = null;
    private Method finishReceiverMethod = null;
    private Method setAllowFdsMethod = null;
    /**
     * Key is the intent's flags and value is the list of posted runnables in posting order; lists
     * are created on demand and never removed.
     */
    private SparseArray<List<Runnable>> runnableSparseArray = new SparseArray<>();
    private class ReceiverFinishRunnable implements Runnable {
        ReceiverMonitor.ReceiverData data;
        /**
         * Weak reference, so the runnable does not keep the token alive; if the token has been
         * collected, run skips the call.
         */
        WeakReference<IBinder> weakReference;

        public ReceiverFinishRunnable(IBinder iBinder, ReceiverMonitor.ReceiverData receiverData) {
            this.data = receiverData;
            this.weakReference = new WeakReference<>(iBinder);
        }

        @Override // java.lang.Runnable
        public void run() {
            if (ReceiverANRAvoidImpl.this.finishReceiverMethod == null) {
                SGLogger.e(ReceiverANRAvoidImpl.TAG, "method is null, skip run");
                return;
            }
            WeakReference<IBinder> weakReference = this.weakReference;
            if (weakReference == null || weakReference.get() == null) {
                SGLogger.e(ReceiverANRAvoidImpl.TAG, "token is null, skip run");
                return;
            }
            ReceiverMonitor.ReceiverData receiverData = this.data;
            if (receiverData != null && receiverData.intent != null) {
                int flags = this.data.intent.getFlags();
                try {
                    // Ordered (sync) broadcasts hand their result code, data and extras back;
                    // others send 0, null and null. The last two arguments are abort = false and
                    // the intent flags.
                    if (this.data.sync) {
                        // The extras are marked with setAllowFds(false) only when that method was
                        // found and extras exist; otherwise they are passed on unchanged.
                        if (!(ReceiverANRAvoidImpl.this.setAllowFdsMethod == null || this.data.extras == null)) {
                            ReflectMonitor.invoke(ReceiverANRAvoidImpl.this.setAllowFdsMethod, this.data.extras,
                                    Boolean.FALSE);
                        }
                        // The argument order matches the six-parameter finishReceiver signature
                        // resolved in initFinishReceiverMethod: token, resultCode, resultData,
                        // extras, abort, flags.
                        ReflectMonitor.invoke(ReceiverANRAvoidImpl.this.finishReceiverMethod, ActivityThreadHacker.get().getActivityManagerObject(), this.weakReference.get(), Integer.valueOf(this.data.resultCode), this.data.dataStr, this.data.extras, Boolean.FALSE, Integer.valueOf(flags));
                    } else {
                        ReflectMonitor.invoke(ReceiverANRAvoidImpl.this.finishReceiverMethod, ActivityThreadHacker.get().getActivityManagerObject(), this.weakReference.get(), 0, null, null,
                                Boolean.FALSE, Integer.valueOf(flags));
                    }
                } catch (Exception e) {
                    SGLogger.e(ReceiverANRAvoidImpl.TAG, e);
                }
                synchronized (ReceiverANRAvoidImpl.this) {
                    // Drops only this runnable from the list for these flags; other runnables
                    // still pending with the same flags stay in it.
                    List<Runnable> pendingList = ReceiverANRAvoidImpl.this.runnableSparseArray.get(flags);
                    if (pendingList != null) {
                        pendingList.remove(this);
                    }
                }
                // This is logged even when the invoke above threw, because that exception is
                // caught and only logged.
                SGLogger.i(ReceiverANRAvoidImpl.TAG, "ReceiverFinishRunnable invoke successful. action.name = " + this.data.intent.getAction());
            }
        }
    }

    public ReceiverANRAvoidImpl() {
        initApplicationThreadBinder();
        initFinishReceiverMethod();
        initSetAllowFdsMethod();
    }

    /**
     * Takes the same monitor as the callers' synchronized blocks; the lock is reentrant, so
     * calling it from inside them is fine.
     */
    private synchronized List<Runnable> getOrCreateRunnableList(int i) {
        List<Runnable> list;
        if (this.runnableSparseArray.get(i) != null) {
            list = this.runnableSparseArray.get(i);
        } else {
            ArrayList arrayList = new ArrayList();
            this.runnableSparseArray.put(i, arrayList);
            list = arrayList;
        }
        return list;
    }

    /**
     * isStartup marks a receiver taken from the startup message queue; isRegisterReceiver marks a
     * registered (dynamic) receiver.
     */
    private void handleReceiverANRAvoid(ReceiverMonitor.ReceiverData receiverData, boolean isStartup, boolean isRegisterReceiver) {
        // A broadcast with no intent has no flags to key on, so it is dropped.
        if (receiverData.intent == null) {
            return;
        }
        // Both the token and the finishReceiver method must have been resolved in the constructor.
        if (this.applicationThreadBinder != null && this.finishReceiverMethod != null) {
            ActivityThreadHackerConfig hackerConfig = ActivityThreadHacker.get().getHackerConfig();
            if (hackerConfig == null) {
                SGLogger.i(TAG, "HackerConfig is  null. skip.");
            } else if (!receiverData.sync || isRegisterReceiver) {
                SGLogger.i(TAG, receiverData.intent.getAction() + " , isRegisterReceiver = " + isRegisterReceiver);
                // When the config limits handling to startup messages, only calls with isStartup
                // true get past this check.
                if (!hackerConfig.isOnlyStartupMsg() || isStartup) {
                    // For startup messages, this value must be at least
                    // getAvoidANRAfterLaunchTimeMS and is subtracted from the delay: a foreground
                    // delay of 10000 with a value of 3000 posts after 7000 ms. The value is cast
                    // to int.
                    int processStartTime = (int) ProcessUtils.getProcessStartTime();
                    if (!isStartup || processStartTime >= hackerConfig.getAvoidANRAfterLaunchTimeMS()) {
                        int flags = receiverData.intent.getFlags();
                        // FLAG_RECEIVER_FOREGROUND selects the foreground pre-finish delay;
                        // without it the normal receiver delay is used.
                        boolean isForeground = (Intent.FLAG_RECEIVER_FOREGROUND & flags) != 0;
                        int fGReceiverPreFinishTimeMS = isForeground ? hackerConfig.getFGReceiverPreFinishTimeMS() : hackerConfig.getReceiverPreFinishTimeMS();
                        if (isStartup) {
                            fGReceiverPreFinishTimeMS -= processStartTime;
                        }
                        // Posting and adding happen under one lock, so a runnable that fires at
                        // once blocks on this monitor until it is in the list, and its own removal
                        // then finds it.
                        synchronized (this) {
                            List<Runnable> orCreateRunnableList = getOrCreateRunnableList(flags);
                            // Registered receivers are finished with their own delivered token;
                            // all other receivers use the application thread binder.
                            ReceiverFinishRunnable receiverFinishRunnable = new ReceiverFinishRunnable(isRegisterReceiver ? receiverData.token : this.applicationThreadBinder, receiverData);
                            ActivityThreadHacker.get().postDelay(receiverFinishRunnable, (long) fGReceiverPreFinishTimeMS);
                            orCreateRunnableList.add(receiverFinishRunnable);
                        }
                        SGLogger.i(TAG, "ReceiverFinishRunnable Delay (ms) " + fGReceiverPreFinishTimeMS + " , flags = " + flags + " , fg = " + isForeground);
                    } else {
                        SGLogger.i(TAG, "skip avoid anr, avoid anr launch time > " + hackerConfig.getAvoidANRAfterLaunchTimeMS() + ", nowAfterProcessLaunch = " + processStartTime);
                    }
                } else {
                    SGLogger.i(TAG, "skip avoid anr, only avoid anr in startup msg");
                }
            } else {
                SGLogger.i(TAG, "skip normal sync Receiver ANR avoid; action name = " + receiverData.intent.getAction());
            }
        } else {
            SGLogger.e(TAG, "applicationThreadBinder = null or finishReceiverMethod = null, skip avoid.");
        }
    }

    /**
     * Reads the static ActivityThread.sCurrentActivityThread, calls getApplicationThread on it,
     * then asBinder on the result. Any failure is logged and leaves the field null; the
     * constructor ignores the returned boolean.
     */
    private boolean initApplicationThreadBinder() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Field declaredField = cls.getDeclaredField("sCurrentActivityThread");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(null);
            Method method = cls.getMethod("getApplicationThread", new Class[0]);
            method.setAccessible(true);
            Object invoke = ReflectMonitor.invoke(method, obj, new Object[0]);
            this.applicationThreadBinder = (IBinder) ReflectMonitor.invoke(Class.forName("android.app.ActivityThread$ApplicationThread").getMethod("asBinder", new Class[0]), invoke, new Object[0]);
            return true;
        } catch (Exception e) {
            SGLogger.e(TAG, e);
            SGLogger.e(TAG, "initApplicationThreadBinder init fail.");
            return false;
        }
    }

    private boolean initFinishReceiverMethod() {
        boolean found = false;
        try {
            // Resolves finishReceiver(IBinder, int, String, Bundle, boolean, int); if no such
            // method exists, an exception is logged and the field stays null, which disables
            // scheduling.
            this.finishReceiverMethod = Class.forName("android.app.IActivityManager").getMethod("finishReceiver", new Class[]{IBinder.class, Integer.TYPE, String.class, Bundle.class, Boolean.TYPE, Integer.TYPE});
            if (this.finishReceiverMethod != null) {
                found = true;
            }
            return found;
        } catch (Exception e) {
            SGLogger.e(TAG, e);
            return false;
        }
    }

    private void initSetAllowFdsMethod() {
        try {
            // Optional lookup: if it fails, only the log records it and extras are sent without
            // the setAllowFds call.
            this.setAllowFdsMethod = Bundle.class.getMethod("setAllowFds", Boolean.TYPE);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.AMSInvokeListener
    public void onAMSInvoke(Object obj, Method method, Object[] objArr) {
        // Reacts only to finishReceiver calls made through the hooked activity manager.
        if (!method.getName().equals("finishReceiver")) {
            return;
        }
        if (objArr == null || objArr.length < 6) {
            return;
        }
        // Index 5 is the flags argument of the six-parameter signature. Matching is by flags only:
        // with two runnables pending for the same flags, one finishReceiver cancels the one posted
        // first.
        int intValue = ((Integer) objArr[5]).intValue();
        synchronized (this) {
            List<Runnable> list = this.runnableSparseArray.get(intValue);
            if (list != null && list.size() > 0) {
                // The runnable is taken out of the list and its posted callback is cancelled, so a
                // finish that has not run yet is never sent.
                ActivityThreadHacker.get().removeCallback(list.remove(0));
                SGLogger.i(TAG, "remove pending finish successful.");
            }
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.ReceiverMonitorListener
    public void onReceiver(ReceiverMonitor.ReceiverData receiverData, boolean isStartup) {
        // A receiver from scheduleReceiver or from startup, so the application thread binder is
        // used as its token.
        handleReceiverANRAvoid(receiverData, isStartup, false);
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.ReceiverMonitorListener
    public void onRegisterReceiver(ReceiverMonitor.ReceiverData receiverData) {
        // A registered receiver, so its own token is used and the sync check does not apply.
        handleReceiverANRAvoid(receiverData, false, true);
    }
}
