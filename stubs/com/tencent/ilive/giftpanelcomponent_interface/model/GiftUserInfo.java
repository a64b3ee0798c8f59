package com.tencent.ilive.giftpanelcomponent_interface.model;

/** Stand-in for the live SDK's sender and receiver of a gift (outside SDK, not served). */
public class GiftUserInfo {
    public long mSenderUid;
    public String mSenderBusinessUid;
    public int mSenderClientType;
    public String mSenderName;
    public String mSenderHeadUrl;
    public long mReceiverUid;
    public String mReceiverName;
}
