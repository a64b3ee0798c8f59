/*
 * Walks the text once; each tab at offset 0 or right after a newline gets its own one-character
 * FixedTabStopSpan, exclusive so text typed beside it stays outside.
 */
package com.qq.ac.android.richeditor.edittext

import android.text.Spannable
import app.richtext.SpanProcessor

class TabIndentSpanHandler : SpanProcessor {

    // Marks tabs that start a line
    override fun applySpans(spannable: Spannable) {
        var offset = 0

        while (offset < spannable.length) {
            val character = spannable[offset]

            if (character == '\t') {
                // For example, in "a\n\tb" the tab at offset 2 follows a newline and gets the span
                // 2..3.
                if (offset == 0) {
                    spannable.setSpan(FixedTabStopSpan(), 0, offset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (spannable[offset - 1] == '\n') {
                    spannable.setSpan(FixedTabStopSpan(), offset, offset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            offset++
        }
    }
}
