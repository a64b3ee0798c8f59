/*
 * Bullet-comment list reply. Data wraps a list of messages, each with a time point, text and host
 * id, and getAnimationList unwraps it.
 */
package com.qq.ac.android.bean.httpresponse;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DanmuListResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public class DanmuListMsg {
        /**
         * 视频时间戳（秒，例如:2232）
         */
        @SerializedName("time_point")
        public String timePoint;

        /**
         * 评论内容
         */
        public String content;

        /**
         * 动画主人qq
         */
        @SerializedName("host_qq")
        public String hostQq;
    }

    /**
     * Private and static, so only this class reaches the wrapper; Gson fills its list by
     * reflection.
     */
    private static class Result {
        private ArrayList<DanmuListMsg> list;
    }

    private Result data;

    @Nullable
    public ArrayList<DanmuListMsg> getAnimationList() {
        // Returns null when data is missing; the list inside may also be null if the key was
        // absent.
        if (data != null) {
            return data.list;
        }
        return null;
    }
}
