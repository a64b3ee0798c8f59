package com.qq.ac.android.view.gallery

import android.view.View

/**
 * What a Gallery shows: its items, the layout of one item, the spacing between items, and how an
 * item's view is bound to its data.
 */
interface GalleryDataSource<T> {
    fun getItemSpacing(): Int

    fun getItemLayoutRes(): Int

    fun bindItem(itemRoot: View, data: T?)

    fun getData(): ArrayList<T>
}
