/*
 * Module event carrying a live ad's id, picture URL and optional extra JSON payload. The
 * constructor rejects a null picUrl through Kotlin's parameter check, while extra may be null.
 * writeToParcel writes the id, the URL and then the extra as JSON text, so a reader must take them
 * back in that same order.
 */
package com.qq.ac.android.live;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.ilive.base.event.ModuleEventInterface;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"ParcelCreator"})
public final class ShowLiveAdEvent implements ModuleEventInterface {
    public final long adId;
    public final String picUrl;
    public final JsonObject extra;

    public final JsonObject getExtra() {
        return this.extra;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final long getAdId() {
        return this.adId;
    }

    public ShowLiveAdEvent(long adId, String picUrl, JsonObject extra) {
        Intrinsics.checkNotNullParameter(picUrl, "picUrl");
        this.adId = adId;
        this.picUrl = picUrl;
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws at once on a null parcel instead of failing partway through the writes.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.adId);
        parcel.writeString(this.picUrl);
        JsonElement element = this.extra;
        // A null extra is written as a null string rather than skipped, so the number of written
        // values stays at three.
        parcel.writeString(element != null ? element.toString() : null);
    }

    @Override
    public Object clone() {
        return ModuleEventInterface.DefaultImpls.clone(this);
    }

}
