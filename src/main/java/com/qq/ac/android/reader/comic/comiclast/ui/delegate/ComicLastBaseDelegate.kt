/*
 * Decodes a partial-update payload into one of four refresh hooks that subclasses override; the
 * base hooks do nothing. An ItemInfo payload supplies its type code and fields, and a bare Int
 * supplies only the type. Any other payload leaves type at -1, so no hook runs.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import androidx.recyclerview.widget.RecyclerView

import app.model2.ItemInfo

import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate

abstract class ComicLastBaseDelegate<T : Any, VH : RecyclerView.ViewHolder> : PayloadItemDelegate<T, VH>() {

    override fun onPayloadBound(holder: VH, item: T, payload: Any, position: Int) {
        super.onPayloadBound(holder, item, payload, position)
        var type = -1
        var name = ""
        var count = -1
        var limit = 0
        var total = 0
        var tags: List<String>? = null
        if (payload is ItemInfo) {
            type = payload.type
            name = payload.name
            count = payload.count
            limit = payload.limit
            total = payload.total
            tags = payload.tags
        } else if (payload is Int) {
            type = payload
        }
        // Example: a payload of Int 200 calls onPayloadCounts with name "", count -1 and limit 0,
        // because only ItemInfo fills those fields.
        when (type) {
            300 -> onPayloadRefresh(holder, item)
            100 -> onPayloadText(holder, item, name)
            200 -> onPayloadCounts(holder, item, name, count, limit)
            // The list hook gets holder.adapterPosition rather than the bound position argument,
            // and it gets no item.
            400 -> onPayloadList(holder, holder.adapterPosition, name, total, tags)
            else -> Unit
        }
    }

    open fun onPayloadRefresh(holder: VH, item: T) {
    }

    open fun onPayloadText(holder: VH, item: T, name: String?) {
    }

    open fun onPayloadCounts(holder: VH, item: T, name: String?, count: Int, limit: Int) {
    }

    open fun onPayloadList(holder: VH, position: Int, name: String?, total: Int, tags: List<String>?) {
    }
}
