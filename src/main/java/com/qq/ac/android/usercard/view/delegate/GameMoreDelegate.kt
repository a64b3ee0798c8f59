/*
 * Binds a row that offers more cards of a section. The row either collapses to zero height or
 * shows with a bottom padding that depends on whether everything is collected. Its more text and
 * its arrow both pass the same item to onMoreClick.
 */
package com.qq.ac.android.usercard.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserCardGameMoreBinding
import com.qq.ac.android.usercard.view.bean.UserCardGameMoreInfo
import com.qq.ac.android.usercard.view.holder.UserCardGameMoreHolder
import com.qq.ac.android.utils.ScreenUtils

class GameMoreDelegate(
    private val onMoreClick: (UserCardGameMoreInfo) -> Unit
) : ItemViewBinder<UserCardGameMoreInfo, UserCardGameMoreHolder>() {

    override fun onBindViewHolder(holder: UserCardGameMoreHolder, item: UserCardGameMoreInfo) {
        val lp = holder.getBinding().root.layoutParams
        // endOfList sets the height to 0 rather than removing the row, so it stays in the list but
        // takes no space.
        if (item.endOfList) {
            lp.height = 0
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // No bottom padding when all cards are collected; otherwise 30 dp is converted to
            // pixels for the screen density.
            holder.getBinding().root.setPadding(0, 0, 0, if (item.isCollectedAll) 0 else ScreenUtils.dpToPx(30f))
        }
        // Assigning the params back makes the view apply the changed height.
        holder.getBinding().root.layoutParams = lp

        // more and arrow share one handler, so a tap on either reports the same item.
        holder.getBinding().more.setOnClickListener {
            onMoreClick.invoke(item)
        }
        holder.getBinding().arrow.setOnClickListener {
            onMoreClick.invoke(item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameMoreHolder {
        val binding = UserCardGameMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameMoreHolder(binding)
    }
}
