/*
 * Binds a lifecycle callback to an activity through a view-less fragment found by tag, and climbs
 * a view hierarchy to find the activity that hosts it.
 */
package com.qq.ac.lib.player.controller.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

public class LifecycleUtil {
    public static void attachLifecycle(Activity activity, String name, LifecycleFragment.ILifecycle lifecycle) {
        FragmentManager fm = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment)fm.findFragmentByTag(name);
        if (fragment == null) {
            fragment = new LifecycleFragment();
            fm.beginTransaction().add(fragment, name).commitAllowingStateLoss();
            // Running the commit at once makes the new fragment findable by tag right away, so a
            // second call with the same name reuses it instead of adding another.
            fm.executePendingTransactions();
        }
        fragment.setLifecycle(lifecycle);
    }

    public static Activity findActivity(View view) {
        Activity activity = null;
        do {
            Context context = view.getContext();
            if (context != null && (context instanceof Activity)) {
                activity = (Activity) context;
                break;
            }
            // Moves up only while the parent is a View; a non-View parent ends the loop and null
            // is returned.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        } while (view != null);
        return activity;
    }
}
