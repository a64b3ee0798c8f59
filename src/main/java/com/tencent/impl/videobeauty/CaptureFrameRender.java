/*
 * Runs captured frames through a beauty filter on a dedicated GL render thread and passes each
 * processed frame to an output listener on a logic thread. onCreate starts the render thread,
 * whose startup calls onSurfaceCreated to configure and create the filter at the stored portrait
 * size. updateFrame then feeds a frame and requests a render, and onDrawFrame draws it and posts
 * the result. Settings, pause, resume, cut and destroy are queued to run on the GL thread, and are
 * discarded while no render thread exists. The filter and the size should be set before onCreate.
 */
package com.tencent.impl.videobeauty;

import android.graphics.SurfaceTexture;

import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.PTFilterItem;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.thread.ThreadCenter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 封装美颜处理
 * 在GL线程中提供openGl环境，美颜处理后的帧回调给输出监听
 */
public class CaptureFrameRender implements GLSurfaceRenderThread.IGLRender {
    private static final String TAG = "OpenSdk|CaptureFrameRender";

    /**
     * Portrait defaults of 368 by 640, used when setConfig is never called. setConfig keeps the
     * width no greater than the height.
     */
    private int videoWidth = 368;
    private int videoHeight = 640;
    /**
     * Set by firstFrameUpdateBeautyConfig so the stored beauty and filter settings are replayed
     * only on the first frame. Nothing in this class clears it again.
     */
    private boolean isBeautyFilterConfigUpdate = false;

    private SimpleBeautyFilter beautyFilterProcess;
    private GLSurfaceRenderThread glSurfaceRenderThread;
    private IStreamPacket streamPack;

    private CaptureFrameSurfaceCreatedListener captureFrameSurfaceCreatedListener;



    /**
     * 将runnable投递到GL线程中执行
     */
    private void queueRunnable(final Runnable runnable) {
        // Before onCreate there is no render thread, so the runnable is dropped rather than kept
        // for later.
        if (glSurfaceRenderThread != null) {
            glSurfaceRenderThread.queueEvent(runnable);
        }
    }

