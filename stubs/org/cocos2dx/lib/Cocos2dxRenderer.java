package org.cocos2dx.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.cocos2dx.manager.RendererListenerManager;

/**
 * Stand-in for the cocos2d-x engine's renderer (no registry serves the engine): it hands each
 * surface callback to the app's RendererListenerManager. The engine's native drawing is not here,
 * so a frame draws nothing of its own.
 */
public class Cocos2dxRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        RendererListenerManager.getInstance().onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        RendererListenerManager.getInstance().onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        RendererListenerManager.getInstance().onDrawFrame(gl);
    }
}
