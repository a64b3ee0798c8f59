/*
 * Binds each CytaViaDataWrapper to a FocusHolder. It loads the item's picture, wires taps to the
 * supplied callback, and shows a mask group when the item is not available.
 */
package com.qq.ac.android.decoration.view.catalogview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.decoration.databinding.ItemDecorationCytaViaBinding
import cytavia.CytaViaDataWrapper
import app.image.ImageLoader2 as ImageLoadProxy

class CytaViaAdapter(private val itemClick: () -> Unit): ItemViewBinder<CytaViaDataWrapper, FocusHolder>() {

    private fun onItemClicked(view: View) {
        itemClick.invoke()
    }

    override fun onBindViewHolder(holder: FocusHolder, item: CytaViaDataWrapper) {
        holder.binding.root.setOnClickListener(::onItemClicked)
        ImageLoadProxy.getInstance().load(holder.binding.root.context, item.pic, holder.binding.cytaVia)
        // Both branches are needed because holders are recycled and may still show the state of a
        // previous item.
        if (item.available) {
            holder.hideNotOwnGroup()
        } else {
            holder.showNotOwnGroup()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FocusHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding = ItemDecorationCytaViaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FocusHolder(binding)
    }

}
