/*
 * Holds one reply and its author's profile flags, filled by Gson from JSON, with helpers that read
 * those flags for display. Author badges come from creatorInfo. getAuthorList finds the tag entry
 * whose id matches, isAuthorUin searches that entry's authors for the uin, and getTypeIconList
 * turns a match into an icon id. The state checks treat the value 2 as active, and the fans medal
 * getters return null and 0 when iron_fans is absent.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import res.DrawableResources;

public class ReplyInfo implements Serializable {

    @SerializedName("comic_fans_action")
    public ViewAction comicFansAction;
    @SerializedName("avatar_box")
    public String avatarBox;
    public String content;
    public String date;
    public int grade;
    public int level;
    public String msg;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("qq_head")
    public String qqHead;
    @SerializedName("from_nick")
    public String fromNick;
    @SerializedName("to_nick")
    public String toNick;
    @SerializedName("from_uin")
    public String fromUin;
    @SerializedName("to_uin")
    public String toUin;
    @SerializedName("host_qq")
    public String hostQq;
    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("free_msg")
    public String freeMsg;
    /**
     * v_club_state and v_club_year_state map to these two fields; the boolean checks below compare
     * them with 2.
     */
    @SerializedName("v_club_state")
    public int welroTorState;
    @SerializedName("v_club_year_state")
    public int welroTorYearState;
    @SerializedName("title_level")
    public int titleLevel;
    @SerializedName("title_state")
    public int titleState;
    @SerializedName("title_name")
    public String titleName;

    @SerializedName("creator_info")
    private List<TagAuthorInfo> creatorInfo;

    @SerializedName("iron_fans")
    private FansMedal fansMedal;

    private List<AuthorInfo> getAuthorList(String tagId) {
        // Returns the good_info list of the first entry whose tag id equals tagId, ignoring case.
        // Returns null when creatorInfo is absent or no entry matches. Null entries and entries
        // with null ids are skipped.
        List<TagAuthorInfo> tagAuthorInfos = creatorInfo;
        if (tagAuthorInfos != null) {
            for (TagAuthorInfo tagAuthorInfo : tagAuthorInfos) {
                if (tagAuthorInfo != null && tagAuthorInfo.tagId != null && tagAuthorInfo.tagId
                        .equalsIgnoreCase(tagId)) {
                    return tagAuthorInfo.goodInfo;
                }
            }
        }
        return null;
    }

    public ViewAction getFansMedalAction() {
        return fansMedal != null ? fansMedal.action : null;
    }

    public int getFansMedalLevel() {
        return fansMedal != null ? fansMedal.level : 0;
    }

    public ArrayList<Integer> getTypeIconList(Boolean showAuthorFlag, String tagId,
                                              String uin) {
        ArrayList<Integer> iconIds = new ArrayList<>();
        if (showAuthorFlag && isAuthorUin(tagId, uin)) {
            iconIds.add(DrawableResources.icon_community_author_flag);
        }
        return iconIds;
    }

    public boolean isAuthorUin(String tagId, String uin) {
        List<AuthorInfo> authorList = getAuthorList(tagId);
        // An empty tagId returns false even if a list was found. The uin is compared ignoring
        // case, and authors with an empty creatorUin never match.
        if (authorList != null && !TextUtils.isEmpty(tagId)) {
            for (AuthorInfo authorInfo : authorList) {
                if (authorInfo != null && !TextUtils.isEmpty(authorInfo.creatorUin)
                        && authorInfo.creatorUin.equalsIgnoreCase(uin)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isComicFans() {
        return comicFansAction != null;
    }

    public boolean isTitleLit() {
        // Counts as lit only when a title level is set and its state is 2.
        return titleLevel > 0 && titleState == 2;
    }

    public boolean isWelroTor() {
        return welroTorState == 2;
    }

    public boolean isYearWelroTor() {
        // The yearly flag counts only together with the regular state, so both must be 2.
        return welroTorYearState == 2 && welroTorState == 2;
    }


    private static class TagAuthorInfo implements Serializable {
        @SerializedName("tag_id")
        private String tagId;

        @SerializedName("good_info")
        private List<AuthorInfo> goodInfo;
    }

    private static class AuthorInfo implements Serializable {
        @SerializedName("is_good")
        private int isGood;
        @SerializedName("creator_uin")
        private String creatorUin;

        /**
         * Maps the studio flag onto is_good: 2 for a studio, 1 otherwise.
         */
        public AuthorInfo(String creatorUin, boolean isStudio) {
            this.creatorUin = creatorUin;
            this.isGood = isStudio ? 2 : 1;
        }
    }

    /**
     * Holds the iron_fans JSON object. It is read only through getFansMedalAction and
     * getFansMedalLevel.
     */
    private static class FansMedal implements Serializable {
        public int level;
        public ViewAction action;
    }

}
