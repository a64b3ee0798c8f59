/*
 * Binds ad items in a multitype list to NativeUnifiedAdView holders, using the loader that the
 * host returns from getReaderDelegate. A full bind does work only when the view model's load
 * params enable ads. It resets the view and attaches a fresh event listener and the item. It then
 * chooses one of three paths: bind cached data, show a placeholder for intercept items with no
 * data, or ask the loader to fetch and fill the holder later. Payload binds only refresh
 * showPosition. Recycling, and binds while ads are disabled, detach the holder from the loader.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.ui.widget.NativeUnifiedAdView
import com.qq.ac.android.reader.comic.util.ComicReaderHost
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import app.ralratix.beacon.ReportTarget as IReport
import logging.Logger

class ComicGDTADNativeDelegate(
    private val context: Context,
    private val mViewModel: ComicReaderViewModel,
    private val comicReaderListener: ComicReaderHost
) : ItemViewDelegate<ComicGDTADItem, ComicGDTADNativeHolder>() {
    private val adLoader: NativeUnifiedADLoader = comicReaderListener.getReaderDelegate()

    override fun onBindViewHolder(holder: ComicGDTADNativeHolder, item: ComicGDTADItem) {
        if (mViewModel.comicLoadParams.isShowGDTAD) {
            // Stored on every bind because the adapter position of a reused item can change
            // between binds.
            item.showPosition = holder.adapterPosition
            Logger.log("ComicGDTADNativeDelegate", "onBindViewHolder position = ${holder.adapterPosition}, item = $item")
            // Holders are reused, so the previous item's view state is cleared before the new item
            // is applied.
            holder.adView.reset()
            // The context must implement ReportTarget; any other context fails this cast with a
            // ClassCastException.
            val adListener = ComicGdtAdEventListener(context as IReport, item)
            holder.adView.nativeADEventListener = adListener
            holder.adView.comicGDTADItem = item
            // For intercept items this can return a preloaded ad even when nothing is cached under
            // item.key.
            val adData = adLoader.getAdData(item.key, item.isInterceptType)
            if (adData != null) {
                holder.adView.bindData(adData, holder.adapterPosition)
            } else if (item.isInterceptType) {
                holder.adView.showPlaceholder()
                adListener.reportDefaultVideoExposure(item)
            } else {
                // The holder is filled later from the loader's LoadListener, and only if it is
                // still the loader's most recent holder.
                adLoader.loadInto(holder, item, holder.adapterPosition)
            }
            // isNeedIntercept is nullable, so null is treated like false.
            if (item.isNeedIntercept == true) {
                holder.adView.setInterceptTime(item.timeDes, true)
            }
        } else {
            // Ads disabled: the holder is detached so a pending load does not bind into it.
            adLoader.unbindHolder(holder)
        }
    }

    override fun onBindViewHolder(holder: ComicGDTADNativeHolder, item: ComicGDTADItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            item.showPosition = holder.adapterPosition
            LogUtil.log("ComicGDTADNativeDelegate", "onBindViewHolder: $payloads")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicGDTADNativeHolder {
        LogUtil.log("ComicGDTADNativeDelegate", "onCreateViewHolder: ")
        val adView = NativeUnifiedAdView(context)
        adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ComicGDTADNativeHolder(adView)
    }

    override fun onViewRecycled(holder: ComicGDTADNativeHolder) {
        super.onViewRecycled(holder)
        LogUtil.log("ComicGDTADNativeDelegate", "onViewRecycled: $holder")
        adLoader.unbindHolder(holder)
    }
}
