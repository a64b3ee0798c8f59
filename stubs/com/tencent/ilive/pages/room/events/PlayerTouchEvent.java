package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): a touch on the player. */
@android.annotation.SuppressLint("ParcelCreator")
public class PlayerTouchEvent implements ModuleEventInterface {
    public android.view.MotionEvent motionEvent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(motionEvent == null ? null : motionEvent.toString());
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
