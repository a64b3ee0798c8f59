/*
 * Binds the creator card on the comic's last page when the data says it should be shown. It passes
 * the report target, the data and the callback's follow listener to the author view. The callback
 * is also handed the author view on draws, through a draw listener added at most once per holder.
 * A REFRESH_STATE payload reruns the full bind.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import app.ralratix.beacon.ReportTarget
import app.comic.lastview.ComicLastPageCallback

class ComicLastCreatorDelegate(iReport: ReportTarget, private val listener: ComicLastPageCallback): PayloadItemDelegate<CreatorInfData, ComicLastCreatorVH>() {

    private val reporter = iReport

    override fun onBindViewHolder(holder: ComicLastCreatorVH, data: CreatorInfData) {
        super.onBindViewHolder(holder, data)
        // When checkAndShow is false the view is only hidden. Its earlier data and listeners stay
        // in place until a later bind shows it again.
        if (data.checkAndShow()) {
            holder.author.visibility = View.VISIBLE
            holder.author.setIMta(reporter)
            holder.author.setHideWork(true)
            holder.author.setData(data)
            holder.author.bindData()
            holder.author.setAuthorFollowClickListener(listener.authorFollowClickListener)


            // This listener runs on every draw of the view tree, so setAuthor is called on each
            // draw, not once. It is added on the view's first bind with shown data only.
            if (!holder.drawListenerAdded) {
                holder.drawListenerAdded = true
                holder.author.viewTreeObserver.addOnDrawListener {
                    listener.setAuthor(holder.author)
                }
            }
        } else {
            holder.author.visibility = View.GONE
        }
    }

    override fun onPayloadBound(holder: ComicLastCreatorVH, item: CreatorInfData, payload: Any, index: Int) {
        super.onPayloadBound(holder, item, payload, index)
        when (payload) {
            Payload.REFRESH_STATE -> {
                // A rebind does not add a second draw listener, because the holder's flag is
                // already set.
                onBindViewHolder(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastCreatorVH {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_comic_last_creator, parent, false)
        return ComicLastCreatorVH(view)
    }
}
