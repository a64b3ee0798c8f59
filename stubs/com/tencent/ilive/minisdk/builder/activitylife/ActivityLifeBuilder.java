/*
 * Builds a service that, once onCreate gets a context whose application context is an Application,
 * follows its activities and gives the one last resumed, held weakly, until that activity is
 * destroyed; the other callbacks do nothing in this stub.
 */
package com.tencent.ilive.minisdk.builder.activitylife;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the live SDK's default maker of its activity life service (outside SDK, not served): a
 * plain service that follows the app's activities and gives the one last resumed (until it is
 * destroyed).
 */
public class ActivityLifeBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements ActivityLifeService, Application.ActivityLifecycleCallbacks {
        private Application application;
        private WeakReference<Activity> top;

        @Override
        public void onCreate(Context context) {
            if (context != null && context.getApplicationContext() instanceof Application) {
                application = (Application) context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public Activity getTopActivity() {
            return top == null ? null : top.get();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            top = new WeakReference<>(activity);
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
            if (getTopActivity() == activity) {
                top = null;
            }
        }
    }
}
