package com.tencent.ilivesdk.giftservice_interface.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's gift message (outside SDK, not served): the transparent messages that
 * come with a sent gift, each with its type and bytes.
 */
public class GiftMessage {
    public List<TransparentMsg> mMsgComTrans = new ArrayList<>();

    public static class TransparentMsg {
        public int msgType;
        public byte[] msgData;
    }
}
