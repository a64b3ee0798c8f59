/*
 * Defines a binder interface whose one call passes a Bundle, with a stub side that picks how a
 * caller reaches the implementation. asInterface returns the object itself when the binder holds a
 * matching local implementation, and otherwise wraps the binder in a proxy. The proxy writes the
 * interface token and bundle into a Parcel, sends them as transaction 1 and, if the transaction
 * returns false, hands the bundle to defaultImpl when one is set. Parcel and binder steps go
 * through OaidMonitor helpers rather than direct calls.
 */
package mcs.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public interface McsSdkService extends IInterface {

    void sendBundle(Bundle bundle);

    abstract class ServiceStub extends Binder implements McsSdkService {

        private static class ServiceProxy implements McsSdkService {
            private IBinder remote;

            public static McsSdkService defaultImpl;

            ServiceProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendBundle(Bundle bundle) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        OaidMonitor.writeParcelToken(data, "com.mcs.aidl.IMcsSdkService");
                        if (bundle != null) {
                            // A leading 1 or 0 marks whether a bundle follows, so a null bundle is
                            // sent as the 0 alone.
                            data.writeInt(1);
                            bundle.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // The remote reply is read for an exception unless the transaction
                        // returned false and a default implementation exists; in that case the
                        // bundle goes to that implementation and the reply is left unread.
                        if (OaidMonitor.binderTransact(remote, 1, data, reply, 0) || McsSdkService.ServiceStub.getDefaultImpl() == null) {
                            reply.readException();
                        } else {
                            McsSdkService.ServiceStub.getDefaultImpl().sendBundle(bundle);
                        }
                    } finally {
                        OaidMonitor.parcelRecycle(reply);
                        OaidMonitor.parcelRecycle(data);
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }

            // Rethrows any exception from the binder call without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public static McsSdkService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            // Falls back to a proxy when the binder has no local object under this descriptor or
            // that object is of another type.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof McsSdkService)) {
                return new ServiceProxy(iBinder);
            }
            return (McsSdkService) queryLocalInterface;
        }

        public static McsSdkService getDefaultImpl() {
            return ServiceProxy.defaultImpl;
        }
    }
}
