package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the end-of-live page shows. */
@android.annotation.SuppressLint("ParcelCreator")
public class ShowLiveOverEvent implements ModuleEventInterface {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
