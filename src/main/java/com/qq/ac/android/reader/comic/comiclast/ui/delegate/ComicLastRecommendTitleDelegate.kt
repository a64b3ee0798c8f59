/*
 * Shows the title above the recommendation section after a comic. A REPORT payload reports
 * exposure of the recommend module. Each time the title view is attached to the window, the page
 * callback is told that the RECOMMEND scroll item has come into place, with the title view passed
 * as its anchor.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.comic.lastview.ComicLastPageCallback
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.data.ScrollItem
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate

class ComicLastRecommendTitleDelegate(private val comicLastListener: ComicLastPageCallback) : PayloadItemDelegate<ComicLastRecommendTitle, ComicLastRecommendTitleVH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastRecommendTitleVH {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.item_comic_last_recommend_title, parent, false)
        return ComicLastRecommendTitleVH(view)
    }

    override fun onPayloadBound(holder: ComicLastRecommendTitleVH, item: ComicLastRecommendTitle, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)
        when (payload) {
            Payload.REPORT -> {
                comicLastListener.onCommonModuleView(holder.itemView, "recommend")
            }
        }
    }

    /**
     * Runs on every attach, including re-attach after scrolling back, so the callback may be
     * invoked many times for one title.
     */
    override fun onViewAttachedToWindow(holder: ComicLastRecommendTitleVH) {
        super.onViewAttachedToWindow(holder)
        comicLastListener.onScrollItemClick(ScrollItem.RECOMMEND, holder.itemView)
    }
}
