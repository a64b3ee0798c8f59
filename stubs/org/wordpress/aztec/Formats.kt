/*
 * Stand-in for the rich-text editor library's text formats, alignment setting, attributes,
 * constants, format history and inline formatter (no registry serves the library), under the
 * names the project calls them (o_2 is ITextFormat, a_2 the tag attributes, i_2 the constants).
 */
package org.wordpress.aztec

import android.text.Spanned
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import org.xml.sax.Attributes
import org.xml.sax.helpers.AttributesImpl

interface ITextFormat

typealias o_2 = ITextFormat

enum class AztecTextFormat : ITextFormat {
    FORMAT_BOLD,
}

enum class AlignmentRendering {
    SPAN_LEVEL,
}

/** The attributes of an HTML tag, as a span keeps them. */
class a_2(attributes: Attributes = AttributesImpl()) : AttributesImpl(attributes)

class i_2 {
    companion object n {
        /** The zero-width character that marks an empty line (the stand-in editor writes none). */
        fun a(): Char = '\u200B'
    }
}

/** The editor's HTML before each format change, the newest last (at most 50 kept). */
class History {
    private val before = ArrayList<String>()

    fun a(editor: AztecText) {
        before.add(editor.E0())
        if (before.size > 50) before.removeAt(0)
    }
}

/** Toggles an inline format on the editor's selection: bold is the one format it knows. */
class InlineFormatter(private val editor: AztecText) {
    fun A(format: ITextFormat) {
        if (format != AztecTextFormat.FORMAT_BOLD) return
        val text = editor.text
        val start = minOf(editor.selectionStart, editor.selectionEnd)
        val end = maxOf(editor.selectionStart, editor.selectionEnd)
        if (start < 0 || start == end) return
        if (!editor.getAppliedStyles(start, end).contains(format)) {
            text.setSpan(AztecStyleBoldSpan(a_2()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return
        }
        for (span in text.getSpans(start, end, AztecStyleBoldSpan::class.java)) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            text.removeSpan(span)
            if (spanStart < start) {
                text.setSpan(AztecStyleBoldSpan(span.attributes), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (spanEnd > end) {
                text.setSpan(AztecStyleBoldSpan(span.attributes), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
