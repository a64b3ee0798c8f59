package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): a gift asks for the user's real-name check (1 before sending, 2 on opening the panel). */
@android.annotation.SuppressLint("ParcelCreator")
public class GiftNeedAuthEvent implements ModuleEventInterface {
    public int eventType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(eventType);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
