/*
 * Tracks the app's live activities in one process-wide stack of weak references, so a tracked
 * activity can still be garbage-collected. Callers push with addActivity and drop entries with
 * removeActivity or finishActivity; the top is the most recently added entry. Every removal also
 * notifies the ActivityLifecycleHook service, and finishAllActivities drains the whole stack
 * before releasing that hook.
 */
package com.qq.ac.android.library.manager;

import android.app.Activity;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.ActivityLifecycleHook;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import locator.ServiceLocator;

public class ActivitiesManager {

    /**
     * Kept in insertion order; entries whose activity was collected stay until removed or popped,
     * so the size counts them too.
     */
    private static Stack<WeakReference<Activity>> activityRefs=new Stack<>();

    public static boolean isOnlyOneActivity(){
        return activityRefs.size() == 1;
    }

    public static Activity getTopActivity(){
        if((!activityRefs.empty())) {
            // Returns null when the top entry's activity has been collected, not only when the
            // stack is empty.
            return activityRefs.lastElement().get();
        }

        return null;
    }

    public static Activity currentActivity() {
        return getTopActivity();
    }

    public static void finishActivity(Activity activity){
        if(activity != null){
            activity.finish();
            removeActivityReference(activity);
        }
    }

    public static void finishAllActivities(){
        // Each pass shrinks the stack by one entry, either by the pop below or by the removal
        // inside finishActivity, which finds the top entry because its referent is this activity;
        // this is what ends the loop.
        while(!activityRefs.empty()) {
            Activity activity = getTopActivity();
            if(activity == null){
                // A cleared reference finishes nothing, so it leaves the stack here.
                activityRefs.pop();
                continue;
            }
            if(activity instanceof BaseActionBarActivity){
                BaseActionBarActivity tempActivity = (BaseActionBarActivity) activity;
                tempActivity.setLaunchMainActivity(false);
            }
            finishActivity(activity);
        }
        ServiceLocator.INSTANCE.getService(ActivityLifecycleHook.class).release();
    }

    public static List<WeakReference<Activity>> getActivityRefs(){
        List<WeakReference<Activity>> result = new ArrayList<>();
        // Returns a snapshot ordered bottom to top, so changes to the list do not touch the stack.
        for(WeakReference<Activity> ref : activityRefs){
            result.add(ref);
        }
        return result;
    }

    public static int getActivityCount() {
        return activityRefs.size();
    }

    public static void removeActivity(Activity activity) {
        removeActivityReference(activity);
    }

    public static void addActivity(Activity activity){
        WeakReference<Activity> activityRef=new WeakReference<>(activity);
        activityRefs.add(activityRef);
    }

    private static void removeActivityReference(Activity activity){
        WeakReference<Activity> tempRef=null;
        for (WeakReference<Activity> reference : activityRefs){
            // Matches by identity and removes only the first match from the bottom, so an activity
            // added twice needs two removals; a null argument matches an entry whose referent was
            // cleared.
            if(reference.get()==activity){
                tempRef= reference;
                LogUtil.debug("ActivitiesManager", "removeActvity activity = " + activity + " reference.get() = " + reference.get());
                break;
            }
        }
        if(tempRef!=null)
        {
            activityRefs.remove(tempRef);
        }
        // The hook is notified even when no entry matched.
        ServiceLocator.INSTANCE.getService(ActivityLifecycleHook.class).onAttach(activity);
    }
}
