/*
 * Binds the card-game entrance row. The item's type picks which state of EntranceVH to show, and
 * the button forwards the item's action to the page callback whatever the type is. A REPORT
 * payload sends a view report for the row.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.reader.comic.comiclast.data.CardGameEntrance
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import app.comic.lastview.ComicLastPageCallback

class CardGameEntranceDelegate(private val listener: ComicLastPageCallback) : PayloadItemDelegate<CardGameEntrance, EntranceVH>() {

    companion object {
        /**
         * Button texts read by EntranceVH: the first for the progress state and the second for the
         * new state.
         */
        val primaryLabel = "去集卡"

        val secondaryLabel = "去尝鲜"

        private val typeProgress = 1

        private val typeNew = 2
    }

    override fun onBindViewHolder(holder: EntranceVH, item: CardGameEntrance) {
        super.onBindViewHolder(holder, item)
        // A type other than 1 or 2 changes no views here, so a recycled holder keeps the state of
        // its earlier item. Only the click listener is replaced.
        if (item.type == typeProgress) {
            holder.bindProgressState(item)
        } else if (item.type == typeNew) {
            holder.bindNewState(item)
        }
        holder.buttonView.setOnClickListener {
            listener.onCardGameEntranceClick(item.action, item, "read_card_ticket")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EntranceVH {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_comic_last_card_game_entrance, parent, false)
        return EntranceVH(view)
    }

    override fun onPayloadBound(holder: EntranceVH, item: CardGameEntrance, payload: Any, index: Int) {
        super.onPayloadBound(holder, item, payload, index)
        when (payload) {
            Payload.REPORT -> {
                listener.onCommonModuleView(
                        holder.itemView,
                        "read_card_ticket"
                        )
            }
        }
    }
}
