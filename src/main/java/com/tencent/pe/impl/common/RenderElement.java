/*
 * Adapts a pair of render views to the pipeline's MediaElement interface. Frames arriving in
 * doProcess are drawn to the video view, and string-keyed commands passed to setDescription
 * configure or drive either the video view or a separate background view. Both views come from the
 * shared factory when the element is constructed. getDescription answers queries by copying view
 * state into the inherited dictionary before the base class builds the reply. The lifecycle
 * overrides act only on the video view; the background view is driven only by the
 * render_background_* commands.
 */
package com.tencent.pe.impl.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IGLRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.RenderFrame;
import com.tencent.ilive.opensdk.params.RtcRelaRect;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

import java.util.Iterator;
import java.util.Map;

public class RenderElement extends MediaElement {
    public static final String TAG = "MediaPE|RenderElement";
    private SimpleMultiSubViewRender mVideoView;
    private SimpleMultiSubViewRender mBackgoundView;
    private boolean surfaceCreateRet = false;
    /**
     * Reused for every frame; doProcess resets it before filling it, so no field from the previous
     * frame carries over.
     */
    private RenderFrame renderFrame = new RenderFrame();

    /**
     * The factory's create is called twice, so the video and background views are separate
     * instances, both built by whichever factory was installed at this moment.
     */
    public RenderElement() {
        mVideoView = (SimpleMultiSubViewRender) MultiSubViewRenderFactory.get().create();
        mBackgoundView = (SimpleMultiSubViewRender) MultiSubViewRenderFactory.get().create();
    }

    /**
     * Only the video view is destroyed; the background view is released only through the
     * render_background_destroy command. It returns true regardless of outcome.
     */
    @Override
    public boolean destroy() {
        mVideoView.destroy();
        return true;
    }

    @Override
    public boolean pause() {
        mVideoView.pause();
        LogUtils.getLogger().i(TAG, "pause.");
        return true;
    }

    @Override
    public boolean resume() {
        mVideoView.resume();
        LogUtils.getLogger().i(TAG, "resume.");
        return true;
    }

    @Override
    public boolean start() {
        mVideoView.start();
        return true;
    }

    @Override
    public boolean stop() {
        mVideoView.stop();
        return true;
    }

    /**
     * Reads mediaData, videoWidth and videoHeight from the input's description map and draws them
     * to the video view. The casts expect byte[] and boxed Integer values, and a missing width or
     * height key throws NullPointerException on unboxing. The output buffer is untouched, and the
     * result is 0 on every path that completes.
     */
    @Override
    public int doProcess(MediaBuffer inmediaBuffer, MediaBuffer outmediaBuffer) {
        renderFrame.reset();
        Object object=inmediaBuffer.getDescriptionMap().get("mediaData");
        renderFrame.frameBytes =(byte[])object;
        renderFrame.width = (int) inmediaBuffer.getDescriptionMap().get("videoWidth");
        renderFrame.height = (int) inmediaBuffer.getDescriptionMap().get("videoHeight");

        mVideoView.draw(renderFrame);
        return 0;
    }

    /**
     * Writes only the keys the caller asked for. Root parent and rect are written only when the
     * root parent view exists; otherwise any value from an earlier call stays in the dictionary.
     */
    @Override
    public MediaDictionary getDescription(MediaArray mediaArray) {
        if (mediaArray.contains("render_get_root_parent")) {
            if (mVideoView.getRootParentView() != null) {
                mediaBaseDictionary.put("render_get_root_parent", mVideoView.getRootParentView());
            }
        }
        if (mediaArray.contains("render_get_view_rect")) {
            // This is gated on the root parent view, not on the rect itself.
            if (mVideoView.getRootParentView() != null) {
                mediaBaseDictionary.put("render_get_view_rect", mVideoView.getRect());
            }
        }
        // Reports the result of the most recent render_create, or false if render_create has not
        // run.
        if (mediaArray.contains("render_create_ret")) {
            mediaBaseDictionary.put("render_create_ret", surfaceCreateRet);
        }
        return super.getDescription(mediaArray);
    }

