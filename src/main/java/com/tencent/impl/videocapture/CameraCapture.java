/*
 * Declares the contract for a camera capture source. start, stop and switchCamera report
 * completion through a CaptureCommonCallback that carries a camera id and a result code from
 * ErrorCode. Captured frames arrive through a separately registered CaptureFrameCallback. The size
 * and fps setters and getCaptureParameter work on the settings held in VideoCaptureParameter.
 * CaptureCommonCallbackRunnable wraps a completion in a Runnable so it can be delivered later.
 */
package com.tencent.impl.videocapture;

import android.graphics.ImageFormat;
import android.graphics.Rect;

public interface CameraCapture {
    /**
     * Camera ids start at 0, so CAMERA_COUNT_MAX (2) is one past the largest valid id, and
     * CAMERA_NONE (-1) means no camera.
     */
    int CAMERA_FRONT = 0;
    int CAMERA_BACK = 1;
    int CAMERA_COUNT_MAX = 2;
    int CAMERA_NONE = -1;

    void start(int cameraId, CaptureCommonCallback callback);
    void stop(CaptureCommonCallback callback);
    void setFocus(Rect rect);
    void switchCamera(int cameraId, CaptureCommonCallback callback);
    void setCaptureFrameCallback(CaptureFrameCallback callback);
    void setCaptureSize(int width, int height);
    void setCaptureFps(int fps);
    /**capture param*/
    VideoCaptureParameter getCaptureParameter();
    int getCameraNum();
    boolean isCapturing();
    boolean isMirror();
    /**
     * Stores the camera id, the result and the callback when it is built, and passes them on when
     * run; with a null callback, run does nothing.
     */
    class CaptureCommonCallbackRunnable implements Runnable {

            public int mCameraId = 0;
            public CaptureCommonCallback mCallback = null;
            public int mResult = 0;

            public CaptureCommonCallbackRunnable(int cameraID, int result, CaptureCommonCallback callback) {
                mCameraId = cameraID;
                mCallback = callback;
                mResult = result;
            }

            @Override
            public void run() {
                if(mCallback!=null){
                    mCallback.onComplete(mCameraId, mResult);
                }
            }
        }

    interface CaptureCommonCallback {
        void onComplete(int cameraId, int resultCode);
    }

    interface CaptureFrameCallback {
        void onFrameReceive(int cameraId, byte[] frame, int width, int height, int format);
    }

     class VideoCaptureParameter {
        public int width = 0;
        public int height = 0;
        public int fps = 0;
        public int cameraId = -1;
        public int format = 0;
        /**
         * The constructor replaces the field initialisers, so a new instance asks for 640x368 NV21
         * frames at 10 fps from the front camera.
         */
        public VideoCaptureParameter() {
            width = 640;
            height = 368;
            fps = 10;
            cameraId = CAMERA_FRONT;
            format = ImageFormat.NV21;
        }
    }


     interface ErrorCode {
        /**
         * 执行成功
         */
        int OK = 0;
        /**
         * 摄像头操作失败
         */
        int CAMERA_FAIL = 1000;
        /**
         * 如果已经打开了摄像头后，继续请求打开摄像头会失败
         */
        int CAMERA_HAS_OPENED = 1001;
        /**
         * 传入的摄像头ID无效
         */
        int CAMERA_INVALID_ARGUMENT = 1002;
    }
}
