/*
 * Watches the service lifecycle steps that the system sends to this app process and passes each
 * one to the registered ServiceMonitorListener objects. startMonitor must run first. It uses
 * reflection to read the binder transaction codes from the ApplicationThread stub class and the
 * message ids from ActivityThread$H into static fields, then registers a ServiceANRAvoidImpl.
 * Transactions passed to execTransact are parsed from the raw Parcel into CreateServiceData,
 * ServiceArgsData or BindServiceData, and listeners are told with startup false. Messages already
 * queued at startup go through handleStartupMessage, which reads the same data from the message
 * objects and reports it with startup true.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.monitor.ProcessDataMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ParcelUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description: Service生命周期相关Method的监听
 *
 */
public class ServiceMonitor extends Monitor {
    private static final String TAG = "ServiceMonitor";

    /**
     * Loaded only on API 26 and later. It stays null below that or when the lookup fails, and then
     * scheduleServiceArgsAfter26 reports nothing.
     */
    private Class serviceStartArgsClazz;
    /**
     * Used on API 26 and later to unpack the batched start arguments. It is null if the static
     * CREATOR could not be read, and then start-args transactions are dropped.
     */
    private Parcelable.Creator parceledListSliceCREATOR;

    /**
     * Binder transaction codes of the ApplicationThread calls, filled by initATTransactCode. A
     * value of -1 means not found; execTransact matches incoming codes against these.
     */
    private static int scheduleCreateServiceCode = -1;
    private static int scheduleServiceArgsCode = -1;
    private static int scheduleBindServiceCode = -1;
    private static int scheduleUnbindServiceCode = -1;
    private static int scheduleStopServiceCode = -1;

    /**
     * Message.what ids from ActivityThread$H, filled by initHMessageField. Only
     * handleStartupMessage uses them, to pick service messages out of the queue.
     */
    private static int createServiceMsg = -1;
    private static int serviceArgsMsg = -1;
    private static int bindServiceMsg = -1;
    private static int unbindServiceMsg = -1;
    private static int stopServiceMsg = -1;

    /**
     * A copy-on-write list, so each dispatch loop walks a snapshot. A listener added or removed
     * during a callback, even from another thread, causes no ConcurrentModificationException and
     * counts from the next dispatch on.
     */
    private List<ServiceMonitorListener> mListenerList = new CopyOnWriteArrayList<>();

    /**
     * Volatile so that the double-checked read in get() sees a fully built instance.
     */
    private static volatile ServiceMonitor instance;

