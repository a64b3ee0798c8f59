package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the link-mic mask shows or hides. */
@android.annotation.SuppressLint("ParcelCreator")
public class LinkMicMaskStatusEvent implements ModuleEventInterface {
    public enum Status {
        VISIBLE, INVISIBLE
    }

    public Status status;

    public LinkMicMaskStatusEvent() {
    }

    public LinkMicMaskStatusEvent(Status status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(status == null ? null : status.name());
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
