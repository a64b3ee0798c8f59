/*
 * Loads one native ad for an app and position and passes it to a single stored callback. preloadAd
 * or loadAd start a request through loadAdData. AdListener then caches the first ad in adData,
 * clears loading and calls the listener. bindAd or a later loadAd replay the cached ad, and each
 * of these calls replaces the stored listener.
 */
package app.ad.nativeloader

import ad.util.GdtUtils
import android.content.Context
import app.log.LogsManager
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADUnifiedListener
import com.qq.e.tg.nativ.NativeUnifiedAD
import com.qq.e.tg.nativ.NativeUnifiedADData
import com.qq.e.tg.nativ.NativeUnifiedParams
import java.lang.ref.WeakReference

class NativeAdLoader(private val appId: String, var adId: String) {
    companion object {
        private const val TAG = "NativeUnifiedAdView-UserNativeAdLoader"
    }

    @Volatile
    private var loading = false

    @Volatile
    private var adData: NativeUnifiedADData? = null
    private var listener: ((NativeUnifiedADData?) -> Unit)? = null
    private var adListener: AdListener? = null

    /**
     * While loading is true, no new request starts, so overlapping calls wait on the one pending
     * result.
     */
    private fun loadAdData(context: Context?) {
        LogsManager.debug(TAG, "onLoadAdData")
        if (!loading) {
            // The ad listener is kept in a field because the params hold it only weakly; without
            // this strong reference it could be collected before the ad arrives.
            adListener = AdListener()
            val params = NativeUnifiedParams().apply {
                setAppId(this@NativeAdLoader.appId)
                setPosId(this@NativeAdLoader.adId)
                setWeakContext(WeakReference(context))
                setWeakNativeListener(WeakReference(adListener))
            }
            NativeUnifiedAD(params).loadData(1, GdtUtils.createAdParams())
            loading = true
        } else {
            LogsManager.debug(TAG, "onLoadAdData: is loading")
        }
    }

    fun bindAd(listener: (NativeUnifiedADData?) -> Unit) {
        this.listener = listener
        LogsManager.debug(TAG, "bindAd")
        // Calls back at once with the cached ad, or with null if nothing has loaded yet or
        // clearData has run.
        this.listener?.invoke(adData)
    }

    fun clearData() {
        LogsManager.debug(TAG, "clearData")
        adData = null
    }

    fun preloadAd(context: Context?) {
        LogsManager.debug(TAG, "preLoadAd")
        loadAdData(context)
    }

    fun loadAd(context: Context?, listener: (NativeUnifiedADData?) -> Unit) {
        LogsManager.debug(TAG, "loadAd")
        this.listener = listener
        // A cached ad is reused without a new request; clearData makes the next loadAd fetch
        // again.
        if (adData == null) {
            loadAdData(context)
        } else {
            LogsManager.debug(TAG, "loadAd use cache data")
            this.listener?.invoke(adData)
        }
    }

    inner class AdListener : NativeADUnifiedListener {
        override fun onADLoaded(list: List<NativeUnifiedADData>?) {
            LogsManager.debug(TAG, "onADLoaded Size: ${list?.size}")
            loading = false
            if (list.isNullOrEmpty()) {
                listener?.invoke(null)
                LogsManager.debug(TAG, "onADLoaded: no data")
                return
            }
            adData = list[0]
            listener?.invoke(adData)
            LogsManager.debug(TAG, "onADLoaded: success")
        }

        override fun onNoAD(e: AdError?) {
            LogsManager.debug(TAG, "onNoAD: error ${e?.errorCode} ${e?.errorMsg}")
            loading = false
            listener?.invoke(null)
        }
    }
}
