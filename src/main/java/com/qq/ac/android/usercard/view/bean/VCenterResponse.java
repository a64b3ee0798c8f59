/*
 * Holds the user center reply that Gson fills: Data carries membership, card styling, profile,
 * counters, theme and edit-audit fields, and its helper methods turn integer codes into booleans.
 * Nearly every code treats 2 as the true state. The edit setters write 2 or 1 back into EditInfo,
 * so later calls to the matching is…Edited methods see the change. EditInfo's fields stay private
 * and are reached only through Data's methods, which Java allows because both classes are nested
 * in the same top-level class.
 */
package com.qq.ac.android.usercard.view.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public class VCenterResponse extends BaseResponse {

    public Data data;

    public class Data implements Serializable {
        /* V会员状态相关 */
        @SerializedName("v_club_state")
        public int welroTorState;

        @SerializedName("v_club_year_state")
        public int welroTorYearState;

        @SerializedName("black_data")
        public BlackData blackData;

        /* 卡片化相关 */
        @SerializedName("card_show_state")
        public int cardShowState;

        @SerializedName("avatar_box")
        public String avatarBox;

        @SerializedName("background_image")
        public String backgroundImage;

        /**
         * Stays null when medal_list is missing, so callers must check it before iterating.
         */
        @SerializedName("medal_list")
        @Nullable
        public List<MedalItemData> medalList;

        /* 用户信息 */
        @SerializedName("is_creator")
        private int isCreator;

        @SerializedName("nick_name")
        public String nickName;

        @SerializedName("qq_head")
        public String qqHead;

        @SerializedName("qq_head_origin")
        private String qqHeadOrigin;

        /**
         * Prefers the original-size head URL and falls back to qqHead when that URL is null or
         * empty; e.g. qqHeadOrigin "" with qqHead "a" returns "a".
         */
        public String getOriginHeaderUrl() {
            if (!TextUtils.isEmpty(qqHeadOrigin)) {
                return qqHeadOrigin;
            }
            return qqHead;
        }

        /**
         * Overwrites only the original URL; passing null or "" makes getOriginHeaderUrl fall back
         * to qqHead again.
         */
        public void setOriginHeaderUrl(String url){
            qqHeadOrigin = url;
        }

        public String introduce;

        @SerializedName("user_fans_state")
        public int userFansState;

        /**
         * Only is_creator 2 counts as author; 0, 1 or any other value reads false.
         */
        public boolean isAuthor() {
            return isCreator == 2;
        }

        /**
         * Reads userType, declared further down with the tag fields; only the value 1 is true.
         */
        public boolean isYellowV() {
            return userType == 1;
        }

        public boolean isOpenUserFans() {
            return userFansState == 2;
        }

        @SerializedName("authentications")
        public List<String> authentications;

        /* 标签相关 */
        @SerializedName("user_type")
        public int userType;

        public int level;

        @SerializedName("grade_text")
        public String gradeText;

        public int grade;

        /* 好评相关 */
        @SerializedName("good_count")
        public int goodCount;

        /* 帖子相关 */
        @SerializedName("topic_count")
        public int topicCount;

        @SerializedName("received_topic_reward_num")
        private int topicRewardCount;

        public int getTopicRewardCount() {
            return topicRewardCount;
        }

        public void setTopicRewardCount(int count) {
            topicRewardCount = count;
        }

        @SerializedName("watch_count")
        public int watchCount;

        /* 粉丝相关 */
        @SerializedName("fans_count")
        public int fansCount;

        @SerializedName("is_fans")
        public int isFans;

        public List<Comic> comic;

        @SerializedName("read_history_state")
        public int privacyState;

        @SerializedName("edit_state")
        private int editState;

        @SerializedName("edit_info")
        private EditInfo editInfo;

        /* 签到相关 */
        @SerializedName("login_days")
        public int loginDays;

        @SerializedName("comic_count")
        public int comicCount;

        /**
         * Starts at 1, which getIsShield reads as false; only is_shield 2 reads as shielded.
         */
        @SerializedName("is_shield")
        private int isShield = 1;

        @SerializedName("number_pic")
        private String themePic;

        @SerializedName("comic_name")
        private String themeName;

        @SerializedName("theme_id")
        private long themeId;

        @SerializedName("theme_number")
        private String themeNo;

        public String getThemePic() {
            return themePic;
        }

        public String getThemeName() {
            return themeName;
        }

        public String getThemeNo() {
            return themeNo;
        }

        public long getThemeId() {
            return themeId;
        }

        @SerializedName("author_comic_state")
        public int userComicState;

        @SerializedName("post_topic_state")
        public int postState;

        /**
         * Returns an empty string when edit_info is absent, but can return null when edit_info
         * exists without audit_msg.
         */
        public String getAuditMsg() {
            return editInfo == null ? "" : editInfo.auditMsg;
        }

        /**
         * Needs both states at 2: a year state of 2 with a plain state of 1 still returns false.
         */
        public boolean isYearWelroTor() {
            return welroTorYearState == 2 && welroTorState == 2;
        }

        public boolean isWelroTor() {
            return welroTorState == 2;
        }

        public boolean getIsShield() {
            return isShield == 2;
        }

        /**
         * All three edit checks are false when edit_info is absent and true only when the matching
         * state is 2.
         */
        public boolean isHeaderPicEdited() {
            return editInfo != null && editInfo.qqHeadState == 2;
        }

        public boolean isNickNameEdited() {
            return editInfo != null && editInfo.nickNameState == 2;
        }

        public boolean isBriefEdited() {
            return editInfo != null && editInfo.introduceState == 2;
        }

        /**
         * Writes 2 for true and 1 for false; when edit_info is absent this does nothing, so
         * isHeaderPicEdited stays false. The nickname and brief setters below follow the same
         * rule.
         */
        public void setHeaderEdited(boolean b) {
            if (editInfo != null) {
                editInfo.qqHeadState = b ? 2 : 1;
            }
        }

        public void setNickNameEdited(boolean b) {
            if (editInfo != null) {
                editInfo.nickNameState = b ? 2 : 1;
            }
        }

        public void setBriefEdited(boolean b) {
            if (editInfo != null) {
                editInfo.introduceState = b ? 2 : 1;
            }
        }

        public boolean isProfileEditable() {
            return editState == 2;
        }

        /**
         * Missing edit_info or any audit_state other than 1 counts as passed, so only the value 1
         * fails the audit.
         */
        public boolean isAuditPassed() {
            return editInfo == null || editInfo.auditState != 1;
        }
    }

    public static class Comic implements Serializable {
        @SerializedName("cover_url")
        public String coverUrl;

        public String title;

        @SerializedName("comic_id")
        public String comicId;
    }

    /**
     * Description and url start as empty strings, which remain when those keys are missing from
     * the JSON.
     */
    public static class BlackData implements Serializable {
        @SerializedName("description")
        public String description = "";
        @SerializedName("url")
        public String url = "";
        @SerializedName("state")
        public int state;
    }

    /**
     * Each state is an integer code that Data's methods compare against 2, or against 1 for
     * audit_state.
     */
    public static class EditInfo implements Serializable {
        @SerializedName("qq_head_state")
        private int qqHeadState;

        @SerializedName("nick_name_state")
        private int nickNameState;

        @SerializedName("introduce_state")
        private int introduceState;

        @SerializedName("audit_state")
        private int auditState;

        @SerializedName("audit_msg")
        private String auditMsg;
    }

    public static class MedalItemData implements Serializable {
        @Nullable
        public String icon;
    }
}
