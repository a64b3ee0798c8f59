/*
 * Binds selectable tag chips, showing each tag's name, its selected state and a trailing new-tag
 * icon, and reports clicks with the row's position and the tag name.
 */
package com.qq.ac.android.decoration.index.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.decoration.databinding.DelegateThemeTagItemBinding
import com.qq.ac.android.decoration.netapi.data.ThemeTagItem
import res.Drawables

class ThemeTagDelegate(
    private val itemClick: (index: Int, tag: String) -> Unit,
) : ItemViewDelegate<ThemeTagItem, ThemeTagItemHolder>() {
    override fun onBindViewHolder(holder: ThemeTagItemHolder, item: ThemeTagItem) {
        holder.binding.themeTag.isSelected = item.isSelected
        holder.binding.themeTag.text = item.tagName
        // The icon goes in the end slot; 0 clears any icon left from a recycled row.
        holder.binding.themeTag.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0,
            if (item.isNew) Drawables.icon_new_tag else 0,
            0
        )

        holder.binding.themeTag.setOnClickListener {
            // The position is read at click time, not bind time, so it follows later inserts or
            // removals; it is RecyclerView.NO_POSITION (-1) if the row has left the adapter.
            itemClick.invoke(holder.adapterPosition, item.tagName)
        }
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ThemeTagItemHolder {
        return ThemeTagItemHolder(
            DelegateThemeTagItemBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
