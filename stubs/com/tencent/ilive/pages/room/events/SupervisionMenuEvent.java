package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the supervision menu asked for a user, with whether the user is banned from chat. */
@android.annotation.SuppressLint("ParcelCreator")
public class SupervisionMenuEvent implements ModuleEventInterface {
    public long uid;
    public boolean isBanChat;

    public SupervisionMenuEvent() {
    }

    public SupervisionMenuEvent(long uid, boolean isBanChat) {
        this.uid = uid;
        this.isBanChat = isBanChat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(uid);
        parcel.writeInt(isBanChat ? 1 : 0);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
