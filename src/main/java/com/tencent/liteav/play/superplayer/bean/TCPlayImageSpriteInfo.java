/*
 * Plain public-field holder for sprite-image data: a WebVTT URL, a list of image URLs, a count,
 * and a width and height.
 */
package com.tencent.liteav.play.superplayer.bean;

import java.util.List;

//雪碧图信息
public class TCPlayImageSpriteInfo {
    public String webVttUrl;
    public List<String> imageUrls;
    public int totalCount;
    public int width;
    public int height;
}
