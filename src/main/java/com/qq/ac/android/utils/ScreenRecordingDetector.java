/*
 * Tracks whether the screen is being captured while one current activity is shown, and reports to
 * a single listener on the main thread. Two sources feed the same state: a DisplayManager listener
 * that looks for extra displays, and, from Android 15, the WindowManager screen-recording callback
 * registered by reflection through a dynamic Consumer proxy. Both go through notifyState, which
 * stores isRecording and posts the value to the listener. Delivery first checks that the activity
 * is still current and alive. startDetection does nothing below API 35, and stopDetection must be
 * called with the same activity to release what it registered.
 */
package com.qq.ac.android.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 漫画屏幕录制检测工具
 * - Android 15+：使用官方录屏回调
 * - 兼容策略：监听外接/无线显示设备的出现（无法100%等同“系统录屏”，但能覆盖常见投屏/外显场景）
 */
public final class ScreenRecordingDetector {

    private ScreenRecordingDetector() {
    }

    /**
     * Invoked on the main thread once per notifyState call, so it can receive the same value more
     * than once.
     */
    public interface ScreenRecordingListener {
        void onRecordingChanged(boolean isRecording);
    }

    // 状态
    private static volatile Activity currentActivity;
    /**
     * These are volatile because callbacks and posted runnables read them from other threads;
     * isRecording keeps the last value reported by either source.
     */
    private static volatile ScreenRecordingListener listener;
    private static volatile boolean isRecording;

    // ===== Display listener（外显场景） =====
    private static DisplayManager.DisplayListener displayListener;

    /**
     * Created lazily by getHandler and then reused.
     */
    private static volatile Handler mainHandler;

    /**
     * Replaces the current activity and listener. An earlier activity's official callback stays
     * registered until stopDetection is called for that activity.
     */
    public static void startDetection(Activity activity, ScreenRecordingListener recordingListener) {
        if (activity == null || recordingListener == null) {
            return;
        }

        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        currentActivity = activity;
        listener = recordingListener;

        // 1) 注册显示设备监听（多数厂商可覆盖外显/投屏，但不保证等同录屏）
        registerDisplayListener(activity);

        // 2) 官方录屏回调（Android 15+）
        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Removing first means repeated starts for the same activity leave one registered
            // proxy, not several.
            unregisterScreenRecordingCallback(activity);
            registerScreenRecordingCallback(activity);
        }

