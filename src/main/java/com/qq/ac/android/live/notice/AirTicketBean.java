/*
 * Gson-mapped model of an air-ticket notice: which user sent which gift, the notice to display
 * with its button and jump action, the anchor's nickname and a user action string. The outer class
 * and its three nested classes define value equality and hash codes field by field with null-safe
 * comparison, so two beans parsed from the same JSON compare equal. Each toString renders every
 * field, nesting the inner beans' own strings.
 */
package com.qq.ac.android.live.notice;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AirTicketBean {
    @SerializedName("user_info")
    public UserInfo userInfo;

    @SerializedName("notice_info")
    public NoticeInfo noticeInfo;

    @SerializedName("anchor_info")
    public AnchorInfo anchorInfo;

    @SerializedName("user_action")
    public String userAction;

    static {
        // Creates a Companion instance when the class loads; the instance is not stored anywhere.
        new Companion();
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final NoticeInfo getNoticeInfo() {
        return this.noticeInfo;
    }

    public final AnchorInfo getAnchorInfo() {
        return this.anchorInfo;
    }

    public final String getUserAction() {
        return this.userAction;
    }

    /**
     * No-arg constructor lets Gson create the bean, leaving any field absent from the JSON at its
     * default.
     */
    public AirTicketBean() {
    }



    public static final class UserInfo  {
        /**
         * Under Gson's default naming this field reads the JSON key uin; a missing key leaves it
         * 0, unlike the boxed fields, which stay null.
         */
        public long uin;
        @SerializedName("gift_name")
        public String giftName;
        @SerializedName("gift_id")
        public Integer giftId;

        public final long getUin() {
            return this.uin;
        }

        public final String getGiftName() {
            return this.giftName;
        }

        public final Integer getGiftId() {
            return this.giftId;
        }

        public UserInfo() {
        }

        /**
         * Identity short-circuits to true; otherwise the other object must be a UserInfo whose uin
         * matches exactly and whose gift name and id match null-safely.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof UserInfo) {
                    UserInfo other = (UserInfo) o;
                    if (this.uin == other.uin && Intrinsics.areEqual(this.giftName, other.giftName) && Intrinsics.areEqual(this.giftId, other.giftId)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit uin into 32 bits by XORing its high and low halves, then mixes in
            // each further field with multiplier 31, a null field contributing 0. Example: uin 5
            // starts the result at 5, since its high half is 0.
            int result = (int) (this.uin ^ this.uin >>> 32);
            result = result * 31 + (this.giftName != null ? this.giftName.hashCode() : 0);
            result = result * 31 + (this.giftId != null ? this.giftId.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "UserInfo(uin=" + this.uin + ", giftName=" + this.giftName + ", giftId=" + this.giftId + ')';
        }

    }

    public static final class NoticeInfo  {
        @SerializedName("notice_text")
        public String noticeText;

        @SerializedName("image_url")
        public String imageUrl;

        @SerializedName("button_text")
        public String buttonText;

        @SerializedName("action_type")
        public Integer actionType;

        /**
         * Jump action is kept as a raw JSON object, so its structure is left to whoever reads it.
         */
        @SerializedName("jump_action")
        public JsonObject jumpAction;

        @SerializedName("notice_id")
        public String noticeId;

//        房间 ID
        @SerializedName("room_id")
        public Long roomId;

        public final Long getRoomId() {
            return this.roomId;
        }

        public final String getNoticeId() {
            return this.noticeId;
        }


        public final String getNoticeText() {
            return this.noticeText;
        }

        public final String getImageUrl() {
            return this.imageUrl;
        }

        public final String getButtonText() {
            return this.buttonText;
        }

        public final Integer getActionType() {
            return this.actionType;
        }

        public final JsonObject getJumpAction() {
            return this.jumpAction;
        }


        public NoticeInfo() {
        }

        /**
         * All seven fields must match null-safely; Gson's JsonObject equality compares members, so
         * two jump actions with equal contents count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NoticeInfo) {
                    NoticeInfo other = (NoticeInfo) o;
                    if (Intrinsics.areEqual(this.imageUrl, other.imageUrl) && Intrinsics.areEqual(this.jumpAction, other.jumpAction)
                            && Intrinsics.areEqual(this.buttonText, other.buttonText) && Intrinsics.areEqual(this.noticeText, other.noticeText)
                            && Intrinsics.areEqual(this.noticeId, other.noticeId) && Intrinsics.areEqual(this.actionType, other.actionType)
                            && Intrinsics.areEqual(this.roomId, other.roomId)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hash uses the same seven fields as equals, so equal notices always produce equal
            // hash codes.
            int result = this.imageUrl != null ? this.imageUrl.hashCode() : 0;
            result = result * 31 + (this.jumpAction != null ? this.jumpAction.hashCode() : 0);
            result = result * 31 + (this.buttonText != null ? this.buttonText.hashCode() : 0);
            result = result * 31 + (this.noticeText != null ? this.noticeText.hashCode() : 0);
            result = result * 31 + (this.noticeId != null ? this.noticeId.hashCode() : 0);
            result = result * 31 + (this.actionType != null ? this.actionType.hashCode() : 0);
            result = result * 31 + (this.roomId != null ? this.roomId.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            // Labels differ from field names here: jumpAction prints as action and noticeText as
            // noticeContent.
            return "NoticeInfo(imageUrl=" + this.imageUrl + ", action=" + this.jumpAction + ", buttonText=" + this.buttonText
                    + ", noticeContent=" + this.noticeText + ", noticeId=" + this.noticeId + ", actionType=" + this.actionType
                    + ", roomId=" + this.roomId + ')';
        }

    }

    /**
     * Maps only the anchor's nickname; equality and hash rest on that one field, and a null name
     * hashes to 0.
     */
    public static final class AnchorInfo  {
        @SerializedName("nick_name")
        public String nickName;

        public final String getNickName() {
            return this.nickName;
        }

        public AnchorInfo() {
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof AnchorInfo) {
                    AnchorInfo other = (AnchorInfo) o;
                    if (Intrinsics.areEqual(this.nickName, other.nickName)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.nickName != null ? this.nickName.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "AnchorInfo(nickName=" + this.nickName + ')';
        }

    }

    /**
     * Empty holder with a private constructor; the static block above is the only place an
     * instance is made.
     */
    public static final class Companion {
        private Companion() {
        }
    }


    public String toString() {
        return "AirTicketBean(userInfo=" + this.userInfo + ", noticeInfo=" + this.noticeInfo + ", anchorInfo=" + this.anchorInfo + ", userAction=" + this.userAction + ')';
    }


    /**
     * Combines the nested beans' own hash codes in the same order as the fields, matching the
     * value comparison in equals below.
     */
    public int hashCode() {
        UserInfo user = this.userInfo;
        int result = user != null ? user.hashCode() : 0;
        result = result * 31 + (this.noticeInfo != null ? this.noticeInfo.hashCode() : 0);
        result = result * 31 + (this.anchorInfo != null ? this.anchorInfo.hashCode() : 0);
        result = result * 31 + (this.userAction != null ? this.userAction.hashCode() : 0);
        return result;
    }
    /**
     * Beans are equal when all four fields match, the three nested beans being compared with their
     * own value equality.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AirTicketBean) {
                AirTicketBean other = (AirTicketBean)o;
                if (Intrinsics.areEqual(this.userInfo, other.userInfo) && Intrinsics.areEqual(this.noticeInfo, other.noticeInfo) && Intrinsics.areEqual(this.anchorInfo, other.anchorInfo) && Intrinsics.areEqual(this.userAction, other.userAction)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
