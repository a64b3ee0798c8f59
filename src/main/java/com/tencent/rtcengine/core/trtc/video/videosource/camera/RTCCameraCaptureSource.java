/*
 * Runs a device camera as a texture video source: it opens the camera, previews into a surface
 * texture supplied by a surface provider, and hands each frame onward as an OES texture frame.
 * initSource must come first; it builds the camera thread, the CameraProxy, the state checker and
 * the FPS counters. startCapture then asks the provider for a surface, onSurfaceCreated opens the
 * camera, and the open-success notification starts the preview. Almost all camera work is posted
 * to one HandlerThread so it runs in order. Outside fixed-FPS mode, frames are dropped on a timer
 * so the output rate stays near the requested FPS.
 */
package com.tencent.rtcengine.core.trtc.video.videosource.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.qqcamerakit.capture.CameraPreviewCallBack;
import com.tencent.qqcamerakit.capture.CameraProxy;
import com.tencent.qqcamerakit.capture.CameraSize;
import com.tencent.qqcamerakit.capture.cameraextend.FocusOperator;
import com.tencent.qqcamerakit.common.Observer;
import com.tencent.rtcengine.api.video.data.RTCTextureFrame;
import com.tencent.rtcengine.api.video.videosource.IRTCCameraCaptureSource;
import com.tencent.rtcengine.api.video.videosource.IRTCCameraEventListener;
import com.tencent.rtcengine.core.commondata.RTCOptionalConfig;
import com.tencent.rtcengine.core.trtc.engine.ITRTCEngineContext;
import com.tencent.rtcengine.core.trtc.opengl.IRTCSurfaceCreatedListener;
import com.tencent.rtcengine.core.trtc.opengl.IRTCSurfaceProvider;
import com.tencent.rtcengine.core.trtc.video.videosource.IRTCFrameAvailableListener;
import com.tencent.rtcengine.core.trtc.video.videosource.IRTCInnerVideoSource;
import com.tencent.rtcengine.core.trtc.video.videosource.RTCSourceInitState;
import com.tencent.rtcengine.core.utils.RTCDeviceUtils;
import com.tencent.rtcengine.core.utils.RTCLog;
import com.tencent.rtcengine.core.utils.thread.RTCListenerThreadHelper;

import java.util.Arrays;

/**
 * Extends CameraPreviewCallBack and implements Observer so that the CameraProxy can report back
 * into this object. It is passed to startPreview and registered in openCamera.
 */
