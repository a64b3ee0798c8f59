/*
 * Keeps DisplayNoneWrapper items in the list while showing nothing for them, by inflating a plain
 * item and hiding its root on every bind.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.databinding.ItemUserCenterDisplaynoneBinding
import com.qq.ac.android.user.usercenter.data.DisplayNoneWrapper

internal class DisplayNoneDelegate : ItemViewDelegate<DisplayNoneWrapper, DisplayNoneHolder>() {

    override fun onBindViewHolder(holder: DisplayNoneHolder, item: DisplayNoneWrapper) {
        // Set on every bind, so the row never shows content for these items.
        holder.binding.root.visibility = View.GONE
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): DisplayNoneHolder {
        val binding = ItemUserCenterDisplaynoneBinding.inflate(LayoutInflater.from(context), parent, false)
        return DisplayNoneHolder(binding)
    }
}
