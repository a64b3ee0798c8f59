/*
 * Decodes broadcast deliveries to the app and forwards each one to the registered listeners.
 * Binder transactions for scheduleReceiver and scheduleRegisteredReceiver are recognised by
 * transaction codes, which are found by field name on the stub class, and their parcels are read
 * field by field into ReceiverData. handleStartupMessage walks a chain of messages already queued
 * and converts those whose what equals the RECEIVER constant, reading their fields by reflection
 * and marking them as startup. A successful startMonitor creates a ReceiverANRAvoidImpl and
 * registers it both as an AMS invoke listener and as a listener here. The resolved codes live in
 * static fields.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.monitor.ProcessDataMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ParcelUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiverMonitor extends Monitor {
    private static final String TAG = "ReceiverMonitor";
    private static volatile ReceiverMonitor instance;
    /**
     * Each of these stays -1 until resolved by initATTransactCode or initHMessageField.
     */
    private static int receiverMsg = -1;
    private static int scheduleReceiverCode = -1;
    private static int scheduleRegisteredReceiverCode = -1;
    private List<ReceiverMonitorListener> mListenerList = new CopyOnWriteArrayList();

    /**
     * A plain holder that each source fills only in part. scheduleReceiver leaves token, sticky
     * and processState unset, the registered path leaves info and compatibilityInfo unset, and
     * startup messages set only intent, info, compatibilityInfo and sync.
     */
    public static final class ReceiverData {
        public Object compatibilityInfo;
        public String dataStr;
        public Bundle extras;
        public ActivityInfo info;
        public Intent intent;
        public int processState;
        public int resultCode;
        public int sendingUser;
        public boolean sticky;
        public boolean sync;
        public IBinder token;
    }

    private ReceiverMonitor() {
    }

    public static ReceiverMonitor get() {
        if (instance == null) {
            synchronized (ReceiverMonitor.class) {
                if (instance == null) {
                    instance = new ReceiverMonitor();
                }
            }
        }
        return instance;
    }

    private void handleReceiver(ReceiverData receiverData, boolean isStartup) {
        for (ReceiverMonitorListener receiverMonitorListener : this.mListenerList) {
            receiverMonitorListener.onReceiver(receiverData, isStartup);
        }
    }

    private void handleRegisterReceiver(ReceiverData receiverData) {
        for (ReceiverMonitorListener receiverMonitorListener : this.mListenerList) {
            receiverMonitorListener.onRegisterReceiver(receiverData);
        }
    }

    private boolean initATTransactCode(Class cls) {
        Field[] declaredFields = cls.getDeclaredFields();
        if (declaredFields == null || declaredFields.length <= 0) {
            SGLogger.e(TAG, "ApplicationThread$Stub fields is null");
            return false;
        }
        for (Field field : declaredFields) {
            if ("TRANSACTION_scheduleReceiver".equals(field.getName()) || "SCHEDULE_RECEIVER_TRANSACTION".equals(field.getName())) {
                scheduleReceiverCode = ReflectionUtils.getFieldIntSafe(cls, field);
            } else if ("TRANSACTION_scheduleRegisteredReceiver".equals(field.getName()) || "SCHEDULE_REGISTERED_RECEIVER_TRANSACTION".equals(field.getName())) {
                scheduleRegisteredReceiverCode = ReflectionUtils.getFieldIntSafe(cls, field);
            }
        }
        // Both codes must be found; if either is missing, startMonitor fails.
        if (scheduleReceiverCode != -1 && scheduleRegisteredReceiverCode != -1) {
            return true;
        }
        SGLogger.e(TAG, "ApplicationThread transact code get fail.");
        return false;
    }

    private boolean initHMessageField(Class cls) {
        Field[] declaredFields = cls.getDeclaredFields();
        if (declaredFields == null || declaredFields.length <= 0) {
            return false;
        }
        for (Field field : declaredFields) {
            // RECEIVER on the handler class is the message what value for receiver deliveries; if
            // it is absent, receiverMsg stays -1.
            if ("RECEIVER".equals(field.getName())) {
                receiverMsg = ReflectionUtils.getFieldIntSafe(cls, field);
            }
        }
        if (receiverMsg != -1) {
            return true;
        }
        SGLogger.e(TAG, "ActivityThread$H get msg what fail.");
        return false;
    }

    private void scheduleReceiver(Parcel parcel) {
        ReceiverData receiverData = new ReceiverData();
        try {
            // The reads must follow the order in which the parcel was written, since each read
            // advances its position. If one throws, the later fields keep their defaults (for
            // example sync false, sendingUser 0) and the data is still delivered below.
            receiverData.intent = (Intent) ParcelUtils.readObjectFromATParcel(parcel, Intent.CREATOR);
            receiverData.info = (ActivityInfo) ParcelUtils.readObjectFromATParcel(parcel, ActivityInfo.CREATOR);
            receiverData.compatibilityInfo = ParcelUtils.readObjectFromATParcel(parcel, compatibilityInfoCREATOR);
            receiverData.resultCode = parcel.readInt();
            receiverData.dataStr = parcel.readString();
            receiverData.extras = (Bundle) ParcelUtils.readObjectFromATParcel(parcel, Bundle.CREATOR);
            // An int is read here, and any nonzero value means ordered.
            receiverData.sync = parcel.readInt() != 0;
            receiverData.sendingUser = parcel.readInt();
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        handleReceiver(receiverData, false);
    }

    private void scheduleRegisterReceiver(Parcel parcel) {
        ReceiverData receiverData = new ReceiverData();
        // There is no try block here, so a read failure propagates out of execTransact and
        // listeners are not called.
        receiverData.token = parcel.readStrongBinder();
        receiverData.intent = (Intent) ParcelUtils.readObjectFromATParcel(parcel, Intent.CREATOR);
        receiverData.resultCode = parcel.readInt();
        receiverData.dataStr = parcel.readString();
        receiverData.extras = (Bundle) ParcelUtils.readObjectFromATParcel(parcel, Bundle.CREATOR);
        receiverData.sync = ParcelUtils.readBoolean(parcel);
        receiverData.sticky = ParcelUtils.readBoolean(parcel);
        receiverData.sendingUser = parcel.readInt();
        receiverData.processState = parcel.readInt();
        handleRegisterReceiver(receiverData);
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    public void execTransact(int i, Parcel parcel) {
        // The interface token must be consumed before the reads in either handler.
        parcel.enforceInterface(applicationThreadDESCRIPTOR);
        if (i == scheduleReceiverCode) {
            scheduleReceiver(parcel);
        } else if (i == scheduleRegisteredReceiverCode) {
            scheduleRegisterReceiver(parcel);
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    public void handleStartupMessage(Message message, Field field) {
        List<StartupMessage> arrayList = new ArrayList<>();
        // Follows the message chain through the link field passed in, stopping at its end or at
        // the first reflection failure while keeping the messages already collected.
        while (message != null) {
            try {
                if (message.what == receiverMsg) {
                    arrayList.add(new StartupMessage(message));
                }
                message = (Message) field.get(message);
            } catch (Exception e) {
                SGLogger.e(TAG, e);
                break;
            }
        }
        if (arrayList.size() != 0) {
            for (StartupMessage startupMessage : arrayList) {
                Object obj = startupMessage.getMsg().obj;
                if (startupMessage.getMsg().what == receiverMsg) {
                    ReceiverData receiverData = new ReceiverData();
                    receiverData.intent = (Intent) ReflectionUtils.getField(obj, "intent");
                    if (receiverData.intent != null) {
                        // The action is recorded as a startup component before the other fields
                        // are read, so the record survives a later reflection failure.
                        ProcessDataMonitor.get().saveStartupComponent(receiverData.intent.getAction());
                    }
                    try {
                        receiverData.info = (ActivityInfo) ReflectionUtils.getField(obj, "info");
                        receiverData.compatibilityInfo = ReflectionUtils.getField(obj, "compatInfo");
                        // The message object is read as a BroadcastReceiver.PendingResult and its
                        // mOrderedHint becomes sync; if any of these reads fails, sync stays
                        // false.
                        receiverData.sync = ((Boolean) ReflectionUtils.getField(BroadcastReceiver.PendingResult.class, "mOrderedHint", obj)).booleanValue();
                    } catch (Exception e2) {
                        SGLogger.e(TAG, e2);
                    }
                    // Startup receivers are passed with isStartup true, which makes
                    // ReceiverANRAvoidImpl shorten the delay by the time since launch.
                    handleReceiver(receiverData, true);
                }
            }
        }
    }

    public void registerListener(ReceiverMonitorListener receiverMonitorListener) {
        if (receiverMonitorListener != null) {
            this.mListenerList.add(receiverMonitorListener);
        }
    }

    public void unregisterListener(ReceiverMonitorListener receiverMonitorListener) {
        if (receiverMonitorListener != null) {
            this.mListenerList.remove(receiverMonitorListener);
        }
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    public boolean startMonitor(Class cls, Class cls2) {
        // Both classes are required: the stub class supplies the transaction codes and the handler
        // class supplies the message what.
        if (cls != null && cls2 != null) {
            if (super.startMonitor(cls, cls2)) {
                if (initATTransactCode(cls) && initHMessageField(cls2)) {
                    // It is registered both ways, so it sees receiver deliveries from this monitor
                    // and the app's own finishReceiver calls through the activity manager.
                    ReceiverANRAvoidImpl receiverANRAvoidImpl = new ReceiverANRAvoidImpl();
                    ActivityThreadHacker.get().registerAMSInvokeListener(receiverANRAvoidImpl);
                    registerListener(receiverANRAvoidImpl);
                    return true;
                }
                SGLogger.e(TAG, "ReceiverMonitor init fail.");
                return false;
            }
            return false;
        }
        SGLogger.e(TAG, "ReceiverMonitor init fail. atStubClass or mHClass == null");
        return false;
    }

    @Override // com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common.Monitor
    void stopMonitor() {
        super.stopMonitor();
        // Removes every listener, including the ReceiverANRAvoidImpl added in startMonitor.
        this.mListenerList.clear();
    }
}
