/*
 * Attaches lifecycle listeners to an Activity through a headless LifecycleFragment found by tag,
 * and finds the Activity that hosts a View. addListener creates and adds the fragment only when
 * none exists under the tag, so repeated calls with one tag share a single fragment.
 * removeListener works on that same fragment and does nothing if none was ever added.
 */
package com.qq.ac.android.utils.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class LifecycleFragmentHelper {

    public static void addListener(Activity activity, String tag,
                                   LifecycleFragment.LifecycleListener lifecycleListener) {
        FragmentManager supportFragmentManager = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) supportFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new LifecycleFragment();
            supportFragmentManager
                    .beginTransaction()
                    .add(fragment, tag)
                    .commitAllowingStateLoss();
            // Runs the add right away, so a later findFragmentByTag with the same tag finds this
            // fragment instead of creating a second one.
            supportFragmentManager.executePendingTransactions();
        }
        fragment.addListener(lifecycleListener);
    }

    public static void removeListener(Activity activity, String tag,
                                      LifecycleFragment.LifecycleListener lifecycleListener) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.removeListener(lifecycleListener);
        }
    }

    /**
     * Walks up the parent chain until a view's context is an Activity, and returns null on
     * reaching a parent that is not a View; view must be non-null.
     */
    public static Activity getActivity(View view) {
        Activity activity = null;
        do {
            Context context = view.getContext();
            if (context != null && context instanceof Activity) {
                activity = (Activity) context;
                return activity;
            }
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
        } while (view != null);
        return activity;
    }
}
