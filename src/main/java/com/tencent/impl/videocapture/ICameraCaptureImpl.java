/*
 * Declares a second camera capture contract alongside CameraCapture, adding a camera-change
 * callback and separate rotation settings for the front and back cameras. CaptureFrameCallback and
 * CameraChangeCallback are classes, so callers subclass them, and CameraChangeCallback ignores
 * changes unless onCameraChange is overridden.
 */
package com.tencent.impl.videocapture;

import android.graphics.ImageFormat;
import android.graphics.Rect;

public interface ICameraCaptureImpl  {
    /**
     * These ids are 0x01 and 0x02, not 0 and 1 as in CameraCapture, so ids from the two interfaces
     * must not be mixed.
     */
    int CAMERA_FRONT = 0x01;
    int CAMERA_BACK = 0x02;
    int CAMERA_COUNT_MAX = 0x03;
    int CAMERA_NONE = -1;
    int NATIVE_OBJ = 0;

    void start(int cameraID,CaptureCommonCallback callback);
    void stop(final CaptureCommonCallback callback);
    void setFocus(Rect rect);
    void switchCamera(int cameraId, final CaptureCommonCallback callback);
    void setCaptureFrameCallback(CaptureFrameCallback callback);
    void setCameraChangeCallback(CameraChangeCallback callback);
    void setCaptureSize(int w,int h);
    void setCaptureFps(int fps);
    void setFrontRotate(int degree);
    void setBackRotate(int degree);
    /**capture param*/
    VideoCaptureParameter getCaptureParameter();
    int getCameraNum();
    boolean isCapturing();
    boolean isMirror();

    interface CaptureCommonCallback {
        void onComplete(int cameraId,int errorCode);
    }

    abstract class CaptureFrameCallback {
        public abstract void onFrameReceive(int cameraID, byte[] data, int w , int h , int format);
    }

    class CameraChangeCallback{
        public void onCameraChange(int cameraID){}
    }
    class VideoCaptureParameter {
        public int width = 0;
        public int height = 0;
        public int fps = 0;
        public int cameraId = -1;
        public int format = 0;
        /**
         * The defaults apply only after this method is called; until then a new instance holds
         * zeros and cameraId -1.
         */
        public void initDefaultParameter() {
            width = 640;
            height = 368;
            fps = 10;
            cameraId = CAMERA_FRONT;
            format = ImageFormat.NV21;
        }
    }
}
