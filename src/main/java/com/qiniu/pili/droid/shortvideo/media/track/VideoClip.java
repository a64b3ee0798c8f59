package com.qiniu.pili.droid.shortvideo.media.track;

import com.qiniu.pili.droid.shortvideo.media.format.ScaleType;

/**
 * A handle returned by ImageComposer.appendClip; pass the same object to removeClip. setRangeUs
 * and getDurationUs work in microseconds, and getTransition exposes this clip's transition
 * settings.
 */
public interface VideoClip {

    /**
     * 获取资源路径
     *
     * @return 资源路径
     */
    public String getPath();

    /**
     * 设置使用屏幕哪个区域展示当前资源
     *
     * @param scaleType 参见 {@link com.qiniu.pili.droid.shortvideo.media.format.ScaleType}
     */
    public void setScaleType(ScaleType scaleType);

    /**
     * 设置当前资源的起始播放位置和终点播放位置
     *
     * @param startUs 起始播放位置
     * @param endUs 终点播放位置
     */
    public void setRangeUs(long startUs, long endUs);

    /**
     * 获取当前资源播放的时长
     *
     * @return 当前资源播放的时长
     */
    public long getDurationUs();

    /**
     * 获取资源的转场效果
     *
     * @return 转场效果
     */
    public VideoTransition getTransition();

}
