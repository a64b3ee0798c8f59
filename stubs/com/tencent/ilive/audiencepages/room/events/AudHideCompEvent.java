package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): which of the room's parts to show, keyed by part (its "show" value). */
@android.annotation.SuppressLint("ParcelCreator")
public class AudHideCompEvent implements ModuleEventInterface {
    public org.json.JSONObject state;

    public AudHideCompEvent() {
    }

    public AudHideCompEvent(org.json.JSONObject state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(state == null ? null : state.toString());
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
