package com.tencent.ilivesdk.giftservice_interface.model;

import java.util.ArrayList;

/**
 * Stand-in for the live SDK's gift (outside SDK, not served): what the gift list gives of one gift
 * (name, price, icons, kind, effects) and, for a backpack gift, how many are held and expire.
 */
public class GiftInfo {
    public int mGiftId;
    public String mGiftName;
    public int mPrice;
    public int mDefaultCount;
    public int mPriority;
    public int mTabId;
    public long mTimestamp;
    public String mSmallIcon;
    public String mMiddleIcon;
    public String mBigIcon;
    public int mGiftType;
    public String mApngUrl;
    public String mEffectId;
    public String mComment;
    public int mNobelType;
    public int mEffectType;
    public int mGiftScene;
    public String mActiveIcon;
    public String mGiftComment;
    public boolean mIsLocked;
    public String mTagUrl;
    public GiftExtType mGiftExtType = GiftExtType.GIFT_EXT_TYPE_DEFAULT;
    public int totalCount;
    public int expiryCount;
    public long expiryTimeStamp;
    public ArrayList<GiftNewEffect> mClickEffectList = new ArrayList<>();

    public class GiftNewEffect {
        public int mEffectNum;
        public String mEffectId;
        public int mEffectType;
        public String mEffectWord;
    }
}
