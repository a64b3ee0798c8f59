/*
 * Binds a BonusSetList row whose nested recycler shows that set's BonusCard items. Each bind
 * builds a fresh ComicMultiTypeAdapter, registers UserTreasureItemViewBinder for BonusCard with
 * the click callback and the set id, installs the adapter and submits a copy of the cards.
 * onTreasureClick is handed straight to that binder, so this delegate handles no clicks itself.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserCardGameListBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.bean.BonusCard
import com.qq.ac.android.usercard.view.bean.BonusSetList
import com.qq.ac.android.usercard.view.holder.UserCardGameListHolder

class BonusSetListDelegate(
    private val onTreasureClick: (Int, BonusCard, String) -> Unit
) : ItemViewBinder<BonusSetList, UserCardGameListHolder>() {

    override fun onBindViewHolder(holder: UserCardGameListHolder, item: BonusSetList) {
        // A new adapter on each bind, so nothing carries over from the set a recycled holder
        // showed before.
        val recyclerAdapter = ComicMultiTypeAdapter<Any>()
        val cardList: MutableList<BonusCard> = mutableListOf()
        item.cardList?.let { cardList.addAll(it) }

        recyclerAdapter.register(
            BonusCard::class.java, UserTreasureItemViewBinder(
                onTreasureClick, item.setId?.toString() ?: ""
            )
        )

        holder.binding.recycler.adapter = recyclerAdapter
        recyclerAdapter.submitList(cardList)
        // Returns the nested list to its first card, because a recycled holder keeps its old
        // scroll offset.
        holder.binding.recycler.scrollToPosition(0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameListHolder {
        val binding = UserCardGameListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameListHolder(binding)
    }
}