    /**
     * Lazily created singleton. The lock taken is the ActivityThreadHacker class object, not
     * ServiceMonitor's.
     */
    public static ServiceMonitor get() {
        if (instance == null) {
            synchronized (ActivityThreadHacker.class) {
                if (instance == null) {
                    instance = new ServiceMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Data of one create-service step. info and compatInfo stay null when parsing fails;
     * compatInfo is kept as Object because CompatibilityInfo is a hidden framework type.
     */
    public static final class CreateServiceData {
        IBinder token;
        ServiceInfo info;
        Object compatInfo;
    }

    /**
     * Data of one start request. On API 26 and later each item of a batched transaction becomes
     * its own instance carrying the same token.
     */
    public static final class ServiceArgsData {
        IBinder token;
        boolean taskRemoved;
        int startId;
        int flags;
        Intent args;
    }

    public static final class BindServiceData {
        // Token for the target service.
        IBinder token;
        Intent intent;
        boolean rebind;
    }


    /**
     * Resolves the hidden framework types once. Each lookup is independent, so a failure leaves
     * only that one field null.
     */
    private ServiceMonitor() {
        compatibilityInfoCREATOR = (Parcelable.Creator) ReflectionUtils.getStaticFieldSafe(
                "android.content.res.CompatibilityInfo", "CREATOR");

        parceledListSliceCREATOR = (Parcelable.Creator) ReflectionUtils.getStaticFieldSafe(
                "android.content.pm.ParceledListSlice", "CREATOR");

        // android.app.ServiceStartArgs exists only from API 26 (O), so the lookup is skipped on
        // older releases.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            try {
                serviceStartArgsClazz = Class.forName("android.app.ServiceStartArgs");
            } catch (ClassNotFoundException e) {
                SGLogger.e(TAG, e);
            }
        }
    }

    /**
     * Like the other handle methods, this calls every listener in registration order on the
     * caller's thread. No exception is caught, so a throwing listener stops delivery to the ones
     * after it.
     */
    private void handleBindService(BindServiceData data, boolean startup) {
        for (Iterator<ServiceMonitorListener> it = mListenerList.iterator(); it.hasNext(); ) {
            ServiceMonitorListener listener = it.next();
            listener.onBindService(data, startup);
        }
    }

    private void handleCreateService(CreateServiceData data, boolean startup) {
        for (Iterator<ServiceMonitorListener> it = mListenerList.iterator(); it.hasNext(); ) {
            ServiceMonitorListener listener = it.next();
            listener.onCreateService(data, startup);
        }
    }

    private void handleServiceArgs(ServiceArgsData data, boolean startup) {
        for (Iterator<ServiceMonitorListener> it = mListenerList.iterator(); it.hasNext(); ) {
            ServiceMonitorListener listener = it.next();
            listener.onServiceArgs(data, startup);
        }
    }

    private void handleStopService(IBinder token) {
        for (Iterator<ServiceMonitorListener> it = mListenerList.iterator(); it.hasNext(); ) {
            ServiceMonitorListener listener = it.next();
            listener.onStop(token);
        }
    }

    private void handleUnbindService(BindServiceData data) {
        for (Iterator<ServiceMonitorListener> it = mListenerList.iterator(); it.hasNext(); ) {
            ServiceMonitorListener listener = it.next();
            listener.onUnbindService(data);
        }
    }

    /**
     * Scans the stub's declared static int constants for the five service call codes. It returns
     * true only when all five were found; a partial set makes startMonitor fail.
     */
    private boolean initATTransactCode(Class stubClass) {
        Field[] fields = stubClass.getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            SGLogger.e(TAG, "ApplicationThread$Stub fields is null");
            return false;
        }

        for (Field field : fields) {
            // AIDL-generated stubs name the constant TRANSACTION_<method>; the upper-case
            // SCHEDULE_..._TRANSACTION form is matched as well, so either layout is accepted.
            if ("TRANSACTION_scheduleBindService".equals(field.getName()) ||
                    "SCHEDULE_BIND_SERVICE_TRANSACTION".equals(field.getName())) {
                scheduleBindServiceCode = ReflectionUtils.getFieldIntSafe(stubClass, field);
            } else if ("TRANSACTION_scheduleUnbindService".equals(field.getName()) ||
                    "SCHEDULE_UNBIND_SERVICE_TRANSACTION".equals(field.getName())) {
                scheduleUnbindServiceCode = ReflectionUtils.getFieldIntSafe(stubClass, field);
            } else if ("TRANSACTION_scheduleCreateService".equals(field.getName()) ||
                    "SCHEDULE_CREATE_SERVICE_TRANSACTION".equals(field.getName())) {
                scheduleCreateServiceCode = ReflectionUtils.getFieldIntSafe(stubClass, field);
            } else if ("TRANSACTION_scheduleStopService".equals(field.getName()) ||
                    "SCHEDULE_STOP_SERVICE_TRANSACTION".equals(field.getName())) {
                scheduleStopServiceCode = ReflectionUtils.getFieldIntSafe(stubClass, field);
            } else if ("TRANSACTION_scheduleServiceArgs".equals(field.getName()) ||
                    "SCHEDULE_SERVICE_ARGS_TRANSACTION".equals(field.getName())) {
                scheduleServiceArgsCode = ReflectionUtils.getFieldIntSafe(stubClass, field);
            }
        }

        // The codes are static and start at -1, so any one left unset here means this stub class
        // lacks that call.
        if (scheduleBindServiceCode == -1 || scheduleUnbindServiceCode == -1 ||
                scheduleCreateServiceCode == -1 || scheduleStopServiceCode == -1 || scheduleServiceArgsCode == -1) {
            SGLogger.e(TAG, "ApplicationThread transact code get fail.");
            return false;
        }

        return true;
    }

    /**
     * Same pattern as initATTransactCode, but for the H message ids. It returns false with no log
     * when the class has no declared fields.
     */
    private boolean initHMessageField(Class<?> activityThreadHClass) {
        Field[] fields = activityThreadHClass.getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            return false;
        }

        for (Field field : fields) {
            if ("CREATE_SERVICE".equals(field.getName())) {
                createServiceMsg = ReflectionUtils.getFieldIntSafe(activityThreadHClass, field);
            } else if ("SERVICE_ARGS".equals(field.getName())) {
                serviceArgsMsg = ReflectionUtils.getFieldIntSafe(activityThreadHClass, field);
            } else if ("BIND_SERVICE".equals(field.getName())) {
                bindServiceMsg = ReflectionUtils.getFieldIntSafe(activityThreadHClass, field);
            } else if ("UNBIND_SERVICE".equals(field.getName())) {
                unbindServiceMsg = ReflectionUtils.getFieldIntSafe(activityThreadHClass, field);
            } else if ("STOP_SERVICE".equals(field.getName())) {
                stopServiceMsg = ReflectionUtils.getFieldIntSafe(activityThreadHClass, field);
            }
        }

        if (createServiceMsg == -1 || serviceArgsMsg == -1 || bindServiceMsg == -1 ||
                unbindServiceMsg == -1 || stopServiceMsg == -1) {
            SGLogger.e(TAG, "ActivityThread$H get msg what fail.");
            return false;
        }

        return true;
    }

