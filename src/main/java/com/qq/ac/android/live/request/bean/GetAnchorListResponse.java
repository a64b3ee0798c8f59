package com.qq.ac.android.live.request.bean;

import java.util.List;

/**
 * The live anchors from getAnchorList: each anchor's room and its stream address, which the room
 * switcher lists.
 */
public final class GetAnchorListResponse {
    private List<AnchorInfo> anchorList;

    public final List<AnchorInfo> getAnchorList() {
        return anchorList;
    }

    public static final class AnchorInfo {
        private Long roomId;
        private String liveUrl;

        public final Long getRoomId() {
            return roomId;
        }

        public final String getLiveUrl() {
            return liveUrl;
        }
    }
}
