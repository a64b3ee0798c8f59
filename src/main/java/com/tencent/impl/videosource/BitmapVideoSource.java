/*
 * Supplies a fixed image as a video source. setCaptureParameter with a bitmap parameter converts
 * the bitmap to one I420 frame on a logic thread, and a self-rescheduling task then hands that
 * same frame to the registered packet listener at the configured frame interval. start marks the
 * source running and schedules the first run after 100 ms, while stop clears the flag and removes
 * the pending task. While running, the task retries every 100 ms until both a listener and frame
 * data exist. The camera-related methods do nothing or return fixed answers.
 */
package com.tencent.impl.videosource;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videorender.VideoViewHelper;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IParam;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.BitmapUtils;

public class BitmapVideoSource implements VideoSourceInterface {
    private static final String TAG = "OpenSdk|BitmapVideoSource";
    private IStreamPacket mPacket = null;
    private VFrame mVFrame = new VFrame();
    private boolean mIsRunning = false;

    /**
     * Milliseconds between frames; 40 ms is about 25 fps and is restored when no fps or 0 fps is
     * given.
     */
    private int mFrameInterval = 40;

    @Override
    public void setCameraMirror(boolean isMirror) {

    }

    @Override
    public boolean isCameraMirror() {
        return false;
    }

    @Override
    public void create(IParam param, View startAfterCreate) {
        LogUtils.getLogger().i(TAG, "create   ");
    }

    @Override
    public void destroy() {
        LogUtils.getLogger().i(TAG, "destroy   ");
        if (mVFrame != null) {
            // With the data dropped, the delivery task skips sending and falls back to 100 ms
            // polling if it is still running.
            mVFrame.data = null;
        }
    }

    @Override
    public void setFocus(Rect rect) {
        LogUtils.getLogger().i(TAG, "setFocus   ");
    }

    /**
     * Bitmap for local display; start passes it to VideoViewHelper when it is set.
     */
    private Bitmap mBgBmp = null;

