/*
 * Immutable Gson model of one anchor taking part in a link-mic session. GetRoomInfoResponse
 * compares getUid with a caller's uid to decide whether this anchor is the local side or the
 * opponent, so uid stays boxed and may be null.
 */
package com.qq.ac.android.live.request.bean;

import com.google.gson.annotations.SerializedName;

public final class LinkMicAnchorInfo {
    private final String uin;
    private final Long uid;
    @SerializedName("room_id")
    private final Long roomId;
    @SerializedName("nick_name")
    private final String nickName;
    @SerializedName("qq_head")
    private final String qqHead;
    
    public LinkMicAnchorInfo(String uin, Long uid, Long roomId, String nickName, String qqHead) {
        this.uin = uin;
        this.uid = uid;
        this.roomId = roomId;
        this.nickName = nickName;
        this.qqHead = qqHead;
    }
    

    public final Long getUid() {
        return uid;
    }

    public final Long getRoomId() {
        return roomId;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getHeadImg() {
        return qqHead;
    }
    
    public final String getBusinessUin() {
        return uin;
    }
    

}
