/*
 * Sends each GL renderer callback on to every registered RendererListener, and implements
 * RendererListener itself so it can stand wherever one listener is expected. Listeners are stored
 * under caller-chosen int ids that are used only to add and remove them; every callback reaches
 * all of them. The single instance is created lazily through a nested holder class.
 */
package org.cocos2dx.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.listener.RendererListener;

public class RendererListenerManager implements RendererListener {
    /**
     * HashMap iteration order is unspecified, so listeners cannot rely on being called in the
     * order they were added.
     */
    private Map<Integer, RendererListener> mRenderListenerList = new HashMap();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // With no listeners the callback is dropped. An exception thrown by one listener stops
        // delivery to the ones after it.
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                RendererListener listener = (RendererListener)iterator.next();
                listener.onSurfaceCreated(gl, config);
            }
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                RendererListener listener = (RendererListener)iterator.next();
                listener.onSurfaceChanged(gl, width, height);
            }
        }

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (this.mRenderListenerList != null && !this.mRenderListenerList.isEmpty()) {
            Iterator iterator = this.mRenderListenerList.values().iterator();

            while(iterator.hasNext()) {
                RendererListener listener = (RendererListener)iterator.next();
                listener.onDrawFrame(gl);
            }
        }

    }

    public static RendererListenerManager getInstance() {
        return RendererManager.instance;
    }

    private RendererListenerManager() {
    }

    /**
     * A null listener is ignored, and reusing an id replaces the earlier listener.
     */
    public void addListener(int id, RendererListener listener) {
        if (listener != null) {
            this.mRenderListenerList.put(id, listener);
        }

    }

    public void clearListener(int id) {
        if (this.mRenderListenerList != null) {
            this.mRenderListenerList.remove(id);
        }

    }

    /**
     * Its field is built the first time getInstance reads it, which gives one lazily created
     * instance.
     */
    public static class RendererManager {
        private static RendererListenerManager instance = new RendererListenerManager();
    }
}
