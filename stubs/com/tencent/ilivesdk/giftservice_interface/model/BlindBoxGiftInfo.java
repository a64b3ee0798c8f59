package com.tencent.ilivesdk.giftservice_interface.model;

/** Stand-in for the live SDK's gift box a gift came out of (outside SDK, not served): the box's id and name. */
public class BlindBoxGiftInfo {
    public int boxGiftId;
    public String boxGiftName;
}
