package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.a.c;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VCenterResponse extends BaseResponse {

    public Data data;

    /**
     * State fields here use 2 for on or yes; the edit-state setters below write 1 for off.
     */
    public class Data implements Serializable {

        @c(a = "avatar_box")
        public String avatarBox;

        @c(a = "background_image")
        public String backgroundImage;

        @c(a = "user_type")
        public int userType;

        @c(a = "qq_head")
        public String qqHead;

        @c(a = "qq_head_origin")
        private String qqHeadOrigin;

        public String introduce;

        @c(a = "fans_count")
        public int fansCount;

        @c(a = "topic_count")
        public int topicCount;

        @c(a = "good_count")
        public int goodCount;

        @c(a = "login_days")
        public int loginDays;

        public List<Comic> comic;

        @c(a = "is_fans")
        public int isFans;

        @c(a = "user_fans_state")
        public int userFansState;

        @c(a = "nick_name")
        public String nickName;

        @c(a = "watch_count")
        public int watchCount;

        @c(a = "comic_count")
        public int comicCount;

        @c(a = "post_topic_state")
        public int postState;

        @c(a = "is_creator")
        private int isCreator;

        @c(a = "v_club_state")
        public int welroTorState;

        @c(a = "v_club_year_state")
        public int welroTorYearState;

        public int level;

        @c(a = "grade_text")
        public String gradeText;

        public int grade;

        @c(a = "read_history_state")
        public int privacyState;

        @c(a = "edit_state")
        private int editState;

        @c(a = "edit_info")
        private EditInfo editInfo;

        public String authentication;

        @c(a = "author_comic_state")
        public int userComicState;

        @c(a = "black_data")
        public BlackData blackData;

        @c(a = "is_shield")
        private final int isShield = 1;

        public boolean isOpenUserFans(){
            return userFansState == 2;
        }

        public boolean isYearWelroTor(){
            // The yearly flag only counts when the plain membership state is also 2.
            return welroTorYearState == 2 && welroTorState == 2;
        }

        public boolean isWelroTor(){
            return welroTorState == 2;
        }

        public boolean isProfileEditable() {
            return editState == 2;
        }

        public String getOriginHeaderUrl() {
            // Falls back to qqHead when the original URL is null or empty.
            if (!TextUtils.isEmpty(qqHeadOrigin)) return qqHeadOrigin;
            return qqHead;
        }

        public void setOriginHeaderUrl(String url) {
            qqHeadOrigin = url;
        }

        public boolean isNickNameEdited() {
            return editInfo != null && editInfo.nickNameState == 2;
        }

        /**
         * Does nothing when editInfo is absent, so isNickNameEdited stays false. The brief and
         * header setters behave the same way.
         */
        public void setNickNameEdited(boolean hasEdited) {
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
            // With no edit info the profile counts as passed; only auditState 1 counts as not
            // passed.
            if (editInfo == null) return true;
            return editInfo.auditState != 1;
        }

        public String getAuditMsg(){
            // Returns an empty string when editInfo is absent.
            return editInfo != null ? editInfo.auditMsg : "";
        }

        /**
         * Always false; the isShield field is not read.
         */
        public boolean getIsShield() {
            return false;
        }
    }

    public static class Comic implements Serializable {

        @c(a = "comic_id")
        public String comicId;

        public String title;

        @c(a = "cover_url")
        public String coverUrl;

    }

    public static class BlackData implements Serializable {

        @c(a = "description")
        public String description = "";

        @c(a = "state")
        public int state;

        @c(a = "url")
        public String url = "";
    }

    public static class EditInfo implements Serializable {

        @c(a = "nick_name_state")
        private int nickNameState;

        @c(a = "introduce_state")
        private int introduceState;

        @c(a = "qq_head_state")
        private int qqHeadState;

        // 审核失败描述
        @c(a = "audit_msg")
        private String auditMsg;

        @c(a = "audit_state")
        private int auditState;

    }
}
