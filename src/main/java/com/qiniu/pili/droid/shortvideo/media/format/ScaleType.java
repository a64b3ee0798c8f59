/*
 * Ways to fit a clip's picture into the output frame.
 */
package com.qiniu.pili.droid.shortvideo.media.format;

public enum ScaleType {
    FIT, // 将原始资料等比例缩放到剧中，两边或多或少会有一块黑色区域
    FULL, // 整个画面填充满，缩小、拉伸都会变形
}
