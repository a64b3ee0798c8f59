/*
 * Drives a VR video render. startRender builds the view parameters, a gyroscope sensor and a
 * TextureRenderer, then launches a dedicated GL thread that creates the SurfaceTexture the player
 * decodes into. The player fetches that texture through getRenderObject, which blocks until the GL
 * thread signals textureReady. The GL thread waits for the first decoded frame, binds the output
 * Surface, then loops latching and drawing frames until stopRender moves state away from 2. Work
 * from other threads, such as sensor events and surface changes, is posted to glTaskQueue and
 * drained at the top of each loop pass, so all GL calls stay on one thread.
 */
package com.tencent.qqlive.tvkplayer.vr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.vr.api.VrRenderApi;
import com.tencent.qqlive.tvkplayer.vr.params.VrViewParams;
import com.tencent.qqlive.tvkplayer.vr.params.VrViewParamsProvider;
import com.tencent.qqlive.tvkplayer.vr.render.TextureRenderer;
import com.tencent.qqlive.tvkplayer.vr.sensor.GyroscopeSensor;
import com.tencent.qqlive.tvkplayer.vr.sensor.SensorCallback;
import com.tencent.qqlive.tvkplayer.vr.gl.task.GlTaskQueue;

import java.util.Map;

import org.json.JSONObject;

public class TVKVrRenderControl implements VrRenderApi{

    private static final String TAG = "TVKPlayer[TVKVrRenderControl.java]";

    public static final int STATUS_OK = 0;
    private Context context;
    /**
     * Lifecycle code read across threads: startRender sets 2, which keeps the first-frame wait and
     * the render loop running; stopRender sets 3; setViewPattern and rotateView refuse with 10002
     * when it is 3 or 1.
     */
    private int state;
    /**
     * Counts failed loop passes so errors are logged only when the count is a multiple of
     * logInterval: with 20, passes 0, 20 and 40 log and the 19 passes between them stay silent.
     */
    private int frameCounter = 0;
    /**
     * True from startRender until setupGL runs on the GL thread; while true, onFrameAvailable
     * wakes the waiting thread and setRenderSurface leaves binding to setupGL instead of posting a
     * task.
     */
    private boolean firstFrame = true;
    private static int logInterval = 20;

    private Surface renderSurface = null;

    private SurfaceTexture surfaceTexture = null;

    private Thread renderThread = null;

    /**
     * Runnables posted from any thread and run on the GL thread at the start of each renderLoop
     * pass.
     */
    private GlTaskQueue glTaskQueue = new GlTaskQueue();

    /**
     * Guards the renderSurface and firstFrame handoff and the first-frame wait on the GL thread.
     */
    private Object frameLock = new Object();
    /**
     * One-element array used as both lock and flag: set true by the GL thread once the
     * SurfaceTexture exists or initGL fails, and reset by getRenderObject after it stops waiting.
     */
    private boolean[] textureReady = new boolean[]{false};

    /**
     * Notified by the GL thread after teardown; stopRender waits on it for up to 50 ms.
     */
    private Object renderDoneLock = new Object();
    private boolean frameAvailable = false;

    private GlSurfaceHelper glSurfaceHelper;
    private TextureRenderer textureRenderer;

    private VrViewParams viewParams = null;
    private VrViewParamsProvider viewParamsProvider = null;


    private GyroscopeSensor gyroscopeSensor = null;
    private int pendingState = 0;

    public TVKVrRenderControl() {
        PlayerLog.info(TAG, "--------TVKVrRenderControl Constructor-------");
    }

    /**
     * Sensor callbacks are routed through glTaskQueue so their work runs on the GL thread between
     * frames. A failed start is only logged and rendering goes on without it.
     */
    private void prepareGyroscope() {
        gyroscopeSensor = new GyroscopeSensor(context, new SensorCallback() {
            @Override
            public void queueEvent(Runnable runnable) {
                glTaskQueue.post(runnable);
            }
        });
        gyroscopeSensor.setInterval(600);
        if (gyroscopeSensor.start()) {
            PlayerLog.info(TAG, "prepareRender, start Gyroscope sensor success");
        } else {
            PlayerLog.info(TAG, "prepareRender, start Gyroscope sensor error");
        }
    }

    /**
     * Runs once on the GL thread after the first frame: rebinds the latest surface under
     * frameLock, since setRenderSurface may have replaced it while no task could be posted, and
     * clears firstFrame so later changes go through glTaskQueue. Then sizes the renderer to the
     * EGL surface.
     */
    private void setupGL() {
        synchronized (frameLock) {
            if (renderSurface != null) {
                // 再次绑定surface
                glSurfaceHelper.setSurface(renderSurface);
            }

            firstFrame = false;
        }
        textureRenderer.onSurfaceCreated();
        textureRenderer.onSurfaceChanged(glSurfaceHelper.getWidth(), glSurfaceHelper.getHeight());
    }

