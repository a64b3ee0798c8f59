/*
 * DiffUtil callback that matches items by equals and treats every matched pair as unchanged in
 * content.
 */
package com.qq.ac.android.thirdlibs.multitype

import androidx.recyclerview.widget.DiffUtil

class DefaultItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return true
    }

}
