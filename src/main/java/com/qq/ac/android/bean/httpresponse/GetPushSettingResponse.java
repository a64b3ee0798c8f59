/*
 * Push setting reply. Data holds four int switches read from snake_case keys.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class GetPushSettingResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Values are raw ints; only sociality_setting has its codes documented here.
     */
    @Deprecated
    public class PushSetting {

        /**
         * 社交开关 1 未加入关注组 2 加入关注组
         */
        @SerializedName("sociality_setting")
        public int socialitySetting;

        /**
         * 社交赞贴
         */
        @SerializedName("sociality_thumb_up")
        public int socialityThumbUp;

        /**
         * 社交关注 - 关注人发表新帖
         */
        @SerializedName("sociality_follow")
        public int socialityFollow;

        /**
         * 一级开关 - 漫画更新提醒
         */
        @SerializedName("comic_update_setting")
        public int comicUpdateSetting;
    }

    /**
     * Public field that stays null when the JSON has no data key.
     */
    public PushSetting data;
}
