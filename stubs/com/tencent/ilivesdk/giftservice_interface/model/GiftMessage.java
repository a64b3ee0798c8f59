package com.tencent.ilivesdk.giftservice_interface.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's gift message (outside SDK, not served): the transparent messages that
 * come with a sent gift, each with its type and bytes, and whether the gift came out of a gift box
 * (and that box's name).
 */
public class GiftMessage {
    public List<TransparentMsg> mMsgComTrans = new ArrayList<>();
    public boolean isGiftInBox;
    public String boxGiftName;

    public static class TransparentMsg {
        public int msgType;
        public byte[] msgData;
    }
}
