package ad.splash

/**
 * 开屏加载异常
 */
data class SplashAdError(val code: Int?, val msg: String?)
