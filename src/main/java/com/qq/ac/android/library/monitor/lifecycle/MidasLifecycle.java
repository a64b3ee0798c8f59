/*
 * Closes the payment proxy activity on the user's next touch whenever a marker file is present.
 * The exposed lifecycle callbacks hook each started activity. For one whose simple class name is
 * APMidasPayProxyActivity, a touch listener on the decor view's first child checks for the file
 * named midas in the app cache directory, then finishes the activity and removes the file.
 * createMarkerFile arms this one-shot check, and the file on disk is the only state the methods
 * share.
 */
package com.qq.ac.android.library.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.FrameworkApplication;

import java.io.File;

public class MidasLifecycle implements LifecycleBase {

    public static MidasLifecycle instance = new MidasLifecycle();

    public static MidasLifecycle getInstance() {
        return instance;
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // onStart can run more than once for one activity, and each run installs a new
            // listener that replaces the earlier one.
            hookPayActivityTouch(activity);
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

        }
    };

    public final void hookPayActivityTouch(final Activity activity) {
        try {
            // Only the simple class name is compared, so a class with that name in any package
            // matches.
            if ("APMidasPayProxyActivity".equals(activity.getClass().getSimpleName())) {
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                root.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.d("MidasLifecycle", "onTouch");
                        finishActivityIfMarked(activity);
                        // Returning false leaves the touch unconsumed, so the view still handles
                        // it as usual.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishActivityIfMarked(Activity activity) {
        if (hasMarkerFile()) {
            activity.finish();
            // Deleting after finish makes the check one-shot: later touches find no marker until
            // it is created again.
            deleteMarkerFile();
        }
    }

    public final boolean hasMarkerFile() {
        try {
            File markerFile = new File(getMarkerFilePath());
            return markerFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void createMarkerFile() {
        try {
            File markerFile = new File(getMarkerFilePath());
            // Deleting first replaces an existing marker with a fresh empty file instead of
            // keeping it.
            if (markerFile.exists()) {
                markerFile.delete();
            }
            markerFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMarkerFile() {
        try {
            File markerFile = new File(getMarkerFilePath());
            if (markerFile.exists()) {
                markerFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public final String getMarkerFilePath() {
        return FrameworkApplication.getInstance().getCacheDir().getAbsolutePath()
                + File.separator + "midas";
    }
}
