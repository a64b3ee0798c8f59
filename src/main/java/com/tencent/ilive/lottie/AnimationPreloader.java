/*
 * Loads a Lottie composition from an asset in the background and stores it in the view's shared
 * strong or weak cache, so a later view can find it ready. It skips work when a usable cached copy
 * already exists or a load for the same file name is already running.
 */
package com.tencent.ilive.lottie;

import android.content.Context;

import com.tencent.falco.base.libapi.lottie.LiveLottieApi;
import com.tencent.falco.base.libapi.lottie.LottieCompositionInterface;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AnimationPreloader {
    /**
     * Names of assets whose load has started but not yet called back; this stops duplicate
     * requests for the same file.
     */
    private static Set<String> sLoadingAnimSet = new HashSet<>();

    public static void preloadAnimation(Context ctx, final String fileName, final LottieAnimationView.CacheStrategy cacheStrategy) {
        Map<String, WeakReference<LottieComposition>> weakCache = LottieAnimationView.ASSET_WEAK_REF_CACHE;
        // A weak entry whose composition has been collected does not return here; it falls through
        // and reloads, without consulting the strong cache.
        if (weakCache.containsKey(fileName)) {
            WeakReference<LottieComposition> ref = weakCache.get(fileName);
            LottieComposition composition = ref.get();
            if (composition != null) {
                return;
            }
        } else if (LottieAnimationView.ASSET_STRONG_REF_CACHE.containsKey(fileName)) {
            return;
        }

        if (sLoadingAnimSet.contains(fileName)) {
            return;
        }

        sLoadingAnimSet.add(fileName);

        LottieComposition.Factory.fromAssetFileName(
                ctx,
                fileName,
                new LiveLottieApi.OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieCompositionInterface composition) {

                        // Any strategy other than Strong or Weak stores nothing, so the load only
                        // warms nothing but still clears the in-flight mark.
                        if (cacheStrategy == LottieAnimationView.CacheStrategy.Strong) {
                            LottieAnimationView.ASSET_STRONG_REF_CACHE.put(fileName, (LottieComposition) composition);
                        } else if (cacheStrategy == LottieAnimationView.CacheStrategy.Weak) {
                            LottieAnimationView.ASSET_WEAK_REF_CACHE.put(fileName, new WeakReference<>((LottieComposition) composition));
                        }

                        sLoadingAnimSet.remove(fileName);
                    }
                });
    }
}
