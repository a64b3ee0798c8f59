/*
 * Gift combo event holding plain public fields; writeToParcel writes them in declaration order but
 * skips mGiftExtType and mBlindBoxGiftInfo, and clone defers to the interface's default.
 */
package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): a gift combo ended, with its gift (its kind and the box it
 * came out of), count and sender. */
@android.annotation.SuppressLint("ParcelCreator")
public class GiftOverEvent implements ModuleEventInterface {
    public long mComboSeq;
    public int mGiftId;
    public String mGiftName;
    public int mGiftType;
    public int mSendCount;
    public String mSendNickName;
    public long mSpeakerId;
    public long mPlayUin;
    public String mGiftIconUrl;
    public String mHeadUrl;
    public String mPlayName;
    public int mSendGiftFrom;
    public String mBusinessUid;
    public int mSenderClientType;
    public com.tencent.ilivesdk.giftservice_interface.model.GiftExtType mGiftExtType;
    public com.tencent.ilivesdk.giftservice_interface.model.BlindBoxGiftInfo mBlindBoxGiftInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mComboSeq);
        parcel.writeInt(mGiftId);
        parcel.writeString(mGiftName);
        parcel.writeInt(mGiftType);
        parcel.writeInt(mSendCount);
        parcel.writeString(mSendNickName);
        parcel.writeLong(mSpeakerId);
        parcel.writeLong(mPlayUin);
        parcel.writeString(mGiftIconUrl);
        parcel.writeString(mHeadUrl);
        parcel.writeString(mPlayName);
        parcel.writeInt(mSendGiftFrom);
        parcel.writeString(mBusinessUid);
        parcel.writeInt(mSenderClientType);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
