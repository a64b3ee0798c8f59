/*
 * Holds the views of the card-game entrance row and switches them between a progress state and a
 * new state. Each bind method sets the visibility of all four state-specific views, so a recycled
 * holder changes state with nothing left over from the other state.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.comiclast.data.CardGameEntrance

class EntranceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val picView: ImageView = itemView.findViewById(ViewIds.pic)
    private val newIconView: ImageView = itemView.findViewById(ViewIds.new_icon)
    private val titleView: TextView = itemView.findViewById(ViewIds.title)
    val buttonView: TextView = itemView.findViewById(ViewIds.btn)
    private val progressBar: ProgressBar = itemView.findViewById(ViewIds.pro)
    private val rateView: TextView = itemView.findViewById(ViewIds.rate)
    private val rateTextView: TextView = itemView.findViewById(ViewIds.rate_text)

    fun bindProgressState(item: CardGameEntrance) {
        newIconView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        rateView.visibility = View.VISIBLE
        rateTextView.visibility = View.VISIBLE
        picView.setImageResource(DrawableRes2.card_game_entrance_progress_icon)
        titleView.text = item.title
        buttonView.text = CardGameEntranceDelegate.primaryLabel
        // For num 3 and total 10, the rate reads "3/10" and the bar is filled 3 of 10.
        rateView.text = "${item.num}/${item.total}"
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 5 and a new item at 8 of 10, setting progress first would store 5.
        progressBar.max = item.total
        progressBar.progress = item.num
    }

    fun bindNewState(item: CardGameEntrance) {
        newIconView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        rateView.visibility = View.GONE
        rateTextView.visibility = View.GONE
        picView.setImageResource(DrawableRes2.card_game_entrance_new_icon)
        titleView.text = item.title
        buttonView.text = CardGameEntranceDelegate.secondaryLabel
    }
}
