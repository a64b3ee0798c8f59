/*
 * Binds a section title whose look depends on item.type. TEASURE shows only the treasure image in
 * the crown view. BONUS shows the more text and arrow without the crown. Every other type shows
 * more and arrow, plus a crown only when isCollectAll() is true. Taps on more or arrow pass the
 * bound item to onAllClick.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.R
import com.qq.ac.ac_usercard.databinding.UserCardGameTitleBinding
import com.qq.ac.android.usercard.view.bean.CardGameTitleType
import com.qq.ac.android.usercard.view.bean.UserCardGameTitleInfo
import com.qq.ac.android.usercard.view.holder.UserCardGameTitleHolder
import com.qq.ac.android.utils.dp

class UserCardGameTitleDelegate(
    private val onAllClick: (item: UserCardGameTitleInfo) -> Unit
) : ItemViewBinder<UserCardGameTitleInfo, UserCardGameTitleHolder>() {

    override fun onBindViewHolder(holder: UserCardGameTitleHolder, item: UserCardGameTitleInfo) {
        holder.getBinding().title.text = item.title
        // Each branch sets the visibility of more, arrow and crown again, because a recycled
        // holder may have been bound to a row of another type.
        when (item.type) {
            CardGameTitleType.TEASURE -> {
                holder.getBinding().more.visibility = View.GONE
                holder.getBinding().arrow.visibility = View.GONE
                holder.getBinding().crown.visibility = View.VISIBLE
                holder.getBinding().crown.setImageDrawable(holder.getBinding().root.resources.getDrawable(R.drawable.user_card_game_treasure))
                // The crown size is set on every bind, 43x22 dp here and 25x19 dp in the default
                // branch, so a recycled view never keeps the other branch's size. BONUS leaves the
                // size alone since the crown is GONE there.
                holder.getBinding().crown.layoutParams = holder.getBinding().crown.layoutParams.apply {
                    width = 43.dp
                    height = 22.dp
                }
            }
            CardGameTitleType.BONUS -> {
                holder.getBinding().more.visibility = View.VISIBLE
                holder.getBinding().arrow.visibility = View.VISIBLE
                holder.getBinding().crown.visibility = View.GONE
            }
            else -> {
                holder.getBinding().more.visibility = View.VISIBLE
                holder.getBinding().arrow.visibility = View.VISIBLE
                holder.getBinding().crown.setImageDrawable(holder.getBinding().root.resources.getDrawable(R.drawable.user_card_game_crown))
                // In the default branch the crown marks a fully collected set and stays hidden
                // otherwise.
                holder.getBinding().crown.visibility = if (item.isCollectAll()) View.VISIBLE else View.GONE
                holder.getBinding().crown.layoutParams = holder.getBinding().crown.layoutParams.apply {
                    width = 25.dp
                    height = 19.dp
                }
            }
        }
        // Listeners are set for every type. Under TEASURE both views are GONE, so they take no
        // taps there.
        holder.getBinding().more.setOnClickListener {
            onAllClick(item)
        }
        holder.getBinding().arrow.setOnClickListener {
            onAllClick(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameTitleHolder {
        val binding = UserCardGameTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameTitleHolder(binding)
    }
}
