/*
 * Gift-send event of plain public fields; writeToParcel writes each in declaration order,
 * mComboPointF only as its toString text or null, and clone defers to the interface's default.
 */
package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): a gift sent in a combo, with its sender, receiver and gift. */
@android.annotation.SuppressLint("ParcelCreator")
public class SendGiftEvent implements ModuleEventInterface {
    public long mSenderUin;
    public String mSenderName;
    public String mSenderHeadUrl;
    public String mBenefitName;
    public long mBenefitUin;
    public String mPlayName;
    public long mPlayUin;
    public int mComboCount;
    public android.graphics.PointF mComboPointF;
    public long mComboSeq;
    public int mFromType;
    public int mGiftId;
    public String mGiftName;
    public int mGiftType;
    public String mSmallIcon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mSenderUin);
        parcel.writeString(mSenderName);
        parcel.writeString(mSenderHeadUrl);
        parcel.writeString(mBenefitName);
        parcel.writeLong(mBenefitUin);
        parcel.writeString(mPlayName);
        parcel.writeLong(mPlayUin);
        parcel.writeInt(mComboCount);
        parcel.writeString(mComboPointF == null ? null : mComboPointF.toString());
        parcel.writeLong(mComboSeq);
        parcel.writeInt(mFromType);
        parcel.writeInt(mGiftId);
        parcel.writeString(mGiftName);
        parcel.writeInt(mGiftType);
        parcel.writeString(mSmallIcon);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
