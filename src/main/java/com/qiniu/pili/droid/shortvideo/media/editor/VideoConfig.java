/*
 * Holds the output frame size, output path and encoding bitrate for a composed video.
 */
package com.qiniu.pili.droid.shortvideo.media.editor;

/**
 * 视频编码参数，包括大小、分辨率、输出路径
 */
public class VideoConfig {
    /**
     * 视频宽度
     */
    public int width;

    /**
     * 视频高度
     */
    public int height;

    /**
     * 视频输出路径
     */
    public String path;

    /**
     * 视频码率
     */
    public int bitrate;

    public VideoConfig(int width, int height, String path) {
        this.width = width;
        this.height = height;
        this.path = path;
        // Every config starts at 1,500,000; the field is public, so a caller can change it after
        // construction.
        bitrate = 1500000; // 1.5M
    }
}
