package com.tencent.ilive.giftpanelcomponent_interface.model;

/** Stand-in for the live SDK's request of one backpack gift (outside SDK, not served). */
public class BackpackSingleGiftReq {
    private int giftId;

    public int getGiftId() {
        return giftId;
    }
}
