package com.tencent.ilive.audiencepages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the user became a room admin or stopped being one. */
@android.annotation.SuppressLint("ParcelCreator")
public class AudAdminEvent implements ModuleEventInterface {
    private final boolean admin;

    public AudAdminEvent(boolean admin) {
        this.admin = admin;
    }

    public boolean isAdmin() {
        return admin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(admin ? 1 : 0);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
