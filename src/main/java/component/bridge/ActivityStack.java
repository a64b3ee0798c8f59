/*
 * register stores a single AppBridge, and a later call replaces it. The getters reach the bridge
 * through requireBridge, which throws IllegalStateException until register has run. d instead
 * drops messages silently while no bridge is set.
 */
package component.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import bridge.AppBridge;

/**
 * Gives components the application, the current activity and the log through the AppBridge
 * that the app registers at start.
 */
public final class ActivityStack {

    /**
     * Volatile, so a bridge registered on one thread is seen by the getters on other threads.
     */
    private static volatile AppBridge bridge;

    private ActivityStack() {
    }

    public static void register(AppBridge appBridge) {
        bridge = appBridge;
    }

    private static AppBridge requireBridge() {
        AppBridge current = bridge;
        if (current == null) {
            throw new IllegalStateException("ActivityStack: no AppBridge registered");
        }
        return current;
    }

    public static Application getApplication() {
        return requireBridge().getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Activity getCurrentActivity() {
        return requireBridge().getCurrentActivity();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    public static void d(String tag, String message) {
        // Reads the field once into a local, so that a concurrent register cannot change it
        // between the null check and the call.
        AppBridge current = bridge;
        if (current != null) {
            current.debug(tag, message);
        }
    }
}
