/*
 * Wraps the camera capture singleton as a video source that turns camera frames into VFrame
 * objects for an IStreamPacket listener. create loads per-model rotation and mirror settings into
 * mPreviewParams and restores the saved mirror choice; start reads mPreviewParams[1] and [2], so
 * create must run first. Each NV21 frame is rotated and converted to planar YUV in a reused
 * buffer, while null frame data is forwarded as a texture-mode frame. Completion callbacks from
 * the capture layer map its result codes to RET_OK or RET_FAILED before calling the caller's
 * callback, and cut() makes the next frame be written to external storage.
 */
package com.tencent.impl.videosource;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.config.AVConfig;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.impl.videocapture.ICameraCaptureImpl;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IParam;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.ColorSpaceUtils;
import com.tencent.utils.SPUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCaptureSource implements VideoSourceInterface {

    private static final String TAG = "OpenSdk|VideoCapture";

    /**
     * Non-null only between start and stop; start, stop, switchCamera, setFocus and cut all check
     * it, and start returns early while it is set.
     */
    public ICameraCaptureImpl mCapture = null;

    /** 设备横竖屏对应定义 rotation */
    public int mRotation = 0;
    public int mDefaultRotation = 1;
    /** 各摄像头方向信息 */
    public PreviewParam[] mPreviewParams = new PreviewParam[3];

    public CaptureCallback mStartCallback = null;
    public CaptureCallback mStopCallback = null;
    public CaptureCallback mSwitchCallback = null;

    /**
     * Replaced by setCaptureParameter; its width and height also decide portrait or landscape in
     * start and give the destination size of texture frames.
     */
    private CommonParam.CaptureParameter mCaptureParameter = new CommonParam.CaptureParameter();
    private boolean mIsMirror = false;
    private byte[] tempData = null;
    /**
     * Buffer geometry cached for the last frame size and recomputed only when width*height
     * changes: for 1280x720, piexlSize is 921600, uSize 230400, vEd 1152000 (start of the second
     * chroma plane) and totalYUVNums 1382400.
     */
    private int totalYUVNums = 0;
    private int piexlSize = 0;
    private int uSize = 0;
    private int vEd = 0;

    /** 视频采集start 完成回调 */
    private ICameraCaptureImpl.CaptureCommonCallback mStartCompleteCallback =
            new ICameraCaptureImpl.CaptureCommonCallback() {
                @Override
                public void onComplete(int cameraId, int result) {
                    LogUtils.getLogger().i(TAG, " mStartCompleteCallback.onComplete cameraId = " + cameraId + ", result = " + result);
                    // The caller's callback runs inside try, so an exception from it is logged
                    // instead of reaching the capture layer; mStartCallback stays set until stop
                    // clears it.
                    try {
                        if (mStartCallback != null) {
                            // 0 和 1003 视为成功
                            result = (result == 0 || result == 1003) ? RET_OK : RET_FAILED;
                            mStartCallback.onComplete(cameraId, result);
                        }
                    } catch (Exception e) {
                        LogUtils.getLogger().e(TAG, " mStartCallback exception  = " + e);
                    }
                }
            };

    /** 视频采集stop 完成回调 */
    private ICameraCaptureImpl.CaptureCommonCallback mStopCompleteCallback = new ICameraCaptureImpl
            .CaptureCommonCallback() {
        @Override
        public void onComplete(int cameraId, int result) {
            LogUtils.getLogger().i(TAG, " mStopCompleteCallback.onComplete result = " + result);
            if (mStopCallback != null) {
                result = (result == 0 || result == 1003) ? RET_OK : RET_FAILED;
                mStopCallback.onComplete(cameraId, result);
            }
            // Cleared after each completion so a later completion cannot reach an earlier caller;
            // the switch callback below is cleared the same way.
            mStopCallback = null;
        }
    };
    /** 视频采集switch 完成回调 */
    private ICameraCaptureImpl.CaptureCommonCallback mSwitchCompleteCallback = new ICameraCaptureImpl
            .CaptureCommonCallback() {
        @Override
        public void onComplete(int cameraId, int result) {
            LogUtils.getLogger().i(TAG, String.format("mSwitchCompleteCallback.onComplete cameraId = %d, result = %d", cameraId, result));
            if (mSwitchCallback != null) {
                result = (result == 0 || result == 1003) ? RET_OK : RET_FAILED;
                mSwitchCallback.onComplete(cameraId, result);
            }
            mSwitchCallback = null;
        }
    };

    private IStreamPacket mPacket = null;
    private byte[] tempU = null;
    /** 是否需要截图 */
    private boolean mFlagCutPicture = false;
    private String mPath;
    private byte[] mCutPictureBuffer = null;
    /**
     * Preferences file holding the "mirror_camera" flag, read in create with a default of true and
     * written by setCameraMirror and stop.
     */
    private SPUtil sp = SPUtil.get(AppRuntime.getInstance().getContext(), "video_capture_camera");

    private ICameraCaptureImpl.CaptureFrameCallback mCaptureFrameCallback = new ICameraCaptureImpl
            .CaptureFrameCallback() {

        @Override
        public void onFrameReceive(int cameraId, byte[] data, int width, int height, int
                pixelsFormat) {
            // Frames in any other pixel format, or from a camera id outside 0 to 2, are dropped
            // without notice.
            if (cameraId >= 0 && cameraId < 3 && pixelsFormat == ImageFormat.NV21) {
                byte[] cuttingBuffer = data;
                // The rotation below counts quarter turns: portrait sets mRotation to 1, so the
                // default front value 2 gives (1+2+1)%4 = 0, while landscape gives (0+2+1)%4 = 3,
                // a 270 degree turn.
                VFrame frame = new VFrame();

                frame.flip = false;
                //最终的图像方向值，竖屏为0
                int rotation = ((mRotation + mPreviewParams[cameraId].rotation) + 1) % 4;

                // 截图功能
                if (mFlagCutPicture && data != null) {
                    // The frame is copied before any conversion, so the saved bytes keep the
                    // camera's own layout, and the flag is cleared so one cut() yields one
                    // picture.
                    mCutPictureBuffer = new byte[data.length];
                    System.arraycopy(data, 0, mCutPictureBuffer, 0, data.length);
                    mFlagCutPicture = false;
                    // Saving is posted as a delayed logic task after 1000 ms, outside the frame
                    // callback; another cut before then replaces mCutPictureBuffer.
                    ThreadCenter.postDelayedLogicTask(mSavePicTask, 1000);
                }

                if (data == null) {
                    // 纹理ID模式
                    frame.format = 1;
                    frame.flip = mIsMirror;
                    frame.dstWidth = mCaptureParameter.mWidth;
                    frame.dstHeight = mCaptureParameter.mHeight;
                    frame.bPtu = true;
                } else {// YUV数据
                    frame.bPtu = false;
                    // tempData is reallocated only when the pixel count changes, so a 720x1280
                    // frame after a 1280x720 one reuses the same buffer.
                    if (piexlSize != (width * height) || tempData == null) {
                        // 临时数据的初始化
                        piexlSize = width * height;
                        uSize = piexlSize / 4;
                        vEd = uSize + piexlSize;
                        totalYUVNums = piexlSize + uSize + uSize;
                        tempData = new byte[totalYUVNums];
                    }
                    // 旋转，并将YUV NV21转成YUV420P

                    if (mIsMirror) {
                        ColorSpaceUtils.getInstance().nv21Toi420Rotate(tempData, data, width,
                                height, rotation * 90, 1);
                    } else {
                        ColorSpaceUtils.getInstance().nv21Toi420Rotate(tempData, data, width,
                                height, rotation * 90, 0);
                    }
                    // tempU persists across frames, only ever grows, and is dropped in stop.
                    if (tempU == null || tempU.length < uSize) {
                        tempU = new byte[uSize];
                    }

                    // 交换uv数据位置
                    System.arraycopy(tempData, piexlSize, tempU, 0, uSize);
                    System.arraycopy(tempData, vEd, tempData, piexlSize, uSize);
                    System.arraycopy(tempU, 0, tempData, vEd, uSize);
                    cuttingBuffer = tempData;
                    frame.format = 0;
                    // 旋转后width，height对调
                    int tempNum = width;
                    width = height;
                    height = tempNum;
                    // Reported rotate is 0 because the pixels in tempData were already turned by
                    // rotation*90 degrees in the converter.
                    rotation = 0;
                }
                frame.data = cuttingBuffer;
                frame.width = width;
                frame.height = height;
                frame.rotate = rotation;
                frame.cameraId = cameraId;

                try {
                    // With no listener set, frames are still converted and then discarded.
                    if (mPacket != null)  mPacket.onDataArrived(frame);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public Runnable mSavePicTask = new Runnable() {
        @Override
        public void run() {
            saveCutPicture();
        }
    };

    /**
     * Directory appended to the external storage root by saveCutPicture; each capture becomes one
     * file named by the current time in milliseconds.
     */
    public static final String TENCENT_NOW_CACHE_LIVE_OP_RTE = "/Tencent/now/cache/liveOpRte/";

    @Override
    public void create(IParam param, View view) {
        create(view);
        initPreviewParams();
        // Restores the saved mirror choice, true when never saved, and writes it back to
        // preferences through setCameraMirror.
        setCameraMirror(sp.getBoolean("mirror_camera", true));
        LogUtils.getLogger().i(TAG, "create ... setCameraMirror isMirror=" + mPreviewParams[1].isMirror);
    }

    @Override
    public void cut() {
        if (mCapture != null) {
            // The flag is raised only while capture runs; the next accepted frame consumes it.
            mFlagCutPicture = true;
        }
    }

    @Override
    public boolean isCameraMirror() {
        return mIsMirror;
    }

    public void saveCutPicture() {
        // Nothing is written unless a frame has been copied by the frame callback.
        if (mCutPictureBuffer == null) { return; }
        Long date = System.currentTimeMillis();
        mPath = Environment.getExternalStorageDirectory().getPath() + TENCENT_NOW_CACHE_LIVE_OP_RTE + date;
        File theFile = new File(mPath);
        // If a file with the same millisecond name exists, the buffer is kept for a later call.
        if (theFile.exists()) { return; }
        FileOutputStream os = null;
        try {
            theFile.getParentFile().mkdirs();
            theFile.createNewFile();
            os = new FileOutputStream(theFile);
            os.write(mCutPictureBuffer);
            // The buffer is cleared only after a successful write, so after an IOException it
            // stays in memory.
            mCutPictureBuffer = null;
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void create(View view) {

    }

    @Override
    public void setCameraMirror(boolean isMirror) {
        LogUtils.getLogger().i(TAG, "setCameraMirror isMirror=" + isMirror);
        this.mIsMirror = isMirror;
        // 保存用户设置
        sp.putBoolean("mirror_camera", mIsMirror);
    }

    @Override
    public void setCaptureParameter(IParam param) {

        // The two type checks are independent; a CameraCaptureParameter is copied into the shared
        // AVMediaFoundation config, whose mIsUseMainCamera start and switchCamera read.
        if (param instanceof CommonParam.CameraCaptureParameter) {
            AVMediaFoundation.mConfigCameraParam.copyfrom(((CommonParam.CameraCaptureParameter) param));
        }

        if (param instanceof CommonParam.CaptureParameter) {
            // The object is kept by reference; it reaches the capture at once only when started,
            // otherwise start applies it.
            mCaptureParameter = ((CommonParam.CaptureParameter) param);
            if (mCapture != null) {
                mCapture.setCaptureSize(mCaptureParameter.mWidth, mCaptureParameter.mHeight);
                mCapture.setCaptureFps(mCaptureParameter.mFps);
                LogUtils.getLogger().i(TAG, " setCaptureParameter.setCaptrueSize mWidth:" + mCaptureParameter.mWidth +
                        " mHeight:" + mCaptureParameter.mHeight);
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setFocus(Rect rect) {

        if (mCapture != null) {
            mCapture.setFocus(rect);
        }
    }

    @Override
    public void setOnCaptureListener(IStreamPacket packet) {
        mPacket = packet;
    }

    @Override
    public boolean start(CaptureCallback sourceCallback) {
        if (mCapture != null) {
            // A repeated start still returns true and does not replace mStartCallback.
            LogUtils.getLogger().e(TAG, "start repeat!");
            return true;
        }
        mStartCallback = sourceCallback;
        mCapture = CameraKitCaptureImpl.getInstance();
        // 宽小于高时为竖屏
        if (mCaptureParameter.mWidth < mCaptureParameter.mHeight) {
            mRotation = 1;
        } else {
            mRotation = 0;
        }

        // This angle is only logged; the frame callback recomputes rotation per frame for the
        // camera that sent it.
        int rotation = ((mRotation + mPreviewParams[1].rotation + 1) % 4);
        LogUtils.getLogger().i(TAG, "start.isMirror=" + mIsMirror
                + " angle=" + rotation
                + " mRotation=" + mRotation
                + " rotation=" + mPreviewParams[1].rotation);

        mCapture.setCaptureSize(mCaptureParameter.mWidth, mCaptureParameter.mHeight);
        mCapture.setCaptureFps(mCaptureParameter.mFps);
        // 摄像头类型：2 为后置，1 为前置
        int cameraId = AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera ? 2 : 1;

        // The capture gets base rotations without the device part: with defaults the front is
        // (2+1)%4 = 3 and the back (0+1)%4 = 1.
        int frontRotate = (mPreviewParams[1].rotation + 1) % 4;
        int backRotate = (mPreviewParams[2].rotation + 1) % 4;
        mCapture.setFrontRotate(frontRotate);
        mCapture.setBackRotate(backRotate);
        // After start, the dictionary key "cameraid" is set to 1 for the back camera (id 2) and 2
        // for the front (id 1), the reverse of the capture ids; switchCamera keeps this mapping.
        mCapture.start(cameraId, mStartCompleteCallback);
        mCapture.setCaptureFrameCallback(mCaptureFrameCallback);

        //保存相机方向信息到 SystemDictionary
        SystemDictionary.instance().set("cameraid", cameraId != 1 ? 1 : 2);
        return true;
    }

    @Override
    public void stop(CaptureCallback sourceCallback) {

        if (mCapture == null) {
            return;
        }

        LogUtils.getLogger().i(TAG, "stop.");

        mStopCallback = sourceCallback;
        // The frame callback is detached before stopping so no further frames reach mPacket;
        // mStopCallback is cleared later by the completion callback.
        mCapture.setCaptureFrameCallback(null);
        mCapture.stop(mStopCompleteCallback);
        sp.putBoolean("mirror_camera", mIsMirror);
        tempU = null;
        // Clearing mCapture lets start run again; pending start and switch callbacks are dropped
        // here.
        mCapture = null;
        mSwitchCallback = null;
        mStartCallback = null;
    }

    @Override
    public void switchCamera(CaptureCallback sourceCallback) {
        if (mCapture == null) {
            return;
        }
        LogUtils.getLogger().i(TAG, "switchCamera.");
        mSwitchCallback = sourceCallback;
        // The shared flag is flipped before the switch, so the dictionary value and any later
        // start use the new camera.
        AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera = !AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera;
        mCapture.switchCamera(-1, mSwitchCompleteCallback);
        SystemDictionary.instance().set("cameraid",
                !AVMediaFoundation.mConfigCameraParam.mIsUseMainCamera ? 2 : 1);//保存方向信息
    }

    /** 初始化各种机型摄像头的镜像与旋转设置 */
    private void initPreviewParams() {

        // 后置摄像头，无镜像无旋转
        mPreviewParams[2] = new PreviewParam(false, 0);
        // 前置镜像，旋转值为2
        mPreviewParams[1] = new PreviewParam(true, 2);
        // The defaults above stay in force when no media config exists.
        if (AVConfig.getMediaAVConfig() == null) {
            LogUtils.getLogger().i(TAG, " initPreviewParams|  AVConfig.getMediaAVConfig = null");
            return;
        }
        try {

            // A missing "camera" or "models_rotation" key throws JSONException, caught below,
            // leaving the defaults.
            JSONObject jsonObject = AVConfig.getMediaAVConfig().getJSONObject("camera");
            JSONArray rotationArray = jsonObject.getJSONArray("models_rotation");
            if (rotationArray != null && rotationArray.length() != 0) {
                String model = android.os.Build.MODEL;
                LogUtils.getLogger().i(TAG, " initPreviewParams|  model = " + model);
                for (int i = 0; i < rotationArray.length(); i++) {
                    // Every entry whose model equals Build.MODEL, ignoring case, is applied; with
                    // duplicate entries the front rotation adds up while back values are
                    // overwritten.
                    JSONObject listObj = rotationArray.getJSONObject(i);
                    // 匹配机型信息
                    if (model.equalsIgnoreCase(listObj.getString("model"))) {
                        // 若配置中含前置信息
                        if (listObj.has("frontCamera")) {
                            JSONObject frontCameraObj = listObj.getJSONObject("frontCamera");
                            try {

                                // The front angle is added to the base 2 with integer division:
                                // angle 90 gives rotation 3, angle 45 adds nothing; start then
                                // passes (3+1)%4 = 0 as the front rotate.
                                int angle = Integer.parseInt(frontCameraObj.getString("angle"));
                                // 角度换算为90度的倍数
                                mPreviewParams[1].rotation = mPreviewParams[1].rotation + angle / 90;
                                // Mirroring is enabled only by the string "1"; a missing "Mirror"
                                // key throws JSONException to the outer catch after the rotation
                                // has already changed.
                                if (frontCameraObj.getString("Mirror").equals("1")) {
                                    mPreviewParams[1].isMirror = true;
                                } else {
                                    mPreviewParams[1].isMirror = false;
                                }
                            } catch (NumberFormatException e) {
                                // Only a non-numeric angle lands here; parsing goes on with the
                                // other camera and the remaining entries.
                                LogUtils.getLogger().e(TAG, " initPreviewParams|  json format is invalid,  frontCamera = " +
                                        " " + frontCameraObj.toString());
                            }
                        }
                        // 若配置中含后置信息
                        if (listObj.has("postCamera")) {
                            JSONObject postCameraObj = listObj.getJSONObject("postCamera");
                            try {

                                // Unlike the front, the back angle replaces its base value: angle
                                // 180 gives rotation 2.
                                int angle = Integer.parseInt(postCameraObj.getString("angle"));
                                // 角度换算为90度的倍数
                                mPreviewParams[2].rotation = angle / 90;
                                if (postCameraObj.getString("Mirror").equals("1")) {
                                    mPreviewParams[2].isMirror = true;
                                } else {
                                    mPreviewParams[2].isMirror = false;
                                }
                            } catch (NumberFormatException e) {
                                LogUtils.getLogger().e(TAG, " initPreviewParams|  json format is invalid,  postCamera = " +
                                        " " + postCameraObj.toString());
                            }
                        }
                    }
                }
            } else {
                LogUtils.getLogger().i(TAG, " initPreviewParams|  camera or models_rotation  is " +
                        "null" + "ØØØØØ");
            }

        } catch (JSONException e) {
            LogUtils.getLogger().e(TAG, " initPreviewParams|  AVConfig.getMediaAVConfig is invalid. " +
                    "AVConfig" +
                    ".getMediaAVConfig = " + AVConfig.getMediaAVConfig());
            e.printStackTrace();
        }
    }

    /** 摄像头预览参数类 */
    public static class PreviewParam {

        /**
         * Holds one camera's mirror flag and its rotation in quarter turns, adjusted in place by
         * initPreviewParams.
         */
        public PreviewParam(boolean isMirror, int rotation) {
            this.isMirror = isMirror;
            this.rotation = rotation;
        }

        public boolean isMirror = false;
        public int rotation = 0;
    }
}
