package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): a part of the audience room's page has loaded (its number). */
@android.annotation.SuppressLint("ParcelCreator")
public class AudLoadUiEvent implements ModuleEventInterface {
    public short uiType;

    public AudLoadUiEvent() {
    }

    public AudLoadUiEvent(short uiType) {
        this.uiType = uiType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(uiType);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
