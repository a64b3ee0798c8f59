/*
 * Detects screenshots for registered activities and calls each activity's listener on the main
 * thread. From API 35 on, registration first tries the platform screen-capture callback,
 * registered by reflection through a dynamic proxy. If that fails, it falls back to a MediaStore
 * ContentObserver on a background HandlerThread, which queries images added in the last five
 * seconds and matches keywords in their path or name. Both routes meet in onScreenshotDetected,
 * which checks that the listener is still current, drops a capture for a different activity within
 * 600 ms, and posts notifyListener to the main looper. The observer route reports only to the
 * current activity and listener pair; unregistering picks a live replacement and stops the
 * observer once no listeners remain.
 */
package com.qq.ac.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * 优先使用 Activity 截屏回调，注册失败时使用 ContentObserver 探测截图。
 */
public final class ScreenshotMonitor {
    private ScreenshotMonitor() {
    }
    public interface ScreenshotListener {
        void onScreenshot();
    }


    /**
     * Target pair for the observer route: the latest registration, or a live fallback chosen on
     * unregister. The capture-callback route looks listeners up in callbacks instead.
     */
    private static volatile ScreenshotListener callback;
    private static volatile Activity lastActivity;

    /**
     * Activity-to-listener map that is checked before every notification; a listener no longer
     * mapped here is never called.
     */
    private static final Map<Activity, ScreenshotListener> callbacks = new ConcurrentHashMap<>();
    /**
     * Guards lastCaptureActivity and lastCaptureTime, which together debounce captures across
     * activities.
     */
    private static final Object captureLock = new Object();
    private static Activity lastCaptureActivity;
    private static long lastCaptureTime = -1L;
    /**
     * Proxy registered per activity, kept so the same object can be unregistered and so calls from
     * replaced proxies can be recognised.
     */
    private static final Map<Activity, Object> captureProxies = new ConcurrentHashMap<>();
    /**
     * Matched against the lower-cased path or display name; the two non-Latin keywords are not
     * changed by lower-casing.
     */
    private static final String[] screenshotKeywords = new String[]{"screenshot", "截屏", "截图"};

    /**
     * Created lazily with double-checked locking in onScreenshotDetected.
     */
    private static volatile Handler mainHandler;
    private static volatile ContentObserver screenshotObserver;
    private static HandlerThread observerThread;
    private static Context appContext;
    
    /** 防止重复通知的已处理截图 ID 集合 */
    private static final Set<Long> recentImageIds = new HashSet<>();
    
    /** 最近处理的图片 ID 队列，用于限制集合大小 */
    private static final Deque<Long> recentImageIdQueue = new ArrayDeque<>();

