package com.tencent.upgrade.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the upgrade SDK's foreground monitor: counts the app's started activities once
 * registered with the Application, and tells its listeners when the app enters or leaves.
 */
public class ActivityLifeCycleMonitor implements Application.ActivityLifecycleCallbacks {
    public interface AppStateListener {
        void onAppEnter();

        void onAppLeave();
    }

    private static final ActivityLifeCycleMonitor INSTANCE = new ActivityLifeCycleMonitor();

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    private boolean registered;

    public static ActivityLifeCycleMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public boolean isAppBackground() {
        return startedCount <= 0;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (AppStateListener listener : listeners) {
                listener.onAppEnter();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (AppStateListener listener : listeners) {
                listener.onAppLeave();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
