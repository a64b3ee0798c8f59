/*
 * Called on the GL thread once the EGL context is ready; a re-notification passes null arguments.
 */
package com.tencent.impl.videobeauty;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL环境创建完成的监听
 */
public interface CaptureFrameSurfaceCreatedListener {

    public void onSurfaceCreated(GL10 gl, EGLConfig config);


}
