/*
 * Binds native ad items to ad holders through a shared ad loader. Each bind loads the ad into the
 * holder, then replaces the holder's event listener, which reports with the chapter id, and its
 * close listener. Recycling a holder unbinds it from the loader.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.ViewGroup
import app.comic.lastview.ComicLastPageCallback
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.ui.delegate.ComicGDTADNativeHolder
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdLoader
import com.qq.ac.android.reader.comic.ui.widget.NativeUnifiedAdView
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate

class ComicLastGDTADDelegate(
    private val nativeUnifiedADLoader: ComicGdtAdLoader,
    private val iReport: ReportTarget,
    private val comicLastListener: ComicLastPageCallback
) :
    PayloadItemDelegate<ComicGDTADItem, ComicGDTADNativeHolder>() {

    override fun onBindViewHolder(holder: ComicGDTADNativeHolder, item: ComicGDTADItem) {
        super.onBindViewHolder(holder, item)
        nativeUnifiedADLoader.loadInto(holder, item, holder.adapterPosition)
        // The chapter id is read at bind time, so a holder that is rebound after a chapter change
        // reports the new id.
        holder.adView.nativeADEventListener = ComicLastAdEventListener(iReport,comicLastListener.chapterId)
        // Closing the ad first unbinds the holder, then tells the page callback that the bottom
        // was reached.
        holder.adView.closeListener = {
            nativeUnifiedADLoader.unbindHolder(holder)
            comicLastListener.onBottomReached()
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicGDTADNativeHolder {
        val adView = NativeUnifiedAdView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ComicGDTADNativeHolder(adView)
    }

    override fun onViewRecycled(holder: ComicGDTADNativeHolder) {
        super.onViewRecycled(holder)
        nativeUnifiedADLoader.unbindHolder(holder)
    }
}
