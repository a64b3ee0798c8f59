/*
 * Binds one TreasureInfo card by loading staticPic into the card image, labelling it with its
 * serial number and reporting taps. setId is fixed per instance. UserCardGameListDelegate creates
 * one instance per row, so a tap carries the id of that card's set.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserTreasureItemBinding
import com.qq.ac.android.usercard.view.bean.TreasureInfo
import com.qq.ac.android.usercard.view.holder.UserTreasureItemHolder
import app.image.ImageLoader

class UserTreasureItemDelegate(
    private val onTreasureClick: (position: Int, item: TreasureInfo, setId: String) -> Unit,
    private val setId: String
) :
    ItemViewBinder<TreasureInfo, UserTreasureItemHolder>() {

    override fun onBindViewHolder(holder: UserTreasureItemHolder, item: TreasureInfo) {
        ImageLoader.with(holder.getBinding().card).displayCover(item.staticPic, holder.getBinding().card)
        // The serial number gets a # prefix, e.g. serialNo 7 shows as "#7".
        holder.getBinding().title.text = "#${item.serialNo}"
        holder.getBinding().card.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so it gives the
            // card's current place. It is -1 (NO_POSITION) if the holder is no longer in the
            // adapter.
            onTreasureClick(holder.adapterPosition, item, setId)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserTreasureItemHolder {
        val binding = UserTreasureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserTreasureItemHolder(binding)
    }
}
