/*
 * Binds theme tag chips. Selection state, label and an end-side icon for new tags come from the
 * ThemeTagItem, and a click passes the row's adapter position and tag name to itemClick.
 */
package com.qq.ac.android.decoration.index.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.decoration.databinding.DelegateThemeTagItemBinding
import com.qq.ac.android.decoration.netapi.data.ThemeTagItem
import app.res4.DrawableRes2

class ThemeTagAdapter(
    private val itemClick: (position: Int, tagStr: String) -> Unit
) : ItemViewDelegate<ThemeTagItem, ThemeTagItemHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): ThemeTagItemHolder {
        val binding = DelegateThemeTagItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ThemeTagItemHolder(binding)
    }

    override fun onBindViewHolder(holder: ThemeTagItemHolder, item: ThemeTagItem) {
        holder.binding.themeTag.isSelected = item.isSelected
        holder.binding.themeTag.text = item.tagName
        // The slots run start, top, end, bottom, so the icon goes at the end. Passing 0 clears a
        // slot, which matters when a reused chip last showed a new tag.
        holder.binding.themeTag.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (item.isNew) DrawableRes2.icon_new_tag else 0, 0
        )
        holder.binding.themeTag.setOnClickListener {
            // The position is read at click time, not at bind time, so it follows moves made since
            // the bind.
            itemClick(holder.adapterPosition, item.tagName)
        }
    }
}
