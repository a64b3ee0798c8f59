package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the picture quality changed, with its level and wording. */
@android.annotation.SuppressLint("ParcelCreator")
public class VideoRateChangeEvent implements ModuleEventInterface {
    public int curLevel;
    public String curWording;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(curLevel);
        parcel.writeString(curWording);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
