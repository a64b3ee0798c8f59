/*
 * As an application lifecycle callback, it acts only on creation and destruction, passing the
 * activity itself to the single LiveManager instance; the other five callbacks are left empty.
 */
package com.qq.ac.android.live.activitylife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qq.ac.android.live.LiveManager;
import com.tencent.ilive.pages.room.LiveRoomActivity;

/**
 * Tells LiveManager when the live SDK's room page is created and destroyed; other activities are
 * passed over.
 */
public final class LiveLifecycle implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The instanceof test also matches subclasses of LiveRoomActivity, and a null activity
        // fails it.
        if (activity instanceof LiveRoomActivity) {
            LiveManager.instance.onLiveActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The same activity object that was passed on creation is passed here.
        if (activity instanceof LiveRoomActivity) {
            LiveManager.instance.onActivityDestroy(activity);
        }
    }
}
