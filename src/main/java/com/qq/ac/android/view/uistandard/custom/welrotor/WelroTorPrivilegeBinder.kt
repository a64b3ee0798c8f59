/*
 * A multitype item delegate that shows one PrivilegeData.PrivilegeItem per row. onCreateViewHolder
 * inflates the item layout and wraps its binding in a holder. onBindViewHolder fills in the cover
 * image, the title and the optional tips. It then sets a root click that passes the holder's
 * adapter position to the item's onClick callback.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.databinding.HomeWelroTorPrivilegeItemBinding
import dl.PrivilegeData
import app.image.ImageLoader

class WelroTorPrivilegeBinder :
    ItemViewDelegate<PrivilegeData.PrivilegeItem, WelroTorPrivilegeHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): WelroTorPrivilegeHolder {
        val binding = HomeWelroTorPrivilegeItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        return WelroTorPrivilegeHolder(binding)
    }

    override fun onBindViewHolder(
        holder: WelroTorPrivilegeHolder,
        item: PrivilegeData.PrivilegeItem
    ) {
        bindPrivilegeItem(holder, item)
    }

    /**
     * 绑定权益item
     */
    private fun bindPrivilegeItem(holder: WelroTorPrivilegeHolder, privilege: PrivilegeData.PrivilegeItem) {
        ImageLoader.withView(holder.binding.welroTorImg)
            .displayCover(privilege.imageUrl, holder.binding.welroTorImg)

        holder.binding.title.text = privilege.title

        // Null or empty tips set the view to GONE so it takes no space. The else branch must set
        // VISIBLE again, because a recycled holder may still be hidden from an earlier item.
        if (privilege.tips.isNullOrEmpty()) {
            holder.binding.tips.visibility = View.GONE
        } else {
            holder.binding.tips.visibility = View.VISIBLE
            holder.binding.tips.text = privilege.tips
        }

        holder.binding.root.setOnClickListener { onItemClick(privilege, holder, it) }
    }

    /**
     * 处理权益module下单个权益点击事件
     */
    private fun onItemClick(
        privilege: PrivilegeData.PrivilegeItem,
        holder: WelroTorPrivilegeHolder,
        v: View
    ) {
        // The position is read when the click happens, not at bind time, so it follows later moves
        // of the item. A null onClick makes the click do nothing.
        privilege.onClick?.invoke(holder.adapterPosition)
    }
}
