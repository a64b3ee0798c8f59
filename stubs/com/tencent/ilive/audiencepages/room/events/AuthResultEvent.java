package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the user's real-name check answered (1 the result, 2 whether adult, 3 both). */
@android.annotation.SuppressLint("ParcelCreator")
public class AuthResultEvent implements ModuleEventInterface {
    public int eventType;
    public boolean mAuthSuccess;
    public boolean mIsAdult;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(eventType);
        parcel.writeInt(mAuthSuccess ? 1 : 0);
        parcel.writeInt(mIsAdult ? 1 : 0);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