    /**
     * The base class sees the dictionary first; then each entry is handled in entrySet iteration
     * order, so several commands in one dictionary run in that order. Unknown keys are ignored. A
     * key that is not a String throws ClassCastException, and a null key throws
     * NullPointerException at the switch. It always returns true.
     */
    @Override
    public boolean setDescription(MediaDictionary dictionary) {
        super.setDescription(dictionary);
        Iterator iter = dictionary.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            switch ((String) key) {
                case "render_create":
                    IMultiSubViewRender.SubViewParam param = (IMultiSubViewRender.SubViewParam) val;
                    // The result is kept in the field and in the dictionary before the event is
                    // posted, so listeners receiving the dictionary see the new create result.
                    surfaceCreateRet = mVideoView.create(param);
                    mediaBaseDictionary.put("render_create_ret", surfaceCreateRet);
                    LogUtils.getLogger().i(TAG,"mVideoView.create id " + mVideoView.getID() + " ret " + surfaceCreateRet + " / " + param);
                    postEvent(PEConst.EVENTS.ID_PE_EVENT_AV_RENDER_CREATE_RET, mediaBaseDictionary);
                    break;
                case "render_setOnOutputListener":
                    mVideoView.setOnOutputListener((IStreamPacket) val);
                    break;
                case "render_setSpeedMode":
                    // The (int) cast from Object requires a boxed Integer; any other type throws
                    // ClassCastException. The same holds for the other int-valued commands below.
                    mVideoView.setSpeedMode((int) val);
                    break;
                case "render_setRenderOESListener":
                    mVideoView.setRenderOESListener((IMultiSubViewRender.ISurfaceTextureRenderListener) val);
                    break;
                case "render_setRenderLifeListener":
                    mVideoView.setRenderLifeListener((IGLRender.IRenderLifeListener) val);
                    break;
                case "render_setScreenOrientationPortrait":
                    mVideoView.setScreenOrientationPortrait((Boolean) val);
                    break;
                // Both pipeline and render keys route through the overrides, which also log,
                // unlike render_start and render_stop, which call the view directly.
                case "pipeline_resume":
                case "render_resume":
                    resume();
                    break;
                case "pipeline_pause":
                case "render_pasue":
                    pause();
                    break;
                case "render_start":
                    mVideoView.start();
                    break;
                case "render_stop":
                    mVideoView.stop();
                    break;
                case "render_destroy":
                    mVideoView.destroy();
                    break;
                case "render_setBG"://设置视频 View 的背景,传入 Bitmap , null 代表去掉背景
                    // Only null or a Bitmap has an effect; any other value is ignored. This goes
                    // to the video view, whereas render_background_src targets the background
                    // view.
                    setBackground(val);
                    break;
                case "render_setBGColor"://设置 View 的背景色
                    mVideoView.setBackgroundColor((int) val);
                    break;

                case "render_setViewPortType"://设置 ViewPort 的类型
                    mVideoView.setViewPortType((int) val);
                    break;
                case "render_setRotation"://设置 video view 的旋转角度
                    mVideoView.setRotation((int) val);
                    break;

                case "render_setVisible"://设置 video view 的可见状态
                    mVideoView.setVisible((boolean) val);
                    break;

                case "render_setRect"://设置 video view 大小
                    mVideoView.setRect((Rect) val);
                    break;
                case "render_setContentSize"://设置视频内容宽高
                    RenderElementFormat format = (RenderElementFormat) val;
                    // Only w and h are forwarded; the format field is not read here.
                    mVideoView.setVideoSize(format.w, format.h);
                    break;

                case "render_setPosition"://设置 video view 位置
                    Rect rect = (Rect) val;
                    // Only left and top are used, so the view's size is unchanged.
                    mVideoView.setPosition(rect.left, rect.top);
                    break;

                case "render_setZOrder"://设置 video view 堆叠顺序
                    mVideoView.setZOrder((int) val);
                    break;

                case "render_swap_sub_view"://交换两路画面
                    mVideoView.swapSubView((int) val);
                    break;

                case "render_get_video_size"://获取视频宽高，写入传入的 Bundle

                    // Results are written into the caller's Bundle because nothing is returned;
                    // for a non-Bundle value the command does nothing.
                    if (val instanceof Bundle) {
                        Bundle bundle = (Bundle) val;
                        bundle.putInt("video_width", mVideoView.getVideoWidth());
                        bundle.putInt("video_height", mVideoView.getVideoHeight());
                    }
                    break;
                case "render_destroy_root_view"://销毁 root view
                    mVideoView.destroyRootView();
                    break;


                case "render_destroy_all":
                    mVideoView.destroyAll();
                    break;
                // The render_background_* commands act only on mBackgoundView and never on the
                // video view.
                case "render_background_create":
                    createCanvansBackground(val);
                    break;
                case "render_background_start":
                    startCanvansBackground();
                    break;
                case "render_background_stop":
                    stopCanvansBackground();
                    break;
                case "render_background_resume":
                    resumeCanvansBackground();
                    break;
                case "render_background_destroy":
                    destroyCanvansBackground();
                    break;
                case "render_background_pause":
                    pauseCanvansBackground();
                    break;
                case "render_background_src":
                    setBackgroundBitmap(val);
                    break;
                default:
                    break;
            }
        }

