/*
 * Holds a month-ticket rank view holder, built once from the row view, the recommend view's report
 * page id and the comic.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import ui.monthticket.MonthTicketRankViewHolder

class MonthTicketVH(itemView: View, comicLastRecommendView: ComicLastRecommendView, comic: Comic?, tagId: String) : RecyclerView.ViewHolder(itemView) {

    private val reportPageId = comicLastRecommendView.reportPageId

    /**
     * The row's context must be an Activity, or this cast throws. A null comic gives an empty id
     * and an empty title.
     */
    val ticketReporter = MonthTicketRankViewHolder(comicLastRecommendView, itemView, itemView.context as Activity, comic?.comicId ?: "", reportPageId,comic?.title?:"")
}
