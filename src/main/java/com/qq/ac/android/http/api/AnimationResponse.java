/*
 * Wraps the animation-detail reply, exposing its cartoon list, comic, update time and background
 * image URL from one nested data object.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Animation;
import com.qq.ac.android.bean.Comic;

import java.util.ArrayList;

/**
 * 动画详情信息
 */
public class AnimationResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private AnimationInfo data;

    public ArrayList<Animation> getAnimation() {
        return data.cartoon_list;
    }

    public Comic getComic() {
        return data.comic;
    }

    public String getUpdateTime() {
        // Returns an empty string instead of null when the reply carried no data object.
        return data != null ? data.update_time : "";
    }

    public String getBgimgUrl() {
        return data != null ? data.bgimg_url : "";
    }

    public class AnimationInfo {
        private ArrayList<Animation> cartoon_list;
        private Comic comic;
        public String update_time;
        public String bgimg_url;
    }

}
