/*
 * Pairs a splash ad with its order object as an immutable value that GDTSplashLoader.loadSplashAd
 * returns. Equality, hashing and the text form are all built from both fields.
 */
package com.qq.ac.android.splash.gdt;

import com.qq.e.tg.splash.SplashOrder;
import com.qq.e.tg.splash.TGSplashAD;

import kotlin.jvm.internal.Intrinsics;

public final class GDTSplashLoadResult {
    public final TGSplashAD tgSplashAD;
    public final SplashOrder splashOrder;

    public GDTSplashLoadResult(TGSplashAD tgSplashAD, SplashOrder splashOrder) {
        this.tgSplashAD = tgSplashAD;
        this.splashOrder = splashOrder;
    }

    public final SplashOrder getSplashOrder() {
        return this.splashOrder;
    }

    public final TGSplashAD getTgSplashAD() {
        return this.tgSplashAD;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GDTSplashLoadResult) {
                GDTSplashLoadResult other = (GDTSplashLoadResult) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
                // results match only when both the ad and the order match.
                if (Intrinsics.areEqual(this.tgSplashAD, other.tgSplashAD) && Intrinsics.areEqual(this.splashOrder, other.splashOrder)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TGSplashAD ad = this.tgSplashAD;
        int orderHash = 0;
        // A null field hashes as 0. With an ad hash of 2 and an order hash of 5, the result is
        // 2*31+5 = 67.
        int hashCode = (ad != null ? ad.hashCode() : 0) * 31;
        SplashOrder order = this.splashOrder;
        if (order != null) {
            orderHash = order.hashCode();
        }
        return hashCode + orderHash;
    }

    @Override
    public String toString() {
        return "GDTSplashLoadResult(tgSplashAD=" + this.tgSplashAD + ", splashOrder=" + this.splashOrder + ")";
    }
}
