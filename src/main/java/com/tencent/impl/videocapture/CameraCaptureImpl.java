/*
 * Runs video capture on one Android camera through the legacy Camera API, as a singleton. start()
 * prepares the frame render and a dedicated camera HandlerThread. When the render reports its GL
 * surface, onSurfaceCreated queues a task on that thread which opens the front or back camera,
 * applies size, frame rate, format and focus, and starts preview into the render's SurfaceTexture.
 * mCaptureParameter holds what callers asked for, and mRealCaptureParameter holds what the open
 * camera uses; the latter is null while the camera is closed. Later resize, rate, focus, switch
 * and stop requests are queued on the same thread, and a 5-second watchdog reports -2 to the start
 * callback unless a frame arrives first.
 */
package com.tencent.impl.videocapture;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.av.camera.CameraSizeComparator;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.base.LogUtils;
import com.tencent.impl.VideoDataUtil;
import com.tencent.impl.videobeauty.CaptureFrameRender;
import com.tencent.impl.videobeauty.CaptureFrameSurfaceCreatedListener;
import com.tencent.interfaces.CommonParam;
import com.tencent.thread.ThreadCenter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements both the capture interface and the render's surface-created listener, so the render
 * calls back into onSurfaceCreated once start() has registered this instance. Commands that touch
 * the camera are posted to mCameraHandler's thread. The frame and camera-change callbacks are
 * swapped under their own lock objects, so replacing them from another thread waits for any
 * delivery that is in progress.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraCaptureImpl implements ICameraCaptureImpl, CaptureFrameSurfaceCreatedListener {
    private static final String TAG = "OpenSdk|CameraCaptureImpl";
    /**
     * Published through double-checked locking in getInstance; volatile, so a thread never sees a
     * partly constructed instance.
     */
    public static volatile CameraCaptureImpl sInstance;
    /**
     * Static flag set by the open and switch tasks when their result is 0 or 1003, and cleared by
     * closeInternal; isCapturing returns it.
     */
    public static boolean isCameraOpened;
    /**
     * Frame-rate expectations rewritten by setCaptrueFpsInternal: the cap equals the requested
     * fps, the max is two above it, and the expect value is fps * 1000. For example, 20 fps gives
     * 20, 22 and 20000. They are static, so they persist across opens.
     */
    private static int FPS_EXPECT_CAP_VALUE = 25;
    private static int FPS_EXPECT_MAX_VALUE = 27;
    private static int FPS_EXPECT_VALUE = 25000;
    /**
     * The open Camera, or null; camera-thread tasks recheck it because a close may run between
     * queueing and running.
     */
    public Camera mCamera = null;
    public static final String CAMERA_THREAD_NAME = "CAMERA";
    /**
     * Once-only logging flags; isPreviewSizePrint is set after the first size list is logged and
     * is not reset in this class.
     */
    public boolean isPreviewSizePrint = false;
    public boolean isPreviewFpsPrint = false;
    /**
     * Camera count cached from getCameraNum; 0 means not yet queried, and switchCamera answers
     * 1004 when it is below 2.
     */
    public int numCamera = 0;
    public volatile int lastCamera = -1;
    /**
     * True from start() or switchCamera() until stop(). When it is false, the open and switch
     * tasks report 0 instead of their real result, so a stop issued before a queued task runs
     * turns any failure into 0.
     */
    private boolean mIsRunning = false;
    public HandlerThread mCameraThread = null;
    public CaptureFrameCallback mCaptureFrameCallback = null;
    public CameraChangeCallback mCameraChangeCallback = null;
    /**
     * Locks guarding, in order, the camera-change callback, the frame callback, the requested
     * parameters against concurrent setters, and mThreadReuse.
     */
    public final Object mCameraChangeCallbackLock = new Object();
    public final Object mCaptureFrameCallbackLock = new Object();
    public final Object mCaptureParameterLock = new Object();
    public final Object mThreadLock = new Object();

    private int mCurrCapAVGFps = FPS_EXPECT_MAX_VALUE;
    private static final int FPS_STAND = 15 * 1000; // 选取帧率范围时期望的最小帧率(fps * 1000)

    /**
     * Set when start() finds the camera thread already running, and cleared by the stop task.
     */
    public volatile boolean mThreadReuse = false;
    /**
     * Render that owns the GL surface and the SurfaceTexture; it must be set through
     * setCaptureFrameRender before start(), which dereferences it.
     */
    private CaptureFrameRender mCaptureFrameRender;
    /**
     * Inverse of the current camera's rotation, rebuilt on each open; setFocus maps tap rectangles
     * through it before building the focus area.
     */
    private Matrix mMatrix;

    /**
     * Texture the camera previews into; initSurfaceTexture takes it from the render and the stop
     * task drops it.
     */
    public SurfaceTexture mSurfaceTexture = null;
    /**
     * NV21 callback buffer of width * height * 3 / 2 bytes, reallocated by each size change;
     * whether it exists decides which callback-clearing call the stop paths use.
     */
    public byte[] mPreBuffer = null;
    /**
     * null means focus and flash still need configuring for the current camera. start and
     * switchCamera reset it, and setFocus stores the chosen mode or the marker "unsupported", so
     * the setup runs once per open.
     */
    public String mFocusMode = null;
    public static final int FOCUS_AREA_ACTIVE_TIME = 10 * 1000;
    /**
     * Shared with setters on caller threads and read on the camera thread; stop() restores its
     * defaults.
     */
    public VideoCaptureParameter mCaptureParameter = new VideoCaptureParameter();//设置的参数
    public VideoCaptureParameter mRealCaptureParameter = null;// 使用的参数
    /**
     * Handler of the camera thread; it is null until the first start(), and the setters return
     * early while it is null.
     */
    private Handler mCameraHandler = null;
    public VideoDataUtil.VideoInfo imageInfo = null;
    public boolean isDebug = false;
    /**
     * Rotations in 90-degree steps for each facing, used when mMatrix is built; the front default
     * of 2 is a 180-degree turn.
     */
    private int frontRotate = 2;
    private int backRotate = 0;
    /**
     * Camera id passed to start(); it is reported in the start callback even when the open fell
     * back to the other facing.
     */
    private int mCameraId = 1;// 默认是前置摄像头，用于开始采集的回调
    /**
     * Pending start callback; the first delivered frame or the frame timeout clears it.
     */
    private ICameraCaptureImpl.CaptureCommonCallback mStartCallback;
    /**
     * Watchdog delay in milliseconds for the first frame after startPreview.
     */
    private final int outputFrameTimeout = 5*1000;
    /**
     * Posted by startPreview on the UI task queue. If no frame cancels it within the delay, it
     * reports -2 with the requested camera id and drops the start callback, so the report is not
     * repeated.
     */
    private Runnable mOutputFrameTimeOut = new Runnable() {
        @Override
        public void run() {
            try {
                LogUtils.getLogger().i(TAG, "startPreview  mOutputFrameTimeOut mStartCallback=" + mStartCallback);
                if (mStartCallback != null) {
                    mStartCallback.onComplete(mCaptureParameter.cameraId, -2);
                }
                mStartCallback = null;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * True from startPreview until the first frame arrives; the frame callbacks check it so only
     * that first frame cancels the watchdog.
     */
    private boolean mIsMonitorFrameOutput = false;

    /**
     * Private, so getInstance is the only way to obtain an instance; loads the default requested
     * parameters before any start.
     */
    private CameraCaptureImpl() {
        //rom info
        mCaptureParameter.initDefaultParameter();
        LogUtils.getLogger().i(TAG,
                "Device_Tag = " + Build.MANUFACTURER + ": " + Build.MODEL
                        + "Rom_Tag = " + Build.VERSION.INCREMENTAL);
    }

    /**
     * Requires API 11 or later, the level this class targets; below it the front-camera lookup is
     * skipped.
     */
    private boolean fitSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB; // 11
    }

    private int[] getBestFps(List<int[]> list, int fFpsWanted) {
        LogUtils.getLogger().i(TAG, "getBestFps[fps_wanted=" + fFpsWanted + "]");
        int nMax = Integer.MAX_VALUE;
        int nIndex = -1;
        List<int[]> requestList = new ArrayList<int[]>();
        for (int i = 0; i < list.size(); i++) {
            int[] fpsRange = list.get(i);
            if (fpsRange[0] >= fFpsWanted) {
                requestList.add(fpsRange);
            }
        }
        if (requestList.size() > 0) {
            LogUtils.getLogger().i(TAG, "getBestFps request count=" + requestList.size());
            for (int[] requestRange : requestList) {
                int nTempMax = (requestRange[0] - fFpsWanted) + (requestRange[1] - fFpsWanted);
                if (nTempMax < nMax) {
                    nIndex = requestList.indexOf(requestRange);
                    nMax = nTempMax;
                } else if (nTempMax == nMax) {
                    int nTempMin = requestRange[1] - fFpsWanted;
                    int nDstMin = ((int[]) requestList.toArray()[nIndex])[1] - fFpsWanted;
                    if (nTempMin < nDstMin) {
                        nIndex = requestList.indexOf(requestRange);
                        nMax = nTempMax;
                    }
                }
            }
            int[] nDstItem = (int[]) requestList.toArray()[nIndex];
            LogUtils.getLogger().i(TAG, "getBestFps max nDstItem=" + nDstItem[0] + "X" + nDstItem[1]);
            return nDstItem;
        } else {
            for (int[] previewFps : list) {
                if (previewFps[0] < fFpsWanted) {
                    int nTempMax = fFpsWanted - previewFps[0];
                    if (nTempMax < nMax) {
                        nIndex = list.indexOf(previewFps);
                        nMax = nTempMax;
                    } else if (nTempMax == nMax) {
                        int nTempMin = previewFps[1] - fFpsWanted;
                        int nDstMin = ((int[]) list.toArray()[nIndex])[1] - fFpsWanted;
                        if ((nTempMin >= 0 && nDstMin >= 0 && nTempMin < nDstMin)
                                || (nTempMin >= 0 && nDstMin < 0)
                                || (nTempMin < 0 && nDstMin < 0 && nTempMin > nDstMin)) {
                            nIndex = list.indexOf(previewFps);
                            nMax = nTempMax;
                        }
                    }
                }
            }
            int[] nDstItem = (int[]) list.toArray()[nIndex];
            LogUtils.getLogger().i(TAG, "getBestFps min nDstItem=" + nDstItem[0] + "X" + nDstItem[1]);
            return nDstItem;
        }
    }

    /**
     * Prefers the range from the highest-maximum search below and calls getZoneFps only when that
     * search returns null.
     */
    private int[] getFpsSecurity(List<int[]> fPreviewFpsRange, int fFps) {
        int[] fpsRange = getQQMaxRangeFps(fPreviewFpsRange);
        if (fpsRange == null) {
            fpsRange = getZoneFps(fPreviewFpsRange, fFps);
        }
        return fpsRange;
    }

    /**
     * Returns null below API 11 or when no front-facing camera opens.
     */
    private Camera getFrontCamera() {
        if (fitSdkVersion()) {
            return openFrontFacingCamera();
        }
        return null;
    }

    /**
     * The unsynchronized read avoids the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from each constructing one.
     */
    public static CameraCaptureImpl getInstance() {
        if (sInstance == null) {
            synchronized (CameraCaptureImpl.class) {
                if (sInstance == null) {
                    sInstance = new CameraCaptureImpl();
                }
            }
        }

        return sInstance;
    }

    /**
     * Looks for a supported size equal to the request; otherwise it delegates to
     * getOptimalPreviewSize with the possibly adjusted height.
     */
    private Camera.Size getOptimalEqualPreviewSize(List<Camera.Size> fPreviewSizeList, int width, int height) {
        LogUtils.getLogger().i(TAG, "getOptimalEqualPreviewSize enter, w= " + width + ",h=" + height);

        if (!isPreviewSizePrint) {
            String tempStr = "previewSizeList{";
            for (Camera.Size size : fPreviewSizeList) {
                tempStr += String.format("(%d, %d),", size.width, size.height);
            }
            tempStr += "}";
            LogUtils.getLogger().i(TAG, tempStr);
            isPreviewSizePrint = true;
        }
        // A 640x368 request is searched as 640x480, so both the exact match and the fallback use
        // height 480.
        if (368 == height && 640 == width) {
            height = 480;
        }
        Camera.Size optimalSize = null;
        for (Camera.Size cs : fPreviewSizeList) {
            if (cs.width == width && cs.height == height) {
                LogUtils.getLogger().i(TAG, "previewsize ,w= " + width + ",h=" + height);
                optimalSize = cs;
                break;
            }
        }

        if (optimalSize != null) {
            return optimalSize;
        }

        return getOptimalPreviewSize(fPreviewSizeList, width, height);
    }

    /**
     * Picks, in order of preference: the first size at least as large as the request with exactly
     * its aspect ratio; else the first size at least as large; else a size whose ratio is nearest
     * the request. For example, asking for 640x480 from a list with 1280x720 and 1280x960:
     * 1280x720 covers the request but has ratio 1.78, so it only becomes the fallback. 1280x960
     * gives 1280*480 = 960*640 = 614400 and is returned.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> fPreviewSizeList, int width, int height) {
        if (fPreviewSizeList == null) {
            return null;
        }

        // Sorts the caller's list in place, so the comparator's order decides which covering size
        // is met first.
        Collections.sort(fPreviewSizeList, new CameraSizeComparator());
        Camera.Size optimalSize = null;
        Camera.Size optimalSizeExtra = null;
        float bestRatio = 0f;
        Map<Float, Camera.Size> mapSize = new HashMap<Float, Camera.Size>();

        float aspectRatio = (float) width / height;

        for (Camera.Size cs : fPreviewSizeList) {
            if (cs.width >= width && cs.height >= height) {
                if (null == optimalSizeExtra) {
                    LogUtils.getLogger().i(TAG,
                            "better size width: " + cs.width + "height: " + cs.height);
                    optimalSizeExtra = cs;
                }

                // Cross-multiplies in long rather than dividing, so equal ratios compare exactly
                // and large products do not overflow int.
                if ((long) cs.width * height == (long) cs.height * width) {
                    optimalSize = cs;
                    LogUtils.getLogger().i(TAG,
                            "best size width: " + cs.width + "height: " + cs.height
                                    + "w*h1: " + (long) cs.width * height + "w*h2: " + (long) cs.height * width);
                    break;
                }
            }

            float currentRatio = (float) cs.width / cs.height;
            // Keyed by the float ratio, so a later size with the same ratio replaces an earlier
            // one in the map.
            mapSize.put(currentRatio, cs);
            // bestRatio starts at 0, so the first size whose ratio is closer to the request than 0
            // is becomes the nearest; after that, only strictly closer ratios replace it.
            if (Math.abs(aspectRatio - bestRatio) > Math.abs(aspectRatio - currentRatio)) {
                bestRatio = currentRatio;
            }
        }

        if (optimalSize == null) {
            optimalSize = optimalSizeExtra;
        }

        // bestRatio is above 0 only if some size replaced the initial 0. Otherwise null is
        // returned, and setCaptrueSizeInternal falls back to 640x480.
        if (optimalSize == null && bestRatio > 0) {
            optimalSize = mapSize.get(bestRatio);
        }
        return optimalSize;
    }

    private int getPreviewFPS(int expect_fps, Camera.Parameters fParameters) {
        int selected_fps = expect_fps;
        int temp_fps = 10;
        try {
            Method method = fParameters.getClass().getMethod("getSupportedPreviewFrameRates");
            if (null != method) {
                List selected_fps_list = (List) method.invoke(fParameters, new Object[0]);
                if (null != selected_fps_list) {
                    boolean found = false;

                    if (!isPreviewFpsPrint) {
                        for (Object obj : selected_fps_list) {
                            int temp_actual_fps = (Integer) obj;
                            LogUtils.getLogger().i(TAG, "supported fps = " + temp_actual_fps);
                        }
                        isPreviewFpsPrint = true;
                    }

                    for (Object obj : selected_fps_list) {
                        int temp_actual_fps = (Integer) obj;

                        if (temp_actual_fps <= expect_fps
                                && temp_actual_fps >= temp_fps) {
                            temp_fps = temp_actual_fps;
                            found = true;
                        }
                    }

                    if (!found) {
                        LogUtils.getLogger().i(TAG, "not find valid fps = " + expect_fps);
                        int temp_max_fps = expect_fps;
                        for (Object obj : selected_fps_list) {
                            int temp_actual_fps = (Integer) obj;
                            if (temp_actual_fps >= expect_fps) {
                                if (temp_max_fps == expect_fps) {
                                    temp_max_fps = temp_actual_fps;
                                } else {
                                    if (temp_actual_fps <= temp_max_fps) {
                                        temp_max_fps = temp_actual_fps;
                                    }
                                }
                            }
                        }
                        selected_fps = temp_max_fps;
                    } else {
                        selected_fps = temp_fps;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().i(TAG, "getSupportedPreviewFrameRates error = ", e);
        }

        LogUtils.getLogger().i(TAG, "getPreviewFPS fps = " + selected_fps);
        return selected_fps;
    }

    /**
     * Finds the highest maximum among valid ranges, then picks, among the ranges with that
     * maximum, the minimum closest to FPS_STAND. Example: with [15000,15000], [7000,30000] and
     * [24000,30000], the top maximum is 30000; the distances to 15000 are 8000 and 9000, so
     * [7000,30000] is returned. Returns null when no maximum is positive or the chosen minimum is
     * not positive.
     */
    private int[] getQQMaxRangeFps(List<int[]> fPreviewFpsRange) {
        int[] fFps = new int[] { 0, 0 };
        ArrayList<int[]> fMaxFpsList = new ArrayList<int[]>();
        int fMaxFps = 0;
        int fTempMaxFps = 0;

        for (int[] fpsRange : fPreviewFpsRange) {
            if (fpsRange != null && fpsRange.length >= 2) {
                int fFpsMax = fpsRange[1];
                if (fFpsMax >= fTempMaxFps) {
                    fTempMaxFps = fFpsMax;
                }
            }
        }
        if (fTempMaxFps <= 0) {
            return null;
        }
        fMaxFps = fTempMaxFps;
        for (int[] fpsRange : fPreviewFpsRange) {
            if (fpsRange != null && fpsRange.length >= 2) {
                int fFpsMax = fpsRange[1];
                if (fFpsMax == fMaxFps) {
                    fMaxFpsList.add(fpsRange);
                }
            }
        }
        if (fMaxFpsList.size() <= 0) {
            return null;
        }
        int nMinDistance = Integer.MAX_VALUE;
        fFps[0] = 0;
        fFps[1] = 0;
        for (int[] fpsRange : fMaxFpsList) {
            // Absolute distance from FPS_STAND, computed on whichever side the minimum lies; ties
            // keep the earlier range because the comparison is strict.
            int distance = FPS_STAND - fpsRange[0];
            if (fpsRange[0] >= FPS_STAND) {
                distance = fpsRange[0] - FPS_STAND;
            }
            if (distance < nMinDistance) {
                nMinDistance = distance;
                fFps[0] = fpsRange[0];
            }
        }
        if (nMinDistance != Integer.MAX_VALUE) {
            fFps[1] = fMaxFps;
        } else {
            fFps[0] = fMaxFps;
            fFps[1] = fMaxFps;
        }
        if (fFps[0] <= 0 || fFps[1] <= 0) {
            return null;
        }
        return fFps;
    }

    /**
     * Works in two passes with fFps as the threshold. First, among ranges whose minimum is at
     * least fFps, it takes the one with the smallest maximum. If none qualifies, it takes, among
     * ranges whose minimum is at most fFps, the one with the largest maximum. Example with
     * threshold 20 and ranges [10,30], [24,30], [30,60]: the first pass keeps [24,30]. When
     * neither pass matches, both entries stay 0 and [0,0] is returned, not null.
     */
    private int[] getZoneFps(List<int[]> fPreviewFpsRange, int fFps) {
        int[] fTempFps = new int[] { Integer.MAX_VALUE, Integer.MAX_VALUE };
        for (int[] fpsRange : fPreviewFpsRange) {
            if (fpsRange != null && fpsRange.length >= 2) {
                int fTempMinFps = fpsRange[0];
                int fTempMaxFps = fpsRange[1];
                if (fTempMinFps >= fFps && fTempMaxFps < fTempFps[1]) {
                    fTempFps[0] = fTempMinFps;
                    fTempFps[1] = fTempMaxFps;
                }
            }
        }
        // The sentinel is still present only if the first pass matched nothing; the second pass
        // restarts from 0, so any positive maximum wins.
        if (fTempFps[0] == Integer.MAX_VALUE || fTempFps[1] == Integer.MAX_VALUE) {
            fTempFps[1] = 0;
            fTempFps[0] = 0;
            for (int[] fpsRange : fPreviewFpsRange) {
                if (fpsRange != null && fpsRange.length >= 2) {
                    int fTempMinFps = fpsRange[0];
                    int fTempMaxFps = fpsRange[1];
                    if (fTempMinFps <= fFps && fTempMaxFps > fTempFps[1]) {
                        fTempFps[0] = fTempMinFps;
                        fTempFps[1] = fTempMaxFps;
                    }
                }
            }
        }
        if (fTempFps[0] == Integer.MAX_VALUE || fTempFps[1] == Integer.MAX_VALUE) {
            return null;
        }
        return fTempFps;
    }

    /**
     * Precondition: the render has created its SurfaceTexture. Registering on every open or switch
     * replaces the listener set earlier on the same texture.
     */
    private void initSurfaceTexture() {
        mSurfaceTexture = mCaptureFrameRender.getSurfaceTexture();
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

            @Override
            public void onFrameAvailable(SurfaceTexture previewTexture) {
                // The first texture frame after startPreview cancels the watchdog and drops the
                // start callback, so a late timeout cannot report -2.
                if (mIsMonitorFrameOutput) {
                    LogUtils.getLogger().i(TAG, "startPreview removeDefaultUITask timeout22");
                    ThreadCenter.removeDefaultUITask(mOutputFrameTimeOut);
                    mIsMonitorFrameOutput = false;
                    mStartCallback = null;
                }

                // Latches the newest camera image into the render's texture before the listener is
                // told a frame exists.
                mCaptureFrameRender.updateSurfaceTexture();

                // After a switch, the first texture frame is consumed without notifying the
                // listener, and the flag is cleared.
                if (mIsSwitchCamera) {
                    mIsSwitchCamera = false;
                } else {
                    synchronized (mCaptureFrameCallbackLock) {
                        if (mCaptureFrameCallback != null && mRealCaptureParameter != null) {
                            // Frames travel through the GL texture, so the callback gets null data
                            // plus the live camera id, size and format.
                            mCaptureFrameCallback.onFrameReceive(mRealCaptureParameter.cameraId, null, mRealCaptureParameter.width,
                                    mRealCaptureParameter.height, mRealCaptureParameter.format);
                        }
                    }
                }

            }
        });
    }

    /**
     * Camera.open() with no argument opens the first back-facing camera. A failure leaves mCamera
     * null and returns false, so the caller can try the other facing.
     */
    private boolean openBackCamera() {
        try {
            mCamera = Camera.open();// open first
        } catch (Exception ex) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            LogUtils.getLogger().i(TAG, "openBackCamera exception" + ex.getStackTrace());
            return false;
        }
        if (mCamera == null) {
            LogUtils.getLogger().i(TAG, "openBackCamera camera == null");
            return false;
        }

        mRealCaptureParameter = new VideoCaptureParameter();
        // Id 2 marks the back camera; isMirror and switchCamera compare the live id against it and
        // against 1 for the front.
        mRealCaptureParameter.cameraId = 2;

        // Rotates by backRotate quarter turns and stores the inverse; with the default of 0 the
        // matrix is the identity, so focus rectangles pass through unchanged.
        Matrix transform = new Matrix();
        transform.postRotate(backRotate * 90);
        mMatrix = new Matrix();
        transform.invert(mMatrix);
        LogUtils.getLogger().i(TAG, "openBackCamera success");
        return true;
    }

    /**
     * Opens through openFrontFacingCamera and, on success, starts fresh live parameters with id 1.
     */
    private boolean openFrontCamera() {
        mCamera = getFrontCamera();
        if (mCamera == null) {
            LogUtils.getLogger().i(TAG, "openFrontCamera camera == null");
            return false;
        }

        // numCamera is normally already counted by openFrontFacingCamera; this keeps it nonzero
        // once a front camera has opened.
        if (0 == numCamera) {
            numCamera = 2;// 手动设置
        }

        mRealCaptureParameter = new VideoCaptureParameter();
        mRealCaptureParameter.cameraId = 1;

        // With the default frontRotate of 2 the rotation is 180 degrees, and its inverse is also
        // 180 degrees about the origin, so a tap rectangle (-100,-100,0,0) maps to (0,0,100,100).
        Matrix transform = new Matrix();
        transform.postRotate(frontRotate * 90);
        mMatrix = new Matrix();
        transform.invert(mMatrix);

        LogUtils.getLogger().i(TAG, "openFrontCamera success");

        return true;
    }

    /**
     * Scans the camera indices with Camera.getCameraInfo through reflection and opens a
     * front-facing index with Camera.open(int). Each reflective or platform failure is logged and
     * yields null, as does a camera count below 1.
     */
    private Camera openFrontFacingCamera() {
        Camera cam = null;
        try {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");
            if (0 == numCamera) {
                numCamera = this.getCameraNum();
            }
            if (numCamera < 1) {
                return cam;
            }

            Class<?> cameraInfoClass;
            Object cameraInfo = null;
            Class<?> infoClass;
            Field field = null;

            cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
            if (cameraInfoClass != null) {
                cameraInfo = cameraInfoClass.newInstance();
            }
            if (cameraInfo != null) {
                infoClass = cameraInfo.getClass();
                field = infoClass.getField("facing");
            }

            Method getCameraInfoMethod = cameraClass.getMethod(
                    "getCameraInfo", Integer.TYPE, cameraInfoClass);

            if ((getCameraInfoMethod == null) || (cameraInfoClass == null) || (field == null)) {
                return cam;
            }

            // Reuses one CameraInfo object for all indices; getCameraInfo overwrites its fields on
            // each call.
            for (int i = 0; i < numCamera; i++) {
                getCameraInfoMethod.invoke(null, i, cameraInfo);
                int facing = field.getInt(cameraInfo);

                if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // use android.hardware.Camera#open(int) via reflection
                    try {
                        Method openMethod = cameraClass.getMethod(
                                "open", Integer.TYPE);
                        if (null != openMethod) {
                            cam = (Camera) openMethod.invoke(null, i);
                        }
                    } catch (RuntimeException exception) {
                        LogUtils.getLogger().i(TAG, "openFrontFacingCamera", exception);
                        cam = null;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera ClassNotFoundException", e);

        } catch (NoSuchMethodException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera NoSuchMethodException", e);
        } catch (NoSuchFieldException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera NoSuchFieldException", e);
        } catch (IllegalAccessException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera InvocationTargetException", e);
        } catch (InstantiationException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera InstantiationException", e);
        } catch (SecurityException e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera SecurityException", e);
        } catch (Exception e) {
            LogUtils.getLogger().i(TAG, "openFrontFacingCamera", e);
        }

        return cam;
    }

    /**
     * Precondition: start() has created mCameraHandler. Posted tasks run one at a time in posting
     * order on the camera thread, so queued open, resize, focus and close tasks never overlap each
     * other.
     */
    private void queueRunnable(Runnable fRunnable) {
        mCameraHandler.post(fRunnable);
    }

    /**
     * Precondition: mCamera and mRealCaptureParameter are non-null. Chooses a supported preview
     * range through setParamsPreviewFps. If the camera rejects the parameters, it retries with the
     * single-value setPreviewFrameRate on freshly read parameters; a second failure is only
     * logged.
     */
    private void setCaptrueFpsInternal(int fps) throws RuntimeException {
        LogUtils.getLogger().i(TAG, "setCaptrueFpsInternal| fps =" + fps);
        mRealCaptureParameter.fps = fps;
        FPS_EXPECT_VALUE = fps * 1000;
        FPS_EXPECT_CAP_VALUE = fps;
        FPS_EXPECT_MAX_VALUE = FPS_EXPECT_CAP_VALUE + 2;

        Camera.Parameters parameters = mCamera.getParameters();
        int[] fpsRange = setParamsPreviewFps(parameters.getSupportedPreviewFpsRange(), fps);
        if (fpsRange != null && fpsRange.length >= 2) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }

        try {
            mCamera.setParameters(parameters);
            LogUtils.getLogger().i(TAG, "mCamera.setParameters ok");
        } catch (Exception e) {
            LogUtils.getLogger().i(TAG, "setCaptrueFpsInternal| exception" + e.getMessage());
            if (mCamera != null) {
                try {
                    Camera.Parameters lowParameters = mCamera.getParameters();
                    lowParameters.setPreviewFrameRate(fps);
                    mCamera.setParameters(lowParameters);
                } catch (Exception e2) {
                    LogUtils.getLogger().i(TAG, "setCaptrueFpsInternal| exception 2" + e2.getMessage());
                }
            }
        }
    }

    /**
     * Chooses a supported preview size for the request and applies it with zoom reset to 0. It
     * then reads back the size the camera actually took and sizes mPreBuffer from it. It returns
     * early, changing nothing, when the camera or its parameters are missing.
     */
    private void setCaptrueSizeInternal(int fWidth, int fHeight) throws RuntimeException {
        if (mCamera == null) {
            LogUtils.getLogger().i(TAG, "openCamera camera == null");
            return;
        }
        Camera.Parameters parameters;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception e) {
            parameters = null;
            LogUtils.getLogger().i(TAG, "getParameters exception", e);
        }

        if (parameters == null) {
            LogUtils.getLogger().i(TAG, "getParameters parameters == null ");
            return;
        }
        // 支持的尺寸列表
        try {
            Method getSupportedPreviewSizes = parameters.getClass().getMethod("getSupportedPreviewSizes");

            if (null != getSupportedPreviewSizes) {
                List previewSizeList = (List) (getSupportedPreviewSizes.invoke(parameters, new Object[0]));
                // Without a size list, the live size keeps its previous values; with a list but no
                // usable size, it falls back to 640x480.
                if (previewSizeList != null) {
                    Camera.Size size = getOptimalEqualPreviewSize(previewSizeList, fWidth, fHeight);
                    if (size != null) {
                        mRealCaptureParameter.width = size.width;
                        mRealCaptureParameter.height = size.height;
                    } else {
                        mRealCaptureParameter.width = 640;
                        mRealCaptureParameter.height = 480;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 这几款三星机型固定使用320*240
        if ((Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL
                .equalsIgnoreCase("GT-I9003"))
                || (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL
                .equalsIgnoreCase("GT-I9220"))
                || (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL
                .equalsIgnoreCase("GT-I7000"))) {
            mRealCaptureParameter.width = 320;
            mRealCaptureParameter.height = 240;
        }

        parameters.setPreviewSize(mRealCaptureParameter.width, mRealCaptureParameter.height);

        // Reads the current zoom level only for the log, before zoom is forced to 0 so the preview
        // is not zoomed.
        int maxZoom = parameters.getZoom();
        LogUtils.getLogger().i(TAG, "camera default zoom:%d", maxZoom);
        parameters.setZoom(0);
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The camera may adjust the requested size, so the live size is taken from the
            // parameters it reports back.
            parameters = mCamera.getParameters();
            if (parameters != null) {
                mRealCaptureParameter.width = parameters.getPreviewSize().width;
                mRealCaptureParameter.height = parameters.getPreviewSize().height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the buffer is rebuilt even if the read-back fails. NV21 needs 12
            // bits per pixel, so 640x480 gives 460800 bytes.
            mPreBuffer = new byte[mRealCaptureParameter.width * mRealCaptureParameter.height * 3 / 2];
        }
        LogUtils.getLogger().i(TAG, "setCaptrueSizeInternal width:" + mRealCaptureParameter.width
                + "height:" + mRealCaptureParameter.height);
    }

    /**
     * Records NV21 as the live frame format; the argument is only logged.
     */
    private void setImageFromatInternal(int Format) {
        LogUtils.getLogger().i(TAG, " setImageFromatInternalf ormat" + Format);// ImageFormat.NV21
        this.mRealCaptureParameter.format = ImageFormat.NV21;

    }

    public void cameraFpsControl() {
        int fps = mRealCaptureParameter != null ? mRealCaptureParameter.fps : 25;
        if (mCurrCapAVGFps > FPS_EXPECT_MAX_VALUE) {
            long frameInterval = 1000 / fps;
            long passFrameTime = System.currentTimeMillis() - lastFrameTime;
            sleepStatTimes++;
            if (passFrameTime < sleepStatTimes * frameInterval
                    && passFrameTime >= 0) {
                long sleepInval = sleepStatTimes * frameInterval - passFrameTime;
                if (sleepInval < 0 || sleepInval >= frameInterval) {
                    sleepInval = 0;
                }
                try {
                    Thread.sleep(sleepInval);
                    sleepCount++;
                    sleepTimeTotal += sleepInval;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (sleepStatTimes >= fps) {
                lastFrameTime = System.currentTimeMillis();
                sleepStatTimes = 0;
            }
        }
    }

    /**
     * Acts only when a camera exists; otherwise nothing is released.
     * Preview stops before the callback is cleared and the camera is released. Clearing
     * mRealCaptureParameter makes getCaptureParameter return null and isMirror false afterwards.
     */
    public void closeInternal() {
        LogUtils.getLogger().i(TAG, "closeInternal begin.");

        if (mCamera != null) {
            mCamera.stopPreview();
            try {
                // Clears whichever callback kind is installed, judged by whether mPreBuffer
                // exists, and drops the buffer so the next open allocates one for its own size.
                if (mPreBuffer != null) {
                    mCamera.setPreviewCallbackWithBuffer(null);
                    mPreBuffer = null;
                } else {
                    mCamera.setPreviewCallback(null);
                }
            } catch (Exception e) {
                LogUtils.getLogger().e(TAG, e.getMessage());
            }

            mCamera.release();
            mCamera = null;
            isCameraOpened = false;
            mRealCaptureParameter = null;
            lastCamera = -1;
            LogUtils.getLogger().i(TAG, "closeInternal end.");
        } else {
            LogUtils.getLogger().i(TAG, "Camera not open.");
        }

    }

    @Override
    public int getCameraNum() {
        int number = 1;
        try {
            Class<?> cameraClass = Class.forName("android.hardware.Camera");

            Method getNumberOfCameraMethod = cameraClass
                    .getMethod("getNumberOfCameras");

            // The method is static, so both the target and the argument array are null.
            Object number2 = getNumberOfCameraMethod.invoke(null, null);

            number = Integer.parseInt(number2.toString());

        } catch (Exception e) {
            LogUtils.getLogger().i(TAG, "GetNumberOfCamera", e);
        }
        return number;
    }

    private long lastFrameTime = 0l;
    public int sleepCount = 0;
    public long sleepTimeTotal = 0l;
    private int sleepStatTimes = 0;

    @Override
    public VideoCaptureParameter getCaptureParameter() {
        return mRealCaptureParameter;
    }

    /**
     * Ranges are in frames per second times 1000, so fFps is scaled before matching. With no range
     * list it returns [fFps*1000, fFps*1000], and unforced it defers to getFpsSecurity. Forced, it
     * returns the first range containing the scaled value with its minimum raised to that value;
     * for example, 20 fps in [15000,30000] gives [20000,30000]. If no range contains the value, it
     * falls back to getFpsSecurity.
     */
    public int[] getFpsRange(List<int[]> pPreviewFpsRange, int fFps, boolean fForce) {
        int[] fFpsRange = new int[] { Integer.MAX_VALUE, Integer.MAX_VALUE };
        int fFpsInt = fFps * 1000;
        if (pPreviewFpsRange == null) {
            fFpsRange[0] = fFpsInt;
            fFpsRange[1] = fFpsInt;
            return fFpsRange;
        }
        if (!fForce) {
            return getFpsSecurity(pPreviewFpsRange, fFps);
        }
        for (int[] fpsRange : pPreviewFpsRange) {
            if (fpsRange != null && fpsRange.length >= 2) {
                int fTempMinFps = fpsRange[0];
                int fTempMaxFps = fpsRange[1];
                if (fFpsInt >= fTempMinFps && fFpsInt <= fTempMaxFps) {
                    fFpsRange[0] = fFpsInt;
                    fFpsRange[1] = fTempMaxFps;
                    return fFpsRange;
                }
            }
        }
        fFpsRange = getFpsSecurity(pPreviewFpsRange, fFps);
        return fFpsRange;
    }

    @Override
    public boolean isCapturing() {
        return isCameraOpened;
    }

    @Override
    public boolean isMirror() {
        if (mRealCaptureParameter == null) {
            return false;
        } else {
            return mRealCaptureParameter.cameraId == 1;
        }
    }

    private Camera.PreviewCallback cameraCallback = new Camera.PreviewCallback() {
        @Override
        @TargetApi(8)
        public void onPreviewFrame(byte[] aFrameData, Camera aCamera) {
            cameraFpsControl();
            byte[] picData = aFrameData;
            if (isDebug) {
                mRealCaptureParameter.width = imageInfo.width;
                mRealCaptureParameter.height = imageInfo.height;
                picData = imageInfo.data;
            }
            int width = mRealCaptureParameter.width;
            int height = mRealCaptureParameter.height;
            if (picData.length != width * height * 3 / 2) {
                LogUtils.getLogger().i(TAG, "onPreviewFrame data len mismatch");
            } else {
                int image_width, image_height;

                // 宽高比与设置的参数不一致时裁剪
                if (height * mCaptureParameter.width != width * mCaptureParameter.height) {
                    if (height * mCaptureParameter.width > width * mCaptureParameter.height) {
                        image_width = width;
                        image_height = width * mCaptureParameter.height / mCaptureParameter.width;
                    } else {
                        image_height = height;
                        image_width = height * mCaptureParameter.width / mCaptureParameter.height;
                    }

                    int dstFrameBufferSize = image_width * image_height * 3 / 2;

                    if (dstData == null) {
                        dstData = new byte[dstFrameBufferSize];
                    }
                    if (dstData.length != dstFrameBufferSize) {
                        dstData = new byte[dstFrameBufferSize];
                    }
                    VideoDataUtil.nv21_clip(picData, width, height, dstData, image_width, image_height);
                    picData = dstData;
                    width = image_width;
                    height = image_height;
                }

                synchronized (mCaptureFrameCallbackLock) {
                    if (mCaptureFrameCallback != null) {
                        mCaptureFrameCallback.onFrameReceive(mRealCaptureParameter.cameraId, picData, width, height, mRealCaptureParameter.format);
                    }
                }
            }

            if (mPreBuffer != null && mCamera != null) {
                mCamera.addCallbackBuffer(mPreBuffer);
            }
        }
    };
    public byte[] dstData = null;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        queueRunnable(new Runnable()
        {
            @Override
            public void run() {
                LogUtils.getLogger().i(TAG, "start run.");
                int result = 0;
                // A camera that is already open reports 1003 and is left untouched.
                if (isCameraOpened) {
                    result = 1003;
                } else {
                    initSurfaceTexture();
                    if (mSurfaceTexture == null) {
                        LogUtils.getLogger().i(TAG, "openCamera mSurfaceTexture == null");
                        result = 1;
                    } else {

                        if (numCamera == 0) {
                            numCamera = getCameraNum();
                        }

                        // Id 1 tries the front camera first and falls back to the back one; any
                        // other id tries back first, then front. Each failing open leaves mCamera
                        // null, so the check below catches the case where both fail.
                        if (1 == mCaptureParameter.cameraId) {
                            if (!openFrontCamera()) {
                                if (!openBackCamera()) {
                                    LogUtils.getLogger().i(TAG, "openCamera failed");
                                }
                            }
                        } else {
                            if (!openBackCamera()) {
                                if (!openFrontCamera()) {
                                    LogUtils.getLogger().i(TAG, "openCamera failed");
                                }
                            }
                        }

                        if (mCamera == null) {
                            LogUtils.getLogger().i(TAG, "openCamera camera == null");
                            result = 1;
                        } else {
                            // Order matters here. The texture is attached before preview, and the
                            // size step allocates the mPreBuffer that startPreview queues.
                            // setFocus posts its work behind this task, so focus is configured
                            // after preview has started.
                            try {
                                mCamera.setPreviewTexture(mSurfaceTexture);
                                setCaptrueSizeInternal(mCaptureParameter.width, mCaptureParameter.height);
                                setCaptrueFpsInternal(mCaptureParameter.fps);
                                setImageFromatInternal(mCaptureParameter.format);
                                setFocus(null);
                                startPreview();
                                result = 0;
                            } catch (Exception ex) {
                                LogUtils.getLogger().i(TAG, "setPreviewDisplay error", ex);
                                ex.printStackTrace();
                                result = 1;
                            }
                        }
                    }
                }

                isCameraOpened = (result == 0) || (result == 1003);//代表是否正常工作

                // Clears the start guard so a later start() can run again.
                mIsStartRunning = false;

                // 更新外部回调
                if (mStartCallback != null) {
                    LogUtils.getLogger().i(TAG, "start fCallback mIsRunning=" + mIsRunning);
                    // If stop() ran before this task, the caller gets 0 rather than the open
                    // result. The callback is not cleared here, so the frame watchdog may still
                    // report to it later.
                    if (mIsRunning) {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(mCameraId, result, mStartCallback));
                    } else {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(mCameraId, 0, mStartCallback));
                    }
                }

                LogUtils.getLogger().i(TAG, "start end.");
            }
        });
    }

    @Override
    public void setBackRotate(int fBackRotate) {
        backRotate = fBackRotate;
    }

    @Override
    public void setCameraChangeCallback(CameraChangeCallback fCameraChangeCallback) {
        synchronized (mCameraChangeCallbackLock) {
            mCameraChangeCallback = fCameraChangeCallback;
        }
    }

    @Override
    public void setCaptureFps(final int fFps) {
        LogUtils.getLogger().i(TAG, "setCapture fps: " + fFps);
        synchronized (mCaptureParameterLock) {
            if (mCaptureParameter.fps == fFps)// 减少设置
            {
                return;
            }
            mCaptureParameter.fps = fFps;
        }

        if (mCameraHandler == null || mCamera == null) {
            return;
        }

        queueRunnable(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the camera thread because a stop may have closed the camera after
                // the request was queued.
                if (mCamera == null)
                    return;
                try {
                    if (mPreBuffer != null) {
                        mCamera.setPreviewCallbackWithBuffer(null);
                    } else {
                        mCamera.setPreviewCallback(null);
                    }
                    mCamera.stopPreview();

                    setCaptrueFpsInternal(fFps);

                    startPreview();

                } catch (Exception e) {
                    LogUtils.getLogger().i(TAG, "setCameraParaDynamic error", e);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setCaptureFrameCallback(CaptureFrameCallback fCaptureFrameCallback) {
        synchronized (mCaptureFrameCallbackLock) {
            mCaptureFrameCallback = fCaptureFrameCallback;
        }
    }

    public void setCaptureFrameRender(CaptureFrameRender captureFrameRender) {
        mCaptureFrameRender = captureFrameRender;
    }

    /**
     * Copies fps and size into the requested parameters, then reconfigures the camera directly on
     * the calling thread rather than through the camera queue. Preview is stopped and is not
     * restarted here. Any exception is caught and logged, and the requested values stay updated.
     */
    public void setCaptureParameter(CommonParam.CaptureParameter param) {
        if (param == null) {
            LogUtils.getLogger().e(TAG, "setCaptureParameter.param.error");
            return;
        }

        mCaptureParameter.fps = param.mFps;
        mCaptureParameter.height = param.mHeight;
        mCaptureParameter.width = param.mWidth;

        try {
            if (mPreBuffer != null) {
                mCamera.setPreviewCallbackWithBuffer(null);
            } else {
                mCamera.setPreviewCallback(null);
            }
            mCamera.stopPreview();

            mCamera.setPreviewTexture(mSurfaceTexture);
            setCaptrueSizeInternal(mCaptureParameter.width, mCaptureParameter.height);
            setCaptrueFpsInternal(mCaptureParameter.fps);
            setImageFromatInternal(mCaptureParameter.format);
            LogUtils.getLogger().i(TAG, "setCaptureParameter.param.height:" + mCaptureParameter.height + " mCaptureParameter.width:" + mCaptureParameter.width);

        } catch (Exception ex) {
            LogUtils.getLogger().i(TAG, "setPreviewDisplay error", ex);
            ex.printStackTrace();
        }

    }

    @Override
    public void setCaptureSize(final int fWidth, final int fHeight) {
        LogUtils.getLogger().i(TAG, "setCaptrueSize width: " + fWidth + " height: " + fHeight);
        synchronized (mCaptureParameterLock) {
            if (mCaptureParameter.width == fWidth
                    && mCaptureParameter.height == fHeight)// 减少设置
            {
                return;
            }

            mCaptureParameter.width = fWidth;
            mCaptureParameter.height = fHeight;
        }

        if (mCameraHandler == null || mCamera == null) {
            return;
        }

        queueRunnable(new Runnable() {
            @Override
            public void run() {
                if (mCamera == null) {
                    return;
                }

                try {
                    if (mPreBuffer != null) {
                        mCamera.setPreviewCallbackWithBuffer(null);
                    } else {
                        mCamera.setPreviewCallback(null);
                    }
                    mCamera.stopPreview();

                    setCaptrueSizeInternal(fWidth, fHeight);

                    mCaptureFrameRender.updateVideoSize(
                            mCaptureParameter.width,
                            mCaptureParameter.height,
                            mRealCaptureParameter.width,
                            mRealCaptureParameter.height);

                    startPreview();

                    LogUtils.getLogger().i(TAG, "setCaptrueSize width: " + fWidth + " height: " + fHeight);
                    LogUtils.getLogger().i(TAG, "setCameraPara  mRealCaptureParameter.width ="
                            + mRealCaptureParameter.width + " mRealCaptureParameter.height=" + mRealCaptureParameter.height);
                } catch (Exception e) {
                    LogUtils.getLogger().e(TAG, "setCameraParaDynamic error", e);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setFocus(final Rect fRect) {
        LogUtils.getLogger().i(TAG, " setFocus " + fRect);
        if (mCameraHandler == null || mCamera == null) {
            return;
        }

        queueRunnable(new Runnable() {
            @Override
            public void run() {

                if (mCamera == null) {
                    return;
                }

                try {
                    mCamera.cancelAutoFocus();
                } catch (Exception ex) {
                    LogUtils.getLogger().e(TAG, "setFocus cancelAutoFocus failed!");
                }

                List<Camera.Area> focusAreaList = null;
                if (fRect != null) {
                    focusAreaList = new ArrayList<Camera.Area>(1);
                    RectF tempRect = new RectF(fRect);
                    mMatrix.mapRect(tempRect);
                    Rect focusRect = new Rect();
                    tempRect.round(focusRect);

                    // 1000 is the highest weight the API accepts, and the same single area is also
                    // used for metering below.
                    focusAreaList.add(new Camera.Area(focusRect, 1000));
                }

                if (mFocusMode == null) {
                    try {
                        Camera.Parameters params = mCamera.getParameters();
                        // Flash is switched off only when it is not already off and the camera
                        // lists "off" as supported.
                        if (!"off".equals(params.getFlashMode())) {
                            List<String> modes = params.getSupportedFlashModes();
                            if (modes != null && modes.contains("off")) {
                                params.setFlashMode("off");
                                mCamera.setParameters(params);
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    try {
                        Camera.Parameters parameters = mCamera.getParameters();
                        String supportFocusMode = null;
                        if ((Build.MANUFACTURER.equalsIgnoreCase("samsung")) &&
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                            mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                        } else {
                            mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                        }

                        List<String> modes = parameters.getSupportedFocusModes();
                        if (null != modes) {
                            for (String str : modes) {
                                LogUtils.getLogger().i(TAG, "supportedFocusMode=" + str);
                            }
                        }

                        // The preference order is auto, macro, extended depth of field, continuous
                        // video, then continuous picture; the first supported mode is applied and
                        // kept in mFocusMode.
                        if (null == modes) {
                            supportFocusMode = null;
                            mFocusMode = null;
                        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            supportFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                            supportFocusMode = Camera.Parameters.FOCUS_MODE_MACRO;
                        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_EDOF)) {
                            supportFocusMode = Camera.Parameters.FOCUS_MODE_EDOF;
                        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            supportFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                        } else if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            supportFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                        } else {
                            supportFocusMode = null;
                            mFocusMode = null;
                        }

                        if (null != supportFocusMode) {
                            parameters.setFocusMode(supportFocusMode);
                            LogUtils.getLogger().i(TAG, "set focusMode=" + supportFocusMode);
                            mCamera.setParameters(parameters);
                            mFocusMode = supportFocusMode;
                        }
                    } catch (RuntimeException ex) {
                        LogUtils.getLogger().e(TAG, ex.getMessage());
                    }

                    // When no mode was stored, the marker "unsupported" keeps this block from
                    // running again until start or switchCamera resets mFocusMode.
                    if (null == mFocusMode) {
                        mFocusMode = "unsupported";
                    }
                }

                try {
                    if (null != focusAreaList) {
                        Camera.Parameters params = mCamera.getParameters();
                        // Areas are applied only where the camera reports support for at least
                        // one.
                        if (params.getMaxNumFocusAreas() > 0) {
                            params.setFocusAreas(focusAreaList);
                        }
                        if (params.getMaxNumMeteringAreas() > 0) {
                            params.setMeteringAreas(focusAreaList);
                        }
                        mCamera.setParameters(params);
                    }

                    // Removing before posting keeps a single reset pending, so each tap restarts
                    // the 10-second window.
                    ThreadCenter.removeLogicTask(mResetFocus);
                    LogUtils.getLogger().i(TAG, "set mResetFocus FOCUS_AREA_ACTIVE_TIME=" + FOCUS_AREA_ACTIVE_TIME + " mFocusMode=" + mFocusMode);
                    ThreadCenter.postDelayedLogicTask(CameraCaptureImpl.this.mResetFocus, FOCUS_AREA_ACTIVE_TIME);
                } catch (RuntimeException e) {
                    LogUtils.getLogger().i(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the logic task queue, not the camera thread. It cancels autofocus and clears the
     * focus and metering areas so the camera goes back to its default areas.
     */
    private Runnable mResetFocus = new Runnable() {
        @Override
        public void run() {
            LogUtils.getLogger().i(TAG, "mResetFocus ");
            if (mCamera != null) {
                try {
                    mCamera.cancelAutoFocus();
                } catch (Exception e) {
                    LogUtils.getLogger().i(TAG, "requestFocus run cancelAutoFocus failed!");
                }
                try {
                    Camera.Parameters params = mCamera.getParameters();
                    if (params.getMaxNumFocusAreas() > 0) {
                        params.setFocusAreas(null);
                    }
                    if (params.getMaxNumMeteringAreas() > 0) {
                        params.setMeteringAreas(null);
                    }
                    mCamera.setParameters(params);
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    @Override
    public void setFrontRotate(int fFrontRotate) {
        frontRotate = fFrontRotate;
    }

    /**
     * Tries the unforced choice first and uses the forced one only when that gives null or fewer
     * than two values.
     */
    public int[] setParamsPreviewFps(List<int[]> fPreviewFpsRange, int fFps) {
        LogUtils.getLogger().i(TAG, "setParamsPreviewFps[fps_wanted=" + fFps + "]");
        int[] fFpsRange = getFpsRange(fPreviewFpsRange, fFps, false);
        LogUtils.getLogger().i(TAG, "setParamsPreviewFps[fps_wanted=" + fFps + " force=false nFpsRange="
                + fFpsRange + "]");
        if (fFpsRange == null || fFpsRange.length < 2) {
            fFpsRange = getFpsRange(fPreviewFpsRange, fFps, true);
            LogUtils.getLogger().i(TAG, "setParamsPreviewFps[fps_wanted=" + fFps + " force=true nFpsRange="
                    + fFpsRange + "]");
        }
        return fFpsRange;
    }

    @Override
    public void start(final int fId, final CaptureCommonCallback fCallback) {
        LogUtils.getLogger().i(TAG, "start begin.");
        if (mIsStartRunning) {
            LogUtils.getLogger().i(TAG, " already start .");
            return;
        }
        mCameraId = fId;
        mIsStartRunning = true;
        mIsRunning = true;

        mStartCallback = fCallback;
        // The open task reads this id to decide which facing to try first.
        mCaptureParameter.cameraId = mCameraId;

        mCaptureFrameRender.setCaptureFrameSurfaceCreatedListener(this);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("width", mCaptureParameter.width);
        paramsMap.put("height", mCaptureParameter.height);
        mCaptureFrameRender.setConfig(paramsMap);
        mCaptureFrameRender.onCreate();

        // Forces focus and flash setup to run again for the camera about to open.
        mFocusMode = null;
        if (null == mCameraThread) {
            mCameraThread = new HandlerThread(CAMERA_THREAD_NAME);
            mCameraThread.start();
            mCameraHandler = new Handler(mCameraThread.getLooper());
        } else {
            synchronized (mThreadLock) {
                mThreadReuse = true;
            }
        }
    }

    /**
     * Re-entry guards for start and stop, cleared by their queued tasks.
     */
    private boolean mIsStartRunning = false;
    private boolean mIsStopRunning = false;
    /**
     * Set by switchCamera; the texture listener clears it on the next frame instead of notifying.
     */
    private boolean mIsSwitchCamera = false;

    /**
     * Precondition: mCamera is open and setCaptrueSizeInternal has allocated mPreBuffer. It
     * installs a buffer callback that only returns each buffer to the camera, because frames reach
     * listeners through the texture. It then starts preview and arms the frame watchdog.
     */
    public void startPreview() {
        LogUtils.getLogger().i(TAG, " startPreview ");
        mCamera.addCallbackBuffer(mPreBuffer);
        mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                if (mIsMonitorFrameOutput) {
                    LogUtils.getLogger().i(TAG, "startPreview removeDefaultUITask timeout");
                    ThreadCenter.removeDefaultUITask(mOutputFrameTimeOut);
                    mIsMonitorFrameOutput = false;
                    mStartCallback = null;
                }
                // Handing the buffer back keeps the camera supplied; without it the camera has no
                // buffer for the next frame and drops that frame.
                camera.addCallbackBuffer(data);
            }
        });

        mCamera.startPreview();
        mIsMonitorFrameOutput = true;
        // 5s检测时间
        ThreadCenter.removeDefaultUITask(mOutputFrameTimeOut);
        LogUtils.getLogger().i(TAG, "startPreview set timeout=" );
        // The removal just above keeps only one watchdog pending when preview restarts after a
        // size or rate change.
        ThreadCenter.postDefaultUITask(mOutputFrameTimeOut, outputFrameTimeout);
    }

    @Override
    public void stop(final CaptureCommonCallback fCallback) {
        LogUtils.getLogger().i(TAG, "stop begin");

        if (mIsStopRunning) {
            LogUtils.getLogger().i(TAG, " already stop .");
            return;
        }
        mIsStopRunning = true;
        mIsRunning = false;

        if (mCameraHandler == null) {
            mIsStopRunning = false;
            return;
        }

        mCaptureParameter.initDefaultParameter();

        queueRunnable(new Runnable() {
            @Override
            public void run() {
                LogUtils.getLogger().i(TAG, "stop run");
                // Read before closeInternal, which nulls the live parameters; -1 is reported when
                // no camera was open.
                int cameraId = mRealCaptureParameter != null ? mRealCaptureParameter.cameraId : -1;

                synchronized (mCaptureFrameCallbackLock) {
                    // The frame callback is dropped before the close, so the texture listener
                    // delivers nothing further to it.
                    mCaptureFrameCallback = null;
                }

                closeInternal();
                // The texture belongs to the render; the next open fetches it again through
                // initSurfaceTexture.
                mSurfaceTexture = null;
                synchronized (mThreadLock) {
                    mThreadReuse = false;
                }

                mIsStopRunning = false;

                if (fCallback != null) {
                    AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(cameraId, 0, fCallback));
                }
                LogUtils.getLogger().i(TAG, "stop end.");
            }
        });
    }

    @Override
    public void switchCamera(final int cameraId, final CaptureCommonCallback fCallback) {
        LogUtils.getLogger().i(TAG, "switchCamera| cameraId:" + cameraId);
        // Marks capture as running, so the switch result is reported as is rather than as 0.
        mIsRunning = true;
        if (mCameraHandler == null) {
            if (fCallback != null) {
                fCallback.onComplete(cameraId, 1004);
            }
            return;
        }

        mCaptureParameter.cameraId = cameraId;
        mFocusMode = null;

        mIsSwitchCamera = true;
        queueRunnable(new Runnable() {
            @Override
            public void run() {
                int result = 0;

                if (!isCameraOpened) {
                    LogUtils.getLogger().i(TAG, "switchCamera| cupture not started.");
                    result = 1004;
                } else if ((numCamera < 2) || (mCamera == null)) {
                    LogUtils.getLogger().i(TAG, "switchCamera| camera number less than 2.");
                    result = 1004;
                } else {
                    // -1 means toggle: front (1) becomes back (2), and back becomes front.
                    if (mCaptureParameter.cameraId == -1) {
                        if (mRealCaptureParameter.cameraId == 1) {
                            mCaptureParameter.cameraId = 2;
                        } else if (mRealCaptureParameter.cameraId == 2) {
                            mCaptureParameter.cameraId = 1;
                        }
                    }

                    if (mCaptureParameter.cameraId == mRealCaptureParameter.cameraId) {
                        LogUtils.getLogger().i(TAG, "switchCamera| current camera is already " + mCaptureParameter.cameraId);
                        result = 1003;
                    } else {
                        closeInternal();
                        initSurfaceTexture();
                        if (mSurfaceTexture == null) {
                            LogUtils.getLogger().i(TAG, "switchCamera| mSurfaceTexture == null");
                        }

                        if (1 == mCaptureParameter.cameraId) {

                            openFrontCamera();
                        } else {
                            openBackCamera();
                        }

                        if (mCamera == null) {
                            LogUtils.getLogger().i(TAG, "switchCamera| openCamera failed.");
                            result = 1;
                        } else {
                            try {
                                mCamera.setPreviewTexture(mSurfaceTexture);
                                // Parameter errors are logged, but preview still starts with
                                // whatever settings were applied.
                                try {
                                    setCaptrueSizeInternal(mCaptureParameter.width, mCaptureParameter.height);
                                    setCaptrueFpsInternal(mCaptureParameter.fps);
                                    setImageFromatInternal(mCaptureParameter.format);

                                } catch (Exception e) {
                                    LogUtils.getLogger().i(TAG, "switchCamera| setcamre params error" + e.getMessage());
                                }
                                setFocus(null);
                                startPreview();
                                result = 0;
                            } catch (Exception ex) {
                                LogUtils.getLogger().i(TAG, "switchCamera| startPreview error" + ex.getMessage());
                                result = 1;
                            }
                        }
                    }
                }

                isCameraOpened = (result == 0) || (result == 1003);

                if (fCallback != null) {
                    LogUtils.getLogger().i(TAG, "start fCallback mIsRunning=" + mIsRunning);
                    if (mIsRunning) {
                        // The callback receives the requested id; after a failed open, that id
                        // names the camera that could not be opened.
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(mCaptureParameter.cameraId, result, fCallback));
                    } else {
                        AVUILoopProxy.postTaskToMainLooper(new CaptureCommonCallbackRunnable(mCaptureParameter.cameraId, 0, fCallback));
                    }
                }
            }
        });
    }

    /**
     * Runnable carrying a camera id for the change callback. It reads the callback under its lock
     * when it runs, so the callback current at that moment is the one called.
     */
    public class CameraChangeRunnable implements Runnable {
        public int cameraId = -1;

        public CameraChangeRunnable(int cameraId) {
            this.cameraId = cameraId;
        }

        @Override
        public void run() {
            LogUtils.getLogger().i(TAG, "onCameraChangeCallback run.");
            synchronized (mCameraChangeCallbackLock) {
                if (mCameraChangeCallback != null) {
                    mCameraChangeCallback.onCameraChange(cameraId);
                }
            }
        }
    }

    /**
     * Snapshot of an id, a result code and a callback, posted to the main looper so completion is
     * delivered there rather than on the camera thread.
     */
    public class CaptureCommonCallbackRunnable implements Runnable {
        public int mCameraId = 1;
        public CaptureCommonCallback mCallback = null;
        public int mResult = 0;

        public CaptureCommonCallbackRunnable(int cameraId, int result, CaptureCommonCallback callback) {
            mCameraId = cameraId;
            mCallback = callback;
            mResult = result;
        }

        @Override
        public void run() {
            if (mCallback != null) {
                mCallback.onComplete(mCameraId, mResult);
            }
        }
    }
}
