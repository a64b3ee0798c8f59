/*
 * Runs a VideoSourceManager as a media pipeline element and posts each captured video frame
 * downstream. Messages sent to handleMessage go to handlers that either call the manager directly
 * (focus, mirror, camera switch, cut) or store settings in the capture and bitmap-source parameter
 * objects. Stored settings reach the manager in resumeCamera, which creates the source, applies
 * capture parameters, installs a frame listener and starts capture. pauseCamera reverses that
 * order but keeps the manager, so capture can be resumed. getDescription reports the stored values
 * back when asked.
 */
package com.tencent.pe.impl.opensdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.impl.videosource.VideoSourceInterface;
import com.tencent.impl.videosource.VideoSourceManager;
import com.tencent.interfaces.CommonParam;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

/**
 * 视频源element
 */
public class VideoSourceElement extends MediaElement {

    public static final String TAG = "MediaPE|VideoSourceElement";
    public IStreamPacket mCaptureOnCaptureListener;

    /**
     * Every Integer field below is chained from this one, so all of them start at 0 until a
     * message sets them.
     */
    private Integer mCurrentUseingCameraOrientation = 0;
    private Integer mCameraPhotoWidth = mCurrentUseingCameraOrientation;
    private Integer mCameraPhotoHeight = mCurrentUseingCameraOrientation;

    /**
     * Holds the fps last set by message, kept only so getDescription can report it; the value that
     * reaches the manager is mCaptureParameter.mFps.
     */
    private Integer mCameraCaptureFps = mCurrentUseingCameraOrientation;;

    private Integer mFrontCameraRotate = mCameraCaptureFps;
    private Integer mBackCameraRotate = mCameraCaptureFps;
    /**
     * Overwritten by every getCameraOrientation call, so it reflects the config at the last query
     * rather than a value set by message.
     */
    private Integer mCameraId = mCameraCaptureFps;;
    private MediaBuffer mCameraPhotoByteBuffer = new MediaBuffer();
    public VideoSourceManager videoSourceManager = null;
    /**
     * Filled by the resolution and fps handlers and applied to the manager only on the next
     * resumeCamera.
     */
    private CommonParam.CaptureParameter mCaptureParameter = new CommonParam.CaptureParameter();
    /**
     * Holds the bitmaps and destination size passed to videoSourceManager.create in resumeCamera.
     */
    private CommonParam.BmpVideoSourceParameter mVideoSourceParms = new CommonParam.BmpVideoSourceParameter();

    public VideoSourceElement() {
        LogUtils.getLogger().i(TAG, "   VideoSourceElement create  ");
        // Points the shared CameraKitCaptureImpl singleton at the beauty frame renderer, so each
        // new element rewires that process-wide instance.
        CameraKitCaptureImpl.getInstance().setCaptureFrameRender(BeautyWrapper.instance().getCaptureFrameRender());
        videoSourceManager = new VideoSourceManager();
        LogUtils.getLogger().i(TAG, "   VideoSourceElement create over ");
    }

    /**
     * 获得相机前后摄像头
     */
    private Integer getCameraOrientation() {
        // Reads the global camera config on each call: 1 when the main camera is not configured
        // and 2 when it is, matching the front/back branches in handleVideoSourceSetRotate.
        mCameraId = !AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera ? 1 : 2;
        LogUtils.getLogger().i(TAG, "->getCameraOrientation() mCameraId=" + mCameraId);
        return mCameraId;
    }

    private void handleVideoSourceCapture(Boolean enable) {
        LogUtils.getLogger().i(TAG, "->HandleVideoSourceCapture enable=" + enable);
        // Routes to the same resume and pause paths as the element's start/stop and resume/pause
        // overrides.
        if (enable) {
            processCameraStart();
        } else {
            processCameraStop();
        }
    }
    private void handleVideoSourceSetBgBmp(Bitmap aBmp) {
        LogUtils.getLogger().i(TAG, "HandleVideoSourceSetBgBmp aBmp=" + aBmp);
        // Unlike the foreground bitmap below, this is stored even when the manager is null.
        mVideoSourceParms.mLocalDrawBmp = aBmp;
    }
    private void handleVideoSourceSetBmp(Bitmap aBmp) {
        LogUtils.getLogger().i(TAG, "HandleVideoSourceSetBmp aBmp=" + aBmp);
        // After destroy() clears the manager, the bitmap is dropped and not stored.
        if (videoSourceManager != null) {
            mVideoSourceParms.mBmp = aBmp;
        }
    }

    /**
     * The argument is never read; any call triggers a cut while the manager exists.
     */
    private void handleVideoSourceSetCutPicture(Object data) {
        LogUtils.getLogger().i(TAG, "->HandleVideoSourceSetCutPicture(Boolean enable)");
        if (videoSourceManager != null) {
            videoSourceManager.cut();
        }
    }


    private void handleVideoSourceSetFPS(Integer aFps) {
        LogUtils.getLogger().i(TAG, "HandleVideoSourceSetFPS(Integer fps=:{}).", aFps);
        mCaptureParameter.mFps = aFps;
        mCameraCaptureFps = aFps;
    }

