/*
 * Keeps one static native express ad view and tears it down on request. destroyAd destroys the
 * view if there is one and then clears the reference, so repeated calls are harmless.
 */
package com.qq.ac.android.library.manager;

import app.log.LogsManager;

import com.qq.e.tg.nativ.NativeExpressADView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GdtAdManager {
    @NotNull
    public static final GdtAdManager INSTANCE = new GdtAdManager();
    @NotNull
    private static String TAG = "GDTComicChapterManager";
    @Nullable
    private static NativeExpressADView adView;

    private GdtAdManager() { }

    public final void destroyAd() {
        LogsManager.debug(TAG, "destoryAD: " );
        // The field is copied to a local before the null check, so destroy runs on the value that
        // was checked.
        NativeExpressADView view = adView;
        if (view != null) {
            view.destroy();
        }

        adView = null;
    }
}