        // 初始化一次（避免一直 false）
        if (hasExternalDisplay(activity) || isRecording) {
            notifyState(true);
        }
    }

    /**
     * The display listener and stored references are released only for the current activity, while
     * the official callback is removed for whatever activity is passed.
     */
    public static void stopDetection(Activity activity) {
        if (activity == null) {
            return;
        }

        // 仅当是当前 Activity 时才清空（避免误清）
        if (currentActivity == activity) {
            currentActivity = null;
            listener = null;
            unregisterDisplayListener(activity);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            unregisterScreenRecordingCallback(activity);
        }

        // 如果全局没有有效 Activity，清理录屏状态
        if (currentActivity == null) {
            isRecording = false;
        }
    }

    /**
     * Falls back to a live display scan, so an extra display counts even before any callback has
     * fired.
     */
    public static boolean isScreenRecording() {
        if (isRecording) {
            return true;
        }
        Activity activity = currentActivity;
        return activity != null && hasExternalDisplay(activity);
    }

    /**
     * The flag is updated at once but the listener runs later on the main thread; every call is
     * delivered, not only changes.
     */
    private static void notifyState(boolean active) {
        isRecording = active;
        // 从回调进来时，尽量统一抛主线程，避免回调线程差异导致 UI 崩溃。
        getHandler().post(() -> notifyListener(active));
    }

    /**
     * Double-checked locking over the volatile field ensures only one main-looper Handler is
     * created.
     */
    private static Handler getHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (ScreenRecordingDetector.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                handler = mainHandler;
            }
        }
        return handler;
    }

    /**
     * Reads the activity and listener at delivery time, so a value posted before stopDetection is
     * dropped. A finishing or destroyed activity clears both references.
     */
    private static void notifyListener(boolean recordingChanged) {
        Activity activity = currentActivity;
        ScreenRecordingListener currentListener = listener;
        if (activity == null || currentListener == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            currentActivity = null;
            listener = null;
            return;
        }
        currentListener.onRecordingChanged(recordingChanged);
    }

    /* =========================
     * Display 外显场景
     * ========================= */
    private static synchronized void registerDisplayListener(Activity activity) {
        // A listener registered for an earlier activity is kept; its callbacks consult
        // currentActivity rather than the activity used here.
        if (displayListener != null) {
            return;
        }

        try {
            DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            if (dm == null) {
                return;
            }

            displayListener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                    // 有新 display 出现，尝试判定（有些厂商会在这里代表投屏/外显）
                    if (currentActivity != null && hasExternalDisplay(currentActivity)) {
                        notifyState(true);
                    }
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                    // 移除后再判定一次
                    if (currentActivity == null || !hasExternalDisplay(currentActivity)) {
                        notifyState(false);
                    }
                }

                @Override
                public void onDisplayChanged(int displayId) {
                    // 不用做
                }
            };

            Handler handler = getHandler();
            // Display events are delivered on the main looper through this handler.
            dm.registerDisplayListener(displayListener, handler);
        } catch (Throwable e) {
            // Leaving the field null lets a later startDetection try again.
            displayListener = null;
        }
    }

    private static synchronized void unregisterDisplayListener(Activity activity) {
        if (displayListener == null) {
            return;
        }
        try {
            DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            if (dm != null) {
                dm.unregisterDisplayListener(displayListener);
            }
        } catch (Throwable ignored) {
        }
        // Cleared even if unregistration threw, so the next register builds a fresh listener.
        displayListener = null;
    }

    /**
     * Returns true for the first display that is not the default one and whose name neither starts
     * with "OverlayDisplay" nor contains "_CAST_", "_wifi_display_" or "HDMI". A null name is
     * treated as empty and so counts. Example: displays 0 and "HDMI Screen" give false, and adding
     * one named "Virtual" gives true. Any exception gives false.
     */
    private static boolean hasExternalDisplay(Activity activity) {
        try {
            DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
            if (dm == null) {
                return false;
            }

            Display[] displays = dm.getDisplays();
            if (displays == null) {
                return false;
            }

            for (Display display : displays) {
                if (display == null) {
                    continue;
                }
                if (display.getDisplayId() == Display.DEFAULT_DISPLAY) {
                    continue;
                }
                final String name = display.getName() == null ? "" : display.getName();
                if (name.startsWith("OverlayDisplay")) {
                    continue;
                }
                if (name.contains("_CAST_")) {
                    continue;
                }
                if (name.contains("_wifi_display_")) {
                    continue;
                }
                if (name.contains("HDMI")) {
                    continue;
                }
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /* =========================
     * Android 15+ 官方录屏回调
     * ========================= */
    private static final Map<Activity, Object> proxyByActivity = new ConcurrentHashMap<>();

    /**
     * Any failure, including a missing method, is swallowed before the map entry is written,
     * leaving nothing registered. The returned initial state is forwarded: 1 reports recording,
     * and any other Integer reports not recording.
     */
    private static void registerScreenRecordingCallback(Activity activity) {
        try {
            Class<?> consumerClz = Class.forName("java.util.function.Consumer");
            final ClassLoader loader = ScreenRecordingDetector.class.getClassLoader();

            Object proxy = Proxy.newProxyInstance(
                    loader,
                    new Class<?>[]{consumerClz},
                    (InvocationHandler) ScreenRecordingDetector::invokeCallbackProxy
            );

            // Callbacks run by posting to the main looper.
            Executor executor = getMainExecutor();
            Method addCb = WindowManager.class.getMethod(
                    "addScreenRecordingCallback",
                    Executor.class,
                    consumerClz
            );

            // 返回初始 state（Integer）
            Object initial = ReflectMonitor.invoke(addCb, activity.getWindowManager(), executor, proxy);
            proxyByActivity.put(activity, proxy);

            if (initial instanceof Integer) {
                Log.d("ScreenRecordingDetector", "official initial state=" + initial);
                notifyState(((Integer) initial) == 1);
            }

        } catch (Throwable ignored) {
        }
    }

    private static void unregisterScreenRecordingCallback(Activity activity) {
        // Removing from the map first drops the entry even if the reflective remove call then
        // fails.
        Object proxy = proxyByActivity.remove(activity);
        if (proxy == null) {
            return;
        }
        try {
            Class<?> consumerClz = Class.forName("java.util.function.Consumer");
            Method removeCb = WindowManager.class.getMethod("removeScreenRecordingCallback", consumerClz);
            ReflectMonitor.invoke(removeCb, activity.getWindowManager(), proxy);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Also answers the Object methods, giving the proxy identity-based equals and hashCode as a
     * map value and a readable toString. Any other method returns null.
     */
    private static Object invokeCallbackProxy(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        switch (name) {
            case "accept":
                // Consumer.accept(Object) 的回调参数
                if (args != null && args.length > 0 && args[0] instanceof Integer) {
                    final int state = (Integer) args[0];
                    Log.d("ScreenRecordingDetector", "official state=" + state);
                    notifyState(state == 1);
                }
                return null;
            case "toString":
                return "ScreenRecordingCallback@" + Integer.toHexString(System.identityHashCode(proxy));
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                return null;
        }
    }

    /**
     * Creates a new main-looper Handler for each post.
     */
    private static void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Executor getMainExecutor() {
        return ScreenRecordingDetector::postToMain;
    }

    /**
     * Re-checks displays for the current activity. It reports true on an extra display or a stored
     * recording state. It reports false only when no official callback is registered, leaving that
     * case to the callback.
     */
    public static void refreshState() {
        Activity activity = currentActivity;
        if (activity == null) {
            return;
        }

        boolean hasDisplay = hasExternalDisplay(activity);

        // 有外显/投屏或已处于录屏状态就直接认为录屏
        if (hasDisplay || isRecording) {
            notifyState(true);
            return;
        }

        // 只有没有任何官方回调注册时，才通知未录屏
        if (proxyByActivity.isEmpty()) {
            notifyState(false);
        }
    }

}