    @Override
    public void setCaptureParameter(IParam param) {
        LogUtils.getLogger().i(TAG, "setCaptureParameter  param= " + param);
        if (param instanceof CommonParam.BmpVideoSourceParameter) {
            final CommonParam.BmpVideoSourceParameter mCurrParms = (CommonParam.BmpVideoSourceParameter) param;
            LogUtils.getLogger().i(TAG, "setCaptureParameter  BmpVideoSourceParameter= " + mCurrParms);

            // Frame metadata is set right away, while the data is filled in later by the posted
            // task.
            mVFrame.flip = false;
            mBgBmp = mCurrParms.mLocalDrawBmp;
            mVFrame.width = mCurrParms.mDstWidth;
            mVFrame.height = mCurrParms.mDstHeight;
            mVFrame.rotate = 0;
            mVFrame.mVideoSourceType = 1;

            ThreadCenter.postLogicTask(new Runnable() {
                @Override
                public void run() {
                    //压缩在子线程中进行
                    LogUtils.getLogger().i(TAG, "PreviewPlayer,HandlerBmp");
                    Bitmap mBmp = mCurrParms.mBmp;
                    try {
                        // If this runs out of memory, the unprocessed source bitmap is converted
                        // instead and the frame takes that bitmap's size.
                        mBmp = BitmapUtils.handleBitmap(mBmp, mCurrParms.mDstWidth,
                                mCurrParms.mDstHeight, mCurrParms.mRotateDegree);
                    } catch (OutOfMemoryError e) {
                        LogUtils.getLogger()
                                .i(TAG, ",HandlerBmp error mDstWidth=" + mCurrParms.mDstWidth + " mDstHeight=" + mCurrParms.mDstHeight +
                                        " Rotate=" + mCurrParms.mRotateDegree + " eeor=" + e.getMessage());
                        mVFrame.width = mBmp.getWidth();
                        mVFrame.height = mBmp.getHeight();
                    }
                    LogUtils.getLogger().i(TAG, "PreviewPlayer,BitmapToI420 nSourceBmp w=" + mBmp.getWidth() + " h=" + mBmp.getHeight() +
                            " w=" + mCurrParms.mDstWidth + " h=" + mCurrParms.mDstHeight);
                    LogUtils.getLogger().i(TAG, "setCaptureParameter  mDstWidth= " + mCurrParms.mDstWidth
                            + " mDstHeight=" + mCurrParms.mDstHeight
                            + " mRotateDegree=" + mCurrParms.mRotateDegree
                            + " SourceBmp w=" + mBmp.getWidth() + " h=" + mBmp.getHeight());
                    mVFrame.data = BitmapUtils.bitmapToI420(mBmp.getWidth(), mBmp.getHeight(), mBmp);
                    LogUtils.getLogger().i(TAG, "PreviewPlayer,BitmapToI420 over");

                    mVFrame.format = 0;
                    // Once converted, both the processed bitmap and the caller's source bitmap are
                    // recycled, and the parameter's reference is cleared so the bitmap is not used
                    // again.
                    if (mBmp != null && !mBmp.isRecycled()) {
                        mBmp.recycle();
                    }
                    Bitmap bmp = mCurrParms.mBmp;
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                        mCurrParms.mBmp = null;
                    }

                }
            });
        } else if (param instanceof CommonParam.CaptureParameter) {
            CommonParam.CaptureParameter mCurrParms = (CommonParam.CaptureParameter) param;
            LogUtils.getLogger().i(TAG, "setCaptureParameter  CaptureParameter= " + mCurrParms);
            if (null != mCurrParms && 0 != mCurrParms.mFps) {
                // For example, 15 fps gives 1000 / 15 = 66 ms after truncation.
                mFrameInterval = (int) (1000 / mCurrParms.mFps);

            } else {
                mFrameInterval = 40;
            }
        }
    }

    @Override
    public void cut() {
    }

    @Override
    public void setOnCaptureListener(IStreamPacket pkt) {
        mPacket = pkt;
    }

    @Override
    public boolean start(CaptureCallback callback) {
        LogUtils.getLogger().i(TAG, "start  callback= " + callback);
        if (mBgBmp != null && VideoViewHelper.getInstance() != null) {

            VideoViewHelper.getInstance().setLiveType(1, mBgBmp);
        }
        mIsRunning = true;
        if (null != callback) {
            callback.onComplete(-1, 0);
        }
        // The first delivery waits 100 ms; later ones use mFrameInterval.
        ThreadCenter.postDelayedLogicTask(mRunnalbe, 100);
        return true;
    }

    @Override
    public void stop(CaptureCallback callback) {
        LogUtils.getLogger().i(TAG, "stop  callback= " + callback);

        if (null != callback) {
            callback.onComplete(0, 0);
        }
        mIsRunning = false;
        // The flag is cleared before the task is removed, so a run already executing does not
        // reschedule itself.
        ThreadCenter.removeLogicTask(mRunnalbe);
    }

    @Override
    public void switchCamera(CaptureCallback callback) {
        LogUtils.getLogger().i(TAG, "switchCamera  callback= " + callback);
        // Restarts the loop only when stopped, so a running loop is not posted a second time.
        if (!mIsRunning) {
            mIsRunning = true;
            ThreadCenter.postDelayedLogicTask(mRunnalbe, 100);
        }
        if (null != callback) {
            callback.onComplete(0, 0);
        }
    }

    /**
     * Each run resends the same frame, holding the lock on mVFrame during delivery.
     */
    private Runnable mRunnalbe = new Runnable() {
        @Override
        public void run() {
            if ((mPacket != null) && (mVFrame.data != null)
                    && (mVFrame.data.length > 0)) {

                synchronized (mVFrame) {
                    try {
                        mPacket.onDataArrived(mVFrame);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                if (mIsRunning) {
                    ThreadCenter.postDelayedLogicTask(mRunnalbe, mFrameInterval);
                }
            } else {
                // With no listener or no frame yet, it polls again after 100 ms instead of waiting
                // the frame interval.
                if (mIsRunning) {
                    ThreadCenter.postDelayedLogicTask(mRunnalbe, 100);
                }
            }
        }
    };
}
