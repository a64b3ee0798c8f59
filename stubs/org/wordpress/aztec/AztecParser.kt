/*
 * Stand-in for the rich-text editor library's HTML parser (no registry serves the library), also
 * called under the shortened name e_2. It parses with Android's Html: tags that Html does not know
 * go to the first StartTagHandler plugin that accepts them, bold becomes AztecStyleBoldSpan, and
 * each SpanProcessor plugin then marks up the result. HTML is written back with Html.toHtml.
 */
package org.wordpress.aztec

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.richtext.SpanProcessor
import app.richtext.StartTagHandler
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import org.xml.sax.helpers.AttributesImpl
import plugin.RichTextPlugin

typealias e_2 = AztecParser

class AztecParser(
    val alignmentRendering: AlignmentRendering,
    val plugins: List<RichTextPlugin>,
) {
    fun fromHtml(source: String, context: Context): Spanned = h(source, context, false, false)

    /** Parses the HTML; the two mode flags are the editor's, and the stand-in has neither mode. */
    fun h(source: String, context: Context, firstMode: Boolean, secondMode: Boolean): Spanned {
        val tagHandlers = plugins.filterIsInstance<StartTagHandler>()
        val parsed = SpannableStringBuilder(
            Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT, null) { opening, tag, output, _ ->
                tagHandlers.firstOrNull { it.acceptsTag(tag) }
                    ?.handleStartTag(opening, tag, output, AttributesImpl(), output.length)
            }
        )
        for (span in parsed.getSpans(0, parsed.length, StyleSpan::class.java)) {
            if (span.style != Typeface.BOLD || span is AztecStyleBoldSpan) continue
            val start = parsed.getSpanStart(span)
            val end = parsed.getSpanEnd(span)
            parsed.removeSpan(span)
            parsed.setSpan(AztecStyleBoldSpan(a_2()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        plugins.filterIsInstance<SpanProcessor>().forEach { it.applySpans(parsed) }
        return parsed
    }

    fun toHtml(text: CharSequence): String {
        val spanned = text as? Spanned ?: SpannableStringBuilder(text)
        return Html.toHtml(spanned, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
    }
}
