/*
 * Renders incoming video frames into an OpenGL root view that create attaches to a caller-supplied
 * FrameLayout, and hands most view state to the VideoViewHelper singleton. create builds the
 * GLVideoRootView once per lifecycle and creates the helper if none exists. destroy pauses and
 * destroys the helper and detaches the view, and switchParentView runs the two in that order. Each
 * drawn frame is given an identifier, may trigger a mirror update posted to the main looper, and
 * is passed to GraphicRendererMgr by that identifier. The last frame accepted by draw is kept in a
 * static field shared by all instances, so getLastFrame can turn it into a Bitmap.
 */
package com.tencent.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videorender.GLVideoRootView;
import com.tencent.impl.videorender.VideoViewHelper;
import com.tencent.interfaces.IRecorder;
import com.tencent.interfaces.IRender;
import com.tencent.utils.BitmapUtils;
import com.tencent.utils.ColorSpaceUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoRender implements IRender{
    private static final String TAG = "OpenSdk|VideoRender";
    private FrameLayout  mRootViewParent = null;
    private GLVideoRootView        mRootView = null;
    private Context         mContext  = null;
    public  VideoDataUtil mVideoDataUtil = null;
    public  boolean         isDebug      = false;

    private int mLastId  = 0;
    private IRecorder mRecorder = null;
    private int mRotate = 0;
    private int mFrameWidth = 0;
    private int mFrameHeight = 0;
    private int mRecordWidth = 0;
    private int mRecordHeight = 0;
    private Bitmap     mBitmapSource = null;
    private Bitmap     mBitmapScale = null;
    private byte[]     mDataRGBA = null;
    private byte[]     mDataYUV = null;
    private ByteBuffer mBufScaleRGBA = null;
    /**
     * Size of the latest frame accepted by draw; zero until then, and destroy does not reset it.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Live mode set by setLiveType and reset to 0 by destroy. Values 2 and 3 make start and stop
     * leave the main view's render flag alone, and any positive value is pushed to the helper on
     * create.
     */
    private int mLiveType = 0;

    /**
     * Cover image kept alongside mLiveType so create can reapply both to the helper.
     */
    private Bitmap mCoverBmp;

    /**
     * Static, so the frame stored by any instance's draw is the one every instance's getLastFrame
     * reads; getLastFrame clears it after a successful conversion.
     */
    private static VFrame mVideoFrame;

    public class DemoConstants {
        public static final int CAMERA_NONE = -1;
        public static final int FRONT_CAMERA = 0;
        public static final int BACK_CAMERA = 1;
    }

    /**
     * Static draw path that needs no instance, skips no source type and does not store the frame;
     * it returns true for every input, including null. When the helper reports a first frame, it
     * fires onUploadMicEvent with the frame's identifier before rendering.
     */
    public static boolean glDrawAVFrame(final ICoreFrame frame) {
        if (frame == null) {
            return true;
        }

        final VFrame aVFrame = (VFrame)frame;

        // An empty identifier is filled with the local user's id; with no helper it stays empty
        // and the frame is still sent to the renderer.
        if (TextUtils.isEmpty(aVFrame.identifier)) {
            if (VideoViewHelper.getInstance() != null) {
                aVFrame.identifier = VideoViewHelper.getInstance().getSelfUin();
            }
        }

        if (VideoViewHelper.getInstance() != null) {
            if (VideoViewHelper.getInstance().isFirstFrame()) {
                VideoViewHelper.getInstance().onUploadMicEvent(4, 0, aVFrame.identifier);
            }
        }

        // The flip flag and identifier are copied into finals so the posted Runnable captures this
        // frame's values.
        final int frameFlip = aVFrame.flip ? 1 : 0;
        final String identifier = aVFrame.identifier;
        if (VideoViewHelper.getInstance() != null) {
            int isMirrorStatus = VideoViewHelper.getInstance().getIsMirrorStatus(aVFrame.identifier);
            // A status of -1 skips the update; otherwise the view is re-mirrored only when its
            // stored status differs from the frame's flip, e.g. status 0 with a flipped frame (1)
            // posts setMirror(true).
            if(isMirrorStatus != -1 && isMirrorStatus != frameFlip) {
                AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        // The helper is checked again on the main looper because it may have been
                        // destroyed between posting and running.
                        if (VideoViewHelper.getInstance() != null) {
                            LogUtils.getLogger().e(TAG,"videoRender GLDrawAVFrame setMirror=" + (frameFlip != 0) + " identifier="+identifier);
                            if (frameFlip == 0) {
                                VideoViewHelper.getInstance().setMirror(false, identifier);
                            } else {
                                VideoViewHelper.getInstance().setMirror(true, identifier);
                            }
                        }
                    }
                });
            }
        }
        GraphicRendererMgr.getInstance().sendFrame2GLRender(aVFrame.identifier, aVFrame.data, aVFrame.width, aVFrame.height, aVFrame.rotate);
        return true;
    }

    @Override
    public boolean switchParentView(View parentView) {
        // destroy clears mLiveType and mCoverBmp, so the create that follows does not reapply
        // them; setLiveType has to be called again to restore them.
        destroy();
        return create(parentView);
    }

    @Override
    public boolean create(View parent) {
        // mContext doubles as the created flag: the view is built only when it is null, so a
        // second create without destroy keeps the existing root view but still runs the steps
        // after this block.
        if (mContext == null) {
            mContext = parent.getContext();
            mRootView = new GLVideoRootView(mContext);
            mRootView.setTag("av_videorender");

            // The parent must be a FrameLayout; any other View fails this cast.
            mRootViewParent = (FrameLayout)parent;
            FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            LogUtils.getLogger().i(TAG, "videoRender findViewWithTag");
            // destroy removes its own root view. Removing any child with the same tag also
            // keeps repeated creates from stacking root views in one parent.
            View nView = mRootViewParent.findViewWithTag("av_videorender");
            if (nView != null) {
                mRootViewParent.removeView(nView);
                LogUtils.getLogger().e(TAG, "mRootViewParent.removeView(nView);");
            }
            mRootViewParent.addView(mRootView, parames);
            // An existing helper is not recreated here.
            if (VideoViewHelper.getInstance() == null) {
                VideoViewHelper.createVideoViewHelper(parent.getContext(),mRootView);
            }
        }

        // The recorder is fetched again on every create, even when the view already exists.
        mRecorder = AVMediaFoundation.instance(1).getDeviceMgr().getRecorder();
        if (VideoViewHelper.getInstance() != null) {
            // Only a positive live type is pushed to the helper here; setLiveType pushes directly
            // when a helper already exists.
            if (mLiveType > 0) {
                VideoViewHelper.getInstance().setLiveType(mLiveType, mCoverBmp);
                LogUtils.getLogger().e(TAG, "videoRender create aLiveType=" + mLiveType + " aCoverBmp=" + mCoverBmp);
            }
        }
        if (null != VideoViewHelper.getInstance()) {
            VideoViewHelper.getInstance().onResume();
        }
        return true;
    }

    @Override
    public boolean destroy() {
        // Live state is cleared even when nothing was created.
        mLiveType = 0;
        mCoverBmp = null;

        if (mContext != null) {
            // The helper is paused before it is destroyed, the reverse of create's onResume.
            if (null != VideoViewHelper.getInstance()) {
                VideoViewHelper.getInstance().onPause();
            }

            if (null != VideoViewHelper.getInstance()) {
                VideoViewHelper.getInstance().onDestroy();
            }
            // Clearing mContext lets the next create build a fresh root view.
            mContext = null;

            try {
                if (mRootViewParent != null && mRootView != null) {
                    mRootViewParent.removeView(mRootView);
                }
                mRootView = null;
                mRootViewParent = null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean draw(final ICoreFrame frame){
        VFrame aVFrame = (VFrame)frame;
        // Frames are dropped while no helper exists and when their source type is 1; the method
        // returns true in every case, so callers cannot tell a dropped frame from a drawn one.
        if  (frame == null
                || VideoViewHelper.getInstance() == null
                || (aVFrame != null && aVFrame.mVideoSourceType == 1)){
            return true;
        }
        if (TextUtils.isEmpty(aVFrame.identifier)) {
            if (VideoViewHelper.getInstance() != null) {
                aVFrame.identifier = VideoViewHelper.getInstance().getSelfUin();
            }
        } else {
            // A frame carrying the fixed identifier compared here is re-attributed to the local
            // user's id unless that id is the same string.
            if (VideoViewHelper.getInstance() != null && aVFrame.identifier.equalsIgnoreCase("888888")
                    && !(aVFrame.identifier.equalsIgnoreCase(VideoViewHelper.getInstance().getSelfUin()))) {
                aVFrame.identifier = VideoViewHelper.getInstance().getSelfUin();
            }
        }
        // Frames whose identifier is still empty, e.g. because no self id has been set, are
        // dropped.
        if (TextUtils.isEmpty(aVFrame.identifier)) {
            return true;
        }
        final int frameFlip = ((VFrame) frame).flip ? 1 : 0;
        final String identifier = aVFrame.identifier;
        // Size and frame are recorded before rendering so getVideoWidth, getVideoHeight and
        // getLastFrame reflect the latest accepted frame.
        mVideoWidth = aVFrame.width;
        mVideoHeight = aVFrame.height;
        mVideoFrame = aVFrame;

        if (VideoViewHelper.getInstance() != null) {
            int isMirrorStatus = VideoViewHelper.getInstance().getIsMirrorStatus(aVFrame.identifier);
            if(isMirrorStatus != -1 && isMirrorStatus != frameFlip) {
                AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoViewHelper.getInstance() != null) {
                            LogUtils.getLogger().e(TAG,"videoRender draw setMirror=" + (frameFlip != 0) + " identifier="+identifier);
                            if (frameFlip == 0) {
                                VideoViewHelper.getInstance().setMirror(false, identifier);
                            } else {
                                VideoViewHelper.getInstance().setMirror(true, identifier);
                            }
                        }
                    }
                });
            }
        }

        // With isDebug set, the first frame creates VideoDataUtil with that frame's width and
        // height, and every later frame's data is passed to it.
        if (isDebug) {
            if (mVideoDataUtil == null) {
                mVideoDataUtil = new VideoDataUtil(30, "render_opensdk", aVFrame.width, aVFrame.height , "yuv");
                mVideoDataUtil.init();
            }
            if (mVideoDataUtil != null) {
                mVideoDataUtil.process(aVFrame.data, aVFrame.data.length);
            }
        }

        GraphicRendererMgr.getInstance().sendFrame2GLRender(aVFrame.identifier, aVFrame.data, aVFrame.width, aVFrame.height, aVFrame.rotate);

        return true;
    }

    @Override
    public int getRenderViewType() {
        return 0;
    }

    @Override
    public void setRenderViewType(int type) {

    }

    @Override
    public Bitmap getLastFrame(){
        LogUtils.getLogger().i(TAG,"getLastFrame.in");
        Bitmap bitmap = null;
        // With no stored frame, the first access to mVideoFrame throws; the catch logs it and
        // bitmap stays null.
        try{
            // The stored data is read as I420 and expanded to 4 bytes per pixel; a 640x360 frame
            // needs a 921,600-byte buffer.
            bitmap = Bitmap.createBitmap(mVideoFrame.width, mVideoFrame.height, Bitmap.Config.ARGB_8888);
            LogUtils.getLogger().i(TAG,"getLastFrame.createBitmap."+mVideoFrame.toString());
            byte[] arrTmp = new byte[mVideoFrame.width*mVideoFrame.height*4];
            ByteBuffer bufScaleRGBA = ByteBuffer.wrap(arrTmp);
            bufScaleRGBA.order(ByteOrder.LITTLE_ENDIAN);
            // i420ToRGBA writes into arrTmp, which bufScaleRGBA wraps, so the buffer copied into
            // the bitmap already holds the converted pixels.
            ColorSpaceUtils.getInstance().i420ToRGBA(arrTmp,mVideoFrame.data,mVideoFrame.width,mVideoFrame.height);
            LogUtils.getLogger().i(TAG,"getLastFrame.native_i420torgba.");
            bitmap.copyPixelsFromBuffer(bufScaleRGBA);
            // The frame is cleared only after a successful copy, so a second call without a new
            // draw returns null.
            mVideoFrame = null;
        }catch (Exception e) {
            LogUtils.getLogger().i(TAG,"getLastFrame.exception."+e.getMessage());
        }
        LogUtils.getLogger().i(TAG,"getLastFrame.out");
        return bitmap;
    }



    public boolean isEmpty() {
        return true;
    }

    private IStreamPacket mFrameListener = null;
    @Override
    public synchronized void setOnOutputListener(IStreamPacket listener){
        mFrameListener =  listener;
    }

    @Override
    public synchronized void startRecordRender() {

    }

    @Override
    public synchronized void stopRecordRender() {
    }

    @Override
    public void start() {
        // Live types 2 and 3 leave the main view's render flag unchanged; every other type turns
        // it on.
        if (mLiveType == 2 || mLiveType == 3){

        } else {
            if (VideoViewHelper.getInstance() != null) {
                VideoViewHelper.getInstance().setMainViewNeedRenderVideo(true);
                LogUtils.getLogger().e(TAG, "start.onResume.setMainViewNeedRenderVideo.true");
            }
        }
    }

    @Override
    public void stop() {
        // Same live-type rule as start, here turning the flag off.
        if (mLiveType == 2 || mLiveType == 3){

        } else {
            if (VideoViewHelper.getInstance() != null) {
                VideoViewHelper.getInstance().setMainViewNeedRenderVideo(false);
                LogUtils.getLogger().e(TAG, "stop.onPause.setMainViewNeedRenderVideo.false");
            }
        }
    }
    @Override
    public void changeVideoSize(int width, int height){

    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void get(ICoreFrame frame){

    }

    /**
     * The cover is stored as the bitmap BitmapUtils.createSaleNewBitmap returns for the input, and
     * null clears it. Without a helper both values are only kept, and the next create applies them
     * when the type is positive.
     */
    public void setLiveType(int aLiveType, Bitmap aCoverBmp){
        mLiveType = aLiveType;
        if (aCoverBmp != null) {
            mCoverBmp = BitmapUtils.createSaleNewBitmap(aCoverBmp);
        } else {
            mCoverBmp = null;
        }
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setLiveType(mLiveType, mCoverBmp);
        }
    }

    /**
     * The id is held only by the helper; with no helper it is dropped.
     */
    public void setSelfUin(String aUin) {
        LogUtils.getLogger().i(TAG, "setSelfUin aUin : " + aUin);
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setSelfId(aUin);
        }
    }

    public void showLocateView(final String aUin) {
        LogUtils.getLogger().i(TAG, "showLocateView aUin : " + aUin);
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setLocalHasVideo(true, false, aUin);
        }
    }

    public void hideLocateView(final String aUin) {
        LogUtils.getLogger().i(TAG, "hideLocateView aUin : " + aUin);
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setLocalHasVideo(false, false, aUin);
        }
    }

    public void showRemoteView(final String aUin) {
        LogUtils.getLogger().i(TAG, "showLocateView aUin : " + aUin);
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setRemoteHasVideo(aUin, 1, true, false, false);
        }
    }

    /**
     * Replaces only the cover, reusing the current mLiveType when pushing to the helper.
     */
    public void setRoomCoverBmp(Bitmap aCoverBmp) {
        if (aCoverBmp != null) {
            mCoverBmp = BitmapUtils.createSaleNewBitmap(aCoverBmp);
        } else {
            mCoverBmp = null;
        }
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setLiveType(mLiveType, mCoverBmp);
        }
    }

    @Override
    public void setRotation(int aRotate){
        // Rotation is forwarded only when a helper exists and is not stored, so a helper created
        // later does not receive it.
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().setRotation(aRotate);
            LogUtils.getLogger().e(TAG, "start.onResume.setMainViewNeedRenderVideo.true");
        }
    }

    @Override
    public void setRenderLifeListener(IRenderLifeListener aListener) {

    }

    public void updateRequestView() {
        LogUtils.getLogger().i(TAG, "UpdateRequestView  ");
        if (VideoViewHelper.getInstance() != null) {
            VideoViewHelper.getInstance().updateVideoView();
        }
    }

    /**
     * Reports false when no helper exists, since the self id is read from the helper.
     */
    public boolean isSetSelfUin() {
        if (VideoViewHelper.getInstance() != null) {
            return !TextUtils.isEmpty(VideoViewHelper.getInstance().getSelfUin());
        }
        return false;
    }
}
