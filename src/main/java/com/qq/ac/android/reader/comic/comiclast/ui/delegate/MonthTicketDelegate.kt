/*
 * Shows the reader's month-ticket rank card after a comic. The card is shown only while the page
 * callback reports that the card game is shown and rank info is present. A REFRESH_STATE payload
 * re-runs the full bind to apply a change in that flag. A REPORT payload reports exposure of the
 * card's view under "monthTicket".
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comic.lastview.ComicLastPageCallback
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.bean.MonthTicketUserRankInfo
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.LogUtil

class MonthTicketDelegate(
    private val comicLastRecommendView: ComicLastRecommendView,
    private val iReport: ReportTarget,
    private val comicLastListener: ComicLastPageCallback
) : PayloadItemDelegate<MonthTicketUserRankInfo, MonthTicketVH>() {

    companion object

    /**
     * Hides the reporter view when rank info is null or the card game is not shown, and otherwise
     * binds the rank info to it.
     */
    private fun bindRankInfo(vh: MonthTicketVH, rankInfo: MonthTicketUserRankInfo?) {
        if (rankInfo != null && comicLastListener.isCardGameShown()) {
            vh.ticketReporter.bind(rankInfo)
        } else {
            vh.ticketReporter.hide()
        }
    }

    override fun onPayloadBound(
        holder: MonthTicketVH, item: MonthTicketUserRankInfo,
        payload: Any, position: Int
    ) {
        super.onPayloadBound(holder, item, payload, position)
        when (payload) {
            // Reuses the full bind, so a refresh payload re-reads isCardGameShown and shows or
            // hides the card to match.
            Payload.REFRESH_STATE -> {
                onBindViewHolder(holder, item)
            }
            Payload.REPORT -> {
                comicLastListener.onCommonModuleView(holder.ticketReporter.itemView, "monthTicket")
            }
        }
    }

    override fun onBindViewHolder(holder: MonthTicketVH, item: MonthTicketUserRankInfo) {
        super.onBindViewHolder(holder, item)
        LogUtil.info("ComicLastDelegate", "onBindViewHolder: $item")
        bindRankInfo(holder, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): MonthTicketVH {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.layout_comic_month_ticket, parent, false)
        // Comic and tag id are read from the callback when the holder is created, so a holder
        // keeps the values from that moment.
        return MonthTicketVH(view, comicLastRecommendView, comicLastListener.getComic(), comicLastListener.getTagId())
    }

}
