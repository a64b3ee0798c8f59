/*
 * Shows the card-game entrance row in the end-of-comic list and sends its clicks and exposure to
 * the listener under the "read_card_ticket" category. A full bind chooses the display by item
 * type: type 1 shows progress and type 2 shows the new-content view. Any other type calls neither,
 * so the views keep whatever state they had before. A REPORT payload reports a module view, and
 * other payloads do nothing here.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.comiclast.data.CardGameEntrance
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.thirdlibs.multitype.FullSpanPayloadDelegate
import comic.recommend.ComicLastActionListener

class ComicLastCardGameEntranceDelegate(
    private val listener: ComicLastActionListener,
) : FullSpanPayloadDelegate<CardGameEntrance, EntranceVH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): EntranceVH {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_comic_last_card_game_entrance, parent, false)
        return EntranceVH(itemView)
    }

    override fun onBindViewHolder(holder: EntranceVH, item: CardGameEntrance) {
        super.onBindViewHolder(holder, item)
        when (item.type) {
            TYPE_COLLECT -> {
                holder.showProgress(item)
            }

            TYPE_EXPLORE -> {
                holder.showNew(item)
            }
        }
        // The click listener is set again on each bind so that it captures the current item and
        // its action.
        holder.button.setOnClickListener {
            listener.onGameEntranceClick(item.action, item, "read_card_ticket")
        }
    }

    override fun onBindPayload(holder: EntranceVH, item: CardGameEntrance, payload: Any, index: Int) {
        super.onBindPayload(holder, item, payload, index)
        when (payload) {
            Payload.REPORT -> {
                listener.onCommonModuleView(holder.itemView, "read_card_ticket")
            }
        }
    }

    companion object {
        private const val TYPE_COLLECT = 1
        private const val TYPE_EXPLORE = 2
        val entranceLabelFirst: String = "去集卡"
        val entranceLabelSecond: String = "去尝鲜"
    }
}
