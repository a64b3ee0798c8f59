package com.tencent.ilive.pages.room.events;

import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/** Stand-in for the live SDK's room event (outside SDK, not served): the player's buffering and the network's trouble. */
@android.annotation.SuppressLint("ParcelCreator")
public class LiveStateEvent implements ModuleEventInterface {
    public enum LiveState {
        START_BUFFER, START_BUFFER_INNER, STOP_BUFFER, NETWORK_ANOMALY
    }

    public LiveState liveState;

    public LiveStateEvent() {
    }

    public LiveStateEvent(LiveState liveState) {
        this.liveState = liveState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(liveState == null ? null : liveState.name());
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }
}