    /**
     * 注册截屏监听
     */
    public static void registerScreenshotListener(Activity activity, ScreenshotListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        // Registering the same activity again replaces its listener and makes it the observer
        // target.
        callbacks.put(activity, listener);
        lastActivity = activity;
        callback = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A successful callback registration stops the shared observer, even if another
            // activity started it.
            if (!registerCaptureCallback(activity)) {
                startObserver(activity.getApplicationContext());
            } else {
                stopObserver();
            }
        } else {
            startObserver(activity.getApplicationContext());
        }
    }

    /**
     * 注册 Android 14 截屏回调（需要 API 34+）
     */
    private static boolean registerCaptureCallback(Activity activity) {
        // An activity already holding a proxy is not registered again, so repeated calls leave one
        // proxy per activity.
        if (captureProxies.containsKey(activity)) {
            return true;
        }
        try {
            // Resolved by name and reflection; any Throwable here makes the method return false,
            // and the caller then falls back to the observer.
            Class<?> callbackClass = Class.forName("android.app.Activity$ScreenCaptureCallback");
            InvocationHandler handler = (proxy, method, args) -> handleCaptureProxy(activity, proxy, method, args);
            // Every interface call on the proxy goes to handleCaptureProxy along with this
            // activity.
            Object proxy = Proxy.newProxyInstance(
                    ScreenshotMonitor.class.getClassLoader(),
                    new Class<?>[]{callbackClass},
                    handler);
            Method registerMethod = Activity.class.getMethod("registerScreenCaptureCallback", java.util.concurrent.Executor.class, callbackClass);
            // The executor passed here posts each callback to the main looper.
            ReflectMonitor.invoke(registerMethod, activity, mainExecutor(), proxy);
            // Recorded only after registration succeeded, so a failed attempt leaves no entry.
            captureProxies.put(activity, proxy);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 启动 ContentObserver 兜底监听
     */
    private static synchronized void startObserver(Context context) {
        // Only one observer exists at a time; later calls reuse it, even with another context.
        if (screenshotObserver != null) {
            return;
        }
        appContext = context;
        observerThread = new HandlerThread("screenshot_observer");
        observerThread.start();
        Handler handler = new Handler(observerThread.getLooper());
        screenshotObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // onChange runs on the observer thread; the identity check ignores changes
                // delivered to an observer that has since been stopped or replaced.
                if (!selfChange && screenshotObserver == this) {
                    queryRecentScreenshots(context);
                }
            }
        };
        try {
            // Passing true also reports changes to individual image URIs below the collection URI.
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver);
        } catch (Throwable t) {
            // A registration failure tears down the thread that was just started.
            stopObserver();
        }
    }

    /**
     * 注销截屏监听
     */
    public static void unregisterScreenshotListener(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed first, so the replacement scan below cannot choose the departing activity.
        callbacks.remove(activity);
        if (lastCaptureActivity == activity) {
            lastCaptureActivity = null;
        }
        if (lastActivity == activity) {
            lastActivity = null;
            callback = null;
            // Takes the first live entry in map iteration order; if none is live, both fields stay
            // null and the observer route reports nothing.
            for (Map.Entry<Activity, ScreenshotListener> entry : callbacks.entrySet()) {
                Activity candidate = entry.getKey();
                if (candidate.isFinishing() || candidate.isDestroyed()) {
                    continue;
                }
                lastActivity = candidate;
                callback = entry.getValue();
                break;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterCaptureCallback(activity);
        }
        // The observer is stopped only when no listeners remain at all.
        if (callbacks.isEmpty()) {
            stopObserver();
        }
    }

    /**
     * 注销 Android 14 截屏回调
     */
    private static void unregisterCaptureCallback(Activity activity) {
        // Removed before unregistering, so a late onScreenCaptured from this proxy finds no
        // registered proxy and is dropped.
        Object proxy = captureProxies.remove(activity);
        if (proxy == null) {
            return;
        }
        try {
            Class<?> callbackClass = Class.forName("android.app.Activity$ScreenCaptureCallback");
            Method unregister = Activity.class.getMethod("unregisterScreenCaptureCallback", callbackClass);
            ReflectMonitor.invoke(unregister, activity, proxy);
        } catch (Throwable ignored) {
            // Ignore unregister failures
        }
    }

    /**
     * 立即停止 ContentObserver，释放系统资源
     */
    private static synchronized void stopObserver() {
        try {
            if (screenshotObserver != null) {
                // Failures are ignored, and the fields below are cleared regardless; quitSafely
                // lets messages already queued finish before the thread ends.
                appContext.getContentResolver().unregisterContentObserver(screenshotObserver);
            }
        } catch (Throwable ignored) {
            // Ignore unregister failures
        }
        screenshotObserver = null;
        appContext = null;
        if (observerThread != null) {
            observerThread.quitSafely();
            observerThread = null;
        }
    }


    /**
     * 查询媒体库最新文件并判断是否来自截屏
     */
    @SuppressLint("MissingPermission")
    private static void queryRecentScreenshots(Context context) {
        // Each volatile field is read once, so the whole loop reports to the same activity and
        // listener.
        Activity activity = lastActivity;
        ScreenshotListener localCallback = callback;
        if (activity == null || localCallback == null) {
            return;
        }
        // DATE_ADDED is in seconds: at 1,000,000,500 ms the bound is 1,000,000 − 5 = 999,995,
        // which keeps images added in the last five seconds, newest first.
        try (Cursor cursor = ContactsMonitor.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                MediaStore.Images.Media.DATE_ADDED + " >= " + (System.currentTimeMillis() / 1000 - 5),
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: id, then data path, then display
                // name.
                long imageId = cursor.getLong(0);
                String data = cursor.getString(1);
                String displayName = cursor.getString(2);
                
                // 检查是否已经处理过这个图片ID，避免重复通知
                synchronized (recentImageIds) {
                    // The id is remembered before the keyword check, so images that are not
                    // screenshots are also skipped when later changes fire.
                    if (recentImageIds.contains(imageId)) {
                        continue;
                    }
                    // 记录这个图片ID
                    rememberImageId(imageId);
                }
                
                // A keyword match in either the path or the display name is enough.
                if ((data != null && isScreenshotPath(data)) || (displayName != null && isScreenshotPath(displayName))) {
                    onScreenshotDetected(activity, localCallback);
                }
            }
        } catch (Throwable ignored) {
            // Ignore query failures
        }
    }

    private static boolean isScreenshotPath(String path) {
        // toLowerCase uses the default locale.
        String lower = path.toLowerCase();
        for (String keyword : screenshotKeywords) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理 Android 14 回调代理，拦截系统截屏通知
     */
    private static Object handleCaptureProxy(Activity activity, Object proxy, Method method, Object[] args) throws Throwable {
        // Only onScreenCaptured can notify a listener. Object methods are answered by identity so
        // the proxy works as a distinct map value and unregister argument, and other methods
        // return null.
        String methodName = method.getName();
        switch (methodName) {
            case "onScreenCaptured":
                Object registered = captureProxies.get(activity);
                // Ignores calls from a proxy that has been unregistered or replaced for this
                // activity.
                if (registered != proxy) {
                    return null;
                }
                ScreenshotListener listener = callbacks.get(activity);
                onScreenshotDetected(activity, listener);
                return null;
            case "toString":
                return "android.app.Activity$ScreenCaptureCallback@" + Integer.toHexString(System.identityHashCode(proxy));
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                return null;
        }
    }

    /**
     * Each call makes a new executor that hands every command to postToMain.
     */
    private static Executor mainExecutor() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                postToMain(command);
            }
        };
    }

    private static void onScreenshotDetected(Activity activity, ScreenshotListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Drops a notification if the activity was unregistered or its listener replaced since
        // detection.
        if (callbacks.get(activity) != listener) {
            return;
        }
        synchronized (captureLock) {
            long now = SystemClock.elapsedRealtime();
            // A capture for a different activity within 600 ms is dropped, and the time is not
            // updated; repeats on the same activity always pass. For example, A at 1000, then B at
            // 1400 is dropped because 400 < 600, while B at 1700 passes.
            if (lastCaptureActivity != null && lastCaptureActivity != activity && now - lastCaptureTime < 600L) {
                return;
            }
            lastCaptureTime = now;
            lastCaptureActivity = activity;
        }
        Handler localHandler = mainHandler;
        if (localHandler == null) {
            synchronized (ScreenshotMonitor.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                localHandler = mainHandler;
            }
        }
        localHandler.post(() -> notifyListener(activity, listener));
    }

    private static void postToMain(Runnable runnable) {
        // A new main-looper Handler is created for each post.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void notifyListener(Activity activity, ScreenshotListener listener) {
        // Checked again on the main thread, because unregister may run between posting and
        // execution.
        if (callbacks.get(activity) != listener) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            // A finishing or destroyed activity is removed, so later screenshots skip it.
            callbacks.remove(activity);
            return;
        }
        listener.onScreenshot();
    }
    
    /**
     * 记住处理过的图片ID，保持最近100个图片ID的集合
     */
    private static void rememberImageId(long imageId) {
        recentImageIds.add(imageId);
        recentImageIdQueue.addLast(imageId);
        // Keeps at most 100 ids: the 101st id evicts the oldest from both the queue and the set.
        // The only shown caller holds the recentImageIds lock around this call.
        while (recentImageIdQueue.size() > 100) {
            Long first = recentImageIdQueue.pollFirst();
            if (first != null) {
                recentImageIds.remove(first);
            }
        }
    }
}