    /**
     * Each pass runs posted tasks, latches the newest decoded frame and draws only when the output
     * Surface exists and is valid. onSurfaceChanged is called every pass so a resized surface is
     * picked up without a separate event. Exceptions are caught and the loop continues, so one
     * failing pass does not end the thread.
     */
    private void renderLoop() {
        while (state == 2) {
            try {
                glTaskQueue.runAll();
                surfaceTexture.updateTexImage();
                if (renderSurface == null || !renderSurface.isValid()) {
                    if (frameCounter % logInterval == 0) {
                        PlayerLog.error(TAG, "--------surface is invalid-------");
                    }
                    frameCounter++;
                } else {
                    textureRenderer.onSurfaceChanged(glSurfaceHelper.getWidth(), glSurfaceHelper.getHeight());
                    textureRenderer.onDrawFrame();
                    glSurfaceHelper.swapBuffers();
                }
            } catch (Exception e) {
                if (frameCounter % logInterval == 0) {
                    PlayerLog.error(TAG, "Render exception, need restart " + e.toString());
                }
                frameCounter++;
            }
        }
    }

    /**
     * Called last in RenderThread.run, after the renderer and the SurfaceTexture have been
     * released.
     */
    private void destroyGL() {
        PlayerLog.info(TAG, "destroyGL");
        // egl 相关的放到本线程中
        glSurfaceHelper.release();
        PlayerLog.info(TAG, "--------destroyGL-------");
    }

