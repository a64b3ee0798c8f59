package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): an anchor paused or came back. */
@android.annotation.SuppressLint("ParcelCreator")
public class ShowAnchorStateEvent implements ModuleEventInterface {
    public enum AnchorState {
        PAUSE, RECOVER
    }

    public long uin;
    public AnchorState anchorState;

    public ShowAnchorStateEvent() {
    }

    public ShowAnchorStateEvent(long uin, AnchorState anchorState) {
        this.uin = uin;
        this.anchorState = anchorState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(uin);
        parcel.writeString(anchorState == null ? null : anchorState.name());
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
