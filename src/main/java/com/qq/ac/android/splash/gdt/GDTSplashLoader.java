/*
 * Starts GDT splash ads in two ways: shown right away inside a splash layout, or preloaded in the
 * background. Both paths get their LoadAdParams from GDTUtils, which carry login info and the
 * hot-start flag. loadSplashAd keeps no state and returns the ad with its order in a
 * GDTSplashLoadResult. preloadSplashAd checks and updates the shared splashLoadedMap, so once a
 * start type is marked there, later preload calls for that type do nothing.
 */
package com.qq.ac.android.splash.gdt;

import android.content.Context;

import com.qq.ac.android.aclog.ACLogs;
import com.qq.ac.android.databinding.LayoutSplashBinding;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.splash.SplashADPreloadListener;
import com.qq.e.tg.splash.SplashOrder;
import com.qq.e.tg.splash.TGSplashAD;
import com.qq.e.tg.splash.TGSplashAdListener;
import com.qq.e.tg.splash.TGSplashPreloader;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class GDTSplashLoader {
    public static final GDTSplashLoader instance = new GDTSplashLoader();
    // Remembers per start type (hot or cold) whether the preload has already been started.
    public static final HashMap<Boolean, Boolean> splashLoadedMap = new HashMap<>();

    private GDTSplashLoader() {
    }

    public final GDTSplashLoadResult loadSplashAd(Context context, LayoutSplashBinding binding, boolean isHotStart, TGSplashAdListener splashADListener) {
        TGSplashAD splashAd = new TGSplashAD(context, binding.skip, "GDT_APP_ID_PLACEHOLDER", "GDT_POS_ID_PLACEHOLDER", splashADListener, 0);
        SplashOrder splashOrder = new SplashOrder(context, "GDT_APP_ID_PLACEHOLDER");
        splashAd.setLoadAdParams(GDTUtils.instance.createHotStartParams(isHotStart));
        splashAd.fetchAndShowIn(binding.splashContainer);
        splashAd.setAdLogoView(binding.textAdLogo);
        splashAd.setPreloadView(binding.wifiPreload);
        splashAd.setNeedUseCustomFloatViewPosition(true);
        return new GDTSplashLoadResult(splashAd, splashOrder);
    }

    public final void preloadSplashAd(Context context, final boolean isHotStart) {
        ACLogs.INSTANCE.debug("GDTSplashLoader", "preloadSplashAD: isHotStart=" + isHotStart + " " + splashLoadedMap.get(Boolean.valueOf(isHotStart)));
        // A missing key gives null, which does not equal TRUE, so the first call for each start
        // type starts a preload. Boolean keys limit the map to two entries.
        if (!Intrinsics.areEqual(splashLoadedMap.get(Boolean.valueOf(isHotStart)), Boolean.TRUE)) {
            ACLogs.INSTANCE.debug("GDTSplashLoader", "preloadSplashAD: start load");
            new TGSplashPreloader(context.getApplicationContext(), "GDT_APP_ID_PLACEHOLDER", "GDT_POS_ID_PLACEHOLDER", GDTUtils.instance.createHotStartParams(isHotStart)).execute(new SplashADPreloadListener() {
                @Override
                public void onLoadSuccess() {
                    ACLogs.INSTANCE.debug("GDTSplashLoader", "onLoadSuccess: ");
                }

                @Override
                public void onError(AdError adError) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onError: ");
                    // Both callbacks only log. A null error is logged as "onError: null".
                    sb.append(adError != null ? adError.getErrorMsg() : null);
                    ACLogs.INSTANCE.debug("GDTSplashLoader", sb.toString());
                }
            });
            // The flag is set whatever the listener later reports, so a failed preload is not
            // retried by later calls for the same start type.
            HashMap<Boolean, Boolean> hashMap = splashLoadedMap;
            Boolean key = Boolean.valueOf(isHotStart);
            Boolean loaded = Boolean.TRUE;
            hashMap.put(key, loaded);
        }
    }
}
