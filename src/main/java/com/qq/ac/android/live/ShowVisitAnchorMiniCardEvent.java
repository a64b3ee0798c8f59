/*
 * Module event asking for an anchor's mini card, carrying the anchor id, room id and anchor name,
 * all fixed at construction. anchorName is not null-checked. writeToParcel writes anchorId, roomId
 * and anchorName in that order and does nothing for a null parcel; clone uses the interface
 * default.
 */
package com.qq.ac.android.live;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

@SuppressLint({"ParcelCreator"})
public final class ShowVisitAnchorMiniCardEvent implements ModuleEventInterface {
    public final long anchorId;
    public final long roomId;
    public final String anchorName;

    public final String getAnchorName() {
        return this.anchorName;
    }

    public final long getAnchorId() {
        return this.anchorId;
    }

    public final long getRoomId() {
        return this.roomId;
    }

    public ShowVisitAnchorMiniCardEvent(long anchorId, long roomId, String anchorName) {
        this.anchorId = anchorId;
        this.roomId = roomId;
        this.anchorName = anchorName;
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(anchorId);
        }

        if (parcel != null) {
            parcel.writeLong(roomId);
        }

        if (parcel != null) {
            // writeString accepts null, so a null anchorName is written as a null string and keeps
            // its place in the order.
            parcel.writeString(anchorName);
        }

    }
}