    // GL线程中执行
    private void createSurfaceTexture() {
        // Wraps the renderer's texture id in the SurfaceTexture the player will decode into; it
        // runs after initGL so the texture is attached to this thread's GL context.
        int textureId = textureRenderer.getTextureId();
        PlayerLog.info(TAG, "onPrepared, textureId = " + textureId);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Only the first frame is signalled; once setupGL clears firstFrame, later frames
                // are latched by the loop without any notify.
                if (firstFrame) {
                    PlayerLog.info(TAG, "onFrameAvailable first");
                    synchronized (frameLock) {
                        frameAvailable = true;
                        frameLock.notify();
                    }
                }
            }
        });
        textureRenderer.setInputType(1);

        // Tells getRenderObject that surfaceTexture has now been assigned.
        synchronized (textureReady) {
            textureReady[0] = true;
            textureReady.notify();
        }
    }

    /**
     * Owns every GL call, in a fixed order: init, texture creation, first-frame wait, render loop,
     * teardown.
     */
    private class RenderThread extends Thread {
        RenderThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            PlayerLog.info(TAG, "--------RenderThread start-------");
            // 初始化GL相关的都放在这里
            if (!glSurfaceHelper.initGL()) {
                PlayerLog.info(TAG, "--------RenderThread initGL failed！-------");
                synchronized (textureReady) {
                    textureReady[0] = true;
                    textureReady.notify();
                }
                return;
            }

            createSurfaceTexture();
            PlayerLog.info(TAG, "--------RenderThread, initGL finished-------");

            // Blocks until the first decoded frame arrives or stopRender changes state and
            // notifies; if stopped here, renderLoop exits at once and teardown follows.
            synchronized (frameLock) {
                while (state == 2 && !frameAvailable) {
                    try {
                        frameLock.wait();
                    } catch (InterruptedException e) {
                        PlayerLog.error(TAG, "VR sync exception" + e.toString());
                    }
                }
            }
            PlayerLog.info(TAG, "----RenderThread ready to render----: state: " + state);
            setupGL();
            renderLoop();
            // Teardown order: renderer, then SurfaceTexture, then EGL, then the notify that
            // releases stopRender.
            if (textureRenderer != null) {
                textureRenderer.release();
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
            destroyGL();
            synchronized (renderDoneLock) {
                renderDoneLock.notify();
            }
        }
    }

    /**
     * 获取播放器渲染对象
     */
    @Override
    public SurfaceTexture getRenderObject() {
        // Fast path once the GL thread has already published the texture.
        if (surfaceTexture != null) {
            PlayerLog.info(TAG, "getRenderObject, got it 1, " + surfaceTexture);
            return surfaceTexture;
        }
        // Otherwise polls in 20 ms waits until textureReady is set, then resets the flag for the
        // next session; if initGL failed the flag is set with no texture and null comes back.
        synchronized (textureReady) {
            if (surfaceTexture == null) {
                // 等待GL线程创建SurfaceTexture
                while (!textureReady[0]) {
                    try {
                        textureReady.wait(20);
                    } catch (InterruptedException e) {
                        PlayerLog.printException(TAG, e);
                    }
                }
            }
            textureReady[0] = false;
        }
        PlayerLog.info(TAG, "getRenderObject, got it, " + surfaceTexture);
        return surfaceTexture;
    }

    @Override
    public boolean startRender(Context context, Surface surface, Map<String, String> map) {
        boolean result = false;
        this.context = context;
        viewParams = new VrViewParams();
        viewParams.setParams(map);
        // The provider reads the field on each call, so replacing viewParams later is seen by the
        // renderer.
        viewParamsProvider = new VrViewParamsProvider() {
            @Override
            public VrViewParams getViewParams() {
                return viewParams;
            }
        };
        renderSurface = surface;
        surfaceTexture = null;
        synchronized (textureReady) {
            textureReady[0] = false;
        }
        firstFrame = true;
        glSurfaceHelper = new GlSurfaceHelper();
        state = 2;
        if (renderSurface==null || !renderSurface.isValid()) {
            PlayerLog.warn(TAG, "---TVKVrRenderControl---, render surface not ready");
        }
        try {
            prepareGyroscope();
            textureRenderer = new TextureRenderer(viewParamsProvider);
            renderThread = new RenderThread("TVK_VRGLThread");
            renderThread.start();
            result = true;
        } catch (Throwable e) {
            PlayerLog.error(TAG, "--------TVKVrRenderControl, " + e.toString());
        }
        PlayerLog.info(TAG, "--------TVKVrRenderControl-------");
        return result;
    }

    @Override
    public void setRenderSurface(Surface surface) {
        PlayerLog.info(TAG, "setRenderSurface \uff1a" + surface);
        synchronized (frameLock) {
            this.renderSurface = surface;
            if (!firstFrame) {
                glTaskQueue.post(new Runnable() {
                    @Override
                    public void run() {
                        if (renderSurface != null) {
                            glSurfaceHelper.setSurface(renderSurface);
                        } else {
                            glSurfaceHelper.setSurface(null);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void stopRender() {
        PlayerLog.info(TAG, "--------stopRender-------");
        state = 3;
        gyroscopeSensor.stop();
        synchronized (frameLock) {
            frameAvailable = false;
            frameLock.notify();
        }
        synchronized (renderDoneLock) {
            try {
                /* 等待此子线程结束 */
                renderDoneLock.wait(50);
            } catch (InterruptedException e) {
                PlayerLog.error(TAG, "VR sync exception" + e.toString());
            }
        }
    }

    /**
     * Returns 10001 after applying the pattern, or 10002 with no change when state is 3 or 1;
     * params are created if none exist.
     */
    public int setViewPattern(int viewPattern) {
        int result = 10001;
        PlayerLog.info(TAG, "setVrViewPattern : " + viewPattern);
        if (state == 3 || state == 1) {
            result = 10002;
        } else {
            if (viewParams == null) {
                viewParams = new VrViewParams();
            }
            viewParams.setViewPattern(viewPattern);
        }
        return result;
    }

    /**
     * Uses the same result codes as setViewPattern; the angles go straight to the renderer and are
     * dropped if it does not exist yet.
     */
    public int rotateView(float switchX, float switchY, float switchZ) {
        int result = 10001;
        PlayerLog.info(TAG, "doRotate :angleX=" + switchX + "angleY=" + switchY + "angleZ=" + switchZ);
        if (state == 3 || state == 1) {
            result = 10002;
        } else {
            if (textureRenderer != null) {
                textureRenderer.rotate(switchX, switchY, switchZ);
            }
        }
        return result;
    }

    @Override
    public void processVideoFxParameter(String key, String value) {
        try {
            switch (key) {
                case "vr_view_pattern":
                    setViewPattern(TVKUtils.optInt(value, 1));
                    break;
                case "vr_rotate":
                    JSONObject jsonAll = new JSONObject(value);
                    rotateView(TVKUtils.optFloat(jsonAll.optString("vr_rotate_x"), 0),
                            TVKUtils.optFloat(jsonAll.optString("vr_rotate_y"), 0),
                            TVKUtils.optFloat(jsonAll.optString("vr_rotate_z"), 0));
                    break;
                default:
                    PlayerLog.warn(TAG, "invalid params");
                    break;

            }
        } catch (Exception e) {
            PlayerLog.error(TAG, "processVideoFxParameter fail, " + e.toString());
        }
    }
}
