/*
 * Binds a TreasureListInfo row into a nested RecyclerView. Each bind builds a new adapter and
 * registers UserTreasureItemDelegate with the row's setId. Card taps go through that delegate back
 * to onTreasureClick.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserCardGameListBinding
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.bean.TreasureInfo
import com.qq.ac.android.usercard.view.bean.TreasureListInfo
import com.qq.ac.android.usercard.view.holder.UserCardGameListHolder

class UserCardGameListDelegate(
    private val onTreasureClick: (position: Int, item: TreasureInfo, setId: String) -> Unit
) :
    ItemViewBinder<TreasureListInfo, UserCardGameListHolder>() {
    override fun onBindViewHolder(holder: UserCardGameListHolder, item: TreasureListInfo) {
        // A fresh adapter per bind means a recycled holder never keeps the cards or setId of its
        // previous row.
        val adapter = ComicMultiTypeAdapter<TreasureInfo>()
        val data = mutableListOf<TreasureInfo>()
        // When cardList is null, the nested list is bound with no cards.
        item.cardList?.let { data.addAll(it) }
        // A null setId becomes an empty string, so the callback always gets a non-null id.
        adapter.register(TreasureInfo::class.java, UserTreasureItemDelegate(onTreasureClick, item.setId ?: ""))
        holder.binding.recycler.adapter = adapter
        adapter.submitList(data)
        // Scroll is reset because a recycled holder may still hold the previous row's scroll
        // offset.
        holder.binding.recycler.scrollToPosition(0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameListHolder {
        val binding = UserCardGameListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameListHolder(binding)
    }
}
