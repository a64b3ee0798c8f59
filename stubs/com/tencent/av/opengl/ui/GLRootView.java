package com.tencent.av.opengl.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the AV SDK's GL root view (outside SDK, not served; its renderer is not rebuilt): a
 * plain GL surface view with no renderer of its own, so there is no frame to draw and a forced
 * render request has nothing to run.
 */
public class GLRootView extends GLSurfaceView {
    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDrawFrameLocked(GL10 gl) {
    }

    public void requestRenderForced() {
    }
}
