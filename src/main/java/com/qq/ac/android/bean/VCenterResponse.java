/*
 * Gson-mapped user profile response carrying counts, avatar, membership, and edit and audit state.
 * Data exposes raw integer state codes through boolean helpers, most of which treat 2 as set. Edit
 * flags live in a nested EditInfo that Data both reads and updates. When edit_info is absent,
 * every edited check is false, the edit setters do nothing, and the audit counts as passed.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VCenterResponse extends BaseResponse {

    public Data data;

    /**
     * Profile fields. The private state codes are reachable only through the methods below.
     */
    public class Data implements Serializable {

        @SerializedName("avatar_box")
        public String avatarBox;

        @SerializedName("background_image")
        public String backgroundImage;

        @SerializedName("user_type")
        public int userType;

        @SerializedName("qq_head")
        public String qqHead;

        /**
         * Optional origin-size avatar; getOriginHeaderUrl falls back to qqHead when this is
         * absent.
         */
        @SerializedName("qq_head_origin")
        private String qqHeadOrigin;

        public String introduce;

        @SerializedName("fans_count")
        public int fansCount;

        @SerializedName("topic_count")
        public int topicCount;

        @SerializedName("good_count")
        public int goodCount;

        @SerializedName("login_days")
        public int loginDays;

        public List<Comic> comic;

        @SerializedName("is_fans")
        public int isFans;

        @SerializedName("user_fans_state")
        public int userFansState;

        @SerializedName("nick_name")
        public String nickName;

        @SerializedName("watch_count")
        public int watchCount;

        @SerializedName("comic_count")
        public int comicCount;

        @SerializedName("post_topic_state")
        public int postState;

        @SerializedName("is_creator")
        private int isCreator;

        /**
         * Membership state, where 2 means active for both this flag and the yearly one.
         */
        @SerializedName("v_club_state")
        public int welroTorState;

        @SerializedName("v_club_year_state")
        public int welroTorYearState;

        public int level;

        @SerializedName("grade_text")
        public String gradeText;

        public int grade;

        @SerializedName("read_history_state")
        public int privacyState;

        @SerializedName("edit_state")
        private int editState;

        @SerializedName("edit_info")
        private EditInfo editInfo;

        public String authentication;

        @SerializedName("author_comic_state")
        public int userComicState;

        @SerializedName("black_data")
        public BlackData blackData;

        @SerializedName("is_shield")
        private final int isShield = 1;

        public boolean isOpenUserFans(){
            return userFansState == 2;
        }

        public boolean isYearWelroTor(){
            // Both flags must be 2, so a yearly state of 2 with a base state that is not 2 returns
            // false.
            return welroTorYearState == 2 && welroTorState == 2;
        }

        public boolean isWelroTor(){
            return welroTorState == 2;
        }

        public boolean isProfileEditable() {
            return editState == 2;
        }

        public String getOriginHeaderUrl() {
            // Null and empty strings both count as absent, so an empty origin URL still falls back
            // to qqHead.
            if (!TextUtils.isEmpty(qqHeadOrigin)) return qqHeadOrigin;
            return qqHead;
        }

        public void setOriginHeaderUrl(String url) {
            qqHeadOrigin = url;
        }

        public boolean isNickNameEdited() {
            return editInfo != null && editInfo.nickNameState == 2;
        }

        public void setNickNameEdited(boolean hasEdited) {
            // Writes 2 for edited and 1 for not. Without editInfo the call has no effect and
            // isNickNameEdited keeps returning false.
            if (editInfo != null) editInfo.nickNameState = hasEdited ? 2 : 1;
        }

        public boolean isBriefEdited() {
            return editInfo != null && editInfo.introduceState == 2;
        }

        public void setBriefEdited(boolean hasEdited) {
            if (editInfo != null) editInfo.introduceState = hasEdited ? 2 : 1;
        }

        public boolean isHeaderPicEdited() {
            return editInfo != null && editInfo.qqHeadState == 2;
        }

        public void setHeaderEdited(boolean hasEdited) {
            if (editInfo != null) editInfo.qqHeadState = hasEdited ? 2 : 1;
        }

        public boolean isAuthor() {
            return isCreator == 2;
        }

        public boolean isAuditPassed() {
            // Missing edit info counts as passed. Otherwise only audit state 1 means failed, so 0,
            // 2 or any other value passes.
            if (editInfo == null) return true;
            return editInfo.auditState != 1;
        }

        public String getAuditMsg(){
            // Returns an empty string rather than null when there is no edit info.
            return editInfo != null ? editInfo.auditMsg : "";
        }

        public boolean getIsShield() {
            return false;
        }
    }

    public static class Comic implements Serializable {

        @SerializedName("comic_id")
        public String comicId;

        public String title;

        @SerializedName("cover_url")
        public String coverUrl;

    }

    public static class BlackData implements Serializable {

        @SerializedName("description")
        public String description = "";

        @SerializedName("state")
        public int state;

        @SerializedName("url")
        public String url = "";
    }

    public static class EditInfo implements Serializable {

        /**
         * The private state codes are read and written only through Data's helpers, where 2 means
         * edited and 1 means not.
         */
        @SerializedName("nick_name_state")
        private int nickNameState;

        @SerializedName("introduce_state")
        private int introduceState;

        @SerializedName("qq_head_state")
        private int qqHeadState;

        // 审核失败描述
        @SerializedName("audit_msg")
        private String auditMsg;

        @SerializedName("audit_state")
        private int auditState;

    }
}
