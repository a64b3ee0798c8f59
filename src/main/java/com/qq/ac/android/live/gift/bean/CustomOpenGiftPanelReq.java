/*
 * Immutable request to open the gift panel, carrying which gift to preselect, the opening source
 * and the room entry time, all fixed at construction.
 */
package com.qq.ac.android.live.gift.bean;

import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq;

public final class CustomOpenGiftPanelReq extends OpenPanelReq {
    private final long enterRoomTime;
    private final int selectGiftId;
    private final int source;

    /**
     * Values are stored as given, without range checks.
     */
    public CustomOpenGiftPanelReq(int selectGiftId, int source, long enterRoomTime) {
        this.selectGiftId = selectGiftId;
        this.source = source;
        this.enterRoomTime = enterRoomTime;
    }

    public final long getEnterRoomTime() {
        return this.enterRoomTime;
    }

    public final int getSelectGiftId() {
        return this.selectGiftId;
    }

    public final int getSource() {
        return this.source;
    }
}
