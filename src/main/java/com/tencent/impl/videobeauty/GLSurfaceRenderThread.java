/*
 * Runs one thread that owns an offscreen EGL pbuffer context. After EglHelper.start makes the
 * context current, the renderer's onSurfaceCreated runs once. The loop then waits on the EglHelper
 * monitor, taking queued events first in FIFO order and drawing only when no event is pending and
 * a render was requested. queueEvent, requestRender and requestExit change this shared state under
 * the same monitor and notify the loop. When the loop ends, the surface is released, the display
 * is terminated and isThreadRunning turns false.
 */
package com.tencent.impl.videobeauty;

import com.tencent.base.LogUtils;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Render thread owning an offscreen EGL context. Queued events and render
 * requests are handled on this thread and passed to the {@link IGLRender}.
 */
public class GLSurfaceRenderThread extends Thread {
    public static final String TAG = "OpenSdk|GLThread";
    /**
     * Set when the thread begins and cleared on each way out. CaptureFrameRender.onCreate checks
     * it to decide whether to start a new thread.
     */
    private boolean mIsThreadRunning = false;
    private EglHelper mEglHelper;
    private boolean mShouldExit = false;
    private boolean mHaveEglSurface = false;
    private IGLRender mRenderer;
    /**
     * Guarded by the mEglHelper monitor; events run in the order they were queued.
     */
    private ArrayList<Runnable> mEventQueue = new ArrayList<>();
    /**
     * Several requestRender calls made before the loop wakes collapse into one draw, since this is
     * only a flag.
     */
    private boolean mRequestRender = false;

    public interface IGLRender {
        void onDrawFrame(GL10 gl);

        void onSurfaceCreated(GL10 gl, EGLConfig config);
    }

    private void guardedRun() throws InterruptedException {
        // The helper is created here, on the render thread. A queueEvent call made before this
        // point finds no helper and drops its runnable.
        mEglHelper = new EglHelper();
        mIsThreadRunning = true;
        // On EGL failure the thread ends at once with the running flag cleared, so the next
        // CaptureFrameRender.onCreate replaces it.
        if (!mEglHelper.start()) {
            LogUtils.getLogger().e(TAG,"mEglHelper start failed");
            mEglHelper.finish();
            mIsThreadRunning = false;
            return;
        }
        mHaveEglSurface = true;
        Runnable event = null;
        try {
            if(mRenderer != null){
                // Runs before the first wait, so the renderer sets up its GL state before any
                // queued event or draw.
                mRenderer.onSurfaceCreated(EglHelper.getGl(), mEglHelper.mEglConfig);
            }

            while (true) {
                synchronized (mEglHelper) {
                    while (true) {
                        // Exit is checked before events, so runnables still queued at exit never
                        // run.
                        if (mShouldExit) {
                            mIsThreadRunning = false;
                            LogUtils.getLogger().i(TAG,"GLThread Exit.");
                            return;
                        }

                        // Events take priority: a pending render request waits until the queue is
                        // empty.
                        if (!mEventQueue.isEmpty()) {
                            event = mEventQueue.remove(0);
                            break;
                        }

                        // Draw when a render was requested and the surface exists.
                        if (readyToDraw()) {
                            // mHaveEglSurface is true from the start of the loop and is cleared
                            // only in the finally block.
                            if (mHaveEglSurface) {
                                // The flag is cleared before the monitor is released, so a request
                                // that arrives during the draw triggers another draw.
                                mRequestRender = false;
                                break;
                            }
                        }

                        // Wait for something interesting to happen before we try again.
                        try {
                            // Woken by notifyAll from queueEvent, requestRender or requestExit;
                            // the inner loop rechecks every condition after each wake.
                            mEglHelper.wait();
                        } catch (Exception ex) {
                            LogUtils.getLogger().e(TAG,"GLThread mEglHelper wait Exception="+ex.getMessage());
                        }
                    }
                }

                // The event runs outside the monitor, so producers can queue more work meanwhile.
                // An exception from it is logged, and the loop goes on.
                if (event != null) {
                    try {
                        event.run();
                        event = null;
                        continue;
                    } catch (Exception ex) {
                        LogUtils.getLogger().e(TAG,"GLThread event.run Exception="+ex.getMessage());
                        event = null;
                        continue;
                    }
                }

                try {
                    // A failing draw is logged and does not stop the loop.
                    if (null != mRenderer) {
                        mRenderer.onDrawFrame(EglHelper.getGl());
                    }
                } catch (Exception ex) {
                    LogUtils.getLogger().e(TAG,"aabbcc GLThread mRenderer onDrawFrame Exception="+ex.getMessage());
                }
            }
        } catch (Exception e) {
            // Reached by exceptions from onSurfaceCreated, such as the one CaptureFrameRender
            // throws when it has no filter.
            LogUtils.getLogger().e(TAG,"GLThread over  Exception="+e.getMessage());
        } finally {
            /*
             * clean-up everything...
             */
            LogUtils.getLogger().e(TAG,"GLThread over mHaveEglSurface=" + mHaveEglSurface + " mThreadisRunning="+mIsThreadRunning);
            mIsThreadRunning = false;
            // Released under the monitor, like every other change to the shared state.
            synchronized (mEglHelper) {
                stopEglSurfaceLocked();

            }
        }
    }

