/*
 * Loads native ads for reader ad slots and binds them into one ad holder at a time, keeping loaded
 * ad data in a map keyed by item key. loadInto tags the holder with its item, then either binds
 * cached data or starts a request; ItemLoadListener stores the first returned ad and refreshHolder
 * binds whatever item the holder is tagged with at that moment. A separate preload path fills
 * cachedAdList through InterceptLoadListener, hands the first ad once to the intercept callback,
 * and lets getInterceptAdData lend it to keys with no ad. Only one item request runs at a time,
 * and a request made while another is in flight is dropped, not queued.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import app.log.LogsManager
import ad.util.GdtUtils
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.utils.ParseHelper
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADUnifiedListener
import com.qq.e.tg.nativ.NativeUnifiedAD
import com.qq.e.tg.nativ.NativeUnifiedADData
import com.qq.e.tg.nativ.NativeUnifiedParams
import java.lang.ref.WeakReference

class ComicGdtAdLoader(private val context: Context,
                       private val adId: String) {

    /**
     * Ad per item key, filled by item loads or by getInterceptAdData; pauseAll, resumeAll and
     * destroyAll act only on these entries.
     */
    private val adDataMap: HashMap<String, NativeUnifiedADData> = HashMap()
    /**
     * Nothing here removes entries, so once a preload succeeds preloadAd stops sending requests.
     */
    private val cachedAdList = ArrayList<NativeUnifiedADData>()
    /**
     * Weak reference to the last holder passed to loadInto, which refreshHolder binds into after a
     * load.
     */
    private var holderRef: WeakReference<ComicGDTADNativeHolder>? = null
    private var itemListener : ItemLoadListener? = null
    private var interceptListener : InterceptLoadListener? = null
    private var interceptCallback: ((NativeUnifiedADData) -> (Unit))? = null
    /**
     * True from an item request until its listener reports back; while true, loadAd sends nothing.
     */
    private var loading: Boolean = false

    fun loadInto(adHolder: ComicGDTADNativeHolder, item: ComicGDTADItem, position: Int) {
        LogsManager.debug(TAG, "loadInto: $position ${item.gdtADBean}")
        holderRef = WeakReference(adHolder)
        // The tag records which item the holder shows now, so a later refreshHolder on a recycled
        // holder looks up the current item's key rather than the requested one.
        adHolder.itemView.setTag(R.id.comic_reader_ad_request, item)
        val adData = adDataMap[item.key]
        if (adData == null) {
            // Intercept-type items get no placeholder while loading.
            if (!item.isInterceptType) {
                adHolder.adView.showPlaceholder()
            }
            loadAd(item)
        } else {
            adHolder.adView.bindData(adData, position)
        }
    }

    private fun loadAd(item: ComicGDTADItem) {
        LogsManager.debug(TAG, "loadAd: ${item.gdtADBean} $adId isLoading=$loading")
        if (!loading) {
            // The params hold the listener only weakly, so this field is what keeps it reachable
            // until the callback.
            itemListener = ItemLoadListener(item)
            val adManager = NativeUnifiedAD(NativeUnifiedParams().apply {
                appId = item.gdtADBean.appId
                posId = item.gdtADBean.adIdValue
                weakContext = WeakReference(context)
                weakNativeListener = WeakReference(itemListener)
            })
            // Requests one ad; when detailId or comicId is null the pass-through map is sent
            // empty.
            adManager.loadData(1, GdtUtils.createAdParams().apply {
                passThroughInfo = HashMap<String, Any>().apply {
                    item.detailId?.comicId?.let {
                        put("puin", ParseHelper.parseIntOrZero(it))
                        put("atid", ParseHelper.parseIntOrZero(it))
                    }
                }
            })
            loading = true
        }
    }

    private fun refreshHolder() {
        val adHolder = holderRef?.get()
        LogsManager.debug(TAG,"refreshData: $adHolder")
        if (adHolder != null) {
            val tag = adHolder.itemView.getTag(R.id.comic_reader_ad_request)
            if (tag is ComicGDTADItem) {
                val adData = adDataMap[tag.key]
                adData?.let {
                    adHolder.adView.bindData(it, adHolder.adapterPosition)
                }
            }
        }
    }

    fun unbindHolder(holder: ComicGDTADNativeHolder) {
        // Identity check, so unbinding a recycled holder does not drop a newer holder that
        // loadInto stored.
        if (this.holderRef?.get() === holder) {
            this.holderRef = null
        }
        holder.itemView.setTag(R.id.comic_reader_ad_request, null)
        holder.adView.reset()
    }

    /**
     * Drops the map entries without destroying them; destroyAll destroys before clearing.
     */
    fun clearCache() {
        adDataMap.clear()
    }

    // Falls back to a preloaded ad when no ad is bound to the key yet
    fun getInterceptAdData (key: String, isEnableCache: Boolean): NativeUnifiedADData? {
        LogsManager.debug(TAG,"getInterceptAdData: $key isEnableCache=$isEnableCache")
        val adData = adDataMap[key]
        if (adData != null) {
            return adData
        } else if (isEnableCache && cachedAdList.isNotEmpty() && !adDataMap.containsKey(key)) {
           val firstAdData = cachedAdList.first()
            adDataMap[key] = firstAdData
            LogsManager.debug(TAG,"getInterceptAdData: use cache data for key=$key")
           return firstAdData
        }
        return null
    }

    /**
     * Each mapped ad is destroyed, then the map is emptied; cachedAdList is left as is.
     */
    fun destroyAll() {
        adDataMap.values.forEach{ it.destroy() }
        clearCache()
    }

    fun pauseAll() {
        adDataMap.values.forEach{ it.pause() }
    }

    fun resumeAll() {
        adDataMap.values.forEach{ it.resume() }
    }

    /**
     * The callback fires once, with the first preloaded ad, and is then cleared; null cancels it.
     */
    fun setInterceptCallback (callback: ((NativeUnifiedADData) -> (Unit))?) {
        this.interceptCallback = callback
    }

    fun preloadAd(item: ComicGDTADItem) {
        LogsManager.debug(TAG,"onPreloadAd -- AppId = ${item.gdtADBean}")
        if (interceptListener == null) {
            interceptListener = InterceptLoadListener()
        }
        // Uses the listener's own loading flag, not the class field, so a preload can run
        // alongside an item request.
        if (cachedAdList.isEmpty() && interceptListener?.loading == false) {
            interceptListener?.loading = true
            val adManager = NativeUnifiedAD(NativeUnifiedParams().apply {
                appId = item.gdtADBean.appId
                posId = item.gdtADBean.adIdValue
                weakContext = WeakReference(context)
                weakNativeListener = WeakReference(interceptListener)
            })
            adManager.loadData(1, GdtUtils.createAdParams().apply {
                passThroughInfo = HashMap<String, Any>().apply {
                    // Unlike loadAd, both keys are always put, even when the comic id is null.
                    put("puin", ParseHelper.parseIntOrZero(item.detailId?.comicId))
                    put("atid", ParseHelper.parseIntOrZero(item.detailId?.comicId))
                }
            })
        }
    }

    /**
     * Inner so it can write adDataMap and the shared loading flag; only the first ad of a result
     * is kept.
     */
    inner class ItemLoadListener(private val item: ComicGDTADItem) : NativeADUnifiedListener {
        override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
            LogsManager.debug(TAG,"LoadListener -- onADLoaded: ${adList?.size} item.getKey:${item.key}")
            loading = false
            if (adList != null && adList.isNotEmpty()) {
                // Stored under the key of the item that started the request, which may no longer
                // be the holder's item.
                adDataMap[item.key] = adList[0]
                refreshHolder()
            }
        }

        override fun onNoAD(error: AdError?) {
            LogsManager.debug(TAG,"LoadListener -- onNoAD: ${error?.errorCode} ${error?.errorMsg}")
            // On no ad only the flag is reset, so the placeholder stays until another loadInto.
            loading = false
        }
    }

    inner class InterceptLoadListener(var loading: Boolean = false) : NativeADUnifiedListener {
        override fun onADLoaded(adList: MutableList<NativeUnifiedADData>?) {
            LogsManager.debug(TAG,"InterceptLoadListener - onADLoaded: ${adList?.size}")
            if (adList != null && adList.isNotEmpty()) {
                cachedAdList.addAll(adList)
                // Runs before the flag reset below, while this preload still counts as in flight.
                interceptCallback?.invoke(adList[0])
                interceptCallback = null
            }
            loading = false
        }

        override fun onNoAD(error: AdError?) {
            loading = false
            LogsManager.debug(TAG,"InterceptLoadListener - onNoAD: ${error?.errorCode} ${error?.errorMsg}")
        }
    }

    companion object {
        private const val TAG = "NativeUnifiedADLoader"
    }
}