    private void handleVideoSourceSetFocus(Rect data) {
        LogUtils.getLogger().i(TAG, "->HandleVideoSourceSetFocus(Rect range)");
        if (videoSourceManager != null) {
            videoSourceManager.setFocus(data);
        }
    }

    private void handleVideoSourceSetMirror(Boolean aEnable) {
        LogUtils.getLogger().i(TAG, "HandleVideoSourceSetMirror(Boolean enable={}).", aEnable);
        if (videoSourceManager != null) {
            videoSourceManager.setCameraMirror(aEnable);
        }
    }

    private void handleVideoSourceSetOrientation(Integer values) {
        // The requested value is only logged; each message asks the manager to switch cameras, and
        // completion is just logged by mSwitchCompleteCallback.
        LogUtils.getLogger().i(TAG, "->HandleVideoSourceSetOrientation(Integer values=%d)", values);
        if (videoSourceManager != null) {
            videoSourceManager.switchCamera(mSwitchCompleteCallback);
        }
    }

    private void handleVideoSourceSetResolution(MediaCustomStruct.MediaSize resolution) {
        LogUtils.getLogger().i(TAG, "->HandleVideoSourceSetResolution(Object resolution)");

        // A null resolution throws here before anything is stored.
        mCaptureParameter.mWidth = resolution.getWidth();
        mCaptureParameter.mHeight = resolution.getHeight();

        mCameraPhotoWidth = mCaptureParameter.mWidth;
        mCameraPhotoHeight = mCaptureParameter.mHeight;

        // Destination size is the capture size swapped: a 1280x720 resolution gives mDstWidth 720
        // and mDstHeight 1280.
        mVideoSourceParms.mDstWidth = mCaptureParameter.mHeight;
        mVideoSourceParms.mDstHeight = mCaptureParameter.mWidth;
    }

    private void handleVideoSourceSetRotate(Integer rotate) {
        LogUtils.getLogger().i(TAG, "->HandleVideoSourceSetRotate(Integer rotate)");
        // The camera id is read twice from the global config, so the rotation goes to whichever
        // camera is configured right now. These rotations are only reported by getDescription and
        // are never passed to the manager here.
        if (getCameraOrientation() == 1) { // front
            LogUtils.getLogger().i(TAG, "->processCameraStart()->cameraCapture.setFrontRotate(rotate)");
            mFrontCameraRotate = rotate;
        }

        if (getCameraOrientation() == 2) { // back
            LogUtils.getLogger().i(TAG, "->processCameraStart()->cameraCapture.setBackRotate(rotate)");
            mBackCameraRotate = rotate;
        }
    }

    private void processCameraStart() {
        LogUtils.getLogger().e(TAG, "->processCameraStart().");
        resumeCamera();
	}

    private void processCameraStop() {
        LogUtils.getLogger().i(TAG, "->processCameraStop().");
        pauseCamera();
    }

    @Override
    public boolean destroy() {
        // Only the reference is dropped; the manager's own destroy is called in pauseCamera.
        // Afterwards every handler guarded by a null check does nothing.
        videoSourceManager = null;
        LogUtils.getLogger().i(TAG,"->destroy.{}",this);
        return super.destroy();
    }

    @Override
    public MediaDictionary getDescription(MediaArray file_fds) {

        // Writes only the requested keys into the inherited dictionary and does not clear it
        // first, so entries from earlier calls remain. Key strings must match callers exactly as
        // spelled.
        if (file_fds.contains("videocapture_values_camera_photo_width")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_photo_width",mCameraPhotoWidth);
        }

        if (file_fds.contains("videocapture_values_camera_photo_height")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_photo_height",mCameraPhotoHeight);
        }

        if (file_fds.contains("videocapture_values_camera_mirror")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_mirror",videoSourceManager.isCameraMirror());
        }

        if (file_fds.contains("videocapture_values_fps")) {
            this.mediaBaseDictionary.put("videocapture_values_fps",mCameraCaptureFps);
        }

        if (file_fds.contains("videocapture_values_orientation")) {
            // Goes through getCameraOrientation, so the reported value comes from the current
            // global config and also updates mCameraId.
            this.mediaBaseDictionary.put("videocapture_values_orientation",getCameraOrientation());
        }

        if (file_fds.contains("videocapture_values_camera_front_rotat")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_front_rotat",mFrontCameraRotate);
        }

        if (file_fds.contains("videocapture_values_camera_back_rotat")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_back_rotat",mBackCameraRotate);
        }
        return this.mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String message, Object aObj) {
        // Message names must match the spellings callers send exactly. Unknown messages are
        // ignored, true is returned in every case, and a payload of the wrong type throws
        // ClassCastException at the cast.
        switch (message) {

            case  "videocapture_set_orientation":
                handleVideoSourceSetOrientation((Integer) aObj);
            break;
            case  "videocapture_set_resoultion":
                handleVideoSourceSetResolution((MediaCustomStruct.MediaSize) aObj);
            break;

            case  "videocapture_set_foucs":
                handleVideoSourceSetFocus((Rect) aObj);
            break;

            case  "videocapture_set_mirror":
                handleVideoSourceSetMirror((Boolean) aObj);
            break;

            case  "videocapture_fps":
                handleVideoSourceSetFPS((Integer) aObj);
            break;
            case  "videocapture_set_cut_picture":
                // The Boolean cast still runs even though the handler ignores the value.
                handleVideoSourceSetCutPicture((Boolean) aObj);
            break;
            case  "videocapture_set_rotate":
                handleVideoSourceSetRotate((Integer) aObj);
            break;
            case  "videocapture_start_capture":
                handleVideoSourceCapture((Boolean) aObj);
            break;
            case "VideoSource_set_video_bmp":
                handleVideoSourceSetBmp((Bitmap)aObj);
            break;
            case "VideoSource_set_bg_bmp":
                handleVideoSourceSetBgBmp((Bitmap)aObj);
            break;
        }
        return true;
    }

