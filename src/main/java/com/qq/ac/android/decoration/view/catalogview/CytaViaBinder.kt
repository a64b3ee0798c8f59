/*
 * Binds focus-picture items into list rows: each row loads the item's picture into its image view
 * and shows or hides the not-owned group by ownership.
 */
package com.qq.ac.android.decoration.view.catalogview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.decoration.databinding.ItemDecorationCytaViaBinding
import app.image.ImageLoader2
import model.FocusPicItem

class CytaViaBinder(private val itemClick: () -> Unit) : ItemViewBinder<FocusPicItem, FocusHolder>() {

    override fun onBindViewHolder(holder: FocusHolder, item: FocusPicItem) {
        // The callback takes no arguments, so a tap on any row triggers the same action, whichever
        // item it shows.
        holder.binding.root.setOnClickListener {
            itemClick.invoke()
        }

        ImageLoader2.getInstance().load(holder.binding.root.context, item.picUrl, holder.binding.cytaVia)

        if (item.isOwned) {
            holder.hideNotOwnGroup()
        } else {
            holder.showNotOwnGroup()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FocusHolder {
        val binding = ItemDecorationCytaViaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FocusHolder(binding)
    }
}
