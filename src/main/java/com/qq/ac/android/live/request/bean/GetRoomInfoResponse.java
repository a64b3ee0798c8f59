/*
 * Gson model of the room-info reply that also answers link-mic, PK, banner and fan-club questions
 * for the UI. Each query delegates to one nested bean (LinkMicInfo, PKInfo, BannerInfo or
 * LordeRioInfo) and returns false or null when that bean is absent from the JSON, so callers need
 * not null-check the nested objects. The anchor-oriented methods compare a given uid with the
 * invitee's uid to order results as self first, opponent second. The state constants share their
 * values with the literals the nested beans compare against; for example, link_type 3 is
 * LINK_MIC_TYPE_UP_STREAM_PK.
 */
package com.qq.ac.android.live.request.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GetRoomInfoResponse {
    public static final Companion Companion = new Companion(null);
    public static final int LINK_MIC_TYPE_NORMAL = 1;
    public static final int LINK_MIC_TYPE_PK = 2;
    public static final int LINK_MIC_TYPE_UP_STREAM_PK = 3;
    public static final int LINK_MIC_STATE_NOT_START = 1;
    public static final int LINK_MIC_STATE_LINKING = 2;
    public static final int LINK_MIC_STATE_FINISH = 3;
    public static final int PK_STATE_NOT_START = 1;
    public static final int PK_STATE_LINKING = 2;
    public static final int PK_STATE_FINISH = 3;
    public static final int PK_STATE_ANCHOR_LEAVE = 4;
    /**
     * These are candidate values of msgType; no method in this class compares msgType with them,
     * and it is only exposed through getMsgType.
     */
    public static final int MSG_TYPE_NORMAL_LINK_MIC_SUCCESS = 3;
    public static final int MSG_TYPE_PK_LINK_MIC_SUCCESS = 6;
    public static final int MSG_TYPE_PK_GOING = 7;
    public static final int MSG_TYPE_PK_FINISH = 8;
    @SerializedName("apply_info")
    private final LinkMicInfo applyInfo;
    @SerializedName("pk_info")
    private final PKInfo pkInfo;
    @SerializedName("inviter_info")
    private final LinkMicAnchorInfo inviterInfo;
    @SerializedName("invitee_info")
    private final LinkMicAnchorInfo inviteeInfo;
    @SerializedName("banner_info")
    private final BannerInfo bannerInfo;
    /**
     * Boxed so that a missing msg_type stays null instead of defaulting to 0.
     */
    @SerializedName("msg_type")
    private final Integer msgType;
    @SerializedName("fans_club_info")
    private final LordeRioInfo lordeRioInfo;
    
    public GetRoomInfoResponse(LinkMicInfo applyInfo,
                               PKInfo pkInfo,
                               LinkMicAnchorInfo inviterInfo,
                               LinkMicAnchorInfo inviteeInfo,
                               BannerInfo bannerInfo,
                               Integer msgType,
                               LordeRioInfo lordeRioInfo) {
        this.applyInfo = applyInfo;
        this.pkInfo = pkInfo;
        this.inviterInfo = inviterInfo;
        this.inviteeInfo = inviteeInfo;
        this.bannerInfo = bannerInfo;
        this.msgType = msgType;
        this.lordeRioInfo = lordeRioInfo;
    }

    public final Integer getMsgType() {
        return msgType;
    }
    

    public final boolean isUpStreamPK() {
        if (applyInfo != null) {
            return applyInfo.isUpStreamPK();
        }
        return false;
    }
    
    public final boolean isLinkMicState() {
        if (applyInfo != null) {
            return applyInfo.isLinkMicState();
        }
        return false;
    }
    
    /**
     * Returns true only when apply_info reports an active link (state 2) of PK or up-stream PK
     * type (2 or 3), and the PK is running or finished (pk_state 2, 3 or 4). For example,
     * link_state 2 with link_type 3 and pk_state 1 gives false, while the same link with pk_state
     * 4 gives true. Once the link checks pass, pk_info must be present, because
     * Intrinsics.checkNotNull throws a NullPointerException when it is null.
     */
    public final boolean isPKLinkMic() {
        boolean result;
        if (applyInfo != null && applyInfo.isLinkMicState() && applyInfo.isPKLinkMic()) {
            Intrinsics.checkNotNull(pkInfo);
    
            if (!pkInfo.isPKing()) {
                Intrinsics.checkNotNull(pkInfo);
    
                if (!pkInfo.isPkFinish()) {
                    result = false;
                    return result;
                }
            }
            
            result = true;
        } else {
            result = false;
        }
        
        return result;
    }
    
    public final boolean isPKingState() {
        if (pkInfo != null) {
            return pkInfo.isPKing();
        }
        return false;
    }
    
    public final boolean isPKFinishState() {
        if (pkInfo != null) {
            return pkInfo.isPkFinish();
        }
        return false;
    }

    /**
     * Passes pk_info's left_time through unchanged, so the result is null when either pk_info or
     * left_time is missing.
     */
    public final Long getPKLeftTime() {
        if (pkInfo != null) {
            return pkInfo.getPKLeftTime();
        }
        return null;
    }

    public final String getAdImgUrl() {
        return bannerInfo != null ? bannerInfo.getBannerUrl() : null;
    }

    public final JsonObject getAdAction() {
        return bannerInfo != null ? bannerInfo.getBannerAction() : null;
    }
    /**
     * @param uid 当前主播的uid
     * @return first为自己 second为对麦的
     */
    public final Pair<LinkMicAnchorInfo, LinkMicAnchorInfo> getAnchorInfo(Long uid) {
        // Intrinsics.areEqual compares with equals and treats two nulls as equal, so a null uid
        // matches a missing invitee uid and puts the invitee side, possibly null, first. Any other
        // mismatch puts the inviter first.
        return Intrinsics.areEqual(uid, inviteeInfo != null ? inviteeInfo.getUid() : null) ? new Pair<>(inviteeInfo, inviterInfo) : new Pair<>(inviterInfo, inviteeInfo);
    }
    
    public final Long getPKId() {
        if (pkInfo != null) {
            return pkInfo.getPKId();
        }
        return null;
    }
    /**
     * @param uid 当前主播的uid
     * @return first为自己 second为对麦的
     */
    public final Pair<Long, Long> getAnchorPKValue(Long uid) {
        // Applies the same side test as getAnchorInfo, including the rule that two nulls count as
        // equal.
        boolean isInvitee = Intrinsics.areEqual(uid, inviteeInfo != null ? inviteeInfo.getUid() : null);
            
        // The ordering treats pk_value as the inviter's score and link_pk_value as the invitee's,
        // with 0 used when pk_info or a value is absent. For example, pk_value 120 and
        // link_pk_value 80 give (80, 120) when uid equals the invitee's uid, and (120, 80) for any
        // other uid.
        return isInvitee ? new Pair<>(Long.valueOf(pkInfo != null ? pkInfo.getInviteePKValue() : 0L), Long.valueOf(pkInfo != null ? pkInfo.getPKValue() : 0L)) : new Pair<>(Long.valueOf(pkInfo != null ? pkInfo.getPKValue() : 0L), Long.valueOf(pkInfo != null ? pkInfo.getInviteePKValue() : 0L));
    }

    public final Long getPKWinnerUid() {
        if (pkInfo != null) {
            return pkInfo.getWinnerUid();
        }
        return null;
    }

    /**
     * Returns true only when fan_club_info is present and its state is 2.
     */
    public final boolean hasClub() {
        if (lordeRioInfo != null) {
            return lordeRioInfo.hasClub();
        }
        return false;
    }

    public final String getClubName() {
        if (lordeRioInfo != null) {
            return lordeRioInfo.getClubName();
        }
        return null;
    }

    public final String getClubColor() {
        if (lordeRioInfo != null) {
            return lordeRioInfo.getClubColor();
        }
        return null;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
    

}