    /**
     * Reads the arguments that follow the token in the order they were written: ServiceInfo, then
     * CompatibilityInfo. If a read throws, listeners are still called with whatever fields were
     * already set.
     */
    private void scheduleCreateService(IBinder token, Parcel atParcel) {
        CreateServiceData data = new CreateServiceData();
        data.token = token;
        try {
            data.info = (ServiceInfo) ParcelUtils.readObjectFromATParcel(atParcel, ServiceInfo.CREATOR);
            if (compatibilityInfoCREATOR != null) {
                data.compatInfo = ParcelUtils.readObjectFromATParcel(atParcel, compatibilityInfoCREATOR);
            }
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        handleCreateService(data, false);
    }

    /**
     * From API 26 the start arguments arrive as a ParceledListSlice of ServiceStartArgs instead of
     * as separate fields.
     */
    private void scheduleServiceArgs(IBinder token, Parcel atParcel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scheduleServiceArgsAfter26(token, atParcel);
        } else {
            scheduleServiceArgsBefore26(token, atParcel);
        }
    }

    /**
     * Returns without notifying anyone if either reflective type is missing or the slice yields no
     * list.
     */
    private void scheduleServiceArgsAfter26(IBinder token, Parcel atParcel) {
        if (parceledListSliceCREATOR == null) {
            return;
        }

        if (serviceStartArgsClazz == null) {
            return;
        }

        // The slice is parsed with its own CREATOR, and its hidden getList method is called by
        // reflection to get the ServiceStartArgs items.
        Object parcela = ParcelUtils.readObjectFromATParcel(atParcel,
                parceledListSliceCREATOR);
        List list = (List) ReflectionUtils.invokeMethod(
                "android.content.pm.ParceledListSlice", "getList",
                parcela, new Class[0], new Object[0]);
        if (list == null) {
            return;
        }
        // Each item is reported separately. For example, a batch of two start requests gives two
        // onServiceArgs calls with the same token and the two startIds.
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            ServiceArgsData data = new ServiceArgsData();
            data.token = token;
            try {
                // If a field read fails, the catch leaves the later fields at their defaults
                // (false, 0 or null), but the event is still sent.
                data.taskRemoved = (Boolean) ReflectionUtils.getField(serviceStartArgsClazz,
                        "taskRemoved", item);
                data.startId = (Integer) ReflectionUtils.getField(serviceStartArgsClazz,
                        "startId", item);
                data.flags = (Integer) ReflectionUtils.getField(serviceStartArgsClazz,
                        "flags", item);
                data.args = (Intent) ReflectionUtils.getField(serviceStartArgsClazz,
                        "args", item);
            } catch (Exception e) {
                SGLogger.e(TAG, e);
            }
            handleServiceArgs(data, false);
        }
    }

    /**
     * Before API 26 the fields follow the token directly: boolean taskRemoved, int startId, int
     * flags, then the Intent. This order must match the writer's, because Parcel reads are
     * sequential.
     */
    private void scheduleServiceArgsBefore26(IBinder token, Parcel atParcel) {
        ServiceArgsData data = new ServiceArgsData();
        data.token = token;
        try {
            data.taskRemoved = ParcelUtils.readBoolean(atParcel);
            data.startId = atParcel.readInt();
            data.flags = atParcel.readInt();
            data.args = (Intent) ParcelUtils.readObjectFromATParcel(atParcel, Intent.CREATOR);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        handleServiceArgs(data, false);
    }

    /**
     * Takes an intercepted ApplicationThread transaction and dispatches on its code. Codes that
     * match none of the five are ignored, but the header and token have been consumed by then.
     */
    @Override
    public void execTransact(int code, Parcel atParcel) {
        // Consumes the interface token header. It has to come before any argument read because the
        // Parcel position only moves forward.
        atParcel.enforceInterface(applicationThreadDESCRIPTOR);
        // Each of the five service calls takes the service token as its first argument, so it is
        // read once for all of them.
        IBinder token = atParcel.readStrongBinder();

        if (code == scheduleCreateServiceCode) {
            scheduleCreateService(token, atParcel);
        } else if (code == scheduleServiceArgsCode) {
            scheduleServiceArgs(token, atParcel);
        } else if (code == scheduleBindServiceCode) {
            scheduleBindService(token, atParcel);
        } else if (code == scheduleUnbindServiceCode) {
            scheduleUnbindService(token, atParcel);
        } else if (code == scheduleStopServiceCode) {
            // Stop needs nothing beyond the token, so no more of the Parcel is read.
            handleStopService(token);
        }
    }

    @Override
    public void handleStartupMessage(Message firstMsg, Field nextFiled) {
        List<StartupMessage> aliveServiceMessageList = new ArrayList<>();
        Set<StartupMessage> deadServiceMessageList = new HashSet<>();
        try {
            while (firstMsg != null) {
                Message msg = firstMsg;
                int what = msg.what;
                if (what == createServiceMsg || what == serviceArgsMsg || what == bindServiceMsg) {
                    // The token is read with getDeclaredField on the message object's own class,
                    // so the field must be declared there and not in a superclass.
                    Field tokenFiled = msg.obj.getClass().getDeclaredField("token");
                    tokenFiled.setAccessible(true);
                    IBinder token = (IBinder) tokenFiled.get(msg.obj);
                    // Create messages go into a separate HashSet, so their relative order follows
                    // hashing and StartupMessage's equals, not the queue.
                    if (msg.what == createServiceMsg) {
                        deadServiceMessageList.add(new StartupMessage(token, msg));
                    } else {
                        aliveServiceMessageList.add(new StartupMessage(token, msg));
                    }
                }
                firstMsg = (Message) nextFiled.get(firstMsg);
            }
            // The create messages are appended after all start-args and bind messages. If the walk
            // throws, the start-args and bind messages collected so far are still replayed, but
            // the create messages are not.
            aliveServiceMessageList.addAll(deadServiceMessageList);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }

        for (StartupMessage message : aliveServiceMessageList) {
            Object msgObj = message.getMsg().obj;
            if (message.getMsg().what == createServiceMsg) {
                CreateServiceData data = new CreateServiceData();
                data.token = message.getToken();
                ServiceInfo info = (ServiceInfo) ReflectionUtils.getField(msgObj, "info");
                if (info != null) {
                    // Records the service class name as a component started during process
                    // startup.
                    ProcessDataMonitor.get().saveStartupComponent(info.name);
                }
                data.info = info;
                data.compatInfo = ReflectionUtils.getField(msgObj, "compatInfo");
                handleCreateService(data, true);
            } else if (message.getMsg().what == serviceArgsMsg) {
                ServiceArgsData data = new ServiceArgsData();
                data.token = message.getToken();
                data.taskRemoved = (Boolean) ReflectionUtils.getField(msgObj, "taskRemoved");
                data.startId = (Integer) ReflectionUtils.getField(msgObj, "startId");
                data.flags = (Integer) ReflectionUtils.getField(msgObj, "flags");
                data.args = (Intent) ReflectionUtils.getField(msgObj, "args");
                handleServiceArgs(data, true);
            } else if (message.getMsg().what == bindServiceMsg) {
                BindServiceData data = new BindServiceData();
                data.token = message.getToken();
                data.rebind = (Boolean) ReflectionUtils.getField(msgObj, "rebind");
                data.intent = (Intent) ReflectionUtils.getField(msgObj, "intent");
                handleBindService(data, true);
            }
        }
    }

    /**
     * A null listener is ignored. Duplicates are allowed, and a listener added twice receives each
     * event twice.
     */
    public void registerListener(ServiceMonitorListener listener) {
        if (listener == null) {
            return;
        }
        mListenerList.add(listener);
    }

    /**
     * For bind the Intent comes before the rebind flag in the Parcel. If parsing fails, listeners
     * still get the token with whatever was read.
     */
    public final void scheduleBindService(IBinder token, Parcel atParcel) {
        BindServiceData data = new BindServiceData();
        data.token = token;
        try {
            data.intent = (Intent) ParcelUtils.readObjectFromATParcel(atParcel, Intent.CREATOR);
            data.rebind = ParcelUtils.readBoolean(atParcel);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        handleBindService(data, false);
    }

    /**
     * Only the Intent is parsed for unbind, so BindServiceData.rebind is always false here.
     */
    public final void scheduleUnbindService(IBinder token, Parcel atParcel) {
        BindServiceData data = new BindServiceData();
        data.token = token;
        try {
            data.intent = (Intent) ParcelUtils.readObjectFromATParcel(atParcel, Intent.CREATOR);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        handleUnbindService(data);
    }

    @Override
    public boolean startMonitor(Class atMonitorStubClass, Class atMonitorHClass) {
        if (atMonitorStubClass == null || atMonitorHClass == null) {
            SGLogger.e(TAG, "ServiceMonitor init fail. atStubClass or mHClass == null");
            return false;
        }

        if (!super.startMonitor(atMonitorStubClass, atMonitorHClass)) {
            return false;
        }

        // get transaction codes from the ApplicationThread stub class
        // scheduleBindService ScheduleUnbindService scheduleCreateService scheduleServiceArgs scheduleStopService
        if (!initATTransactCode(atMonitorStubClass)) {
            SGLogger.e(TAG, "ServiceMonitor init fail.");
            return false;
        }
        // get fields from ActivityThread$H
        if (!initHMessageField(atMonitorHClass)) {
            SGLogger.e(TAG, "ServiceMonitor init fail.");
            return false;
        }

        // One instance serves both as a service listener here and as an AMS invoke listener on
        // ActivityThreadHacker.
        ServiceANRAvoidImpl serviceANRAvoid = new ServiceANRAvoidImpl();
        get().registerListener(serviceANRAvoid);
        ActivityThreadHacker.get().registerAMSInvokeListener(serviceANRAvoid);
        return true;
    }

    @Override
    public void stopMonitor() {
        // Removes only this monitor's listeners. The static codes and message ids keep their
        // values, and the AMS invoke registration made in startMonitor is not touched here.
        mListenerList.clear();
    }

    /**
     * Removes the first equal occurrence; a listener registered twice stays registered once.
     */
    public void unregisterListener(ServiceMonitorListener listener) {
        if (listener == null) {
            return;
        }

        mListenerList.remove(listener);
    }
}
