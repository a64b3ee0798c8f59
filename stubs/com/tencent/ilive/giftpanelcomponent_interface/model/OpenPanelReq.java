package com.tencent.ilive.giftpanelcomponent_interface.model;

/**
 * Stand-in for the live SDK's gift-panel open request (outside SDK, not served): the room, its
 * kind and the gift order the panel is opened with; the app's own request (CustomOpenGiftPanelReq)
 * carries what else the panel reads.
 */
public class OpenPanelReq {
    private long roomId;
    private int roomType;
    private int giftSortingMethod;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getGiftSortingMethod() {
        return giftSortingMethod;
    }

    public void setGiftSortingMethod(int giftSortingMethod) {
        this.giftSortingMethod = giftSortingMethod;
    }
}