    @Override
    public boolean pause() {
        pauseCamera();
        return true;
    }
    public void pauseCamera() {
        LogUtils.getLogger().e(TAG,"   pauseCamera  ");
        if (videoSourceManager != null) {
            // The listener is detached before stop so no frame reaches postOutputData while the
            // source shuts down. The source is then destroyed, but the manager is kept, so
            // resumeCamera recreates it.
            mCaptureOnCaptureListener = null;
            videoSourceManager.setOnCaptureListener(null);
            videoSourceManager.stop(mStopCompleteCallback);
            videoSourceManager.destroy();
        }
    }

    @Override
    public boolean resume() {
        resumeCamera();
        return true;
    }

    public void resumeCamera() {
        LogUtils.getLogger().i(TAG," resumeCamera  mCaptureParameter=" +mCaptureParameter);
        if (videoSourceManager != null) {
            // Reset on every resume before the parameters are handed to create.
            mVideoSourceParms.mUseRole = "";
            if (mCaptureParameter != null) {
                if(mVideoSourceParms.mBmp != null) {
                    LogUtils.getLogger().i(TAG," resumeCamera  mVideoSourceParms.mBmp="+mVideoSourceParms.mBmp.getWidth() + "X" + mVideoSourceParms.mBmp.getHeight()+ " mCaptureParameter "+ mCaptureParameter.mWidth + "X"+mCaptureParameter.mHeight);
                }
                // The source is created from the stored bitmap parameters; the capture parameters
                // are applied right after, before start.
                videoSourceManager.create(mVideoSourceParms,null);
            }
            videoSourceManager.setCaptureParameter(mCaptureParameter);
            // A new listener is built on each resume, replacing the one pauseCamera cleared.
            mCaptureOnCaptureListener = new IStreamPacket() {
                @Override
                public boolean onDataArrived(ICoreFrame data) {
                    // Every frame reuses the same MediaBuffer, overwriting its "video_frame" entry
                    // before posting.
                    mCameraPhotoByteBuffer.setDescription("video_frame", data);
                    postOutputData(mCameraPhotoByteBuffer);
                    return true;
                }
            };
            videoSourceManager.setOnCaptureListener(mCaptureOnCaptureListener);
            // Start completion is reported through mStartCompleteCallback, which only logs the
            // camera id and error.
            videoSourceManager.start(mStartCompleteCallback);
        }else{
            LogUtils.getLogger().e(TAG," resumeCamera  error videoSourceWrapper ="+videoSourceManager);
        }
    }

    @Override
    public boolean start() {
        LogUtils.getLogger().i(TAG,"   start  ");
        // start and resume follow the same path, processCameraStart then resumeCamera.
        processCameraStart();;
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().i(TAG,"->stop().");
        // stop follows the same path as pause, tearing down the source through pauseCamera.
        processCameraStop();
        return  true;
    }

    /**
     * This callback and the two below only log; no element state depends on stop, switch or start
     * completion.
     */
    public VideoSourceInterface.CaptureCallback mStopCompleteCallback = new VideoSourceInterface.CaptureCallback() {
        @Override
        public void onComplete(int cameraId, int error) {
            LogUtils.getLogger().i(TAG,"mStopCompleteCallback");
        }
    };
    public VideoSourceInterface.CaptureCallback mSwitchCompleteCallback = new VideoSourceInterface.CaptureCallback() {
        @Override
        public void onComplete(int cameraId, int error) {
            LogUtils.getLogger().i(TAG,"mSwitchCompleteCallback");
        }
    };

    public VideoSourceInterface.CaptureCallback mStartCompleteCallback = new VideoSourceInterface.CaptureCallback() {
        @Override
        public void onComplete(int cameraId, int error) {
            LogUtils.getLogger().i(TAG,"mStartCompleteCallback,onComplete(int cameraId, int result):"+cameraId+","+error);
        }
    };



    /**
     * Accepts every value; the argument is ignored.
     */
    private boolean isSupportFormart(int i) {
        return true;
    }
}
