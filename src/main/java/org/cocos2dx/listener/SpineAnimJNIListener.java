/*
 * Each static entry point passes its arguments unchanged to the SpineAnimListenerManager
 * singleton, which broadcasts them to every registered listener. The string id is passed along as
 * data only and does not pick a listener.
 */
package org.cocos2dx.listener;

import org.cocos2dx.manager.SpineAnimListenerManager;

// Called from native code; each callback is forwarded to SpineAnimListenerManager.
public class SpineAnimJNIListener {
    public SpineAnimJNIListener() {
    }

    private static void skeletonAnimComplete(String id, String name) {
        SpineAnimListenerManager.getInstance().skeletonAnimComplete(id, name);
    }

    private static void skeletonAnimStart(String id, String name) {
        SpineAnimListenerManager.getInstance().skeletonAnimStart(id, name);
    }

    private static void skeletonAnimEnd(String id, String name) {
        SpineAnimListenerManager.getInstance().skeletonAnimEnd(id, name);
    }

    private static void skeletonEvent(String id, String aniName, String eventName, int time, float floatvalue, String strValue) {
        SpineAnimListenerManager.getInstance().skeletonEvent(id, aniName, eventName, time, floatvalue, strValue);
    }
}
