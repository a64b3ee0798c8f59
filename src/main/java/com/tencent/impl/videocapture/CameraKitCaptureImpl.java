/*
 * Drives a single shared camera through CameraProxy and feeds its preview into the SurfaceTexture
 * of a CaptureFrameRender, reporting each frame to a CaptureFrameCallback. The order of calls is:
 * init, then setCaptureFrameRender, then start, which configures the renderer and creates the
 * camera thread. The camera is opened only when the renderer reports its surface created, through
 * onSurfaceCreated. The proxy then reports back through notify, which starts the preview and
 * completes the start callback. Opening, stopping and closing run on one HandlerThread, and
 * switchCamera chains stop and start.
 */
package com.tencent.impl.videocapture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.OrientationEventListener;

import com.tencent.base.LogUtils;
import com.tencent.impl.videobeauty.CaptureFrameRender;
import com.tencent.impl.videobeauty.CaptureFrameSurfaceCreatedListener;
import com.tencent.qqcamerakit.capture.CameraPreviewCallBack;
import com.tencent.qqcamerakit.capture.CameraProxy;
import com.tencent.qqcamerakit.capture.CameraSize;
import com.tencent.qqcamerakit.capture.cameraextend.FocusOperator;
import com.tencent.qqcamerakit.common.Observer;
import com.tencent.utils.UIUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 摄像头
 */
public class CameraKitCaptureImpl extends CameraPreviewCallBack implements ICameraCaptureImpl, Observer, CaptureFrameSurfaceCreatedListener {

    private static final String TAG = "CameraKitCaptureImpl";

    /**
     * Sizes are rounded to multiples of this value by alainSize.
     */
    private static final int HW_SIZE_ALAIN = 16;
    private static final int CAPTURE_CAMERA_DEFAULT_FPS = 20;
    private static final int DEFAULT_CAMERA_NUM = 2; //默认前后置摄像头的数目

    private static final String CAMERA_THREAD_NAME = "CAMERA";

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile CameraKitCaptureImpl sInstance = null;

    /**
     * Rounds to the nearest multiple of 16, with a remainder of 8 rounding up: 997 has remainder 5
     * and becomes 992; 1003 has remainder 11 and becomes 1008; 1000 has remainder 8 and becomes
     * 1008.
     */
    public static int alainSize(int len) {
        int n = len % HW_SIZE_ALAIN;
        if (n < 8) {
            len -= n;
        } else if (n != 0) {
            len += HW_SIZE_ALAIN - n;
        }
        return len;
    }

    /**
     * Lazily creates the single instance, locking only on first use; the class object is the lock.
     */
    public static CameraKitCaptureImpl getInstance() {
        if (sInstance == null) {
            synchronized (CameraKitCaptureImpl.class) {
                if (sInstance == null) {
                    sInstance = new CameraKitCaptureImpl();
                }
            }
        }
        return sInstance;
    }

    private CameraProxy cameraKitProxy;                // 摄像头接口代理
    private FocusOperator focusOperator;            // 聚焦处理
    private CaptureFrameRender frameRender;            //数据回调播放器

    private CaptureCommonCallback startCommonCallback;
    private CaptureFrameCallback frameCallback;

    /**
     * Used with the values 1 and 2 by switchCamera and isMirror; start and switchCamera set it
     * before the camera is opened.
     */
    private int currentCameraId;
    private boolean cameraOpened;
    private boolean cameraPreview;
    /**
     * Set by switchCamera and cleared only when notify receives the open event, whether that open
     * succeeded or failed.
     */
    private boolean cameraSwitching = false;        //摄像头是否正在切换中

    private int captureWidth = 1280;
    private int captureHeight = 720;

    private int screenWidth = 0;                    // 录屏幕宽度
    private int screenHeight = 0;                    // 录屏幕高度

    private int captureFps = CAPTURE_CAMERA_DEFAULT_FPS;

    private SurfaceTexture surfaceTexture;
    private HandlerThread cameraThread = null;        // 摄像头线程
    private Handler cameraHandler = null;            // 摄像头句柄

