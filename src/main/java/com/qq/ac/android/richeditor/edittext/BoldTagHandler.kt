/*
 * Turns b, br and p tags from parsed HTML into editor text. An opening b leaves a zero-width
 * marker span at the output's end, and the closing b stretches that same span over everything
 * written since. A closing br adds a newline, p is reported unhandled so the caller treats it, and
 * every other tag is swallowed.
 */
package com.qq.ac.android.richeditor.edittext

import android.text.Editable
import android.text.Spannable
import app.richtext.StartTagHandler
import org.wordpress.aztec.a_2
import org.wordpress.aztec.spans.AztecStyleBoldSpan
import org.wordpress.aztec.spans.v0_2
import org.wordpress.aztec.util.c
import org.xml.sax.Attributes

class BoldTagHandler: StartTagHandler {
    override fun handleStartTag(isStart: Boolean,
                                tag: String,
                                output: Editable,
                                attributes: Attributes,
                                position: Int): Boolean {

        when {
            tag.equals("b", ignoreCase = true) -> {
                if (isStart) {
                    // Start equals end here, so the span records only where bold begins; e.g. with
                    // 5 characters written it sits at 5..5.
                    output.setSpan(AztecStyleBoldSpan(a_2(attributes)), output.length, output.length, Spannable.SPAN_MARK_MARK)
                } else {
                    // If no bold span is found, e.g. for a stray closing tag, the tag is ignored.
                    val lastOpenBoldTag = output.c(AztecStyleBoldSpan::class.java) as? v0_2 ?: return true
                    val where = output.getSpanStart(lastOpenBoldTag)

                    // Continuing the example, if "hi" follows, the span becomes 5..7; exclusive
                    // bounds keep text typed at either edge unbolded.
                    output.setSpan(lastOpenBoldTag, where, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    lastOpenBoldTag.e(output, where, output.length)
                }
            }
            tag.equals("br", ignoreCase = true) -> {
                if (!isStart) {
                    // The newline is added only on the end event, so a br seen as both start and
                    // end yields one newline.
                    output.append("\n")
                }
            }
            tag.equals("p", ignoreCase = true) -> {
                // Leave <p> unhandled
                return false
            }
            else -> return true
        }

        return true
    }

    /**
     * Every tag reaches handleStartTag, which alone decides by returning false just for p.
     */
    override fun acceptsTag(tag: String): Boolean {
        return true
    }
}
