/*
 * A pipeline media element that drives the shared CameraKitCaptureImpl camera. It routes
 * string-keyed control messages to handlers and answers description queries with the capture
 * parameters it last applied. When started, it registers a frame callback that writes each valid
 * frame's size, bytes and format into one reused MediaBuffer and posts it downstream. Its cached
 * fields (fps, size, orientation, rotations) change only after the matching camera call is made,
 * and camera switching completes asynchronously, updating the orientation from its callback.
 * Orientation values 1 and 2 choose front and back rotation.
 */
package com.tencent.pe.impl.opensdk;

import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.impl.videocapture.ICameraCaptureImpl;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class VideoCaptureElement extends MediaElement {
    public final static String TAG = "MediaPE|VideoCaptureElement";
    /**
     * Set by the mirror message, but getDescription reads the mirror state from the camera
     * instance, not from this field.
     */
    private boolean mCameraPhotoMirror = false; //镜象设置
    private Integer mCurrentUseingCameraOrientation = 0;
    private Integer mCameraPhotoWidth = 0;
    private Integer mCameraPhotoHeight = 0;
    private Integer mCameraCaptureFps = 0;
    /**
     * These three fields take the value of mCameraCaptureFps at field initialisation, which is 0.
     * Later fps changes do not reach them, because each field holds its own Integer reference.
     */
    private Integer mFrontCameraRotate = mCameraCaptureFps;
    private Integer mBackCameraRotate = mCameraCaptureFps;
    private Integer mCameraId = mCameraCaptureFps;

    /**
     * A single buffer is reused for every frame, so each frame overwrites the descriptions the
     * previous frame set on the same object.
     */
    private MediaBuffer mCameraPhotoByteBuffer = new MediaBuffer();

    public VideoCaptureElement() {
        //采取默认的位置采集方式，用默认值代替
        mCurrentUseingCameraOrientation = 1;
        mCameraId = mCurrentUseingCameraOrientation;
    }

    private Integer getCameraOrientation(){
        LogUtils.getLogger().i(TAG, "->getCameraOrientation()");
        return mCurrentUseingCameraOrientation;
    }

    /**
     * Accepts every format, so frames are filtered only by width and height.
     */
    private boolean isSupportFormart(int format){
        return true;
    }

    /**
     * Puts only the requested keys into the inherited mediaBaseDictionary and returns that
     * dictionary. Values come from cached fields, except mirror, which is read live from the
     * camera.
     */
    @Override
    public MediaDictionary getDescription(MediaArray needKeyArray) {
        if (needKeyArray.contains("videocapture_values_camera_photo_width")) {
            mediaBaseDictionary.put("videocapture_values_camera_photo_width", mCameraPhotoWidth);
        }
        if (needKeyArray.contains("videocapture_values_camera_photo_height")) {
            mediaBaseDictionary.put("videocapture_values_camera_photo_height", mCameraPhotoHeight);
        }
        if (needKeyArray.contains("videocapture_values_camera_mirror")) {
            mediaBaseDictionary.put("videocapture_values_camera_mirror", CameraKitCaptureImpl.getInstance().isMirror());
        }


        if (needKeyArray.contains("videocapture_values_fps")) {
            mediaBaseDictionary.put("videocapture_values_fps", mCameraCaptureFps);
        }
        if (needKeyArray.contains("videocapture_values_orientation")) {
            mediaBaseDictionary.put("videocapture_values_orientation", mCurrentUseingCameraOrientation);
        }
        if (needKeyArray.contains("videocapture_values_camera_front_rotat")) {
            mediaBaseDictionary.put("videocapture_values_camera_front_rotat", mFrontCameraRotate);
        }

        if (needKeyArray.contains("videocapture_values_camera_back_rotat")) {
            mediaBaseDictionary.put("videocapture_values_camera_back_rotat", mBackCameraRotate);
        }

        return mediaBaseDictionary;
    }

    /**
     * Each key fixes the payload type it casts to, so a payload of the wrong type throws
     * ClassCastException, and a null Boolean for start-capture throws on unboxing. Unknown keys
     * are ignored, and the result is true in every case.
     */
    @Override
    public boolean handleMessage(String messageKey, Object object) {
        switch (messageKey){
            case "videocapture_fps":
                HandleCameraSetFPS((Integer)object);
                break;
            case "videocapture_set_resoultion":
                handleCameraSetResoution((MediaCustomStruct.MediaSize)object);
                break;
            case "videocapture_set_orientation":
                HandleCameraSetOrientation((Integer)object);
                break;
            case "videocapture_start_capture":
                HandleCameraCapture((Boolean)object);
                break;
            // The handler passes a fixed path to SaveCameraPicture, which only logs.
            case "videocapture_set_cut_picture":
                HandleCameraSetCutPicture((Boolean)object);
                break;
            case "videocapture_set_mirror":
                HandleCameraSetMirror((Boolean)object);
                break;
            case "videocapture_set_rotate":
                HandleCameraSetRotate((Integer)object);
                break;
            case "videocapture_set_foucs":
                HandleCameraSetFocus((Rect)object);
                break;
        }
        return true;
    }

    /**
     * start() and the start-capture message with true both go through processCameraStart.
     */
    @Override
    public boolean start() {
        processCameraStart();
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().i(TAG, "->stop().");
        processCameraStop();
        return true;
    }

    private void processCameraStart() {
        LogUtils.getLogger().i(TAG, "->processCameraStart().");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if(cameraCapture != null)
        {
            LogUtils.getLogger().i(TAG, "->processCameraStart().->cameraCapture.setCaptureFrameCallback()");
            // The callback is registered before the camera is started, so frames produced right
            // after start already have a receiver.
            cameraCapture.setCaptureFrameCallback(new ICameraCaptureImpl.CaptureFrameCallback() {
                @Override
                public void onFrameReceive(int cameraId, byte[] data, int width, int height, int format) {
                    // Frames with zero or negative width or height are logged as errors and
                    // dropped. Valid ones overwrite the four descriptions, and postOutputData then
                    // pushes the shared buffer downstream.
                    if (width > 0 && height > 0 && isSupportFormart(format) && null != mCameraPhotoByteBuffer){
                        if (null != mCameraPhotoByteBuffer)
                        {
                            mCameraPhotoByteBuffer.setDescription("videoHeight", height);
                            mCameraPhotoByteBuffer.setDescription("videoWidth", width);
                            mCameraPhotoByteBuffer.setDescription("mediaData", data);
                            mCameraPhotoByteBuffer.setDescription("media_type", format);
                            postOutputData(mCameraPhotoByteBuffer);
                        }
                    }else {
                        LogUtils.getLogger().e(TAG, "processCameraStart()->cameraCapture.setCaptureFrameCallback()->onFrameReceive.param error.");
                    }
                }
            });
        }
        LogUtils.getLogger().i(TAG, "->processCameraStart()->cameraCapture.start(mCameraId, new ICameraCaptureImpl.CaptureCommonCallback()");

        if (cameraCapture != null) {
            // The camera is started with the current orientation value, not mCameraId. Its
            // completion callback only logs, whatever the errorCode.
            cameraCapture.start(mCurrentUseingCameraOrientation, new ICameraCaptureImpl.CaptureCommonCallback() {
                @Override
                public void onComplete(int cameraId, int errorCode) {
                    LogUtils.getLogger().i(TAG, "->processCameraStart()->onComplete(int cameraId, int result)" );
                }
            });
        }
    }

    private void processCameraStop() {
        LogUtils.getLogger().i(TAG, "->processCameraStop().");

        CameraKitCaptureImpl cameraKitCapture = CameraKitCaptureImpl.getInstance();
        if (cameraKitCapture != null) {
            // Stopping is asynchronous, and the completion is only logged.
            cameraKitCapture.stop(new ICameraCaptureImpl.CaptureCommonCallback() {
                @Override
                public void onComplete(int cameraId, int errorCode) {
                    LogUtils.getLogger().i(TAG, "->processCameraStop()->cameraCapture.stop()->onComplete");
                }
            });
        }
    }


    /////////////处理消息的实际方法///////////
    private void HandleCameraSetFPS(Integer fps)
    {
        LogUtils.getLogger().i(TAG, "HandleCameraSetFPS(Integer fps=:%d).", fps);
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if(cameraCapture != null)
        {
            // The fps is cached only after the camera call, so when no camera instance exists
            // getDescription keeps reporting the previous value.
            cameraCapture.setCaptureFps(fps);
            mCameraCaptureFps = fps;
        }else
        {
            LogUtils.getLogger().e(TAG, "->HandleCameraSetFPS(fps: " + fps +" )->CameraCaptureImpl.getInstance()().return null");
        }
    }

    private void handleCameraSetResoution(MediaCustomStruct.MediaSize resolution)
    {
        LogUtils.getLogger().i(TAG, "->HandleCameraSetResoution(Object resolution)");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if(cameraCapture != null)
        {
            // Width and height are cached from the same MediaSize after the camera call. A null
            // resolution throws NullPointerException here.
            cameraCapture.setCaptureSize(resolution.getWidth(), resolution.getHeight());
            LogUtils.getLogger().i(TAG, "->HandleCameraSetResoution(Object resolution)->cameraCapture.setCaptrueSize(width,height)");
            mCameraPhotoHeight = resolution.getHeight();
            mCameraPhotoWidth = resolution.getWidth();
        }else
        {
            LogUtils.getLogger().e(TAG, "->HandleCameraSetResoution(Object resolution).cameraCapture is null");
        }

    }

    private void HandleCameraSetOrientation(Integer values)
    {
        LogUtils.getLogger().i(TAG, "->HandleCameraSetOrientation(Integer values=%d)", values);
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if(cameraCapture != null) {
            // The requested values argument is only logged, and switchCamera receives -1. On
            // result 0 the camera id reported back becomes the orientation, which then steers the
            // rotate handler. Any other result posts the camera-busy event and keeps the old
            // orientation.
            cameraCapture.switchCamera(-1, new ICameraCaptureImpl.CaptureCommonCallback() {
                @Override
                public void onComplete(int cameraId, int result) {
                    if (result == 0) {
                        mCurrentUseingCameraOrientation = cameraId;
                        LogUtils.getLogger().i(TAG, "->HandleCameraSetOrientation(Integer values=%d)->cameraCapture.switchCamera->onComplete().result=AV_OK", cameraId);
                    } else {
                        postEvent(PEConst.EVENTS.ID_VIDEOCAPTUREELEMENT_EVENT_CAMERA_STATUS_BUSY, null);
                        LogUtils.getLogger().i(TAG, "->HandleCameraSetOrientation(Integer values=%d)->cameraCapture.switchCamera->onComplete().result!=AV_OK", cameraId);
                    }
                }
            });
        }
    }

    private void HandleCameraCapture(Boolean start)
    {
        // Unboxes the Boolean: true starts capture and false stops it.
        if (start)
            processCameraStart();
        else
            processCameraStop();
    }

    private void HandleCameraSetCutPicture(Object object)
    {
        LogUtils.getLogger().i(TAG, "->HandleCameraSetCutPicture(Boolean enable)");
        String filePath = "";
        SaveCameraPicture(filePath);
    }

    private void HandleCameraSetMirror(Boolean enable)
    {
        LogUtils.getLogger().i(TAG, "HandleCameraSetMirror(Boolean enable=%d).", enable);
        mCameraPhotoMirror = enable;
    }

    private void HandleCameraSetFocus(Rect range)
    {
        LogUtils.getLogger().i(TAG, "->HandleCameraSetFocus(Rect range)");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if(cameraCapture != null)
        {
            cameraCapture.setFocus(range);
            LogUtils.getLogger().i(TAG, "->HandleCameraSetFocus(Rect range)->cameraCapture.setFocus(range)");
        }else
        {
            LogUtils.getLogger().e(TAG, "->HandleCameraSetFocus(Rect range)->CameraCaptureImpl.getInstance()().return null");
        }
    }

    private void SaveCameraPicture(String filePath)
    {
        LogUtils.getLogger().i(TAG, "->SaveCameraPicture()");
    }


    private void HandleCameraSetRotate(Integer rotate)
    {
        LogUtils.getLogger().i(TAG, "->HandleCameraSetRotate(Integer rotate)");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // 1: 前置摄像头
            if (getCameraOrientation() == 1) {
                cameraCapture.setFrontRotate(rotate);
                LogUtils.getLogger().i(TAG, "->processCameraStart()->cameraCapture.setFrontRotate(rotate)");
                mFrontCameraRotate = rotate;
            }
            // 2: 后置摄像头
            if (getCameraOrientation() == 2)
            {
                cameraCapture.setBackRotate(rotate);
                LogUtils.getLogger().i(TAG, "->processCameraStart()->cameraCapture.setBackRotate(rotate)");
                mBackCameraRotate = rotate;
            }
        }
    }

}
