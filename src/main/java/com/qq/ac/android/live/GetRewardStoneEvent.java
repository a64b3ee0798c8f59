package com.qq.ac.android.live;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Posted on the room's event bus when the reward stone module has received a reward; the gift
 * module then loads its reward animation.
 */
@SuppressLint({"ParcelCreator"})
public final class GetRewardStoneEvent implements ModuleEventInterface {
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
