/*
 * Module event asking for the gift panel, carrying a panel type and a tab index. The no-argument
 * constructor goes through the mask constructor with mask 3, which gives type 1 and tabIndex 0.
 * writeToParcel writes no fields, and clone uses the interface's default implementation.
 */
package com.qq.ac.android.live;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint({"ParcelCreator"})
public final class ShowGiftPanelEvent implements ModuleEventInterface {
    public final int type;
    public final int tabIndex;

    public ShowGiftPanelEvent(int type, int tabIndex) {
        this.type = type;
        this.tabIndex = tabIndex;
    }

    // Bits in mask select the defaults: type 1, tabIndex 0
    public ShowGiftPanelEvent(int type, int tabIndex, int mask, DefaultConstructorMarker marker) {
        // Example: mask 3 sets both bits, so (0, 0, 3, null) becomes (1, 0); mask 2 keeps the
        // given type and sets tabIndex to 0.
        this((mask & 1) != 0 ? 1 : type, (mask & 2) != 0 ? 0 : tabIndex);
    }

    public ShowGiftPanelEvent() {
        this(0, 0, 3, null);
    }

    public final int getTabIndex() {
        return this.tabIndex;
    }

    public final int getType() {
        return this.type;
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
