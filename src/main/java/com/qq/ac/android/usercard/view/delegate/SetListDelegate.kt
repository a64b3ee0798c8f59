/*
 * Binds one card set into a nested list of its CardInfo items drawn by CardItemDelegate, with a
 * fresh adapter on each bind. When the set is not yet collected, a local draw entry is placed
 * first. The delegate receives the set id and whether drawing is allowed, and passes both to
 * onCardClick on each tap.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserCardGameListBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.bean.CardInfo
import com.qq.ac.android.usercard.view.bean.SetListInfo
import com.qq.ac.android.usercard.view.holder.UserCardGameListHolder

class SetListDelegate(
    private val onCardClick: (Int, CardInfo, String, Boolean) -> Unit
) : ItemViewBinder<SetListInfo, UserCardGameListHolder>() {
    override fun onBindViewHolder(holder: UserCardGameListHolder, item: SetListInfo) {
        val recyclerAdapter = ComicMultiTypeAdapter<Any>()
        // Copied into a new list so the insert below never changes item.cardList.
        val cardList: MutableList<CardInfo> = mutableListOf()
        item.cardList?.let { cardList.addAll(it) }
        // Leading draw entry while the set is not yet collected
        if (!item.isCollected) {
            // rareType local makes CardItemDelegate show the draw frame with no star or title. For
            // example, three cards become four items, with the draw entry at position 0 and the
            // cards at 1 to 3.
            cardList.add(0, CardInfo(0, "", "local", 1, action = item.drawCardAction))
        }
        recyclerAdapter.register(
            CardInfo::class.java, CardItemDelegate(
                onCardClick, item.setId ?: "", item.isCanDraw()
            )
        )

        holder.binding.recycler.adapter = recyclerAdapter
        recyclerAdapter.submitList(cardList)
        // Scrolls back to the start, so a recycled row shows the draw entry or first card rather
        // than the old offset.
        holder.binding.recycler.scrollToPosition(0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameListHolder {
        val binding = UserCardGameListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameListHolder(binding)
    }
}
