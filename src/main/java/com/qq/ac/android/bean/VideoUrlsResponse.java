/*
 * Playback response: an HLS playlist string, frame width and height, a list of quality options and
 * an image sprite with a WebVTT url, count, size and image urls.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.ArrayList;

public class VideoUrlsResponse extends BaseResponse {

    public VideoDetail data;

    public static class VideoDetail {
        public String hls_playlist;
        public ImageSprite image_sprite;
        public int width;
        public int height;
        public ArrayList<PlayInfo> play_info;
    }

    public static class ImageSprite {
        public String webVttUrl;
        public int totalCount;
        public int width;
        public int height;
        public ArrayList<String> imageUrls;
    }

    public static class PlayInfo {
        public String level_p;
        public String level_title;
        /**
         * size is a long, unlike the int counts elsewhere, so values beyond the int range fit.
         */
        public long size;
    }

}
