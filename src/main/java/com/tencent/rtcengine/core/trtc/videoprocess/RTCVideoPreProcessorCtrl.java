/*
 * Runs a chain of video preprocessing models inside a shared OpenGL context and hands the result
 * on as a texture frame. The public calls do not change state directly. processFrame, add and
 * remove of models, and both listener setters queue their work through the context's submit. The
 * context callbacks onAddToOpenGLContext and onRemoveFromGLContext set up and tear down the
 * converter, the copier and the models. For each frame, the input is converted to an
 * RTCProcessorFrame and passed through the models in insertion order. The result is then copied
 * into an owned output texture and reported to the done listener.
 */
package com.tencent.rtcengine.core.trtc.videoprocess;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Build;

import androidx.annotation.NonNull;

import com.tencent.rtcengine.api.video.data.RTCProcessorFrame;
import com.tencent.rtcengine.api.video.data.RTCTextureFrame;
import com.tencent.rtcengine.api.video.data.RTCVideoFrameBase;
import com.tencent.rtcengine.api.videoprocess.IRTCEGLContextWrapper;
import com.tencent.rtcengine.api.videoprocess.IRTCFrameDebugListener;
import com.tencent.rtcengine.api.videoprocess.IRTCVideoPreProcessorCtrl;
import com.tencent.rtcengine.api.videoprocess.IRTCVideoPreprocess;
import com.tencent.rtcengine.core.trtc.opengl.IRTCOpenGLComponent;
import com.tencent.rtcengine.core.trtc.opengl.IRTCOpenGLContext;
import com.tencent.rtcengine.core.trtc.videoprocess.frameconvertor.RTCFrameConvertor;
import com.tencent.rtcengine.core.trtc.videoprocess.frameconvertor.RTCTexture2D;
import com.tencent.rtcengine.core.utils.RTCLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class RTCVideoPreProcessorCtrl implements IRTCOpenGLComponent, IRTCVideoPreProcessorCtrl {
    private static final String TAG = "RTCVideoPreProcessorCtrl";
    /**
     * Nanoseconds per millisecond, because SurfaceTexture timestamps are in nanoseconds; for
     * example, 33,000,000 ns divided by this gives 33 ms.
     */
    private static final long NSTOMS = 1000000L;

    /**
     * Held weakly, so every public method re-reads it and does no work once the context has been
     * collected.
     */
    private WeakReference<IRTCOpenGLContext> mGLESContextRef;
    /**
     * Null until the context calls onAddToOpenGLContext; it is handed to models and the debug
     * listener and supplies the EGL context for output frames.
     */
    private IRTCEGLContextWrapper mRTCEGLContextWrapper;
    /**
     * A 4x4 matrix reused across frames; it is refilled only for OES texture frames and passed to
     * the converter for every frame.
     */
    private float[] mSurfaceTransformMatrix;
    /**
     * Owned target texture: rebuilt to each processed frame's size and released when the component
     * leaves the context.
     */
    private RTCTexture2D mOutputTexture = new RTCTexture2D();
    private IRTCFrameProcessDoneListener mFrameProcessDoneListener = null;
    private IRTCFrameDebugListener mFrameDebugListener = null;

    /**
     * Models run in the order they were added; the list is changed only inside submitted tasks and
     * the context callbacks.
     */
    private final List<IRTCVideoPreprocess> mProcesses = new LinkedList<>();

    private final RTCFrameConvertor mRTCFrameConvertor = new RTCFrameConvertor();
    private final RTCTextureCopyUtil mRTCTextureCopyUtil = new RTCTextureCopyUtil();

    /**
     * Fetched lazily from the GL context on the first texture frame; cleared on removal so a later
     * texture frame fetches it again.
     */
    private SurfaceTexture mInputSurfaceTexture;

    /**
     * Registers itself as a component of the context if the context is still alive; if the
     * reference is already cleared, nothing is registered.
     */
    public RTCVideoPreProcessorCtrl(WeakReference<IRTCOpenGLContext> context) {
        mGLESContextRef = context;
        mSurfaceTransformMatrix = new float[16];
        IRTCOpenGLContext glesContext = mGLESContextRef.get();
        if (glesContext != null) {
            glesContext.addComponent(this);
        }
    }

    private void afterProcess(RTCProcessorFrame frame) {
        if (mFrameDebugListener == null) {
            return;
        }
        mFrameDebugListener.afterProcess(frame);
    }

    /**
     * The debug hook sees the converted frame before any model runs; afterProcess sees the last
     * model's output.
     */
    private void beforeProcess(RTCProcessorFrame frame) {
        if (mFrameDebugListener == null) {
            return;
        }
        mFrameDebugListener.beforeProcess(frame);
    }

    /**
     * Describes mOutputTexture at its current size as a texture frame, stamped with the timestamp
     * read before the models ran.
     */
    private void onFrameProcessDone(long timeStamp) {
        if (mFrameProcessDoneListener == null) {
            return;
        }

        RTCTextureFrame.Builder rtcTextureFrameBuilder =
                new RTCTextureFrame.Builder()
                        .setTextureType(1)
                        .setRotation(0)
                        .setMirror(false)
                        .setWidthAndHeight(mOutputTexture.getWidth(),
                                mOutputTexture.getHeight())
                        .setTimestamp(timeStamp);
        // API 17 and later uses the android.opengl EGL14 context type; older releases use the
        // javax.microedition EGL10 type, so the wrapper's context is cast to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            EGLContext eglContext = (EGLContext) mRTCEGLContextWrapper.getContext();
            rtcTextureFrameBuilder.setTextureWithContext14(eglContext, mOutputTexture.getId());
        } else {
            rtcTextureFrameBuilder.setTextureWithContext10(
                    (javax.microedition.khronos.egl.EGLContext) mRTCEGLContextWrapper.getContext(),
                    mOutputTexture.getId());
        }
        RTCTextureFrame rtcTextureFrame = rtcTextureFrameBuilder.build();
        mFrameProcessDoneListener.onFrameProcessDone(rtcTextureFrame);
    }

    /**
     * The list insertion and the model's onGLContextCreated are queued together on the context,
     * and the model is dropped silently if the context is gone. Adding the same model twice puts
     * it in the list twice, so it runs twice per frame.
     */
    @Override
    public void addPreProcessorModel(@NonNull IRTCVideoPreprocess preprocess) throws IllegalStateException {
        // @NonNull is only an annotation, so a null argument can still arrive and is rejected
        // here.
        if (preprocess == null) {
            RTCLog.w(TAG, "addPreProcessorModel: preprocess = null!");
            return;
        }

        IRTCOpenGLContext glesContext = mGLESContextRef.get();
        if (glesContext != null) {
            glesContext.submit(new Runnable() {
                @Override
                public void run() {
                    mProcesses.add(preprocess);
                    preprocess.onGLContextCreated(mRTCEGLContextWrapper);
                }
            });
        }
    }

    /**
     * Prepares the converter and copier before any frame work, then hands the wrapper to every
     * model already in the list and to the debug listener.
     */
    @Override
    public void onAddToOpenGLContext(IRTCEGLContextWrapper eglContextWrapper) {
        mRTCEGLContextWrapper = eglContextWrapper;

        mRTCFrameConvertor.setup();
        mRTCTextureCopyUtil.setup();

        for (IRTCVideoPreprocess iRTCVideoPreprocess : mProcesses) {
            iRTCVideoPreprocess.onGLContextCreated(mRTCEGLContextWrapper);
        }
        if (mFrameDebugListener != null) {
            mFrameDebugListener.onOpenGLContextCreated(mRTCEGLContextWrapper);
        }
    }

    /**
     * Models get their destroy callback before the list is cleared, so a later add to a context
     * starts with no models.
     */
    @Override
    public void onRemoveFromGLContext(IRTCEGLContextWrapper eglContextWrapper) {
        mRTCFrameConvertor.destroy();
        mRTCTextureCopyUtil.destroy();

        for (IRTCVideoPreprocess iRTCVideoPreprocess : mProcesses) {
            iRTCVideoPreprocess.onGLContextDestory(mRTCEGLContextWrapper);
        }
        mProcesses.clear();
        mInputSurfaceTexture = null;

        if (mFrameDebugListener != null) {
            mFrameDebugListener.onOpenGLContextDestroy(mRTCEGLContextWrapper);
        }
        mOutputTexture.release();
    }

    private void doProcessFrame(RTCVideoFrameBase frame) {
        // Stays -1 unless the frame is an OES texture, in which case it becomes the SurfaceTexture
        // time in milliseconds.
        long timeStamp = -1;
        if (frame instanceof RTCTextureFrame) {
            // Texture frames are dropped until processFrame has obtained the input SurfaceTexture.
            if (mInputSurfaceTexture == null) {
                return;
            }
            // 2 is the OES texture type, which needs the surface transform matrix
            if (((RTCTextureFrame) frame).getTextureType() == 2) {
                if (mInputSurfaceTexture == null) {
                    RTCLog.e(TAG, "mInputSurfaceTexture == null");
                    return;
                }
                mInputSurfaceTexture.getTransformMatrix(mSurfaceTransformMatrix);

                timeStamp = mInputSurfaceTexture.getTimestamp() / NSTOMS;
            }
        }

        RTCProcessorFrame rtcProcessorFrame = null;
        // A conversion error drops only this frame; later frames are still processed.
        try {
            rtcProcessorFrame = mRTCFrameConvertor.convert(frame, mSurfaceTransformMatrix, timeStamp);
        } catch (IllegalArgumentException | IllegalStateException e) {
            RTCLog.e(TAG, "ProcessFrame failed. msg = " + e.getMessage());
            return;
        }

        // Read before the models run, because each model may return a different frame object.
        long ts = rtcProcessorFrame.getTimestamp();

        beforeProcess(rtcProcessorFrame);

        // Each model receives the previous model's output; with no models, the converted frame
        // passes straight through.
        for (IRTCVideoPreprocess iRTCVideoPreprocess : mProcesses) {
            rtcProcessorFrame = iRTCVideoPreprocess.onProcessVideoFrame(rtcProcessorFrame);
        }

        // The output texture is resized to the final frame's width and height, then the final
        // frame's texture is copied into it.
        mOutputTexture.rebuild(rtcProcessorFrame.getWidth(), rtcProcessorFrame.getHeight());
        mRTCTextureCopyUtil.copy(rtcProcessorFrame.getWidth(),
                rtcProcessorFrame.getHeight(),
                rtcProcessorFrame.getTextureId(),
                mOutputTexture.getId());

        afterProcess(rtcProcessorFrame);

        onFrameProcessDone(ts);
    }

    /**
     * Takes the input SurfaceTexture on the caller's thread the first time a texture frame
     * arrives, then queues the processing on the context. Without a context, the frame is logged
     * and dropped.
     */
    public void processFrame(RTCVideoFrameBase frame) {
        IRTCOpenGLContext glesContext = mGLESContextRef.get();
        if (glesContext != null) {
            if (mInputSurfaceTexture == null && frame instanceof RTCTextureFrame) {
                mInputSurfaceTexture = glesContext.getSurfaceTexture();
            }
            glesContext.submit(new Runnable() {
                @Override
                public void run() {
                    doProcessFrame(frame);
                }
            });
        } else {
            RTCLog.e(TAG, "glesContext == null");
        }
    }

    /**
     * Mirrors add: the model's destroy callback and its removal from the list are queued together
     * on the context.
     */
    @Override
    public void removePreProcessorModel(@NonNull IRTCVideoPreprocess preprocess) {
        if (preprocess == null) {
            RTCLog.w(TAG, "addPreProcessorModel: preprocess = null!");
            return;
        }

        IRTCOpenGLContext glesContext = mGLESContextRef.get();
        if (glesContext != null) {
            glesContext.submit(new Runnable() {
                @Override
                public void run() {
                    preprocess.onGLContextDestory(mRTCEGLContextWrapper);
                    mProcesses.remove(preprocess);
                }
            });
        }
    }

    /**
     * The assignment is made inside a submitted task, so the field is written alongside the frame
     * tasks that read it.
     */
    public void setFrameDebugListener(IRTCFrameDebugListener listener) {
        IRTCOpenGLContext glesContext = mGLESContextRef.get();
        if (glesContext != null) {
            glesContext.submit(new Runnable() {
                @Override
                public void run() {
                    mFrameDebugListener = listener;
                }
            });
        }
    }

    public void setFrameProcessDoneListener(IRTCFrameProcessDoneListener listener) {
        IRTCOpenGLContext glesContext = mGLESContextRef.get();
        if (glesContext != null) {
            glesContext.submit(new Runnable() {
                @Override
                public void run() {
                    mFrameProcessDoneListener = listener;
                }
            });
        }
    }
}
