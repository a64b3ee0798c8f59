package com.tencent.qqlive.modules.vb.stabilityguard.impl.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the stability guard's parcel reader (part of the SDK kept in the tree) for the
 * arguments of ApplicationThread transactions, in the form AIDL writes them: an object is an int
 * marker (0: null) followed by the object, a boolean is an int (0: false).
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static Object readObjectFromATParcel(Parcel parcel, Parcelable.Creator<?> creator) {
        if (parcel.readInt() == 0 || creator == null) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
