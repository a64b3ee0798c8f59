/*
 * Converts HTML into styled or plain text with an Aztec parser using BoldTagHandler and
 * TabIndentSpanHandler, and hands that same plugin list to the editor. toSpanned is the base that
 * toPlainText and toPreviewText build on. When the Aztec parse throws, it reports the HTML and
 * falls back to HtmlCompat, then to the raw string. isBlankContent tests the HTML for blankness
 * after removing the string from i_2.n.a().
 */
package com.qq.ac.android.richeditor.edittext

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import plugin.RichTextPlugin
import app.log.LogsManager
import org.wordpress.aztec.AlignmentRendering
import org.wordpress.aztec.AztecParser
import org.wordpress.aztec.i_2

/**
 * 编辑器工具类
 */
object RichEditorUtil {
    /**
     * One shared list, used both by toSpanned and, through getPlugins, by the editor.
     */
    private val defaultPlugins: List<RichTextPlugin> =
        listOf(
            BoldTagHandler(),
            TabIndentSpanHandler(),
        )

    /**
     * If HtmlCompat also throws, the raw HTML is returned unstyled, tags included.
     */
    private fun parseHtml(html: String): Spanned {
        return try {
            HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        } catch (ex: Exception) {
            LogsManager.logException("RichEditorUtil", ex)
            SpannedString(html)
        }
    }

    fun toSpanned(
        context: Context,
        html: String,
    ): Spanned {
        return try {
            val spanned = SpannableStringBuilder()
            // Empty input returns an empty builder without building a parser.
            if (html.isEmpty()) return spanned
            spanned.append(
                AztecParser(
                    AlignmentRendering.SPAN_LEVEL,
                    defaultPlugins,
                ).fromHtml(
                    html,
                    context,
                ),
            )
            spanned
        } catch (ex: java.lang.Exception) {
            // The failing HTML is attached to the report before falling back.
            LogsManager.reportException("RichEditorUtil", ex, mapOf("html" to html))
            parseHtml(html)
        }
    }

    fun toPlainText(
        context: Context,
        html: String,
    ): String {
        // All spans are dropped, leaving only the parsed characters.
        return toSpanned(context, html).toString()
    }

    fun toPreviewText(
        context: Context,
        html: String,
    ): String {
        var text = toPlainText(context, html)
        // Output is at most 500 chars: a 620-char text keeps its first 500, while a 300-char text
        // passes unchanged.
        if (text.length > 500) {
            text =
                try {
                    text.substring(0, 500)
                } catch (ex: Exception) {
                    ""
                }
        }
        return text
    }

    fun getPlugins(): List<RichTextPlugin> {
        // Returns the shared list itself, not a copy.
        return defaultPlugins
    }

    /**
     * 判断是否属于空内容
     */
    fun isBlankContent(
        html: String,
    ): Boolean {
        return try {
            // Tags are not stripped, so any markup makes the content non-blank; only whitespace
            // and occurrences of that string count as blank, and if the replace throws, the raw
            // HTML is tested instead.
            val text = html.replace(i_2.n.a().toString(), "")
            text.isBlank()
        } catch (ex: Exception) {
            html.isBlank()
        }
    }
}
