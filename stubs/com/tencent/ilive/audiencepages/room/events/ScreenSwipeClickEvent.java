package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the screen asked to be cleared (swiped) or restored. */
@android.annotation.SuppressLint("ParcelCreator")
public class ScreenSwipeClickEvent implements ModuleEventInterface {
    public boolean swiped;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(swiped ? 1 : 0);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
