/*
 * Binds the ad banner on the comic's last page. The ad picture is shown and made clickable when
 * the item carries an ad, and hidden when it does not. A REFRESH_STATE payload redoes the full
 * bind, and a REPORT payload sends a view report tied to the picture view.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.LogUtil
import app.ralratix.beacon.ReportTarget
import app.comic.lastview.ComicLastPageCallback

class ComicLastADDelegate(iReport: ReportTarget, private val listener: ComicLastPageCallback)
    : PayloadItemDelegate<ComicLastADData, ADVH>() {

    private val reporter = iReport

    private fun bindAd(advh: ADVH, data: ComicLastADData) {
        val ad = data.ad
        // The view must be hidden when there is no ad, because the holder may be recycled from an
        // item whose ad was shown.
        if (ad == null) {
            advh.adPic.visibility = View.GONE
            return
        }
        advh.adPic.visibility = View.VISIBLE
        ImageLoader2.getInstance().load(advh.adPic.context, ad.view?.pic ?: "", advh.adPic)
        advh.adPic.setOnClickListener {
            // The lambda captures the ad object, and each bind replaces the listener, so a click
            // runs the action of the ad bound most recently.
            listener.handleViewAction(advh.adPic, ad.action)
        }
    }

    override fun onBindViewHolder(holder: ADVH, item: ComicLastADData) {
        super.onBindViewHolder(holder, item)
        LogUtil.info("ComicLastDelegate", "onBindViewHolder: $item")
        bindAd(holder, item)
    }

    override fun onPayloadBound(holder: ADVH, item: ComicLastADData, payload: Any, index: Int) {
        super.onPayloadBound(holder, item, payload, index)
        when(payload) {
            Payload.REFRESH_STATE -> {
                onBindViewHolder(holder, item)
            }
            Payload.REPORT -> {
                listener.onCommonModuleView(holder.adPic, "ac")
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ADVH {
        val view = LayoutInflater.from(context).inflate(LayoutIds.layout_comic_last_header_ad, parent, false)
        return ADVH(view)
    }
}
