/*
 * Carries one followed user's profile as Gson reads it, with the same fields as a fan entry plus
 * an is_fellow flag, and helpers that turn membership state codes into booleans.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FellowInfo implements Serializable {
    @SerializedName("host_qq")
    public String hostQq;
    @SerializedName("qq_head")
    public String qqHead;
    @SerializedName("nick_name")
    public String nickName;
    public int grade;
    @SerializedName("grade_text")
    public String gradeText;
    public int level;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("v_club_state")
    public int welroTorState;
    @SerializedName("v_club_year_state")
    public int welroTorYearState;
    @SerializedName("topic_content")
    public String topicContent;
    /**
     * Starts as true and stays true when the JSON omits is_fellow, because Gson builds the object
     * through its no-argument constructor, so the initializer runs.
     */
    @SerializedName("is_fellow")
    public boolean isFellow = true;
    @SerializedName("avatar_box")
    public String avatarBox;

    public boolean isWelroTor() {
        return welroTorState == 2;
    }

    /**
     * Yearly membership also requires active membership, so welroTorYearState 2 alone returns false.
     */
    public boolean isYearWelroTor() {
        return welroTorYearState == 2 && welroTorState == 2;
    }
}
