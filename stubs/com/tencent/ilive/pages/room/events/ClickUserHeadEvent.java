package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;
import com.tencent.ilive.pages.room.datamodel.UidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardClickFrom;

/**
 * Stand-in for the live SDK's room event of a tap on a user's head (outside SDK, not served): the
 * user and where the tap was.
 */
public class ClickUserHeadEvent implements ModuleEventInterface {
    public final UidInfo uidInfo;
    public final MiniCardClickFrom clickFrom;

    public ClickUserHeadEvent(UidInfo uidInfo, MiniCardClickFrom clickFrom) {
        this.uidInfo = uidInfo;
        this.clickFrom = clickFrom;
    }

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
