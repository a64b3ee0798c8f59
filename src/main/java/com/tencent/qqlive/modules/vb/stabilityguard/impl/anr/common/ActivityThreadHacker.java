/*
 * Installs the process-wide interception behind the ANR monitors and routes what it catches to
 * them. startHook runs a fixed sequence: register four monitors, let each prepare against the
 * app-thread binder class and the main-thread handler class, read the head of the main message
 * queue, swap the activity-manager singleton for a dynamic proxy, enable the native hook, start a
 * background handler thread, replay pending messages to the prepared monitors, and only then set
 * hookSuccessful. Native code then calls onExecTransact for incoming transactions, and the proxy
 * reports activity-manager calls to registered listeners; both do nothing while hookSuccessful is
 * false. stopHook turns the flag off and clears the lists.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Parcel;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class ActivityThreadHacker {

    private static final String TAG = "ActivityThreadHacker";
    private static volatile ActivityThreadHacker instance;

    /**
     * Parcel.obtain(long)反射方法
     */
    private Method parcelObtainMethod;


    /**
     * Stored by startHook before any monitor starts and exposed through getHackerConfig; stopHook
     * sets it back to null.
     */
    private ActivityThreadHackerConfig hackerConfig;

    public ActivityThreadHackerConfig getHackerConfig() {
        return hackerConfig;
    }

    /**
     * Hook成功
     */
    private final AtomicBoolean hookSuccessful = new AtomicBoolean();

    /**
     * 所有可用监视器
     */
    private List<Monitor> allMonitorList = new CopyOnWriteArrayList<>();

    /**
     * hook后成功的所有监听器
     */
    private List<Monitor> successfulMonitorList = new CopyOnWriteArrayList<>();

    /**
     * IActivityManager监听器列表
     */
    private List<AMSInvokeListener> amsInvokeListenerList = new CopyOnWriteArrayList<>();

    /**
     * AMS HOOK前的原始对象
     */
    private Object activityManagerObject;

    /**
     * Message的成员变量next
     */
    private Field nextField = null;

    /**
     * 子线程Handler
     */
    private Handler subThreadHandler;

    /**
     * Owns the looper behind subThreadHandler; created in startHook and quit in stopHook.
     */
    private HandlerThread handlerThread;

    private ActivityThreadHacker() {
    }

    public static ActivityThreadHacker get() {
        if (instance == null) {
            synchronized (ActivityThreadHacker.class) {
                if (instance == null) {
                    instance = new ActivityThreadHacker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when the reflective obtain fails, and onExecTransact then
     * skips that transaction.
     */
    private Parcel getParcelByPtr(long addr) {
        Parcel res;
        try {
            res = (Parcel) ReflectMonitor.invoke(parcelObtainMethod, Parcel.class, addr);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
            res = null;
        }
        return res;
    }

    /**
     * 获取启动阶段消息队列
     */
    @SuppressLint("NewApi")
    private Message getStartupMessage() {
        // Reads only the queue head; the rest of the chain is reached through nextField, so this
        // also makes nextField accessible and must run after initMessageNextField. A null result,
        // from an empty queue or a reflection failure, makes startHook fail.
        try {
            Looper mainLooper = Looper.getMainLooper();
            MessageQueue messageQueue = mainLooper.getQueue();
            Field mMessagesField = MessageQueue.class.getDeclaredField("mMessages");
            mMessagesField.setAccessible(true);
            nextField.setAccessible(true);
            return (Message) mMessagesField.get(messageQueue);
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        return null;
    }

    /**
     * hack ActivityManager
     */
    private boolean hackActivityManager() {
        try {
            // From API 26 the default activity manager sits in
            // ActivityManager.IActivityManagerSingleton, earlier in
            // ActivityManagerNative.gDefault; in both cases the mInstance of an
            // android.util.Singleton holder is replaced.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                hookAMSAfter26();
            } else {
                hookAmsBefore26();
            }
        } catch (Exception e) {
            SGLogger.e(TAG, e);
            return false;
        }
        return true;
    }

    private void hookAMSAfter26() throws Exception {
        Class<?> activityManagerClass = Class.forName("android.app.ActivityManager");
        Field iActivityManagerSingletonField = activityManagerClass.getDeclaredField("IActivityManagerSingleton");
        iActivityManagerSingletonField.setAccessible(true);
        Object IActivityManagerSingleton = iActivityManagerSingletonField.get(null);
        Class<?> singletonClass = Class.forName("android.util.Singleton");
        Field mInstanceField = singletonClass.getDeclaredField("mInstance");
        mInstanceField.setAccessible(true);
        Object currentInstance = mInstanceField.get(IActivityManagerSingleton);
        // If the holder already contains one of these proxies nothing is replaced, so a repeated
        // hook does not wrap a proxy in another proxy and activityManagerObject keeps the value
        // stored earlier.
        if (isOwnProxy(currentInstance)) {
            return;
        }
        activityManagerObject = currentInstance;
        Class<?> iActivityManagerClass = Class.forName("android.app.IActivityManager");
        // The proxy implements only IActivityManager and forwards every call to the saved original
        // through AMSInvocationHandler.
        Object amsProxyObject = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                new Class<?>[]{iActivityManagerClass},
                new AMSInvocationHandler(activityManagerObject));
        mInstanceField.set(IActivityManagerSingleton, amsProxyObject);
    }

    private void hookAmsBefore26() throws Exception {
        Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");

        Field defauleField = activityManagerNativeClass.getDeclaredField("gDefault");
        defauleField.setAccessible(true);
        Object gDefault = defauleField.get(null);

        Class<?> singletonClass = Class.forName("android.util.Singleton");
        Field mInstanceField = singletonClass.getDeclaredField("mInstance");
        mInstanceField.setAccessible(true);
        // activityManagerObject为原始系统AMS的引用
        Object currentInstance = mInstanceField.get(gDefault);
        if (isOwnProxy(currentInstance)) {
            return;
        }
        this.activityManagerObject = currentInstance;

        Class<?> iActivityManagerClass = Class.forName("android.app.IActivityManager");
        // amsProxyObject为动态代理对象
        Object amsProxyObject = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(),
                new Class<?>[]{iActivityManagerClass},
                new AMSInvocationHandler(activityManagerObject));

        // 此处是替换点：用IActivityManager接口的动态代理类对象
        mInstanceField.set(gDefault, amsProxyObject);
    }

    /**
     * Matches any dynamic proxy whose handler is an AMSInvocationHandler; null gives false.
     */
    private boolean isOwnProxy(Object object) {
        return object != null && Proxy.isProxyClass(object.getClass())
                && Proxy.getInvocationHandler(object) instanceof AMSInvocationHandler;
    }

    /**
     * 初始化反射Message的成员变量next
     */
    private boolean initMessageNextField() {
        // A missing field is only printed here; the null check below turns it into a false result.
        try {
            this.nextField = Message.class.getDeclaredField("next");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return nextField != null;
    }

    /**
     * 初始化监视器
     */
    @SuppressLint({"SoonBlockedPrivateApi", "BlockedPrivateApi"})
    private boolean initMonitor() {
        // Parcel.obtain(long) must be reachable first, because onExecTransact turns every native
        // parcel address into a Parcel through it.
        try {
            Class<?> parcelClass = Class.forName("android.os.Parcel");
            this.parcelObtainMethod = parcelClass.getDeclaredMethod("obtain", long.class);
            if (this.parcelObtainMethod == null) {
                return false;
            } else {
                this.parcelObtainMethod.setAccessible(true);
            }
        } catch (Exception exception) {
            SGLogger.e(TAG, exception);
            return false;
        }

        Class<?> applicationThreadClass;
        try {
            // Tries the binder stub class first and falls back to the interface; monitors read the
            // descriptor string from whichever class is found.
            applicationThreadClass = Class.forName("android.app.IApplicationThread$Stub");
        } catch (Exception e) {
            try {
                applicationThreadClass = Class.forName("android.app.IApplicationThread");
            } catch (Exception e2) {
                SGLogger.e(TAG, e2);
                return false;
            }
        }

        Class<?> activityThreadHClass;
        try {
            activityThreadHClass = Class.forName("android.app.ActivityThread$H");
        } catch (ClassNotFoundException e) {
            SGLogger.e(TAG, "ActivityThread$H not found, init fail.");
            return false;
        }

        // A monitor whose startMonitor returns false or throws stays out of successfulMonitorList
        // and never gets transactions or startup messages, yet initMonitor still returns true.
        successfulMonitorList.clear();
        for (Monitor monitor : allMonitorList) {
            try {
                if (monitor.startMonitor(applicationThreadClass, activityThreadHClass)) {
                    successfulMonitorList.add(monitor);
                }
            } catch (Exception exception) {
                SGLogger.e(TAG, exception);
            }
        }
        return true;
    }


    /**
     * 不可更改，会被Native层回调
     */
    @Keep
    public static void onExecTransact(final int code, final long data) {
        // Entry point for native code on each app-thread transaction; it returns at once until
        // startHook has finished, because hookSuccessful is set last.
        if (!get().hookSuccessful.get()) {
            return;
        }
        try {
            Parcel parcel = get().getParcelByPtr(data);
            if (parcel == null) {
                return;
            }

            // Every monitor reads the parcel from the same starting position: the finally block
            // rewinds it after each monitor, including one that threw.
            int dataPosition = parcel.dataPosition();
            for (Monitor monitor : get().successfulMonitorList) {
                try {
                    monitor.execTransact(code, parcel);
                } catch (Exception exception) {
                    SGLogger.e(TAG, exception);
                } finally {
                    parcel.setDataPosition(dataPosition);
                }
            }
        } catch (Exception exception) {
            SGLogger.e(TAG, exception);
        }
    }

    public Object getActivityManagerObject() {
        return activityManagerObject;
    }

    /**
     * True only while the hook is active and an instance of the given class passed startMonitor.
     */
    public boolean isMonitorEnable(Class<? extends Monitor> monitorClass) {
        if (!hookSuccessful.get()) {
            return false;
        }
        for (Monitor monitor : successfulMonitorList) {
            if (monitorClass.isInstance(monitor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 投放delay任务
     */
    public void postDelay(Runnable runnable, long delay) {
        // Before startHook has created the thread the runnable is dropped without any error.
        if (subThreadHandler != null) {
            subThreadHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * 注册AMS监听者
     */
    public void registerAMSInvokeListener(AMSInvokeListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicate registrations are ignored; the copy-on-write list lets the proxy iterate while
        // listeners are added or removed.
        if (!amsInvokeListenerList.contains(listener)) {
            amsInvokeListenerList.add(listener);
        }
    }

    /**
     * 删除AMS监听者
     */
    public void unregisterAMSInvokeListener(AMSInvokeListener listener) {
        if (listener == null) {
            return;
        }
        amsInvokeListenerList.remove(listener);
    }

    public void removeCallback(Runnable runnable) {
        if (subThreadHandler != null) {
            subThreadHandler.removeCallbacks(runnable);
        }
    }

    /**
     * impl ActivityThread监视者
     */
    @SuppressLint({"SoonBlockedPrivateApi", "BlockedPrivateApi"})
    public synchronized boolean startHook(ActivityThreadHackerConfig config) {
        // Synchronized and idempotent: returns true at once if a hook is already active. A failing
        // step returns false with hookSuccessful still false, so a later call can retry, but steps
        // already done, such as the swapped activity manager, stay in place.
        if (config == null) {
            return false;
        }

        if (!StabilityGuardJniBridge.isSoLoadSuccessful()) {
            return false;
        }

        if (hookSuccessful.get()){
            return true;
        }
        long startTs = SystemClock.uptimeMillis();

        // 赋值配置
        this.hackerConfig = config;

        // The monitor set is rebuilt on every attempt; this order is the order in which monitors
        // get startup messages and transactions.
        this.allMonitorList.clear();
        this.allMonitorList.add(ServiceMonitor.get());
        this.allMonitorList.add(ReceiverMonitor.get());
        this.allMonitorList.add(ActivityMonitor.get());
        this.allMonitorList.add(ProcessMonitor.get());

        if (!initMonitor()) {
            return false;
        }

        if (!initMessageNextField()) {
            return false;
        }

        // Captured before the hooks are installed, so the replay below covers the messages pending
        // when hooking began.
        Message startupMessage = getStartupMessage();
        if (startupMessage == null) {
            return false;
        }

        if (!hackActivityManager()) {
            return false;
        }

        if (!StabilityGuardJniBridge.nativeEnableATHook(true)) {
            return false;
        }

        // The first task on the new thread raises its priority to -20, the most urgent value
        // setThreadPriority accepts.
        handlerThread = new HandlerThread("ActivityThreadHacker");
        handlerThread.start();
        subThreadHandler = new Handler(handlerThread.getLooper());
        subThreadHandler.post(()->{
            android.os.Process.setThreadPriority(-20);
        });

        // start瞬间启动阶段处理
        for (Monitor monitor : successfulMonitorList) {
            try {
                monitor.handleStartupMessage(startupMessage, nextField);
            } catch (Exception exception) {
                SGLogger.e(TAG, exception);
            }
        }
        // Set only after the startup replay, so onExecTransact and the proxy stay inactive until
        // every prepared monitor has seen the pending queue.
        hookSuccessful.compareAndSet(false, true);
        long cost = SystemClock.uptimeMillis() - startTs;
        SGLogger.i(TAG, "start Hook successful, dur = " + cost);
        return true;
    }

    /**
     * 撤销HOOK
     */
    public synchronized void stopHook() {
        // Clears hookSuccessful and disables the native hook, so the proxy falls back to plain
        // forwarding; the proxy itself stays in the singleton holder.
        if (!hookSuccessful.get()){
            return;
        }
        if (StabilityGuardJniBridge.isSoLoadSuccessful()) {
            if(hookSuccessful.compareAndSet(true, false)) {
                StabilityGuardJniBridge.nativeEnableATHook(false);
            }
        }
        handlerThread.quit();
        for (Monitor monitor : successfulMonitorList) {
            monitor.stopMonitor();
        }
        allMonitorList.clear();
        successfulMonitorList.clear();
        amsInvokeListenerList.clear();
        hackerConfig = null;
    }

    /**
     * 代理AMS类
     */
    private class AMSInvocationHandler implements InvocationHandler {
        /**
         * The original activity manager captured before the swap; every proxied call ends up on
         * this object.
         */
        private Object iamObject;

        public AMSInvocationHandler(Object iamObject) {
            this.iamObject = iamObject;
        }

        private void notifyInvokeListeners(Object proxy, Method method, Object[] args) {
            // A failing listener is logged and does not stop the other listeners or the forwarded
            // call.
            for (AMSInvokeListener listener : amsInvokeListenerList) {
                try {
                    listener.onAMSInvoke(proxy, method, args);
                } catch (Exception exception) {
                    SGLogger.e(TAG, exception);
                }
            }
        }

        /**
         * Always forwards to the original and notifies listeners first only while the hook is
         * active. An exception from the real method is unwrapped from InvocationTargetException,
         * so callers see the same exception they would get without the proxy.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if (!hookSuccessful.get()) {
                    return ReflectMonitor.invoke(method, iamObject, args);
                }
                notifyInvokeListeners(proxy, method, args);
                return ReflectMonitor.invoke(method, iamObject, args);
            } catch (InvocationTargetException e) {
                if (e.getCause() != null) {
                    throw e.getCause();
                } else {
                    throw e;
                }
            }
        }
    }
}
