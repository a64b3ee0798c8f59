/*
 * Mutable record of one gift send, passed to PanelEventListener callbacks and carrying sender,
 * receiver, gift, combo progress, balance and room fields; unlike PanelGiftInfo it is not
 * Serializable.
 */
package com.tencent.ilive.giftpanelcomponent_interface.model;

import android.graphics.PointF;

public class PanelSendGiftEvent
{
    public String mSenderHeadUrl;
    public String mSenderBusinessUid;
    public int mSenderClientType;
    public String mSenderName;
    public long mSenderUid;
    public String mBenefitName;
    public long mBenefitUin;
    public int mComboCurrSendCount;//连击送礼当前次数
    public long mComboSeq;//连击序号
    public int mComboCount;//连击次数
    public PointF mComboPointF;//触摸点位置，用于标示连击动画位置,可能为null
    public String mPlayName;
    public long mPlayUin;
    public String mGiftName;
    /**
     * The icon fields default to empty strings, so they stay non-null unless a caller sets null;
     * mComboPointF has no default and may stay null.
     */
    public String mSmallIcon = "";
    public String mSmallIconUrl = "";
    public String mBigIconUrl = "";
    public int mGiftId;
    public int mGiftType;
    public long preCalcLeftBalance;//客户端预更新的余额
    public int mBalance;

    /**
    * 房间号
    */
    public long mRoomId;//房间号

    /**
     * 子房间号
     */
    public long mSubRoomId;

    /**
     * 请求来源
     */
    public int mFromType;
}
