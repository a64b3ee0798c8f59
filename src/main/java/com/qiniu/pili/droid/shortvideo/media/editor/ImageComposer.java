package com.qiniu.pili.droid.shortvideo.media.editor;

import android.graphics.SurfaceTexture;

import com.qiniu.pili.droid.shortvideo.media.track.VideoClip;

/**
 * Obtained from PLMedia.createImageComposer. Clips are added with appendClip and removed by
 * passing back the returned VideoClip. Preview draws to the SurfaceTexture given to
 * setPreviewTexture. save writes the result using the VideoConfig, and cancelSave stops a running
 * save. getDurationUs and clip ranges are in microseconds. Call release when done with the
 * instance.
 */
public interface ImageComposer {
    /**
     * 预览合成结果
     */
    void startPreview();

    /**
     * 暂停预览
     */
    void stopPreview();

    /**
     * 设置预览区域的宽高
     *
     * @param width 画面宽度
     * @param height 画面高度
     */
    void setPreviewSize(int width, int height);

    /**
     * 设置用于预览合成结果的 SurfaceTexture
     *
     * @param surfaceTexture 用于预览合成结果的 SurfaceTexture
     */
    void setPreviewTexture(SurfaceTexture surfaceTexture);

    /**
     * 设置视频参数。用于设置生成的视频质量
     *
     * @param config 视频参数
     */
    void setVideoConfig(VideoConfig config);

    /**
     * 添加一个素材
     *
     * @param path 素材的路径
     */
    VideoClip appendClip(String path);

    /**
     * 删除一个素材
     *
     * @param videoClip 原先添加的素材
     */
    void removeClip(VideoClip videoClip);

    /**
     * 指定预览的当前位置
     *
     * @param position 要预览的当前位置
     */
    void seek(long position);

    /**
     * 设置合成的回调
     *
     * @param listener 回调
     */
    void setListener(ImageComposerListener listener);

    /**
     * 获取视频总长
     *
     * @return 视频总长，以微秒为单位
     */
    long getDurationUs();

    /**
     * 保存合成结果
     */
    void save();

    /**
     * 释放资源
     */
    void release();

    /**
     * 取消当前音视频保存操作
     */
    void cancelSave();

    /**
     * 合成过程中可能遇到的错误
     */
    enum Error {
        /**
         * 创建封装器失败
         */
        MUX_CREATE_FAIL,
    }

    /**
     * 合成过程中的回调
     */
    interface ImageComposerListener {
        /**
         * 编码进度
         *
         * @param percentage 合成进度
         * @param cost 进度消耗的时间
         */
        void onEncodeProgress(long percentage, long cost, boolean estimated);

        /**
         * 预览进度改变
         *
         * @param position 当前位置
         * @param duration 视频总长
         */
        void onPreviewProgress(long position, long duration);

        /**
         * 错误回调
         *
         * @param error 错误码
         *
         * @see com.qiniu.pili.droid.shortvideo.media.editor.ImageComposer.Error
         */
        void onError(Error error);
    }
}
