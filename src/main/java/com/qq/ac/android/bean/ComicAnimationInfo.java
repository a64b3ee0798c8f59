/*
 * Gson-mapped data of an animation tied to a comic, holding its id, name, total count and cover
 * URL. An action gives it a name and params carrying a vid and an animation id.
 * ComicDetailChapterInfo embeds it as bindingAnimation.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicAnimationInfo implements Serializable {

    public static class ComicAnimationAction implements Serializable {
        @SerializedName("name")
        public String name;

        @SerializedName("params")
        public ComicAnimationActionParams params;
    }

    public static class ComicAnimationActionParams implements Serializable {
        @SerializedName("vid")
        public int vid;

        @SerializedName("animation_id")
        public int animationId;
    }

    @SerializedName("animation_id")
    public int animationId;

    @SerializedName("cartoon_name")
    public String cartoonName;

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("cover_v_url")
    public String coverVUrl;

    @SerializedName("action")
    public ComicAnimationAction action;

}
