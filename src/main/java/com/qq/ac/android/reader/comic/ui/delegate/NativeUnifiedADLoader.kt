/*
 * Caches native ad data per item key and loads ads for list holders, plus a separate preloaded
 * pool for intercept items. loadInto keeps only the latest holder weakly and tags its itemView
 * with the item. loadAd then makes one request at a time, and LoadListener stores the first result
 * under the item key. refreshData binds that result only if the holder is still alive and still
 * tagged. preloadAd fills adDataList through InterceptLoadListener, and getAdData hands the pool's
 * first entry to intercept keys. pauseAds, resumeAds and destroyAds act only on entries in
 * adDataMap.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.utils.NumberParser
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADUnifiedListener
import com.qq.e.tg.nativ.NativeUnifiedAD
import com.qq.e.tg.nativ.NativeUnifiedADData
import com.qq.e.tg.nativ.NativeUnifiedParams
import app.ads.AdLoadParamsBuilder
import logging.Logger
import java.lang.ref.WeakReference

class NativeUnifiedADLoader(
    private val context: Context,
    private val adId: String
) {
    /**
     * Only the most recent loadInto holder is kept; an earlier holder waiting on a load is never
     * refreshed.
     */
    private var holderRef: WeakReference<ComicGDTADNativeHolder>? = null
    /**
     * Set when a load request is sent and cleared by either LoadListener callback.
     */
    private var isLoading = false
    private var interceptListener: InterceptLoadListener? = null
    /**
     * Holds the strong reference, since the SDK params get only a WeakReference to the listener.
     */
    private var loadListener: LoadListener? = null
    private val adDataMap = HashMap<String, NativeUnifiedADData>()
    private val adDataList= ArrayList<NativeUnifiedADData>()
    /**
     * One-shot: cleared after the first successful preload delivers an ad.
     */
    private var preloadCallback:((NativeUnifiedADData) -> Unit)? = null

    /**
     * 加载广告
     */
    private fun loadAd(item: ComicGDTADItem) {
        Logger.log(TAG, "loadAd: ${item.gdtADBean} $adId isLoading=$isLoading")
        // While a request is pending, calls for other items are dropped; such an item gets data
        // only when it is bound again after the load completes.
        if (!isLoading) {
            val params = NativeUnifiedParams()
            params.setAppId(item.gdtADBean.appId)
            params.setPosId(item.gdtADBean.adIdValue)
            params.setWeakContext(WeakReference(context))
            params.setWeakNativeListener(WeakReference(LoadListener(item).also { loadListener = it }))
            val nativeAD = NativeUnifiedAD(params)
            val adParams = AdLoadParamsBuilder.createLoadAdParams()
            adParams.setPassThroughInfo(hashMapOf("puin" to NumberParser.parseInt(item.detailId!!.comicId),"atid" to NumberParser.parseInt(item.detailId!!.comicId)))
            nativeAD.loadData(1, adParams)
            isLoading = true
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        val holder = holderRef?.get()
        Logger.log(TAG, "refreshData: $holder")
        if (holder != null) {
            // unbindHolder clears this tag, so a recycled holder yields a null item, nothing is
            // bound, and the loaded data stays cached for the next bind.
            val item = holder.itemView.getTag(ViewIds.comic_reader_ad_request) as? ComicGDTADItem
            val adData = adDataMap[item?.key]
            if (adData != null) {
                holder.adView.bindData(adData,holder.adapterPosition)
            }
        }
    }

    /**
     * 解绑Holder
     */
    fun unbindHolder(holder: ComicGDTADNativeHolder) {
        // Clears the pending holder only if it points to this holder.
        if (holderRef?.get() === holder) this.holderRef = null
        holder.itemView.setTag(ViewIds.comic_reader_ad_request, null)
        holder.adView.reset()
    }

    fun clearAdData() {
        adDataMap.clear()
    }

    /**
     * 获取广告数据
     */
    fun getAdData(key:String,isInterceptType:Boolean): NativeUnifiedADData? {
        val data = adDataMap.get(key)
        if(data != null) {
            return data
        }
        // The pool is not consumed. If intercept keys k1 and k2 both miss the map while the pool
        // holds [d1, d2], both are mapped to d1.
        if(isInterceptType && adDataList.isNotEmpty()){
            val tmp = adDataList.first()
            adDataMap.put(key, tmp)
            return tmp
        }
        return null
    }

    /**
     * 加载广告到View
     */
    fun loadInto(holder: ComicGDTADNativeHolder, item: ComicGDTADItem, position: Int) {
        Logger.log(TAG, "loadInto: $position ${item.gdtADBean}")
        this.holderRef = WeakReference(holder)
        holder.itemView.setTag(ViewIds.comic_reader_ad_request, item)
        val adData = adDataMap[item.key]
        if (adData == null) {
            // Intercept items keep their view visible while loading; others are hidden until data
            // arrives.
            if(!item.isInterceptType){
                holder.adView.hide()
            }
            loadAd(item)
        } else {
            holder.adView.bindData(adData, position)
        }
    }

    /**
     * 销毁广告
     */
    fun destroyAds() {
        adDataMap.values.forEach { it.destroy() }
        // After destroying, the map is emptied so later binds request fresh ads.
        clearAdData()
    }

    /**
     * 暂停广告
     */
    fun pauseAds() {
        adDataMap.values.forEach { it.pause() }
    }

    /**
     * 预加载广告
     */
    fun preloadAd(item: ComicGDTADItem) {
        Logger.log(TAG, "onPreloadAd -- AppId = ${item.gdtADBean}")
        if(interceptListener == null) {
            interceptListener = InterceptLoadListener()
        }
        // A new preload starts only while the pool holds 0 or 1 ads; with 2 or more, nothing is
        // requested.
        if(adDataList.size <= 1) {
            val interceptListener = interceptListener
            // This flag is separate from isLoading, so a preload can run while an on-demand load
            // is pending.
            if (interceptListener != null && !interceptListener.isLoading()) {
                interceptListener.setLoading(true)
                val params = NativeUnifiedParams()
                params.setAppId(item.gdtADBean.appId)
                params.setPosId(item.gdtADBean.adIdValue)
                params.setWeakContext(WeakReference(context))
                params.setWeakNativeListener(WeakReference(interceptListener))
                val rawAD = NativeUnifiedAD(params)
                val adParams = AdLoadParamsBuilder.createLoadAdParams()
                // Unlike loadAd, a null detailId here passes null to parseInt rather than
                // throwing.
                adParams.setPassThroughInfo(hashMapOf("puin" to NumberParser.parseInt(item.detailId?.comicId),"atid" to NumberParser.parseInt(item.detailId?.comicId)))
                rawAD.loadData(1, adParams)
            }
        }
    }

    fun resumeAds() {
        adDataMap.values.forEach { it.resume() }
    }

    fun setPreloadCallback(callback: ((NativeUnifiedADData) -> Unit)?) {
        preloadCallback = callback
    }

    companion object {
        const val TAG = "NativeUnifiedADLoader"
    }

    inner class LoadListener(private val item: ComicGDTADItem) : NativeADUnifiedListener {
        override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
            Logger.log(TAG, "LoadListener -- onADLoaded: ${list?.size}")
            // Cleared before the result is checked, so an empty list still allows the next loadAd.
            this@NativeUnifiedADLoader.isLoading = false
            if(!list.isNullOrEmpty()) {
                // Only the first ad is kept, and it replaces any entry already stored for this
                // key.
                adDataMap.put(item.key, list[0])
                refreshData()
            }
        }

        override fun onNoAD(error: AdError?) {
            Logger.log(TAG, "LoadListener -- onNoAD: ${error?.errorCode} ${error?.errorMsg}")
            this@NativeUnifiedADLoader.isLoading = false
        }
    }

    inner class InterceptLoadListener(private var isLoading: Boolean = false) : NativeADUnifiedListener {

        fun isLoading(): Boolean {
            return isLoading
        }

        fun setLoading(isLoading: Boolean) {
            this.isLoading = isLoading
        }

        override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
            isLoading = false
            Logger.log(TAG, "InterceptLoadListener - onADLoaded: ${list?.size}")
            if(!list.isNullOrEmpty()) {
                // Every returned ad is added to the pool, but getAdData only ever hands out the
                // first one.
                adDataList.addAll(list)
                // The callback receives the first ad of this batch and is then cleared, so a
                // caller must set it again to hear of later preloads.
                preloadCallback?.invoke(list[0])
                preloadCallback = null
            }
        }

        override fun onNoAD(error: AdError?) {
            isLoading = false
            Logger.log(TAG, "InterceptLoadListener - onNoAD: ${error?.errorCode} ${error?.errorMsg}")
        }
    }
}
