/*
 * Gson model of a PK round's state, scores, winner and remaining time, with boxed fields so that
 * absent keys stay null. Most getters pass values through as possibly-null Longs. The two score
 * getters substitute 0 instead, which lets GetRoomInfoResponse build its score pair without null
 * checks.
 */
package com.qq.ac.android.live.request.bean;

import com.google.gson.annotations.SerializedName;

public final class PKInfo {
    @SerializedName("start_time")
    private final Long startTime;
    @SerializedName("left_time")
    private final Long leftTime;
    /**
     * Unlike its snake_case neighbours, this JSON key is the camelCase currentTime.
     */
    @SerializedName("currentTime")
    private final Long currentTime;
    @SerializedName("pk_state")
    private final Integer pkState;
    @SerializedName("winner_uid")
    private final Long winnerUid;
    @SerializedName("pk_value")
    private final Long pkValue;
    @SerializedName("pk_id")
    private final Long pkId;
    @SerializedName("link_pk_value")
    private final Long linkPkValue;
    
    public PKInfo(Long startTime, Long leftTime, Long currentTime, Integer pkState,
                  Long winnerUid, Long pkValue, Long pkId, Long linkPkValue) {
        this.startTime = startTime;
        this.leftTime = leftTime;
        this.currentTime = currentTime;
        this.pkState = pkState;
        this.winnerUid = winnerUid;
        this.pkValue = pkValue;
        this.pkId = pkId;
        this.linkPkValue = linkPkValue;
    }
    
    public final Long getPKId() {
        return pkId;
    }
    
    public final Long getPKLeftTime() {
        return leftTime;
    }

    public final long getPKValue() {
        // Unboxes with a 0 fallback, so a missing pk_value reads as a score of zero rather than
        // null.
        return pkValue != null ? pkValue : 0L;
    }

    public final long getInviteePKValue() {
        return linkPkValue != null ? linkPkValue : 0L;
    }


    public final boolean isPKing() {
        // True only for pk_state 2, the value GetRoomInfoResponse names PK_STATE_LINKING.
        return !(pkState == null || pkState != 2);
    }

    public final boolean isPkFinish() {
        // True for pk_state 3 or 4 (PK_STATE_FINISH and PK_STATE_ANCHOR_LEAVE), so an anchor
        // leaving also counts as finished; pk_state 1, 2 or null gives false.
        return !(pkState == null || pkState != 4) || !(pkState == null || pkState != 3);
    }

    public final Long getWinnerUid() {
        return winnerUid;
    }

}
