/*
 * Gson model of a link-mic application whose predicates turn nullable integer codes into booleans
 * for GetRoomInfoResponse. Each predicate compares a boxed field with a literal and returns false
 * when the field is null, so absent JSON keys read as not linked and not PK. The other fields are
 * stored but have no getter here.
 */
package com.qq.ac.android.live.request.bean;

import com.google.gson.annotations.SerializedName;

public final class LinkMicInfo {
    @SerializedName("apply_id")
    private final Integer applyId;
    @SerializedName("link_mic_id")
    private final String linkMicId;
    @SerializedName("link_type")
    private final Integer linkType;
    @SerializedName("match_type")
    private final Integer matchType;
    @SerializedName("link_state")
    private final Integer linkState;
    @SerializedName("link_start_time")
    private final Long linkStartTime;
    @SerializedName("link_end_time")
    private final Long linkEndTime;
    private final Long createTime;
    
    public LinkMicInfo(Integer applyId, String linkMicId, Integer linkType, Integer matchType, Integer linkState,
                       Long linkStartTime, Long linkEndTime, Long createTime) {
        this.applyId = applyId;
        this.linkMicId = linkMicId;
        this.linkType = linkType;
        this.matchType = matchType;
        this.linkState = linkState;
        this.linkStartTime = linkStartTime;
        this.linkEndTime = linkEndTime;
        this.createTime = createTime;
    }

    public final boolean isUpStreamPK() {
        // The null check runs before the value is unboxed, and the result is true only for
        // link_type 3.
        return !(linkType == null || linkType != 3);
    }
    
    public final boolean isLinkMicState() {
        // True only for link_state 2, the value GetRoomInfoResponse names LINK_MIC_STATE_LINKING.
        return !(linkState == null || linkState != 2);
    }
    
    public final boolean isPKLinkMic() {
        // True for link_type 2 or 3, so an up-stream PK also counts as a PK link; a link_type of 1
        // or null gives false.
        return !(linkType == null || linkType != 2) || !(linkType == null || linkType != 3);
    }

}
