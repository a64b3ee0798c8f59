package com.tencent.ilive.barragecomponent_interface;

/** Stand-in for the live SDK's gift barrage (outside SDK, not served): the gift, its count and box, and its sender. */
public class BarrageGiftData {
    /** The gift kind that the combo-gift controller treats apart (101). */
    public static final int GIFT_TYPE_LUXURY = 101;

    public int giftType;
    public long senderUid;
    public String senderHeadLogo;
    public String senderBusinessUid;
    public int senderClientType;
    public String senderNick;
    public long giftId;
    public String giftName;
    public String giftIcon;
    public int giftNum;
    public boolean isGiftInBox;
    public int boxGiftId;
    public String boxGiftName;
}