    private boolean readyToDraw() {
        return mRequestRender;
    }

    public boolean isThreadRunning() {
        return mIsThreadRunning;
    }

    /**
     * Callers hold the mEglHelper monitor. The flag turns a second call into a no-op.
     */
    private void stopEglSurfaceLocked() {
        if (mHaveEglSurface) {
            mHaveEglSurface = false;
            mEglHelper.destroySurface();
            mEglHelper.finish();
        }
    }

    public void queueEvent(Runnable r) {
        // A null runnable is rejected outright. Without a helper there is no monitor to queue
        // under, so the runnable is dropped.
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        if (mEglHelper != null) {
            synchronized (mEglHelper) {
                mEventQueue.add(r);
                mEglHelper.notifyAll();
            }
        }
    }

    /**
     * The loop sees the flag on its next check, returns, and then runs the cleanup in guardedRun's
     * finally block.
     */
    public void requestExit() {
        synchronized (mEglHelper) {
            mShouldExit = true;
            mEglHelper.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (mEglHelper) {
            mRequestRender = true;
            mEglHelper.notifyAll();
        }
    }

    @Override
    public void run() {
        // Names the thread with its id. Any exception from guardedRun is logged, and the thread
        // simply ends.
        setName("GLThread Surface" + getId());
        LogUtils.getLogger().i(TAG,"start thread starting tid=" + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            LogUtils.getLogger().e(TAG,"start thread Interrupted failed, error:" + e.getMessage());
        }catch(Exception e){
            LogUtils.getLogger().e(TAG,"start thread failed, error:" + e.getMessage());
        }
    }

    /**
     * Must be set before start. onSurfaceCreated is called once on the render thread, and that
     * call is skipped if no renderer is set yet.
     */
    public void setRenderer(IGLRender renderer) {
        mRenderer = renderer;
    }

    /**
     * Manages EGL state for {@link GLSurfaceRenderThread}: display, config,
     * context and an offscreen pbuffer surface made current on the render thread.
     */
    static public class EglHelper {

        public EGL10 mEgl;
        public EGLDisplay mEglDisplay;
        /**
         * Static, so the surface and the GL handle belong to the class, not to a single helper
         * instance.
         */
        public static EGLSurface mEglSurface;
        public EGLConfig mEglConfig;
        public EGLContext mEglContext;
        public static GL10 gl;
        /**
         * Together with attrib_list, this requests an OpenGL ES 2 context through the
         * client-version attribute.
         */
        public static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        private static final int EGL_OPENGL_ES2_BIT = 4;
        public static int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};

        private static int[] version = new int[2];
        /**
         * Only one matching config is asked for, and it is the one used.
         */
        public static EGLConfig[] configs = new EGLConfig[1];
        public static int[] num_config = new int[1];
        /**
         * 8-bit red, green and blue, no alpha or stencil, a 16-bit depth buffer, and renderable
         * with OpenGL ES 2.
         */
        public static int[] configSpec = new int[]{
                0x3040, EGL_OPENGL_ES2_BIT, // EGL_RENDERABLE_TYPE
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
        public static int[] attribListPbuffer = new int[]{
                12375, 32,
                12374, 32,
                EGL10.EGL_NONE
        };

        public static GL10 getGl() {
            return gl;
        }

        private void destroySurfaceImp() {
            // Detaches the context and surface from the current thread and clears the static
            // surface; a null or EGL_NO_SURFACE surface skips this.
            if (mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE) {
                mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
                mEglSurface = null;
            }
        }

        public void destroySurface() {
            LogUtils.getLogger().w(TAG,"destroySurface()" + "  tid=" + Thread.currentThread().getId());
            destroySurfaceImp();
        }

        public void finish() {
            if (mEglContext != null) {
                mEglContext = null;
            }
            if (mEglDisplay != null) {
                // eglTerminate releases the display's EGL resources; the context reference is only
                // cleared here.
                mEgl.eglTerminate(mEglDisplay);
                mEglDisplay = null;
            }
        }

        public EGLConfig getEGLConfig() {
            return mEglConfig;
        }

        public boolean start() {
            // The steps must go in this order: get and initialize the display, choose a config,
            // create the context, create the pbuffer, then make them current. Each failure returns
            // false, and guardedRun then calls finish.
            mEgl = (EGL10) EGLContext.getEGL();
            mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            mEgl.eglInitialize(mEglDisplay, version);
            mEgl.eglChooseConfig(mEglDisplay, configSpec, configs, 1, num_config);
            mEglConfig = configs[0];
            mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            if (mEglContext == EGL10.EGL_NO_CONTEXT) {
                LogUtils.getLogger().e(TAG,"eglCreateContext Failed!");
                return false;
            }
            mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig, attribListPbuffer);
            if (mEglSurface == EGL10.EGL_NO_SURFACE) {
                LogUtils.getLogger().e(TAG,"eglCreatePbufferSurface Failed!");
                return false;
            }
            if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
                LogUtils.getLogger().e(TAG,"eglMakeCurrent failed:" + mEgl.eglGetError());
                return false;
            }
            // GL is read only after the context is current. It is stored statically so getGl works
            // without a helper instance.
            gl = (GL10) mEglContext.getGL();
            return true;
        }
    }

}
