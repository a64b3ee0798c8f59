/*
 * Binds a section header whose text tells whether the cards are all collected and whose arrow
 * shows whether the section is expanded. A tap on the text or the arrow flips isExpand on the
 * bound item, animates the arrow over 300 ms and then passes the item to onTabClick, which is left
 * to expand or collapse the section.
 */
package com.qq.ac.android.usercard.view.delegate

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.databinding.UserCardGameTabBinding
import com.qq.ac.android.usercard.view.bean.UserCardGameTabInfo
import com.qq.ac.android.usercard.view.holder.UserCardGameTabHolder

class GameTabDelegate(
    private val onTabClick: (UserCardGameTabInfo) -> Unit
) : ItemViewBinder<UserCardGameTabInfo, UserCardGameTabHolder>() {

    private fun toggleExpand(holder: UserCardGameTabHolder, info: UserCardGameTabInfo) {
        // Both animators are built on each tap, but only the one matching the new state is
        // started.
        val showArrow = ObjectAnimator.ofFloat(holder.getBinding().arrow, "rotation", -180f, 0f).setDuration(300)
        val hideArrow = ObjectAnimator.ofFloat(holder.getBinding().arrow, "rotation", 0f, -180f).setDuration(300)

        // The flag lives on the item, so it survives rebinding, and the next bind sets the arrow's
        // rotation from it.
        info.isExpand = !info.isExpand
        if (info.isExpand) {
            showArrow.start()
        } else {
            hideArrow.start()
        }

        // Called after the flag flips, so the callback sees the new state.
        onTabClick.invoke(info)
    }

    override fun onBindViewHolder(holder: UserCardGameTabHolder, item: UserCardGameTabInfo) {
        // The label depends only on isCollectedAll: fully collected or not yet collected.
        holder.getBinding().tab.text = if (item.isCollectedAll) "已集齐" else "未集齐"

        // The rotation is set without animation on every bind, so a recycled arrow does not keep
        // the previous section's angle.
        if (item.isExpand) {
            holder.getBinding().arrow.rotation = 0f
        } else {
            holder.getBinding().arrow.rotation = 180f
        }

        holder.getBinding().tab.setOnClickListener {
            toggleExpand(holder, item)
        }
        holder.getBinding().arrow.setOnClickListener {
            toggleExpand(holder, item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserCardGameTabHolder {
        val binding = UserCardGameTabBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserCardGameTabHolder(binding)
    }
}
