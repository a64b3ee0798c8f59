/*
 * Maps RecyclerView partial-update payloads for full-span items to four typed refresh hooks.
 * onBindPayload unpacks a ComicLastPayload, or takes a bare Int as the type, then dispatches on
 * the type code. Any hook a subclass does not override does nothing.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.thirdlibs.multitype.FullSpanPayloadDelegate
import payload.ComicLastPayload

abstract class ComicLastPayloadDelegate<T, VH : RecyclerView.ViewHolder>: FullSpanPayloadDelegate<T, VH>() {

    override fun onBindPayload(holder: VH, item: T, payload: Any, position: Int) {
        super.onBindPayload(holder, item, payload, position)
        // These are the defaults. Type -1 matches no branch, so any other payload only runs the
        // superclass binding.
        var type = -1
        var text = ""
        var firstCount = -1
        var secondCount = 0
        var count = 0
        var list: List<String>? = null
        if (payload is ComicLastPayload) {
            type = payload.type
            text = payload.text
            firstCount = payload.firstCount
            secondCount = payload.secondCount
            count = payload.count
            list = payload.list
        } else if (payload is Int) {
            // A bare Int gives only the type, so the hooks get empty text and the default counts.
            type = payload
        }

        // 100: text, 200: counts, 300: simple refresh, 400: list
        when (type) {
            100 -> onPayloadWithText(holder, item,  text)
            200 -> onPayloadWithCounts(holder, item,  text, firstCount, secondCount)
            300 -> onPayloadSimple(holder, item)
            // Passes holder.adapterPosition, then text, count and list as reportPageId, adid and
            // adids.
            400 -> onPayloadWithList(holder, holder.adapterPosition, text, count, list)
        }
    }

    open fun onPayloadWithText(holder: VH, item: T, text: String?) {

    }

    open fun onPayloadWithCounts(holder: VH, item: T, text: String?, firstCount: Int, secondCount: Int,) {

    }

    open fun onPayloadSimple(holder: VH, item: T) {

    }

    open fun onPayloadWithList(holder: VH, layoutPosition: Int, reportPageId: String?, adid: Int, adids: List<String>?) {

    }
}
