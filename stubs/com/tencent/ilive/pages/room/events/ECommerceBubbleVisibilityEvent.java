package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the shop bubble pendant shows (with its height) or hides. */
@android.annotation.SuppressLint("ParcelCreator")
public class ECommerceBubbleVisibilityEvent implements ModuleEventInterface {
    public final boolean visible;
    public int bubbleHeight;

    public ECommerceBubbleVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(visible ? 1 : 0);
        parcel.writeInt(bubbleHeight);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
