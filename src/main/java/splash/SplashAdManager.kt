/*
 * Loads a CSJ splash ad into a LayoutSplashBinding and reports its outcome to a SplashAdCallback.
 * The caller runs initAd, then loadSplashAd, which stores the binding and starts SplashAdLoader
 * with loadListener. A render success adds a logo layout, shows the ad in splashContainer and
 * attaches splashListener, which forwards show, click, skip and dismiss events. isHandled makes
 * only the first render success or failure get reported, and isDetached drops results once the
 * callback is cleared.
 */
package splash

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.AdsManager
import app.log.LogsManager
import app.splash3.SplashLayoutFactory
import app.splash4.AdProvider
import app.splash4.SplashAdCallback
import app.splash4.SplashAdError
import ads.splash.SplashAdLoader
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.qq.ac.android.ad.SplashAdTypeEnum
import com.qq.ac.android.databinding.LayoutSplashBinding

class SplashAdManager : AdProvider {
    private val tag = "GsjSplashAdManager"
    private var splashAd: CSJSplashAd? = null
    private var callback: SplashAdCallback? = null
    private lateinit var mLayoutSplashBinding: LayoutSplashBinding
    /**
     * Set by the first render success or reported failure; it is never reset, so one manager
     * instance handles one load.
     */
    private var isHandled = false
    /**
     * Set by setCallback(null) and never cleared, even if a new callback is set later.
     */
    private var isDetached = false

    override fun setCallback(callback: SplashAdCallback?) {
        this.callback = callback
        if (callback == null) {
            isDetached = true
        }
    }

    override fun getAdName(): String {
        return ""
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun isVideoAd(): Boolean {
        return false
    }

    override fun isInteractive(): Boolean {
        return false
    }

    fun initAd(context: Context) {
        AdsManager.start(context)
        if (!AdsManager.isInitialized()) {
            // A failure is only delivered if setCallback ran before initAd.
            callback?.onAdFailed(SplashAdError(-200, "ad is init fail"))
        }
    }

    fun loadSplashAd(context: Context, binding: LayoutSplashBinding) {
        // Must be stored before loading, because onSplashRenderSuccess reads it to add the logo
        // and show the ad.
        this.mLayoutSplashBinding = binding
        SplashAdLoader().showSplashAd(context, binding.splashContainer, loadListener)
    }

    override fun showAd(activity: Activity, container: ViewGroup) {
    }

    private val loadListener = object : TTAdNative.CSJSplashAdListener {
        override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            if (ad == null) {
                notifyFailure(-200, "ad is null")
                return
            }
            // A successful load only records the ad; it is displayed in onSplashRenderSuccess.
            if (isDetached || isHandled) return

            splashAd = ad
            LogsManager.debug(tag, "onSplashLoadSuccess")
        }

        override fun onSplashLoadFail(error: CSJAdError?) {
            LogsManager.debug(tag, "onSplashLoadFail: ${error?.code}  ${error?.msg}")
            notifyFailure(error?.code, error?.msg)
        }

        override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
            LogsManager.debug(tag, "onSplashRenderSuccess")
            if (ad == null) {
                notifyFailure(-200, "render ad is null")
                return
            }
            if (isDetached || isHandled) return

            // Marking this before showing stops a later failure callback from also sending
            // onAdFailed.
            isHandled = true

            splashAd = ad
            ad.setSplashAdListener(splashListener)

            val logo = SplashLayoutFactory.createLogoLayout(mLayoutSplashBinding, true)
            mLayoutSplashBinding.root.addView(logo)
            ad.showSplashView(mLayoutSplashBinding.splashContainer)
            callback?.onAdRendered(SplashAdTypeEnum.SPLASH_CSJ_AD)
        }

        override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
            LogsManager.debug(tag, "onSplashRenderFail: ${error?.code}  ${error?.msg}")
            notifyFailure(error?.code, error?.msg)
        }
    }

    private val splashListener = object : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(ad: CSJSplashAd?) {
            val state = SplashAdTypeEnum.SPLASH_CSJ_AD
            callback?.onAdShow(state, state.des)
        }
        override fun onSplashAdClick(ad: CSJSplashAd?) {
            callback?.onAdClick()
        }
        override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
            // A close of type 1 is reported as a skip first; every close, skipped or not, ends
            // with onADDismissed.
            if (type == 1) {
                callback?.onADSkip()
            }
            callback?.onADDismissed()
        }
    }

    /**
     * Sends at most one failure and none after a render success or after detaching; a null code or
     * message is passed through unchanged.
     */
    private fun notifyFailure(code: Int?, message: String?) {
        if (isDetached || isHandled) return
        isHandled = true
        callback?.onAdFailed(SplashAdError(code, message))
    }
}
