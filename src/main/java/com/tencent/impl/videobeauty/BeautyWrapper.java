/*
 * Holds one lazily created CaptureFrameRender and forwards each call to it unchanged. At
 * construction the renderer is given the beauty filter that AppRuntime supplies. Callers reach it
 * through instance(), so every user shares the same renderer, filter settings and output listener.
 */
package com.tencent.impl.videobeauty;

import com.tencent.base.AppRuntime;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;

/**
 * 对CaptureFrameRender的单例封装，适配OpenSDK接口
 */

public class BeautyWrapper {

    private static final String TAG = "OpenSdk|BeautyWrapper";

    private CaptureFrameRender captureFrameRender;

    private static BeautyWrapper sInstance;

    /**
     * The filter must be handed over before any GL work, because
     * CaptureFrameRender.onSurfaceCreated throws when its filter is still null.
     */
    private BeautyWrapper(){
        captureFrameRender = new CaptureFrameRender();
        captureFrameRender.setBeautyFilterProcess(AppRuntime.getInstance().getBeautyFilterInterface());
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BeautyWrapper instance(){
        if(sInstance == null){
            sInstance = new BeautyWrapper();
        }
        return sInstance;
    }

    public CaptureFrameRender getCaptureFrameRender() {
        return captureFrameRender;
    }

    public void cut(){
        captureFrameRender.cut();
    }

    public void onPause(){
        captureFrameRender.onPause();
    }

    public void onResume(){
        captureFrameRender.onResume();
    }

    public void setBeautyFilterEnable(boolean enable){
        captureFrameRender.setBeautyFilterEnable(enable);
    }

    public void setBeautyValue(int beautyType, int beautyValue){
        captureFrameRender.setBeautyValue(beautyType,beautyValue);
    }

    public void setFilterValue(String filterPath, float level){
        captureFrameRender.setFilterValue(filterPath,level);
    }

    public void setOnOutputListener(IStreamPacket streamPacket){
        captureFrameRender.setOnOutputListener(streamPacket);
    }

    /**
     * The frame must be a VFrame at runtime, since it is cast before being handed on. The result
     * is false when the renderer has no filter.
     */
    public boolean updateFrame(ICoreFrame iVFrame){
        return captureFrameRender.updateFrame((VFrame) iVFrame);
    }
}
