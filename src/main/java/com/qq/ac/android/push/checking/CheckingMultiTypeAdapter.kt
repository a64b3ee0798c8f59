/*
 * Multi-type adapter whose itemAccessor lets CheckableAdapter read this adapter's items by
 * position.
 */
package com.qq.ac.android.push.checking

import app.callback.CheckableAdapter
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter

class CheckingMultiTypeAdapter: ComicMultiTypeAdapter<Any>() {
    val itemAccessor: CheckableAdapter = object : CheckableAdapter(this) {
        override fun getItem(position: Int): Any? {
            val adapterItems = this@CheckingMultiTypeAdapter.items
            // Out-of-range positions give null instead of throwing.
            return if (position in adapterItems.indices) {
                adapterItems[position]
            } else {
                null
            }
        }
    }
}
