/*
 * Pairs a splash ad with its order so a load call can return both.
 */
package app.splash2

import com.qq.e.tg.splash.SplashOrder
import com.qq.e.tg.splash.TGSplashAD

data class SplashLoadResult(val splashAd: TGSplashAD, val splashOrder: SplashOrder) {

    override fun toString(): String {
        return "GDTSplashLoadResult(tgSplashAD=$splashAd, splashOrder=$splashOrder)"
    }

}
