/*
 * Intercepts an app's ContentObserver registrations and replaces each with one of four shared
 * monitors, each listening to the external images MediaStore URI. register and unregister record
 * each caller's observer in a weak-keyed map tagged with a type from 0 to 3, and start or stop the
 * matching monitor. When a monitor hears a change, it fans the callback out to every recorded
 * observer of the same type, posting to that observer's own Handler when one can be read.
 * onBackground unregisters every monitor and reports the map, and onForeground re-registers one
 * monitor per type still recorded.
 */
package com.tencent.qmethod.pandoraex.core.ext.file;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qmethod.pandoraex.api.PandoraEx;
import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.core.ext.ComparableWeakRef;
import com.tencent.qmethod.pandoraex.core.ext.IExtReport;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaURIHelper {

    private static final String TAG = "MediaURIHelper";

    /**
     * Guards observerMap writes, monitor registration state and the fan-out loops, so a change
     * callback never iterates while register or unregister edits the map.
     */
    private static final Object LOCK_MAP = new Object();

    /**
     * Maps each caller's observer, held weakly, to its type from getType; the stored values decide
     * which monitors stay registered.
     */
    private static final Map<ComparableWeakRef<ContentObserver>, Integer> observerMap = new ConcurrentHashMap<>(16);

    /**
     * The four shared monitors; a monitor's list index equals its type, so startObserverIfNeed and
     * stopObserverIfNeed index straight into it. The list is only filled in the static block.
     */
    private static final ArrayList<MonitorContentObserver> monitorContentObservers = new ArrayList<>();

    /**
     * True after onForeground and false after onBackground; it starts false, so the first
     * onForeground call always runs its restore loop.
     */
    private static final AtomicBoolean LAST_APP_STATE = new AtomicBoolean(false);

    /**
     * Optional sink for usage reports; when null, doReport does nothing.
     */
    private static IExtReport report = null;

    /**
     * Reflective handle on ContentObserver's private handler field; it stays null if lookup fails,
     * which makes register and unregister return false.
     */
    private static Field contentObserverHandlerField = null;

    static {
        try {
            // setAccessible lets getHandler read the field later; a missing field is only logged,
            // leaving the handle null.
            contentObserverHandlerField = ContentObserver.class.getDeclaredField("mHandler");
            contentObserverHandlerField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "getField mHandler fail", e);
        }
        // 创建监听器类，id顺延，跟随类型增加
        monitorContentObservers.add(new MonitorContentObserver(false, false));
        // Creation order matches getType, for example (true, false) gives 1|0 = 1 and sits at
        // index 1, and (false, true) gives 0|2 = 2 at index 2.
        monitorContentObservers.add(new MonitorContentObserver(true, false));
        monitorContentObservers.add(new MonitorContentObserver(false, true));
        monitorContentObservers.add(new MonitorContentObserver(true, true));
    }

    private MediaURIHelper() {
    }

    /**
     * Passes the live observer map under the screenshot-monitor key, only when the report sink
     * accepts that key; any Throwable from the sink is logged, not rethrown.
     */
    private static void doReport() {
        if (report != null && report.isReport("func_screenshot_monitor")) {
            try {
                report.report("func_screenshot_monitor", observerMap);
            } catch (Throwable throwable) {
                PLog.e(TAG, "report execute fail!", throwable);
            }
        }
    }

    /**
     * Returns the Handler an observer was built with, or null when the field is unavailable,
     * access fails or the observer was built without a Handler; a null result makes dispatch call
     * the observer directly.
     */
    @Nullable
    private static Handler getHandler(ContentObserver observer) {
        if (contentObserverHandlerField == null) {
            return null;
        }
        try {
            Object handler = contentObserverHandlerField.get(observer);
            return (Handler) handler;
        } catch (IllegalAccessException e) {
            PLog.e(TAG, "getHandler error", e);
        }
        return null;
    }

    /**
     * Pauses all monitoring when the app leaves the foreground; recorded observers stay in the map
     * so onForeground can restore them.
     */
    public static void onBackground() {
        // Skips the work when already backgrounded, so repeated calls neither unregister twice nor
        // report twice.
        if (LAST_APP_STATE.get()) {
            synchronized (LOCK_MAP) {
                LAST_APP_STATE.set(false);
                // 暂停
                for (MonitorContentObserver monitorContentObserver : monitorContentObservers) {
                    if (monitorContentObserver != null && monitorContentObserver.isRegister) {
                        PandoraEx.getApplicationContext()
                                .getContentResolver()
                                .unregisterContentObserver(monitorContentObserver);
                        monitorContentObserver.setRegister(false);
                    }
                }
                // 统计上报
                doReport();
            }
        }
    }


    /**
     * Restores monitoring; startObserverIfNeed also checks the app state manager, so a monitor is
     * registered only when that manager agrees the app is in the foreground.
     */
    public static void onForeground() {
        if (LAST_APP_STATE.get()) {
            return;
        }
        synchronized (LOCK_MAP) {
            LAST_APP_STATE.set(true);
            // 恢复
            for (Integer type : new HashSet<>(observerMap.values())) {
                startObserverIfNeed(type);
            }
        }
    }

    /**
     * Returns true when the observer was taken over and false on devices above Android O or when
     * the handler field is missing. The resolver and uri arguments are not read; the shared
     * monitor always watches the external images URI.
     */
    public static boolean register(@Nullable ContentResolver resolver, @Nullable Uri uri, boolean notifyForDescendants,
                                   @NonNull ContentObserver observer) {
        // SDK_INT above O, or no reflected handler field, means the observer is not recorded and
        // nothing is registered.
        if (contentObserverHandlerField == null || Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return false;
        }
        synchronized (LOCK_MAP) {
            // The type packs the caller's flags; a caller with notifyForDescendants true and no
            // self notifications gets type 1.
            observerMap.put(new ComparableWeakRef<>(observer),
                    getType(notifyForDescendants, observer.deliverSelfNotifications()));
            startObserverIfNeed(getType(notifyForDescendants, observer.deliverSelfNotifications()));
            return true;
        }
    }

    /**
     * Replaces any previous sink; passing null disables reporting.
     */
    public static void setReport(IExtReport report) {
        MediaURIHelper.report = report;
    }

    /**
     * Bit 0 holds notifyForDescendants and bit 1 holds deliverSelfNotifications, so the result is
     * always 0 to 3 and is a valid index into monitorContentObservers.
     */
    private static int getType(boolean notifyForDescendants, boolean deliverSelfNotifications) {
        return (notifyForDescendants ? 1 : 0) | (deliverSelfNotifications ? 1 << 1 : 0);
    }

    // 注册观察器
    private static void startObserverIfNeed(int id) {
        // While backgrounded nothing registers; the type stays in observerMap so onForeground can
        // pick it up later.
        if (!PandoraEx.getAppStateManager().isAppOnForeground()) {
            return;
        }
        // The id must be 0 to 3; getType is the only source of ids here.
        MonitorContentObserver monitorContentObserver = monitorContentObservers.get(id);
        if (monitorContentObserver != null && !monitorContentObserver.isRegister) {
            // The monitor's own notifyForDescendants flag is passed, so it receives exactly the
            // descendant changes its callers asked for.
            PandoraEx.getApplicationContext()
                    .getContentResolver()
                    .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            monitorContentObserver.notifyForDescendants, monitorContentObserver);
            monitorContentObserver.setRegister(true);
        }
    }

    // 取消注册
    private static void stopObserverIfNeed() {
        // Builds a presence table of types still in the map, then unregisters every registered
        // monitor whose type has no entries left.
        int size = monitorContentObservers.size();
        boolean[] activeObserver = new boolean[size];
        HashSet<Integer> hashSet = new HashSet<>(observerMap.values());
        // Only stored types are read, so an entry whose observer was garbage collected still keeps
        // its type active. For example, values {0, 3} mark slots 0 and 3, and monitors 1 and 2 are
        // dropped if registered.
        for (Integer type : hashSet) {
            activeObserver[type] = true;
        }
        for (int i = 0; i < size; i++) {
            if (!activeObserver[i]) {
                // monitorContentObserver需要取消注册
                MonitorContentObserver monitorContentObserver = monitorContentObservers.get(i);
                if (monitorContentObserver != null && monitorContentObserver.isRegister) {
                    PandoraEx.getApplicationContext()
                            .getContentResolver()
                            .unregisterContentObserver(monitorContentObserver);
                    monitorContentObserver.setRegister(false);
                }
            }
        }
    }

    /**
     * Returns true only when the observer had been recorded; it then drops the entry and releases
     * any monitor no longer needed.
     */
    public static boolean unregister(@Nullable ContentResolver resolver, @NonNull ContentObserver observer) {
        if (contentObserverHandlerField == null || Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            return false;
        }
        synchronized (LOCK_MAP) {
            // A fresh weak wrapper around the same observer serves as the lookup key for the
            // stored entry.
            ComparableWeakRef<ContentObserver> testRef = new ComparableWeakRef<>(observer);
            if (observerMap.remove(testRef) != null) {
                PLog.d(TAG, "success remove observer");
                stopObserverIfNeed();
                return true;
            }
            return false;
        }
    }

    /**
     * One shared observer per flag combination, created with no Handler, so the framework calls
     * its onChange methods off the main thread. Each overload handles only its own SDK range and
     * forwards to matching recorded observers.
     */
    private static class MonitorContentObserver extends ContentObserver {

        private final boolean notifyForDescendants;

        private final boolean deliverSelfNotifications;

        /**
         * Whether this monitor is currently registered with the resolver; it is read and written
         * only under LOCK_MAP.
         */
        private boolean isRegister = false;


        public MonitorContentObserver(boolean notifyForDescendants, boolean deliverSelfNotifications) {
            // A null Handler means callbacks arrive on the thread the framework delivers them on;
            // ordering for callers comes from their own Handlers below.
            super(null);
            this.notifyForDescendants = notifyForDescendants;
            this.deliverSelfNotifications = deliverSelfNotifications;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return deliverSelfNotifications;
        }

        /**
         * Only the pre-Jelly Bean path forwards from here; on newer versions the Uri overloads
         * carry the event, which keeps it from reaching callers twice.
         */
        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // android 4.1 以上使用onChange(boolean selfChange, @Nullable Uri uri)
                return;
            }
            // flag代表符合的回调，该类型的回调会被执行
            synchronized (LOCK_MAP) {
                // Only observers recorded with this monitor's type receive the event; for example,
                // monitor 2 forwards only to callers that asked for self notifications without
                // descendants.
                final int flag = getType(notifyForDescendants, deliverSelfNotifications);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerMap.entrySet()) {
                    if (flag != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver == null) {
                        continue;
                    }
                    // With no Handler the callback runs inline on this thread while LOCK_MAP is
                    // still held.
                    Handler handler = getHandler(contentObserver);
                    if (handler == null) {
                        // Entries whose observer was collected were skipped above; they stay in
                        // the map until unregister removes them.
                        contentObserver.onChange(selfChange);
                        continue;
                    }
                    // 派发到观察者自身的handler线程执行
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            contentObserver.onChange(selfChange);
                        }
                    });
                }
            }
        }

        public void setRegister(boolean register) {
            isRegister = register;
        }

        /**
         * Covers Jelly Bean up to just below R and forwards the single changed Uri with the same
         * type filter and Handler rules.
         */
        @SuppressLint("NewApi")
        @Override
        public void onChange(boolean selfChange, @Nullable final Uri uri) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 30及以上直接使用onChange(boolean selfChange, @Nullable Uri uri, int flags)
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // 低于jellyBean直接使用onChange(boolean selfChange)
                return;
            }
            synchronized (LOCK_MAP) {
                final int flag = getType(notifyForDescendants, deliverSelfNotifications);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerMap.entrySet()) {
                    if (flag != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver == null) {
                        continue;
                    }
                    Handler handler = getHandler(contentObserver);

                    if (handler == null) {
                        contentObserver.onChange(selfChange, uri);
                        continue;
                    }
                    // 派发到观察者自身的handler线程执行
                    handler.post(new Runnable() {
                        @Override
                        @SuppressLint("NewApi")
                        public void run() {
                            contentObserver.onChange(selfChange, uri);
                        }
                    });
                }
            }
        }

        /**
         * On R and later this overload forwards the Uri together with the change flags.
         */
        @SuppressLint("NewApi")
        @Override
        public void onChange(boolean selfChange, @Nullable final Uri uri, final int flags) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }
            synchronized (LOCK_MAP) {
                final int flag = getType(notifyForDescendants, deliverSelfNotifications);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerMap.entrySet()) {
                    if (flag != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver == null) {
                        continue;
                    }
                    Handler handler = getHandler(contentObserver);

                    if (handler == null) {
                        contentObserver.onChange(selfChange, uri, flags);
                        continue;
                    }
                    // 派发到观察者自身的handler线程执行
                    handler.post(new Runnable() {
                        @Override
                        @SuppressLint("NewApi")
                        public void run() {
                            contentObserver.onChange(selfChange, uri, flags);
                        }
                    });
                }
            }
        }

        /**
         * On R and later this overload forwards the whole batch of changed Uris to each matching
         * observer in one call, posting to the observer's Handler when one is set.
         */
        @SuppressLint("NewApi")
        @Override
        public void onChange(boolean selfChange, @NonNull final Collection<Uri> uris, final int flags) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }
            synchronized (LOCK_MAP) {
                final int flag = getType(notifyForDescendants, deliverSelfNotifications);
                for (Map.Entry<ComparableWeakRef<ContentObserver>, Integer> entry : observerMap.entrySet()) {
                    if (flag != entry.getValue()) {
                        continue;
                    }
                    final ContentObserver contentObserver = entry.getKey().get();
                    if (contentObserver == null) {
                        continue;
                    }
                    Handler handler = getHandler(contentObserver);
                    if (handler == null) {
                        contentObserver.onChange(selfChange, uris, flags);
                        continue;
                    }
                    // 派发到观察者自身的handler线程执行
                    handler.post(new Runnable() {
                        @Override
                        @SuppressLint("NewApi")
                        public void run() {
                            contentObserver.onChange(selfChange, uris, flags);
                        }
                    });
                }
            }
        }
    }
}
