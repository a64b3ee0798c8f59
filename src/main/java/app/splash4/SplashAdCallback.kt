package app.splash4

import com.qq.ac.android.ad.SplashAdTypeEnum

/**
 * What a splash ad source tells the splash page while it loads and shows an ad.
 */
interface SplashAdCallback {
    fun onAdStartShow(adType: SplashAdTypeEnum)

    fun onAdExposed(adType: SplashAdTypeEnum, adName: String)

    fun onADLoadFailed(error: SplashAdError?)

    fun onADDismissed()

    fun onADSkip()

    fun onAdClick()
}
