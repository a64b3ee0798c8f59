/*
 * Serializable description of one gift shown in the panel, holding its icons, name, type, price,
 * tab, backpack counts and two effect lists; the nested effect type is also Serializable so the
 * lists serialize with the gift.
 */
package com.tencent.ilive.giftpanelcomponent_interface.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PanelGiftInfo implements Serializable
{
    public int fromType = 0;
    public String mSmallIcon;//礼物小图标
    public String mGiftName;//礼物名称
    public int mGiftType;
    public int mPriority;//礼物优先级
    public int mGiftId;//礼物ID
    public int mPrice;//礼物价格
    public long mTimestamp;
    public int mTabId;
    public String mTagUrl;
    public int totalCount;
    public int expiryCount;
    public long expiryTimeStamp;
    public boolean needShowRedDot;
    /**
     * Both effect lists start empty rather than null, so callers can iterate over them or add to
     * them without a null check.
     */
    public ArrayList<GiftNewEffect> mClickEffectList = new ArrayList<>();//特效集合
    public ArrayList<GiftNewEffect> mNewEffectList = new ArrayList<>();//特效集合
    public String mBigIcon;
    public String activeIcon;

    public static final int GIFT_TAB_JINGPING = 1;//精品TABID
    public static final int GIFT_TYPE_COMBO = 101;

    public static class GiftNewEffect implements Serializable {
        public int mEffectType;
        public int mEffectNum;
        public String mEffectId;
        public String mEffectWord;
    }

    @Override
    public String toString()
    {
        // Includes only the id, name, price, type, tab and small icon; counts, effects and
        // timestamps are left out of the text.
        return "GiftInfo{" +
                "mGiftId=" + mGiftId +
                ", mGiftName='" + mGiftName + '\'' +
                ", mPrice=" + mPrice +
                ", mGiftType=" + mGiftType +
                ", tabId=" + mTabId +
                ", mSmallIcon='" + mSmallIcon + '\'' +
                '}';
    }
}