public class RTCCameraCaptureSource extends CameraPreviewCallBack
        implements IRTCInnerVideoSource, IRTCCameraCaptureSource, Observer, IRTCSurfaceCreatedListener {

  private static final String TAG = "RTCCameraCaptureSource";

  private static final String CAMERA_THREAD_NAME = "RTC_LIVE_CAMERA_CAPTURE_THREAD";

  private static final int CAPTURE_CAMERA_DEFAULT_WIDTH = 1280;
  private static final int CAPTURE_CAMERA_DEFAULT_HEIGHT = 720;
  private static final int CAPTURE_CAMERA_DEFAULT_FPS = 20;

  /**
   * Step that alainSize rounds widths and heights to when sizing the focus matrix.
   */
  private static final int HW_SIZE_ALAIN = 16;
  private CameraProxy mCameraKitProxy;
  private FocusOperator mFocusOperator;
  private IRTCFrameAvailableListener mRTCFrameAvailableListener;
  private SurfaceTexture mSurfaceTexture;
  private int mCurrentCameraId;
  private IRTCSurfaceProvider mSurfaceProvider;
  private RTCCameraStateChecker mCameraStateChecker;
  private RTCCameraState mCameraState;
  private Context mContext;
  private HandlerThread mCameraThread;
  private Handler mCameraHandler;
  private IRTCCameraEventListener mCameraEventListener;
  private Handler mListenerHandler;

  /**
   * Gates every public call through throwExceptionIfStateInvalid; resetSource clears it before the
   * posted release runs.
   */
  private RTCSourceInitState mSourceInitState = new RTCSourceInitState();

  private int mScreenWidth = 0;
  private int mScreenHeight = 0;

  /**
   * Stays an identity matrix until the camera reports a selected size, so focus requests made
   * earlier use no screen-to-camera mapping.
   */
  private Matrix mScreenToCameraMatrix = new Matrix();

  private OrientationEventListener mOrientationEventListener;
  /**
   * Last value from the orientation listener, passed to focus requests; it stays 0 if the device
   * cannot detect orientation.
   */
  private int mActivityOrientation = 0;

  // capture size
  private int mCaptureWidth = CAPTURE_CAMERA_DEFAULT_WIDTH;
  private int mCaptureHeight = CAPTURE_CAMERA_DEFAULT_HEIGHT;

  private boolean mIsMirror = false;

  /**
   * Set by switchCamera and cleared by the next camera-open notification, success or failure. It
   * picks which event id is reported, and it keeps the capture size across the stop and start in
   * between.
   */
  private boolean mIsSwitchingCamera = false;

  /**
   * Once true, later setCaptureSize calls with a different size are ignored until a stop that is
   * not part of a switch clears it.
   */
  private boolean mIsCaptureSizeSettled = false;

  private int mVideoResolutionMode = 1;
  /**
   * Rotation value stamped on every outgoing frame, derived from mVideoResolutionMode.
   */
  private int mRotate = 0;
  private int mCaptureFPS = CAPTURE_CAMERA_DEFAULT_FPS;

  private RTCCameraFpsStrategy mFpsStrategy;

  private RTCCameraFpsCounter mCameraFpsCounter;
  private RTCCameraFpsCounter mOutFpsCounter;

  /**
   * Frame-drop period used in non-fixed-FPS mode; -1, or any value not above 0, turns dropping
   * off.
   */
  private int mDropFrameIntervalMs = -1;
  /**
   * Starts at -1, so the first frame after dropping is enabled is always dropped.
   */
  private long mLastDropFrameTimeStampMs = -1;
  private static final int UPDATE_DORPFRAME_INTERVAL = 1000;
  /**
   * -1 means the drop interval has never been computed, which forces a computation as soon as the
   * camera FPS counter reports a positive value.
   */
  private long mLastDropIntervalCalulateTimeStampMs = -1;

  /**
   * Read once here. When true, CameraProxy is left to keep the rate itself and no frames are
   * dropped. When false, a custom FPS strategy is installed and customFpsOnFrameAvailable drops
   * frames.
   */
  private boolean mFixedFpsMode = false;

  public RTCCameraCaptureSource() {
    RTCLog.i(TAG, "RTCCameraCaptureSource constructor.");

    this.mFixedFpsMode = RTCOptionalConfig.CameraOptionalConfig.getFixedFPSMode();
  }

  /**
   * Runs on the camera thread. The camera is not opened here: the provider's surface-created
   * callback calls openCamera, which uses the id saved here.
   */
  private void runStartCapture(int cameraId) {
    if (!mCameraStateChecker.isValidStateCall(1)) {
      RTCLog.d(TAG, "startCapture: [internalStartCapture] state invalid to start, current state is: "
              + mCameraState.getCameraState());
      return;
    }

    mCurrentCameraId = cameraId;
    mSurfaceProvider.requestCreateSurface();
    mCameraState.changeToState(1);

    RTCLog.i(TAG, "startCapture: [internalStartCapture] done.");
  }

  /**
   * Rounds to the nearest multiple of 16, with ties rounding up. For example, 725 has remainder 5
   * and becomes 720, while 1080 has remainder 8 and becomes 1088.
   */
  private int alainSize(int size) {
    int diff = size % HW_SIZE_ALAIN;

    if (diff != 0) {
      if (diff < HW_SIZE_ALAIN / 2) {
        size = size - diff;
      } else {
        size = size + HW_SIZE_ALAIN - diff;
      }
    }

    return size;
  }

  private void internalStartCapture(int cameraId) {
    queueRunnable(() -> {
      runStartCapture(cameraId);
    });
  }

  private void internalStopCapture(@Nullable IRTCCameraCallback callback) {
    queueRunnable(() -> {
      runStopCapture(callback);
    });
  }

  /**
   * Stops the preview, closes the camera and unregisters before moving the state to 5, so no
   * further notifications reach this object. When the stop is not part of a switch, the capture
   * size goes back to 1280x720 and can be set again.
   */
  private void runStopCapture(@Nullable IRTCCameraCallback callback) {
    synchronized (this) {
      if (!mCameraStateChecker.isValidStateCall(2)) {
        RTCLog.d(TAG, "stopCapture: [internalStopCapture] state invalid to stop," + "current state is: "
                + mCameraState.getCameraState());

        return;
      }

      mCameraKitProxy.stopPreview(true);
      mCameraKitProxy.closeCamera(true);
      mCameraKitProxy.unRegisterNotify(this);

      mCameraState.changeToState(5);

      if (!mIsSwitchingCamera) {
        mIsCaptureSizeSettled = false;
        mCaptureWidth = CAPTURE_CAMERA_DEFAULT_WIDTH;
        mCaptureHeight = CAPTURE_CAMERA_DEFAULT_HEIGHT;
      }

      // switchCamera relies on this callback to start the other camera only after the close has
      // been issued.
      if (null != callback) {
        callback.onSuccess();
      }

      RTCLog.i(TAG, "stopCapture: [internalStopCapture] done.");
    }
  }

  private Matrix calculateFocusOperatorMatrix(int videoWidth, int videoHeight, int screenWidth, int screenHeight) {
    int[] clipSize = clipVideoSize(videoWidth, videoHeight, screenWidth, screenHeight, 1.0f);
    int realVideoWidth = clipSize[0];
    int realVideoHeight = clipSize[1];
    return mFocusOperator.prepareMatrix(
        realVideoWidth, realVideoHeight, screenWidth, screenHeight, mCurrentCameraId);
  }

  /**
   * Crops the video size to the screen's aspect ratio and aligns each side to 16. For example, a
   * 720x1280 video on a 1080x2340 screen gives a screen ratio of about 2.1667, above the video
   * ratio of about 1.778. The width therefore becomes 1280 / 2.1667 = 590, which aligns to 592, so
   * the result is {592, 1280}.
   */
  private int[] clipVideoSize(
      int videoWidth, int videoHeight, int screenWidth, int screenHeight, float ratio) {
    int realVideoWidth = (int) (videoWidth * ratio);
    realVideoWidth = alainSize(realVideoWidth);
    int realVideoHeight = (int) (videoHeight * ratio);
    realVideoHeight = alainSize(realVideoHeight);
    float screenRatio = screenHeight * 1.0f / screenWidth;
    float videoRatio = videoHeight * 1.0f / videoWidth;

    if (videoRatio > screenRatio) {
      realVideoHeight = (int) (screenRatio * realVideoWidth);
      realVideoHeight = alainSize(realVideoHeight);
    } else {
      realVideoWidth = (int) (realVideoHeight / screenRatio);
      realVideoWidth = alainSize(realVideoWidth);
    }

    return new int[] {realVideoWidth, realVideoHeight};
  }

  private void disableOrientationListener() {
    if (null != mOrientationEventListener) {
      mOrientationEventListener.disable();
      mOrientationEventListener = null;
    }
  }

  /**
   * Does nothing if a listener already exists, so a repeated initSource neither stacks nor
   * re-enables listeners.
   */
  private void initOrientationListener(Context context) {
    if (null != mOrientationEventListener) {
      return;
    }

    mOrientationEventListener = new OrientationEventListener(context) {
      @Override
      public void onOrientationChanged(int orientation) {
        mActivityOrientation = orientation;
      }
    };

    if (mOrientationEventListener.canDetectOrientation()) {
      mOrientationEventListener.enable();
    }
  }

  /**
   * Serializes all camera work on the camera thread. mCameraHandler is only set by initSource;
   * before that, post would throw a NullPointerException.
   */
  private void queueRunnable(Runnable runnable) {
    mCameraHandler.post(runnable);
  }

  /**
   * Runs on the camera thread as the last step of resetSource. Quitting the thread here means the
   * next initSource builds a new thread and handler, because it checks mCameraThread for null.
   */
  private void releaseResources() {
    // release all object referred in this class.
    mCameraKitProxy = null;
    mFocusOperator = null;

    mCameraState.resetState();
    mCameraStateChecker = null;

    mContext = null;

    mFpsStrategy = null;

    mIsMirror = false;
    mCaptureFPS = CAPTURE_CAMERA_DEFAULT_FPS;

    mCaptureWidth = CAPTURE_CAMERA_DEFAULT_WIDTH;
    mCaptureHeight = CAPTURE_CAMERA_DEFAULT_HEIGHT;

    mVideoResolutionMode = 1;
    mRotate = 0;

    disableOrientationListener();

    if (null != mCameraThread) {
      mCameraThread.quit();
      mCameraThread = null;
    }

    RTCLog.i(TAG, "resetSource. Runnable done.");
  }

  /**
   * 唤起相机的接口集
   */

  @Override
  public void onSurfaceCreated() {
    openCamera();
  }

  @Override
  public void pauseCapture() throws IllegalStateException {
    RTCLog.i(TAG, "pauseCapture. invoke stopCapture...");

    stopCapture();
  }

  @Override
  public void pauseSource() throws IllegalStateException {
    RTCLog.i(TAG, "pauseSource.");

    pauseCapture();
  }

  /**
   * Marks the source as not initialized at once, so public calls fail right away, while the camera
   * teardown runs later on the camera thread. The proxy is captured in a local so the posted task
   * still holds it.
   */
  @Override
  public void resetSource() {
    if (!mSourceInitState.isInit()) {
      RTCLog.d(TAG, "resetSource. not inited");
      return;
    }

    RTCLog.i(TAG, "resetSource.");

    mSourceInitState.changeInitState(2);

    final CameraProxy cameraKitProxy = mCameraKitProxy;
    queueRunnable(() -> {
      cameraKitProxy.stopPreview(true);
      cameraKitProxy.closeCamera(true);
      cameraKitProxy.unRegisterNotify(this);
      // A release still pending when initSource runs again must not clear the new session.
      if (!mSourceInitState.isInit()) {
        releaseResources();
      }
    });
  }

  @Override
  public void resumeCapture() throws IllegalStateException {
    RTCLog.i(TAG, "resumeCapture. invoke startCapture...");

    // Restarts with the last camera id used, so a pause followed by a resume returns to the same
    // camera.
    startCapture(mCurrentCameraId);
  }

  @Override
  public void resumeSource() throws IllegalStateException {
    RTCLog.i(TAG, "resumeSource.");

    resumeCapture();
  }

  @Override
  public int getCameraId() {
    throwExceptionIfStateInvalid();

    return mCurrentCameraId;
  }

  @Override
  public Size getCameraResolution() {
    return new Size(mCaptureWidth, mCaptureHeight);
  }

  @Override
  public void initSource(@NonNull ITRTCEngineContext context) throws IllegalArgumentException {
    if (mSourceInitState.isInit()) {
      RTCLog.d(TAG, "initSource. already inited");
      return;
    }

    // A null context leaves mContext as it was, and that value is then handed to the CameraProxy
    // and the screen-size queries.
    if (null != context) {
      mContext = context.getContext();
    }

    RTCLog.i(TAG, "initSource.");

    mSourceInitState.changeInitState(1);

    if (mCameraThread == null) {
      mCameraThread = new HandlerThread(CAMERA_THREAD_NAME);
      mCameraThread.start();
      mCameraHandler = new Handler(mCameraThread.getLooper());
    }

    mCameraKitProxy = new CameraProxy(mContext, mCameraHandler);

    mFpsStrategy = new RTCCameraFpsStrategy(false);

    mCameraFpsCounter = new RTCCameraFpsCounter();
    mOutFpsCounter = new RTCCameraFpsCounter();

    // In Camera2 mode the shared FPS strategy is told which camera API the proxy uses before it is
    // installed.
    if (mFixedFpsMode) {
      mCameraKitProxy.setFixedFpsMode(true);
    } else {
      boolean isCamera2 = mCameraKitProxy.getCurrentCameraType() == CameraProxy.CameraType.Camera2;
      mFpsStrategy.setSupportCamera2(isCamera2);
      CameraProxy.setCustomFpsStrategy(mFpsStrategy);
    }

    mFocusOperator = new FocusOperator();

    mScreenWidth = RTCDeviceUtils.getScreenWidth(mContext);
    mScreenHeight = RTCDeviceUtils.getScreenHeight(mContext);

    // A new state object is created on every init, so a re-init starts from that object's initial
    // state.
    mCameraState = new RTCCameraState();
    mCameraStateChecker = new RTCCameraStateChecker(mCameraState);

    initOrientationListener(mContext);
  }

  @Override
  public boolean isFrontCamera() throws IllegalStateException {
    throwExceptionIfStateInvalid();
    return mCurrentCameraId == 1;
  }

  @Override
  public boolean isMirror() {
    return mIsMirror;
  }

  @Override
  public boolean isMirrorSupported() {
    return mCurrentCameraId == 1;
  }

  @Override
  public void notify(int eventId, int errorCode, String errorMsg, Object... objects) {
    RTCLog.d(TAG, "CameraNotify: event: " + eventId + ", errCode: " + errorCode + ", msg: " + errorMsg
            + ", args:" + Arrays.toString(objects));

    switch (eventId) {
      case 1:
        if (errorCode != 0) {
          handleCameraOpenFailed(mIsSwitchingCamera, errorCode, errorMsg);
        } else {
          handleCameraOpenSuccess(mIsSwitchingCamera);
        }

        mIsSwitchingCamera = false;

        break;
      case 3:

        if (errorCode != 0) {
          handleCameraPreviewFailed(errorCode, errorMsg);
        } else {
          handleCameraPreviewSuccess();
        }
        break;
      case 2:
        if (errorCode != 0) {
          handleCameraOpenFailed(false, errorCode, errorMsg);
        } else {
          handleCameraSizeSelected((CameraSize) objects[0]);
        }
        break;
      default:
        break;
    }
  }

  /**
   * The surface texture is updated before the frame is forwarded, so listeners sample the latest
   * image from the OES texture.
   */
  private void handleCameraFrameAvaliable() {
    mSurfaceProvider.updateSurfaceTexture();

    if (mFixedFpsMode) {
      mCameraFpsCounter.fpsCount();
      onCameraFrameAvaliable();

    } else {
      customFpsOnFrameAvailable();
    }
  }

  /**
   * Every camera frame is counted, and one frame is dropped each time mDropFrameIntervalMs has
   * passed since the last drop. Every second or so the interval is recomputed as 1000 / (cameraFps
   * - mCaptureFPS). For example, at 30 camera FPS and a 20 FPS target it is 100 ms, which drops
   * about 10 frames per second. When the camera FPS is at or below the target, dropping turns off.
   */
  private void customFpsOnFrameAvailable() {
    mCameraFpsCounter.fpsCount();
    long ts = System.currentTimeMillis();
    // drop one frame every mDropFrameIntervalMs to bring the camera fps down to mCaptureFPS
    if (mDropFrameIntervalMs > 0
        && ((ts - mLastDropFrameTimeStampMs) >= mDropFrameIntervalMs)) {
      mLastDropFrameTimeStampMs = ts;
    } else {
      onCameraFrameAvaliable();
      mOutFpsCounter.fpsCount();
    }
    int cameraFps = mCameraFpsCounter.getLastFps();
    int outFps = mOutFpsCounter.getLastFps();

    if (cameraFps > 0
        && (mLastDropIntervalCalulateTimeStampMs == -1
        || (ts - mLastDropIntervalCalulateTimeStampMs) > UPDATE_DORPFRAME_INTERVAL)) {
      mLastDropIntervalCalulateTimeStampMs = System.currentTimeMillis();
      if (cameraFps > mCaptureFPS) {
        mDropFrameIntervalMs = 1000 / (cameraFps - mCaptureFPS);
        RTCLog.d(TAG, "update drop frame interval:" + mDropFrameIntervalMs
            + " cameraFps: " + cameraFps + " outFps: " + outFps);
      } else {
        mDropFrameIntervalMs = -1;
      }
    }
  }

  /**
   * A switch failure is reported as event 3 and any other failure as event 1, both with -1301. The
   * state then falls back to 0.
   */
  private void handleCameraOpenFailed(boolean isSwitching, int errorCode, String errorMsg) {
    RTCLog.e(TAG, "handleCameraOpenFailed, isSwitching:" + isSwitching + " errorCode:" + errorCode);

    if (isSwitching) {
      onCameraEvent(3, -1301);
    } else {
      onCameraEvent(1, -1301);
    }

    mCameraState.changeToState(0);
  }

  /**
   * The state moves to 2 before startPreview is posted, and the preview task later moves it to 3.
   */
  private void handleCameraOpenSuccess(boolean isSwitching) {
    mCameraState.changeToState(2);

    startPreview();

    if (isSwitching) {
      onCameraEvent(3, 0);
    } else {
      onCameraEvent(1, 0);
    }
  }

  private void handleCameraPreviewFailed(int errorCode, String errorMsg) {
    RTCLog.e(TAG, "handleCameraPreviewFailed, errorCode:" + errorCode);

    onCameraEvent(1, -1314);

    mCameraState.changeToState(0);
  }

  private void handleCameraPreviewSuccess() {
    mCameraState.changeToState(4);
  }

  /**
   * The camera size is passed with width and height swapped, height as the video width and width
   * as the video height, before it is cropped to the screen.
   */
  private void handleCameraSizeSelected(CameraSize cameraSize) {
    this.mScreenToCameraMatrix =
        calculateFocusOperatorMatrix(cameraSize.height, cameraSize.width, mScreenWidth, mScreenHeight);
  }

  @Override
  public void setCameraEventListener(IRTCCameraEventListener listener) {
    mCameraEventListener = listener;
  }

  @Override
  public void setCameraFocusPosition(Point focusPosition) throws IllegalStateException {
    throwExceptionIfStateInvalid();

    mCameraKitProxy.requestCameraFocus(mScreenToCameraMatrix, new CameraProxy.CameraAutoFocusCallBack() {
      @Override
      public void onAutoFocusCallback(boolean isSuccess) {
        RTCLog.d(TAG, "setCameraFocusPosition: onAutoFocusCallback. done.");
      }
    }, mActivityOrientation, mScreenWidth, mScreenHeight, focusPosition.x, focusPosition.y);
  }

  @Override
  public void setCaptureFps(int fps) throws IllegalStateException {
    throwExceptionIfStateInvalid();

    if (fps <= CAPTURE_CAMERA_DEFAULT_FPS) {
      mCaptureFPS = CAPTURE_CAMERA_DEFAULT_FPS;
    } else {
      mCaptureFPS = fps;
    }

    mCameraKitProxy.setParams(new CameraSize(mCaptureWidth, mCaptureHeight), mCaptureFPS);

    RTCLog.d(TAG, "setCaptureFps: FPS " + fps + ", realFPS " + mCaptureFPS);
  }

  @Override
  public void setCaptureSize(int width, int height) throws IllegalStateException, IllegalArgumentException {
    throwExceptionIfStateInvalid();

    if (width <= 0 || height <= 0) {
      RTCLog.e(TAG, "setCaptureSize: illegal width or height, width:" + width + " x " + height);
      throw new IllegalArgumentException("setCaptureSize: illegal width or height");
    }

    // Repeating the current size returns before the settled check and does not mark the size as
    // settled.
    if (width == mCaptureWidth && height == mCaptureHeight) {
      return;
    }

    if (mIsCaptureSizeSettled) {
      RTCLog.w(TAG, "setCaptureSize: already set. ignore!");
      return;
    }

    mIsCaptureSizeSettled = true;

    RTCLog.d(TAG, "setCaptureSize: " + width + " x " + height);

    mCaptureWidth = width;
    mCaptureHeight = height;

    mCameraKitProxy.setParams(new CameraSize(mCaptureWidth, mCaptureHeight), mCaptureFPS);
  }

  @Override
  public void setFrameAvailableListener(IRTCFrameAvailableListener rtcFrameAvailableListener) {
    mRTCFrameAvailableListener = rtcFrameAvailableListener;
  }

  @Override
  public void setListenerHandler(@NonNull Handler handler) {
    mListenerHandler = handler;
  }

  @Override
  public void setMirror(boolean isMirror) {
    // Mirroring is only accepted on camera id 1, the id isFrontCamera treats as front; on any
    // other camera the call leaves mIsMirror unchanged.
    if (!isMirrorSupported()) {
      return;
    }

    RTCLog.i(TAG, "setMirror" + isMirror);

    mIsMirror = isMirror;
  }

  @Override
  public void setSurfaceProvider(IRTCSurfaceProvider surfaceProvider) {
    mSurfaceProvider = surfaceProvider;

    if (null != surfaceProvider) {
      surfaceProvider.setOnSurfaceCreatedListener(this);
    }
  }

  @Override
  public void setVideoResolutionMode(int videoResolutionMode) throws IllegalStateException {
    throwExceptionIfStateInvalid();

    RTCLog.i(TAG, "setVideoResolutionMode: " + videoResolutionMode);

    mVideoResolutionMode = videoResolutionMode;

    // Maps modes 0, 1, 2 and 3 to rotations 3, 0, 1 and 2; any other mode gets 0.
    switch (mVideoResolutionMode) {
      case 0:
        mRotate = 3;
        break;
      case 1:
        mRotate = 0;
        break;
      case 2:
        mRotate = 1;
        break;
      case 3:
        mRotate = 2;
        break;
      default:
        mRotate = 0;
        break;
    }
  }

  @Override
  public void startCapture(int cameraId) throws IllegalStateException {
    throwExceptionIfStateInvalid();

    // Checked up front because runStartCapture needs the provider to request a surface, and the
    // camera only opens from that surface callback.
    if (mSurfaceProvider == null) {
      RTCLog.e(TAG, "startCapture: No SurfaceProvider to start capture.");
      throw new IllegalStateException("startCapture: No SurfaceProvider to start capture");
    }

    RTCLog.i(TAG, "startCapture cameraId:" + cameraId);

    internalStartCapture(cameraId);
  }

  @Override
  public void stopCapture() throws IllegalStateException {
    throwExceptionIfStateInvalid();

    RTCLog.i(TAG, "stopCapture.");

    internalStopCapture(new IRTCCameraCallback() {
      @Override
      public void onSuccess() {
        onCameraEvent(2, 0);
      }
    });
  }

  @Override
  public void switchCamera() throws IllegalStateException {
    throwExceptionIfStateInvalid();

    RTCLog.i(TAG, "switchCamera.");

    // The checks run on the camera thread, so they see state changes from earlier posted work. The
    // stop is posted again rather than run inline, so it queues behind any work already pending.
    queueRunnable(new Runnable() {
      @Override
      public void run() {
        if (!mCameraStateChecker.isValidStateCall(3)) {
          RTCLog.d(TAG, "switchCamera: state invalid to switch,"
                  + "current state is: " + mCameraState.getCameraState());
          return;
        }

        if (mIsSwitchingCamera) {
          RTCLog.d(TAG, "switchCamera: already switching,can not switch again");
          return;
        }

        int targetCameraId = getSwitchTargetCameraId(mCurrentCameraId);

        RTCLog.i(TAG, "switchCamera: current cameraid: " + mCurrentCameraId + ", target cameraid: " + targetCameraId);

        mIsSwitchingCamera = true;

        RTCLog.i(TAG, "switchCamera. invoke internalStopCapture and startCapture...");

        internalStopCapture(new IRTCCameraCallback() {
          @Override
          public void onSuccess() {
            startCapture(targetCameraId);
          }
        });
      }
    });
  }

  /**
   * Only ids 1 and 2 are produced: id 1 switches to 2, and any other id switches to 1.
   */
  private int getSwitchTargetCameraId(int currentCameraId) {
    return (currentCameraId == 1 ? 2 : 1);
  }

  /**
   * Runs on the camera thread. If the provider has no surface texture yet, the preview is skipped
   * and the state stays at 2.
   */
  private void startPreview() {
    queueRunnable(new Runnable() {
      @Override
      public void run() {
        mSurfaceTexture = mSurfaceProvider.getSurfaceTexture();
        if (null == mSurfaceTexture) {
          return;
        }

        mCameraKitProxy.setParams(new CameraSize(mCaptureWidth, mCaptureHeight), mCaptureFPS);

        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
          @RequiresApi(api = 17)
          @Override
          public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            handleCameraFrameAvaliable();
          }
        });

        mCameraKitProxy.startPreview(mSurfaceTexture, RTCCameraCaptureSource.this);

        mCameraState.changeToState(3);
      }
    });
  }

  private void openCamera() {
    // The notify listener is registered before openCamera so that the open result reaches notify.
    queueRunnable(new Runnable() {
      @Override
      public void run() {
        synchronized (RTCCameraCaptureSource.class) {
          mCameraKitProxy.registerNotify(RTCCameraCaptureSource.this);
          mCameraKitProxy.openCamera(mCurrentCameraId);
        }
      }
    });
  }

  /**
   * The listener is read once into a local, so a later setCameraEventListener cannot swap it
   * between the null check and the posted call.
   */
  private void onCameraEvent(int eventId, int errCode) {
    final IRTCCameraEventListener listener = mCameraEventListener;
    if (null == listener) {
      RTCLog.w(TAG,
          "onCameraEvent: listener is null.[missing event:" + eventId + "/" + errCode + "]");
      return;
    }

    RTCListenerThreadHelper.runOnListenerThread(mListenerHandler, () -> {
      listener.onCameraEvent(eventId, errCode);
    });
  }

  @RequiresApi(api = 17)
  private void onCameraFrameAvaliable() {
    if (mRTCFrameAvailableListener == null) {
      RTCLog.e(TAG, "onCameraFrameAvaliable: listener is null.");
      return;
    }

    if (mSurfaceProvider == null || mSurfaceProvider.getEglContext() == null) {
      RTCLog.e(TAG, "onCameraFrameAvaliable: surface or eglcontext is null.");
      return;
    }

    RTCTextureFrame frame = new RTCTextureFrame.Builder()
            .setTextureType(2)
            .setWidthAndHeight(mCaptureWidth, mCaptureHeight)
            .setRotation(mRotate)
            .setMirror(mIsMirror)
            .setTextureWithContext14((EGLContext) mSurfaceProvider.getEglContext().getContext(),
                    mSurfaceProvider.getOesTextureId())
            .build();
    mRTCFrameAvailableListener.onRTCFrameAvailable(frame);
  }

  /**
   * Guards every public call that needs objects built by initSource.
   */
  private void throwExceptionIfStateInvalid() throws IllegalStateException {
    if (!mSourceInitState.isInit()) {
      throw new IllegalStateException("not init. please call "
              + "setVideoSource by RTCVideoCtrl.");
    }
  }
}
