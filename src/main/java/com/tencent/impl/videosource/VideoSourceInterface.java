package com.tencent.impl.videosource;

import android.graphics.Rect;
import android.view.View;

import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.interfaces.IParam;

/**
 * Camera capture source; completion callbacks report only RET_OK or RET_FAILED, never the raw
 * capture codes.
 */
public interface VideoSourceInterface {

    /** 执行成功 */
    int RET_OK = 0;
    /** 执行失败 */
    int RET_FAILED = 1;

    /**
     * 创建
     */
    void create(IParam param, View view);

    /** 截图 */
    void cut();

    /**
     * 摄像头是否镜像
     */
    boolean isCameraMirror();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 设置镜像
     *
     * @param isMirror
     */
    void setCameraMirror(boolean isMirror);

    /**
     * 设置视频捕获
     *
     * @param appParam
     */
    void setCaptureParameter(IParam appParam);

    /**
     * 设置曝光中心
     *
     * @param rect
     */
    void setFocus(Rect rect);

    /**
     * 设置视频采集的帧数据回调
     *
     * @param listener 回调
     */
    void setOnCaptureListener(IStreamPacket listener);

    /**
     * 开始视频捕获
     */
    boolean start(CaptureCallback startCallback);

    /**
     * 停止视频捕获
     */
    void stop(CaptureCallback stopCallback);

    /**
     * 切换前后置摄像头
     *
     * @param switchCallback
     */
    void switchCamera(CaptureCallback switchCallback);

    /**
     * 相机回调
     */
    interface CaptureCallback {

        /**
         * 操作完成
         *
         * @param result 执行结果 RET_OK、RET_FAILED
         */
        void onComplete(int cameraId, int result);
    }
}
