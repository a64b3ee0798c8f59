package com.tencent.ilive.giftpanelcomponent_interface.model;

/** Stand-in for the live SDK's request of a backpack page (outside SDK, not served). */
public class BackpackDetailGiftReq {
    private int pageNo;
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
