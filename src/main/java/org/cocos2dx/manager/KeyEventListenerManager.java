/*
 * Sends key and coordinate events to one KeyEventListener, chosen by an integer id. A listener is
 * registered against a GLSurfaceView and stored under that view's hashCode, so callers of
 * clearListener and the on* methods must pass that same hashCode to reach it. Each dispatch method
 * returns the listener's result, or false when no listener is stored under the id. The single
 * instance is created lazily through a nested holder class.
 */
package org.cocos2dx.manager;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.listener.KeyEventListener;

public class KeyEventListenerManager {
    /**
     * Keyed by GLSurfaceView hashCode, holding one listener per key.
     */
    private Map<Integer, KeyEventListener> mKeyEventListenerList = new HashMap();



    public static KeyEventListenerManager getInstance() {
        return KeyEventManager.instance;
    }

    private KeyEventListenerManager() {
    }

    /**
     * A null listener is ignored, and a second listener for the same view replaces the first. id
     * must be non-null because its hashCode is taken.
     */
    public void addListener(GLSurfaceView id, KeyEventListener listener) {
        if (listener != null) {
            this.mKeyEventListenerList.put(id.hashCode(), listener);
        }

    }

    /**
     * Removing an id that was never added does nothing.
     */
    public void clearListener(int id) {
        if (this.mKeyEventListenerList != null) {
            this.mKeyEventListenerList.remove(id);
        }

    }

    /**
     * Example: after addListener(view, l) where view.hashCode() is 42, onKeyBack(42, ...) returns
     * l.onKeyBack(...), while onKeyBack(7, ...) returns false.
     */
    public boolean onKeyBack(int id, int keyCode, KeyEvent event) {
        if (this.mKeyEventListenerList != null && !this.mKeyEventListenerList.isEmpty()) {
            KeyEventListener keyEventListener = this.mKeyEventListenerList.get(id);
            if(keyEventListener!=null){
                return keyEventListener.onKeyBack(keyCode, event);
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean onKeyDown(int id, float x, float y) {
        if (this.mKeyEventListenerList != null && !this.mKeyEventListenerList.isEmpty()) {
            KeyEventListener keyEventListener = this.mKeyEventListenerList.get(id);
            if(keyEventListener!=null){
                return keyEventListener.onKeyDown(x, y);
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean onKeyUp(int id, float x, float y) {
        if (this.mKeyEventListenerList != null && !this.mKeyEventListenerList.isEmpty()) {
            KeyEventListener keyEventListener = this.mKeyEventListenerList.get(id);
            if(keyEventListener!=null){
                return keyEventListener.onKeyUp(x, y);
            }
            return false;
        } else {
            return false;
        }
    }

    public boolean onKeyMove(int id, float[] x, float[] y) {
        if (this.mKeyEventListenerList != null && !this.mKeyEventListenerList.isEmpty()) {
            KeyEventListener keyEventListener = this.mKeyEventListenerList.get(id);
            if(keyEventListener!=null){
                return keyEventListener.onKeyMove(x, y);
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * This class loads only when getInstance first reads its field, so class initialisation
     * creates the one instance lazily without extra locking.
     */
    public static class KeyEventManager {
        private static KeyEventListenerManager instance = new KeyEventListenerManager();
    }
}