    private OrientationEventListener orientationEventListener;    // 方向变化监听器

    /**
     * Stays the identity matrix until setCaptureSize computes it, and setFocus passes it to the
     * proxy.
     */
    private Matrix screenToCameraMatrix = new Matrix();    // 屏幕到摄像头的转换矩阵

    /**
     * Raw degrees from the orientation listener, passed to the proxy on each focus request.
     */
    private int activityOrientation = 0;                // 当前Activity方向

    /**
     * A null logger drops the message silently, and logI does the same.
     */
    private void logD(String log) {
        if (LogUtils.getLogger() != null) {
            LogUtils.getLogger().d(TAG, log);
        }
    }

    private void logI(String log) {
        if (LogUtils.getLogger() != null) {
            LogUtils.getLogger().i(TAG, log);
        }
    }

    private void  openCamera(){
        logD("start camera,camera id:"+currentCameraId+",surface :"+frameRender.getSurfaceTexture());
        // Registering before opening ensures the open and preview events reach notify.
        cameraKitProxy.registerNotify(this);
        cameraKitProxy.openCamera(currentCameraId);
    }

    /**
     * cameraHandler exists only after start has run, so any posting must follow start.
     */
    private void queueRunnable(Runnable runnable) {
        cameraHandler.post(runnable);
    }

