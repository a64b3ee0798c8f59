/*
 * Shows each BonusCard in a MultiType list row: its static picture, a "No." serial label and a
 * frame, with taps on the picture passed to the callback along with the adapter position and the
 * set id fixed at construction.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserTreasureItemBinding
import com.qq.ac.android.usercard.view.bean.BonusCard
import com.qq.ac.android.usercard.view.holder.UserTreasureItemHolder
import app.image.ImageLoader
import res.Drawables

class BonusCardBinder(
    private val onTreasureClick: (Int, BonusCard, String) -> Unit,
    private val setId: String
) : ItemViewBinder<BonusCard, UserTreasureItemHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserTreasureItemHolder {
        // Inflates with attachToRoot false so the adapter attaches the row view itself.
        val binding = UserTreasureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserTreasureItemHolder(binding)
    }

    override fun onBindViewHolder(holder: UserTreasureItemHolder, item: BonusCard) {
        ImageLoader.forView(holder.binding.card)
            .displayCover(
            item.staticPic,
            holder.binding.card
        )
        holder.binding.title.text = "No.${item.serialNo}"
        holder.binding.card.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it follows any later
            // moves of the row.
            onTreasureClick.invoke(getPosition(holder), item, setId)
        }
        holder.binding.frame.setBackgroundResource(Drawables.user_bonus_frame)
    }
}
