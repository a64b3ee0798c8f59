/*
 * Binds native ad rows in the comic reader list to one ad loader taken from the reader components.
 * Each full bind resets the ad view and gives it a fresh event listener for the item. It then does
 * one of three things: binds ad data the loader already holds for the item, shows a placeholder
 * for a video-type item with no data, or asks the loader to fetch into the holder. A row is
 * detached from the loader when ads are switched off or when its holder is recycled.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.ui.widget.NativeUnifiedAdView
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.e.tg.nativ.NativeUnifiedADData
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager

class ComicGdtAdDelegate(
    private val context: Context,
    private val viewModel: ComicReaderViewModel,
    private val comicReaderListener: ComicReaderComponents
) : ItemViewDelegate<ComicGDTADItem, ComicGDTADNativeHolder>() {
    /**
     * The bottom bar delegate also acts as the ad loader, and every row of this delegate shares
     * it.
     */
    private val adLoader : ComicGdtAdLoader = comicReaderListener.bottomBarDelegate
    override fun onBindViewHolder(holder: ComicGDTADNativeHolder, item: ComicGDTADItem) {
        if (viewModel.comicLoadParams.isShowGDTAD) {
            item.showPosition = holder.adapterPosition
            LogsManager.debug(TAG, "onBindViewHolder position = ${holder.adapterPosition}, item = ${item}, isShowGDTAD = true")
            holder.adView.reset()
            // The context must implement ReportTarget, or this cast throws ClassCastException.
            val adDelegate = ComicGdtAdEventListener(context as ReportTarget, item)
            holder.adView.nativeADEventListener = adDelegate
            holder.adView.comicGDTADItem = item
            val interceptAdData: NativeUnifiedADData? = adLoader.getInterceptAdData(item.key, item.isInterceptType)
            if (interceptAdData != null) {
                LogUtil.debug(TAG, "onBindViewHolder: use intercept ad data for position=${holder.adapterPosition}")
                holder.adView.bindData(interceptAdData, holder.adapterPosition)
            } else {
                // A video-type item with no held data gets a placeholder and a default-video
                // exposure report instead of a new load.
                if (item.isInterceptType) {
                    holder.adView.showPlaceholder()
                    adDelegate.reportDefaultVideoExposure(item)
                }else {
                    LogUtil.debug(TAG, "onBindViewHolder: load normal ad data for position=${holder.adapterPosition}")
                    adLoader.loadInto(holder, item, holder.adapterPosition)
                }
            }
            if (item.isNeedIntercept) {
                holder.adView.setInterceptTime(item.timeDes, true)
            }
        } else {
            LogsManager.debug(TAG, "onBindViewHolder position = ${holder.adapterPosition}, item = ${item}, isShowGDTAD = false")
            adLoader.unbindHolder(holder)
        }
    }

    /**
     * A non-empty payload means a partial refresh. Only the position is updated, so the ad view
     * keeps its current data and listener.
     */
    override fun onBindViewHolder(
            holder: ComicGDTADNativeHolder,
            item: ComicGDTADItem,
            payloads: List<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            item.showPosition = holder.adapterPosition
            LogUtil.info(TAG, "onBindViewHolder: ${payloads}")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicGDTADNativeHolder {
        LogUtil.info(TAG, "onCreateViewHolder: ")
        val nativeUnifiedAdView = NativeUnifiedAdView(context)
        // The width fills the list and the height wraps the ad content.
        nativeUnifiedAdView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ComicGDTADNativeHolder(nativeUnifiedAdView)
    }

    override fun onViewRecycled(holder: ComicGDTADNativeHolder) {
        super.onViewRecycled(holder)
        LogUtil.info(TAG, "onViewRecycled: $holder")
        adLoader.unbindHolder(holder)
    }

    companion object {
        private const val TAG = "ComicGDTADNativeDelegate"
    }
}
