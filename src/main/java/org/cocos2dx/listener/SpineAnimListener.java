/*
 * Spine skeleton callbacks for animation start, end, completion and custom events, each carrying a
 * string id and an animation name.
 */
package org.cocos2dx.listener;

public interface SpineAnimListener {
    void skeletonAnimComplete(String id, String name);

    void skeletonAnimEnd(String id, String name);

    void skeletonAnimStart(String id, String name);

    void skeletonEvent(String id, String aniName, String eventName, int time, float floatvalue, String strValue);
}
