/*
 * Binds privilege entries to list rows for a multitype adapter. onCreateViewHolder inflates the
 * row binding without attaching it to the parent. onBindViewHolder hands off to bindItem, which
 * loads the cover, sets the title, shows the tips line only when there is a description, and
 * installs a click listener. A tap passes the holder's position to the item's optional callback.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.databinding.HomeWelroTorPrivilegeItemBinding

import app.image.ImageLoader

import app.privilege.PrivilegeGroup

class WelroTorPrivilegeViewBinder :
    ItemViewBinder<PrivilegeGroup.PrivilegeItem, WelroTorPrivilegeHolder>() {
    override fun onBindViewHolder(holder: WelroTorPrivilegeHolder, item: PrivilegeGroup.PrivilegeItem) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): WelroTorPrivilegeHolder {
        val binding = HomeWelroTorPrivilegeItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return WelroTorPrivilegeHolder(binding)
    }

    private fun bindItem(
        holder: WelroTorPrivilegeHolder, item: PrivilegeGroup.PrivilegeItem
    ) {
        ImageLoader.with(holder.binding.welroTorImg).displayCover(item.pic, holder.binding.welroTorImg)
        holder.binding.title.text = item.title
        // Rows are recycled, so the tips view must be explicitly hidden again when a row that
        // showed tips now gets an item without them.
        if (item.desc.isNullOrEmpty()) {
            holder.binding.tips.visibility = View.GONE
        } else {
            holder.binding.tips.visibility = View.VISIBLE
            holder.binding.tips.text = item.desc
        }
        // A fresh listener is set on every bind, so a tap always refers to the item currently
        // bound to this row.
        holder.binding.root.setOnClickListener {
            handleItemClick(item, holder)
        }
    }

    private fun handleItemClick(item: PrivilegeGroup.PrivilegeItem, holder: WelroTorPrivilegeHolder) {
        // The position is read at tap time, not bind time. If the item has no callback, the tap
        // does nothing.
        item.onClick?.invoke(holder.adapterPosition)
    }
}