    /**
     * Runs from notify once the open succeeds; it pushes size and fps to the proxy again and takes
     * the renderer's current texture, so the renderer must already exist.
     */
    private void startPreview() {
        cameraKitProxy.setParams(new CameraSize(captureWidth, captureHeight),
                captureFps);
        surfaceTexture = frameRender.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // The texture is updated for every frame, even before preview is confirmed, so
                // frames are consumed rather than left queued.
                frameRender.updateSurfaceTexture();
                if (frameCallback != null) {
                    // Frames are reported only after notify has seen a successful preview event;
                    // the data is null and NV21 with the capture size is reported as the format.
                    if (cameraPreview) {
                        frameCallback.onFrameReceive(currentCameraId, null, captureWidth, captureHeight, ImageFormat.NV21);
                    }
                }
            }
        });
        logD("start preview!!");
        cameraKitProxy.startPreview(surfaceTexture, this);
    }

    /**
     * Scales both sides by zoomFactor and aligns them, then trims one side to match the
     * container's aspect ratio. For example, 1280x720 in a 1080x1920 container at zoom 1 has video
     * ratio 0.5625 against screen ratio 1.78, so the width becomes alainSize(720 / 1.78) =
     * alainSize(405) = 400, giving 400x720.
     */
    public int[] clipVideoSize(int width, int height, int containerWidth,
            int containerHeight, float zoomFactor) {
        int newWidth = alainSize((int) (width * zoomFactor));
        int newHeight = alainSize((int) (height * zoomFactor));
        float screenRatio = containerHeight * 1.0f / containerWidth;
        float videoRatio = height * 1.0f / width;
        // A video taller than the container ratio keeps its width and has its height cut;
        // otherwise it keeps its height and has its width cut.
        if (videoRatio > screenRatio) {
            // 缩小视频高度
            newHeight = alainSize((int) ((newWidth * screenRatio)));
        } else {
            // 缩小视频宽度
            newWidth = alainSize((int) (newHeight / screenRatio));
        }
        logD("clipVideoSize(" + width + "," + height + "," + containerWidth + ","
                + containerHeight + "," + zoomFactor + ") = (" + newWidth + ","
                + newHeight + ")");
        int[] size = {
                newWidth, newHeight
        };
        return size;
    }

    @Override
    public VideoCaptureParameter getCaptureParameter() {
        VideoCaptureParameter videoCaptureParameter = new VideoCaptureParameter();
        videoCaptureParameter.cameraId = currentCameraId;
        // The format is always reported as NV21, whatever the camera delivers.
        videoCaptureParameter.format = ImageFormat.NV21;
        videoCaptureParameter.fps = captureFps;
        videoCaptureParameter.height = captureHeight;
        videoCaptureParameter.width = captureWidth;
        return videoCaptureParameter;
    }

    @Override
    public int getCameraNum() {
        return DEFAULT_CAMERA_NUM;
    }

    public int getCurrentCameraId() {
        return currentCameraId;
    }

    public void init(Context context) {
        // 初始化摄像头代理类
        cameraKitProxy = new CameraProxy(context, null);
        cameraKitProxy.setFixedFpsMode(true);
        // 聚焦算法类
        focusOperator = new FocusOperator();
        // 获取屏幕分辨率
        screenWidth = UIUtil.getScreenWidth(context);
        screenHeight = UIUtil.getScreenHeight(context);
        // 开启方向监听
        initOrientationListener(context);
    }

    /**
     * 初始化方向监听
     *
     * @param context
     */
    public void initOrientationListener(Context context) {
        orientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // OrientationEventListener reports -1 when the orientation is unknown; that value
                // is stored as well.
                activityOrientation = orientation;
            }
        };
        // On devices that cannot detect orientation, the listener stays off and
        // activityOrientation keeps 0.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    @Override
    public boolean isCapturing() {
        return false;
    }

    @Override
    public boolean isMirror() {
        // Camera id 1 is the one reported as mirrored.
        return currentCameraId == 1;
    }

    @Override
    public void notify(int eventId, int errorCode, String errorMsg, Object... uiParam) {
        logD("notify, eventId:"+eventId+"  errorCode:"+errorCode+"  errorMsg:"+errorMsg+"  args:"+ Arrays.toString(uiParam));
        // 1: 打开摄像头, 3: 开始预览
        if (eventId == 1) {
            // Cleared before checking the error so that a failed open does not block later
            // switches.
            cameraSwitching = false;
            if (errorCode != 0) {
                logI("create camera error!!!!");
                return;
            } else {
                this.cameraOpened = true;
                // The preview starts on whatever thread the proxy uses to call notify; the start
                // callback then reports success with error code 0.
                startPreview();
                if (startCommonCallback != null) {
                    startCommonCallback.onComplete(currentCameraId, 0);
                }
            }
        } else if (eventId == 3) {
            if (errorCode != 0) {
                logI("start preview error:" + errorMsg);
                return;
            } else {
                cameraPreview = true;
            }
        }

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Opening is posted to the camera thread, so it runs in order with any stop that is
        // already queued.
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraKitCaptureImpl.class) {
                    openCamera();
                }
            }
        });
    }

    @Override
    public void setBackRotate(int backRotate) {
    }

    @Override
    public void setCameraChangeCallback(CameraChangeCallback cameraChangeCallback) {

    }

    @Override
    public void setCaptureFps(int fps) {
        // Requests at or below 20 are raised to 20: 15 becomes 20 while 30 stays 30; the log shows
        // the requested value, not the one applied.
        if (fps <= CAPTURE_CAMERA_DEFAULT_FPS) {
            captureFps = CAPTURE_CAMERA_DEFAULT_FPS;
        } else {
            captureFps = fps;
        }
        cameraKitProxy.setParams(new CameraSize(captureWidth, captureHeight),
                captureFps);
        logD("set capture fps:" + fps);

    }

    @Override
    public void setCaptureFrameCallback(CaptureFrameCallback callback) {
        this.frameCallback = callback;
    }

    public void setCaptureFrameRender(CaptureFrameRender frameRender) {
        this.frameRender = frameRender;
        logD("set capture frame render:" + frameRender);
    }

    @Override
    public void setCaptureSize(int width, int height) {
        this.captureWidth = width;
        this.captureHeight = height;
        cameraKitProxy.setParams(new CameraSize(captureWidth, captureHeight),
                captureFps);
        // The view size is computed against the full screen at zoom 1, then turned into the matrix
        // that maps screen taps to camera coordinates.
        int[] size = clipVideoSize(captureWidth, captureHeight, screenWidth, screenHeight, 1.0f);
        int viewWidth = size[0];
        int viewHeight = size[1];
        // 更新从屏幕到摄像头的转换矩阵
        screenToCameraMatrix = focusOperator.prepareMatrix(viewWidth, viewHeight, screenWidth,
                screenHeight, currentCameraId);
        // The matrix is built for the camera selected at the time of this call and is recomputed
        // only here.
        logD("set capture size,width:" + width + ",height:" + height);
    }

    @Override
    public void setFocus(Rect focusRect) {
        // A null rectangle is ignored; otherwise only its left and top are sent, as the tap point.
        if (focusRect == null) {
            return;
        }
        // 调用聚焦代码
        cameraKitProxy.requestCameraFocus(this.screenToCameraMatrix,
                new CameraProxy.CameraAutoFocusCallBack() {
                    @Override
                    public void onAutoFocusCallback(boolean success) {
                        logD("on auto focus callback:" + success);
                    }
                }, activityOrientation, screenWidth, screenHeight, focusRect.left, focusRect.top);
        logD("set focus screen width:" + screenWidth + ", height:"
                + screenHeight);
        logD("set focus rect,left:" + focusRect.left + "," + focusRect.right
                + "," + focusRect.top + "," + focusRect.bottom);
    }

    @Override
    public void setFrontRotate(int frontRotate) {
    }

    @Override
    public void start(int cameraId, CaptureCommonCallback callback) {
        // A second start while the camera is open does nothing, and its callback is never called.
        if (cameraOpened) {//已经打开过不再重复处理
            return;
        }
        frameRender.setCaptureFrameSurfaceCreatedListener(this);
        // 渲染层设置配置参数
        Map<String, Object> config = new HashMap<String, Object>();
        // The renderer is given the capture size before onCreate, and frameRender must already be
        // set through setCaptureFrameRender.
        config.put("width", captureWidth);
        config.put("height", captureHeight);
        frameRender.setConfig(config);
        frameRender.onCreate();
        //打开相机操作
        startCommonCallback = callback;
        currentCameraId = cameraId;
        // The thread is created once and kept across stop and start cycles; stop does not end it.
        if (cameraThread == null) {
            cameraThread = new HandlerThread(CAMERA_THREAD_NAME);
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
    }

    @Override
    public void stop(final CaptureCommonCallback callback) {
        if (!cameraOpened) {
            return;
        }
        // Closing runs on the camera thread after any open that is already posted; the callback is
        // called unconditionally, so it must not be null.
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraKitCaptureImpl.this) {
                    // The flags are cleared first so the frame listener stops reporting before the
                    // preview is stopped.
                    cameraOpened = false;
                    cameraPreview = false;
                    cameraKitProxy.stopPreview(true);
                    cameraKitProxy.closeCamera(true);
                    logI("stopCamera cameraCreated:" + cameraOpened);
                    cameraKitProxy.unRegisterNotify(CameraKitCaptureImpl.this);
                    // Reports the current id, which in switchCamera is already the new one.
                    callback.onComplete(currentCameraId, 0);
                }
            }
        });
    }

    @Override
    public void switchCamera(int cameraId, final CaptureCommonCallback captureCommonCallback) {
        // 摄像头正在打开或者正在切换-或者已经是想要的摄像头
        if (cameraId == currentCameraId && cameraOpened || cameraSwitching) {
            logI("switch camera camera id:" + cameraId + ",is open:"
                    + cameraOpened + ",is switching:" + cameraSwitching);
            return;
        }
        // Set before stopping, so a second switch is refused until the next open event arrives.
        cameraSwitching = true;
        if (cameraId == -1) {// 没有指定切换的摄像头id，则默认切换
            // With no id given, 1 switches to 2 and any other id switches to 1.
            if (currentCameraId == 1) {
                currentCameraId = 2;
            } else {
                currentCameraId = 1;
            }
        } else {
            currentCameraId = cameraId;
        }
        // The restart happens in stop's callback; start's guard passes because stop has already
        // cleared cameraOpened, and the caller's callback completes later, when notify sees the
        // open.
        stop(new CaptureCommonCallback() {
            @Override
            public void onComplete(int cameraId, int errorCode) {
                start(currentCameraId, captureCommonCallback);
            }
        });
    }
}
