// Stand-in for the stability guard SDK's activity record (outside code, not served): tracks started
// activities through the Application's lifecycle callbacks and destroyed activities still held.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityRecordManager implements Application.ActivityLifecycleCallbacks {
    private static volatile ActivityRecordManager sInstance;
    private final List<IAppStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final List<WeakReference<Activity>> destroyed = new ArrayList<>();
    private int startedCount;
    private boolean inForeground;

    public static ActivityRecordManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityRecordManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityRecordManager();
                    Application app = android.app.ActivityThread.currentApplication();
                    if (app != null) {
                        app.registerActivityLifecycleCallbacks(sInstance);
                    }
                }
            }
        }
        return sInstance;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public synchronized Map<String, Integer> getLeakedActivities() {
        Runtime.getRuntime().gc();
        Map<String, Integer> leaked = new HashMap<>();
        for (WeakReference<Activity> ref : destroyed) {
            Activity activity = ref.get();
            if (activity != null) {
                String name = activity.getClass().getName();
                Integer count = leaked.get(name);
                leaked.put(name, count == null ? 1 : count + 1);
            }
        }
        return leaked;
    }

    public void registerAppStatusListener(IAppStatusChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterAppStatusListener(IAppStatusChangedListener listener) {
        listeners.remove(listener);
    }

    public void updateAppBackgroundStatus() {
        boolean foreground = startedCount > 0;
        if (foreground == inForeground) {
            return;
        }
        inForeground = foreground;
        for (IAppStatusChangedListener listener : listeners) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        updateAppBackgroundStatus();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        updateAppBackgroundStatus();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        destroyed.removeIf(ref -> ref.get() == null);
        destroyed.add(new WeakReference<>(activity));
    }
}
