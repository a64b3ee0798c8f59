/*
 * Watches binder transactions delivered to the app's application thread and turns each
 * process-state update into a foreground or background callback for every registered listener.
 * startMonitor first runs the base Monitor setup and then finds the setProcessState transaction
 * code by field name on the given stub class. execTransact compares each incoming code against
 * that stored code. Listeners sit in a copy-on-write list, so they can be added or removed while a
 * transaction is being dispatched.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.os.Message;
import android.os.Parcel;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProcessMonitor extends Monitor {
    /**
     * States above this value count as background and states at or below it count as foreground:
     * state 7 goes to onProcessBackground(7), while state 2 goes to onProcessForeground(2).
     */
    private static final int PROCESS_STATE_IMPORTANT_FOREGROUND = 6;
    private static final String TAG = "ProcessMonitor";
    private static volatile ProcessMonitor instance;
    /**
     * Stays -1 until initATTransactCode finds a matching field, and that lookup runs only after
     * the base startMonitor succeeds.
     */
    private static int setProcessStateCode = -1;
    private List<ProcessMonitorListener> mListenerList = new CopyOnWriteArrayList();

    private ProcessMonitor() {
    }

    public static ProcessMonitor get() {
        if (instance == null) {
            synchronized (ProcessMonitor.class) {
                if (instance == null) {
                    instance = new ProcessMonitor();
                }
            }
        }
        return instance;
    }

    private void handleSetProcessState(Parcel parcel) {
        // enforceInterface in execTransact has already moved the parcel past the interface token,
        // so this first int is the state; every listener gets the same value.
        int processState = parcel.readInt();
        for (ProcessMonitorListener processMonitorListener : this.mListenerList) {
            if (processState > PROCESS_STATE_IMPORTANT_FOREGROUND) {
                processMonitorListener.onProcessBackground(processState);
            } else {
                processMonitorListener.onProcessForeground(processState);
            }
        }
    }

    private boolean initATTransactCode(Class cls) {
        Field[] declaredFields = cls.getDeclaredFields();
        if (declaredFields == null || declaredFields.length <= 0) {
            SGLogger.e(TAG, "ApplicationThread$Stub fields is null");
            return false;
        }
        for (Field field : declaredFields) {
            // Either field name is accepted; if both exist, the one that comes later in
            // getDeclaredFields order wins.
            if ("TRANSACTION_setProcessState".equals(field.getName()) || "SET_PROCESS_STATE_TRANSACTION".equals(field.getName())) {
                setProcessStateCode = ReflectionUtils.getFieldIntSafe(cls, field);
            }
        }
        if (setProcessStateCode != -1) {
            return true;
        }
        SGLogger.e(TAG, "ApplicationThread transact code get fail.");
        return false;
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    void execTransact(int i, Parcel parcel) {
        // Must run before any read: it checks the descriptor and advances the parcel, and Parcel
        // throws a SecurityException if the descriptor does not match.
        parcel.enforceInterface(applicationThreadDESCRIPTOR);
        if (i == setProcessStateCode) {
            handleSetProcessState(parcel);
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    void handleStartupMessage(Message message, Field field) {
    }

    public void registerListener(ProcessMonitorListener processMonitorListener) {
        if (processMonitorListener != null) {
            this.mListenerList.add(processMonitorListener);
        }
    }

    public void unregisterListener(ProcessMonitorListener processMonitorListener) {
        if (processMonitorListener != null) {
            this.mListenerList.remove(processMonitorListener);
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    boolean startMonitor(Class cls, Class cls2) {
        // Short-circuit evaluation: the transaction code is looked up only when the base setup
        // succeeds.
        return super.startMonitor(cls, cls2) && initATTransactCode(cls);
    }
}
