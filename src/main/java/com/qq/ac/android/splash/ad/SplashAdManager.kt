/*
 * Loads a GDT splash ad through GDTSplashLoader and passes the SDK's TGSplashAdListener events on
 * to the SplashAdCallback that was set. loadSplashAd must run first. It stores the context and
 * binding that the fetch handler later reads, and it keeps the load result. That result's
 * splashOrder answers the interactive, video, reward and click-URL queries. Before a load, each of
 * those queries returns false or an empty string, and showSplashAd does nothing.
 */
package com.qq.ac.android.splash.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.qq.ac.android.ad.SplashAdTypeEnum
import com.qq.ac.android.databinding.LayoutSplashBinding
import com.qq.e.comm.util.AdError
import com.qq.e.tg.splash.TGSplashAdListener
import app.splash2.GDTSplashLoader
import app.splash2.SplashLoadParams
import app.splash2.SplashLoadResult
import app.log.LogsManager
import app.splash4.AdProvider
import app.splash4.SplashAdCallback
import app.splash4.SplashAdError
import app.splash3.SplashLayoutFactory

class SplashAdManager: AdProvider {

    private var context: Context? = null

    private lateinit var mLayoutSplashBinding: LayoutSplashBinding

    private val tag: String = "SplashAdManager"

    private val mainHandler = Handler(Looper.getMainLooper())

    private var gdtAd: SplashLoadResult? = null

    private var listener: SplashAdCallback? = null

    /**
     * Every event reads the listener field at the moment it fires, so a callback set after loading
     * still receives later events.
     */
    private val adListener = object : TGSplashAdListener {

        // Returns early when there is no context. Otherwise it tells the SDK whether to use a
        // custom float-view position and attaches a logo layout built from the stored binding,
        // which is only assigned in loadSplashAd.
        private fun applyFloatView(manager: SplashAdManager, isInteractive: Boolean) {
            manager.context ?: return
            val ad = manager.gdtAd?.splashAd
            ad?.setNeedUseCustomFloatViewPosition(isInteractive)
            val logoFloatView = SplashLayoutFactory.createLogoLayout(manager.mLayoutSplashBinding, isInteractive)
            ad?.setFloatView(logoFloatView)
        }

        override fun onADDismissed() {
            listener?.onADDismissed()
        }

        override fun onADPresent() {
            listener?.onAdExposed(SplashAdTypeEnum.SPLASH_GDT_AD, SplashAdTypeEnum.SPLASH_GDT_AD.des)
        }

        override fun onADTick(time: Long) {

        }

        override fun onADClicked() {
            listener?.onAdClick()
        }

        override fun onADFetch() {
            val order = gdtAd?.splashOrder
            // An order is interactive if it is flagged so or if interactiveAdType is 1000 or more.
            // A missing order or type falls back to -1, which is not interactive. For example,
            // type 1002 gives true even when the flag is false.
            val isInteractive = order?.isInteractive == true || (order?.interactiveAdType ?: -1) >= 1000
            val isVideoAd = order?.isVideoAd ?: false
            LogsManager.debug(tag, "onADFetch: isInteractive=$isInteractive interactiveAdType=${order?.interactiveAdType}isVideoAd=$isVideoAd")
            // Float-view setup is posted to the main looper because it builds views. The
            // start-show callback below fires right away, without waiting for that setup.
            mainHandler.post { applyFloatView(this@SplashAdManager, isInteractive) }
            listener?.onAdStartShow(SplashAdTypeEnum.SPLASH_GDT_AD)
        }

        override fun onADExposure() {

        }

        override fun onADSkip() {
            listener?.onADSkip()
        }

        override fun onNoAD(error: AdError?) {
            LogsManager.error(tag, "onNoAD: ${error?.errorMsg}")
            // Failures are reported with code -300, using a fixed message when the SDK gives none.
            listener?.onADLoadFailed(SplashAdError(-300, error?.errorMsg ?: "GDT load fail"))
        }
    }

    /**
     * Unlike onADFetch, this checks only the isInteractive flag and ignores interactiveAdType.
     */
    override fun isInteractive(): Boolean {
        return gdtAd?.splashOrder?.isInteractive == true
    }


    override fun isVideoAd(): Boolean {
        return gdtAd?.splashOrder?.isVideoAd == true
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun loadSplashAd(context: Context, binding: LayoutSplashBinding, isHotStart: Boolean) {
        this.context = context
        this.mLayoutSplashBinding = binding
        LogsManager.debug(tag, "loadSplashAd: isHotStart=$isHotStart")
        gdtAd = GDTSplashLoader.loadSplashAd(
            context,
            binding,
            isHotStart,
            adListener
        )
    }

    override fun setListener(listener: SplashAdCallback?) {
        this.listener = listener
    }

    override fun isSpecialOrder(): Boolean {
        // With no loaded order there is nothing to reward, so this returns false.
        val order = gdtAd?.splashOrder ?: return false;

        return SplashLoadParams.needsReward(order);
    }

    override fun getClickUrl(): String = gdtAd?.splashOrder?.cl ?: ""

    override fun showSplashAd(
        activity: Activity,
        container: ViewGroup
    ) {
    }
}
