/*
 * Shows DisplayNoneItem rows by inflating their layout but hiding its root on every bind, so these
 * items keep a slot in the list while staying invisible.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.databinding.ItemUserCenterDisplaynoneBinding
import com.qq.ac.android.user.usercenter.data.DisplayNoneItem

class DisplayNoneItemDelegate : ItemViewDelegate<DisplayNoneItem, DisplayNoneHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): DisplayNoneHolder {
        return DisplayNoneHolder(
            ItemUserCenterDisplaynoneBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: DisplayNoneHolder, item: DisplayNoneItem) {
        // This is set on each bind rather than at creation.
        holder.binding.root.visibility = View.GONE
    }
}
