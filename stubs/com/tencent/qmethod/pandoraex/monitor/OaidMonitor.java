/*
 * Stand-in for the privacy-monitor SDK's OaidMonitor (not served by any registry): the app sends
 * its binder calls to the device-id service through it, and it passes each one straight to the
 * Parcel or IBinder it wraps, watching nothing.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OaidMonitor {

    private OaidMonitor() {
    }

    public static void writeParcelToken(Parcel parcel, String token) {
        parcel.writeInterfaceToken(token);
    }

    public static boolean binderTransact(IBinder binder, int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return binder.transact(code, data, reply, flags);
    }

    public static void parcelRecycle(Parcel parcel) {
        parcel.recycle();
    }
}