        return true;
    }

    private void setBackground(Object val) {
        if (val == null) {
            mVideoView.setBackground(null);
        } else if (val instanceof Bitmap) {
            mVideoView.setBackground((Bitmap) val);
        }
    }

    /**
     * Only a non-null Bitmap is forwarded, so this command cannot clear the background; it passes
     * a null rect.
     */
    private void setBackgroundBitmap(Object val) {
        Bitmap srcBitmap = null;
        if (val instanceof Bitmap) {
            srcBitmap = (Bitmap) val;
        }

        if (srcBitmap != null) {
            setBackground(srcBitmap, null);
        }
    }

    /**
     * Builds a fresh parameter that copies only parent from the caller's parameter. The other
     * fields are fixed: id 2, order -65535, a black background colour, not main-window full
     * screen, no forced creation, and a relative rect of 0,0 to 1,1. An argument of any other type
     * is ignored. The result of create is not checked before the success log line.
     */
    private void createCanvansBackground(Object arg) {
        IMultiSubViewRender.SubViewParam mainMultiSubViewParam = null;
        if (arg instanceof IMultiSubViewRender.SubViewParam) {
            mainMultiSubViewParam = (IMultiSubViewRender.SubViewParam) arg;
            View parent = mainMultiSubViewParam.parent;
            IMultiSubViewRender.SubViewParam backgroundMultiSubViewPara = new IMultiSubViewRender.SubViewParam();

            backgroundMultiSubViewPara.isMainWinfullScreen = false;
            backgroundMultiSubViewPara.parent = parent;
            backgroundMultiSubViewPara.forceCreate = false;
            backgroundMultiSubViewPara.id = 2;
            backgroundMultiSubViewPara.order = -65535;
            backgroundMultiSubViewPara.backgroudColor = Color.BLACK;
            backgroundMultiSubViewPara.subRectRatio = new RtcRelaRect(0f, 0f, 1f, 1f);
            mBackgoundView.create(backgroundMultiSubViewPara);

            LogUtils.getLogger().i(TAG, "->createCanvansbackground(View parent:{}).ok", parent);
        }
    }

    private void startCanvansBackground() {
        // The constructor always assigns mBackgoundView, so these null checks pass unless the
        // factory's create returned null.
        if (mBackgoundView != null) {
            mBackgoundView.start();
        }
    }

    private void stopCanvansBackground() {
        if (mBackgoundView != null) {
            mBackgoundView.stop();
        }
    }

    private void destroyCanvansBackground() {
        if (mBackgoundView != null) {
            mBackgoundView.destroy();
            LogUtils.getLogger().i(TAG, "->destroycanvansbackground().ok");
        } else {
            LogUtils.getLogger().e(TAG, "->destroycanvansbackground().error");
        }
    }

    private void pauseCanvansBackground() {
        if (mBackgoundView != null) {
            mBackgoundView.pause();
        }
    }

    private void resumeCanvansBackground() {
        if (mBackgoundView != null) {
            mBackgoundView.resume();
        }
    }

    /**
     * Applies the bitmap to the background view, not the video view; render_background_src reaches
     * this with a non-null Bitmap and a null rect.
     */
    public void setBackground(Bitmap bitmap, Rect backgoundRect) {
        if (mBackgoundView != null) {
            mBackgoundView.setBackground(bitmap);
            LogUtils.getLogger().i(TAG, "->setBackground(Bitmap bitmap,Rect backgoundRect).ok");
        } else {
            LogUtils.getLogger().e(TAG, "->setBackground(Bitmap bitmap,Rect backgoundRect).error");
        }

    }


    /**
     * Value holder sent with render_setContentSize; for example, new RenderElementFormat(1280,
     * 720, f) leads to setVideoSize(1280, 720).
     */
    public static class RenderElementFormat {
        public int w = 0;
        public int h = 0;
        public int format = 0;

        public RenderElementFormat(int w, int h, int format) {
            this.w = w;
            this.h = h;
            this.format = format;
        }
    }
}
