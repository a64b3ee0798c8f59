/*
 * Broadcasts Spine animation callbacks to every registered SpineAnimListener, and implements that
 * same interface so SpineAnimJNIListener can send them all to one place. Listeners are stored
 * under caller-chosen int ids that are used only to add and remove them. The string id in each
 * callback is never matched against those ids, so every listener sees every skeleton's events, and
 * any filtering by that id is left to the listener.
 */
package org.cocos2dx.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.listener.SpineAnimListener;

public class SpineAnimListenerManager implements SpineAnimListener {
    /**
     * Holds one listener per int id; HashMap iteration gives no defined delivery order.
     */
    private Map<Integer, SpineAnimListener> mRenderListenerList = new HashMap();

    private SpineAnimListenerManager() {
    }

    public static SpineAnimListenerManager getInstance() {
        return RendererManager.instance;
    }

    /**
     * A null listener is ignored, and a repeated id replaces the earlier listener.
     */
    public void addListener(int id, SpineAnimListener listener) {
        if (listener != null) {
            this.mRenderListenerList.put(id, listener);
        }

    }

    /**
     * Removing an unknown id does nothing.
     */
    public void clearListener(int id) {
        if (this.mRenderListenerList != null) {
            this.mRenderListenerList.remove(id);
        }

    }

    @Override
    public void skeletonAnimComplete(String id, String name) {
        // Nothing is delivered when the map is empty. A listener that throws stops delivery to the
        // rest.
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                SpineAnimListener listener = (SpineAnimListener)iterator.next();
                listener.skeletonAnimComplete(id, name);
            }
        }

    }

    @Override
    public void skeletonAnimEnd(String id, String name) {
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                SpineAnimListener listener = (SpineAnimListener)iterator.next();
                listener.skeletonAnimEnd(id, name);
            }
        }

    }

    @Override
    public void skeletonAnimStart(String id, String name) {
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                SpineAnimListener listener = (SpineAnimListener)iterator.next();
                listener.skeletonAnimStart(id, name);
            }
        }

    }

    @Override
    public void skeletonEvent(String id, String aniName, String eventName, int time, float floatvalue, String strValue) {
        // time, floatvalue and strValue are forwarded untouched; this manager gives them no
        // meaning.
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                SpineAnimListener listener = (SpineAnimListener)iterator.next();
                listener.skeletonEvent(id, aniName, eventName, time, floatvalue, strValue);
            }
        }

    }

    /**
     * This holder class loads on the first getInstance call, so the single instance is created
     * lazily.
     */
    public static class RendererManager {
        private static SpineAnimListenerManager instance = new SpineAnimListenerManager();
    }
}
