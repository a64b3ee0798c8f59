package com.tencent.ilivesdk.giftservice_interface.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's gift message (outside SDK, not served): the gift sent (to which
 * anchor and room, how many, in which combo), the sender's balance after it, the transparent
 * messages that come with it, each with its type and bytes, and whether the gift came out of a
 * gift box (and that box's name).
 */
public class GiftMessage {
    public long mPlayUid;
    public long mAnchorId;
    public long mRoomId;
    public long mSubRoomId;
    public int mGiftType;
    public int mGiftId;
    public String mGiftName;
    public int mGiftNum;
    public int mComboCount;
    public long mComboSeq;
    public int mFromType;
    public GiftExtType mGiftExtType = GiftExtType.GIFT_EXT_TYPE_DEFAULT;
    public int mBalance;
    public List<TransparentMsg> mMsgComTrans = new ArrayList<>();
    public boolean isGiftInBox;
    public String boxGiftName;

    public class TransparentMsg {
        public int msgType;
        public byte[] msgData;
    }
}