    public void cut() {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.cut();
                }
            }
        });
    }

    /**
     * Must run on the GL thread with the context current; onDrawFrame calls it there.
     */
    public VFrame drawFrame(GL10 gl){
        return beautyFilterProcess.drawFrame(gl);
    }

    /**
     * Replays the beauty and filter settings stored in AppRuntime into the filter, once, on the
     * first updateFrame. Each value goes through the queued setters, so the settings reach the
     * filter only if the render thread exists by then.
     */
    public void firstFrameUpdateBeautyConfig() {
        if (isBeautyFilterConfigUpdate) {
            return;
        }
        isBeautyFilterConfigUpdate = true;
        List<PTFilterItem> beautyData = AppRuntime.getInstance().getBeautyData();
        if (beautyData != null) {
            for (PTFilterItem beauty : beautyData) {
                // A selected item of type -1 sets the progress of every other item to 0, sends 0
                // for each, and ends the loop. Items visited before it were already sent their own
                // values, and the zero values are queued after those. The queue runs in order.
                if (beauty.type == -1 && beauty.isSelected) {
                    for (PTFilterItem ptFilterItem : beautyData) {
                        if (ptFilterItem.type == -1) {
                            continue;
                        }
                        ptFilterItem.progress = 0;
                        setBeautyValue(ptFilterItem.type, 0);
                    }
                    break;
                }

                if (beauty.isColorTone) {
                    // Colour-tone items map a progress of 0..100 onto -100..100. For example, 75
                    // gives 75*2-100 = 50.
                    setBeautyValue(beauty.type, beauty.progress * 2 - 100);
                } else {
                    setBeautyValue(beauty.type, beauty.getProgress());
                }
            }
        }

        List<PTFilterItem> filterData = AppRuntime.getInstance().getFilterData();
        if (filterData != null) {
            for (PTFilterItem filter : filterData) {
                // Only the first selected filter is applied, because the loop breaks after it.
                if (filter.isSelected) {
                    if (filter.type == -1) {
                        // Type -1 sends an empty path with level 0.
                        setFilterValue("", 0);
                    } else {
                        // Progress is scaled to a level between 0 and 1; for example, 80 becomes
                        // 0.8.
                        setFilterValue(filter.filterPath, filter.getProgress() * 1.0f / 100);
                    }
                    break;
                }
            }
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        // Delegates to the filter, which must already have been set.
        return beautyFilterProcess.getSurfaceTexture();
    }

    public void onCreate() {
        // Handles three cases. With no thread yet, or with a thread whose loop has finished, it
        // builds and starts a fresh thread, and that thread's startup calls onSurfaceCreated. With
        // a live thread the surface already exists, so only the created listener is notified
        // again, on the GL thread, with null GL and config.
        if (glSurfaceRenderThread == null) {
            LogUtils.getLogger().i(TAG,"new GLThread");
            glSurfaceRenderThread = new GLSurfaceRenderThread();
            glSurfaceRenderThread.setRenderer(this);
            glSurfaceRenderThread.start();
        } else if (!glSurfaceRenderThread.isThreadRunning()) {
            glSurfaceRenderThread = new GLSurfaceRenderThread();
            glSurfaceRenderThread.setRenderer(this);
            glSurfaceRenderThread.start();
            LogUtils.getLogger().i(TAG,"GLThread exists and status is bad,restart !");
        }else{
            LogUtils.getLogger().i(TAG,"GLThread exists.");
            queueRunnable(new Runnable() {
                @Override
                public void run() {
                    captureFrameSurfaceCreatedListener.onSurfaceCreated(null,null);
                }
            });
        }
    }

    public void onDestroy() {
        // Only the filter is torn down. The render thread keeps running, so a later onCreate finds
        // it alive and takes the re-notify branch.
        LogUtils.getLogger().i(TAG,"destroy ,initialed = false");
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.onDestroy();
                }
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Called on the GL thread after requestRender.
        if(beautyFilterProcess == null){
            LogUtils.getLogger().e(TAG,"draw frame beautyFilterProcess is null");
            return;
        }

        // Locking on the filter object makes the draw wait for any other code that synchronizes on
        // the same object.
        synchronized (beautyFilterProcess) {
            // 调用美颜处理，取得处理后的帧
            final VFrame vFrame = drawFrame(gl);
            // Posting to the logic thread keeps the listener off the GL thread. A null frame or an
            // unset listener drops the result.
            ThreadCenter.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    // 从GL线程切换到非GL线程
                    if (streamPack != null && vFrame != null) {
                        streamPack.onDataArrived(vFrame);
                    }
                }
            },true,"capture_frame_render");
        }
    }

    public void onPause() {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.onPause();
                }
            }
        });
    }

    public void onResume() {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.onResume();
                }
            }
        });
    }

    /**
     * 初始化美颜sdk
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread once the EGL context is current. The filter receives the portrait
        // size as a map keyed "width" and "height" before its onCreate, so setConfig must come
        // before the thread starts for its size to apply.
        LogUtils.getLogger().i(TAG,"->onSurfaceCreated.in.");
        // The exception escapes into the render loop's outer catch, which ends the render thread.
        if (beautyFilterProcess == null) {
            throw new RuntimeException("beautyFilterProcess is empty!");
        }

        Map<String, Object> beautyFilterConfig = new HashMap<>();
        beautyFilterConfig.put("width", videoWidth);
        beautyFilterConfig.put("height", videoHeight);
        beautyFilterProcess.setConfig(beautyFilterConfig);
        beautyFilterProcess.onCreate();

        // The listener is optional.
        if(captureFrameSurfaceCreatedListener != null){
            captureFrameSurfaceCreatedListener.onSurfaceCreated(gl,config);
        }

        LogUtils.getLogger().i(TAG,"->onSurfaceCreated.out.");
    }

    public void setBeautyFilterEnable(final boolean enable) {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.setBeautyFilterEnable(enable);
                }
            }
        });
    }

    public void setBeautyFilterProcess(SimpleBeautyFilter beautyFilterProcess) {
        // Must be set before onCreate, since onSurfaceCreated throws without it.
        this.beautyFilterProcess = beautyFilterProcess;
    }

    public void setBeautyValue(final int type, final int value) {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.setBeautyValue(type, value);
                }
            }
        });
    }

    public void setCaptureFrameSurfaceCreatedListener(CaptureFrameSurfaceCreatedListener listener) {
        captureFrameSurfaceCreatedListener = listener;
    }

    public void setConfig(Map<String, Object> config) {
        // A null map keeps the current size.
        if (config == null) {
            return;
        }

        // 宽大于高时交换宽高，始终保持竖屏尺寸
        int width = (int) config.get("width");
        int height = (int) config.get("height");
        if (width > height) {
            videoHeight = width;
            videoWidth = height;
        } else {
            videoWidth = width;
            videoHeight = height;
        }
    }

    public void setFilterValue(final String filterPath, final float level) {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.setFilterValue(filterPath,level);
                }
            }
        });
    }

    public void setOnOutputListener(IStreamPacket streamPack) {
        // Read on the logic thread as each processed frame is delivered; while it is null, frames
        // are dropped.
        this.streamPack = streamPack;
    }

    /**
     * 收到一帧数据
     */
    public boolean updateFrame(VFrame vFrame) {
        // Returns false without a filter. Otherwise the frame goes to the filter on the caller's
        // thread, and a render request wakes the GL thread, which then draws and delivers the
        // frame through onDrawFrame.
        if (beautyFilterProcess == null) {
            return false;
        }

        firstFrameUpdateBeautyConfig();

        beautyFilterProcess.updateFrame(vFrame);

        // With no render thread the frame is still passed to the filter, but no draw is requested.
        if(glSurfaceRenderThread != null){
            glSurfaceRenderThread.requestRender();
        }
        return true;
    }

    public void updateSurfaceTexture() {
        // SurfaceTexture.updateTexImage must run on the thread whose GL context owns the texture,
        // hence the queue.
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                beautyFilterProcess.getSurfaceTexture().updateTexImage();
            }
        });
    }

    /**
     * Both the texture size and the video size are forwarded unchanged on the GL thread, without
     * the portrait swap that setConfig applies.
     */
    public void updateVideoSize(final int textureWidth, final int textureHeight, final int videoWidth, final int videoHeight) {
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (beautyFilterProcess != null) {
                    beautyFilterProcess.updateVideoSize(textureWidth, textureHeight, videoWidth, videoHeight);
                }
            }
        });
    }
}
