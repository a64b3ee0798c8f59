package com.qq.e.tg.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad SDK's native ad loader (outside SDK, not served). No ad network runs here:
 * each load tells the listener, on the main thread, that there is no ad.
 */
public class NativeUnifiedAD {
    private final WeakReference<NativeADUnifiedListener> listener;

    public NativeUnifiedAD(NativeUnifiedParams params) {
        WeakReference<NativeADUnifiedListener> l = params.getWeakNativeListener();
        listener = l != null ? l : new WeakReference<>(null);
    }

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void loadData(int count, LoadAdParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeADUnifiedListener l = listener.get();
            if (l != null) {
                l.onNoAD(AdError.noAd());
            }
        });
    }
}
