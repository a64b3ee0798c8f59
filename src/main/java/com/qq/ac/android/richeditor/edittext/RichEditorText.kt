/*
 * Extends the Aztec editor so every paste inserts plain text and HTML loading runs a preprocessing
 * step before parsing. Paste replaces the focused selection, or the whole text when unfocused,
 * with the first clip item and appends each later item after a newline. Loading parses into a
 * fresh builder, restyles it through a reflective call to the parent's switchToAztecStyle, hooks
 * the dynamic image spans to this view, then swaps the text in and restores the cursor.
 */
package com.qq.ac.android.richeditor.edittext

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import app.log.LogsManager
import com.qq.ac.android.utils.ReflectUtil
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.ClipboardMonitor
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor
import html.HtmlTextUtils
import java.lang.ref.WeakReference
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.e_2
import org.wordpress.aztec.source.Format

class RichEditorText : AztecText {

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onTextContextMenuItem(id: Int): Boolean {
        return when {
            // Both paste items call pasteFromClipboard(false), so styling is dropped either way;
            // returning true stops the superclass from pasting again.
            id == android.R.id.paste -> {
                pasteFromClipboard(false)
                true
            }
            id == android.R.id.pasteAsPlainText -> {
                pasteFromClipboard(false)
                true
            }
            else -> super.onTextContextMenuItem(id)
        }
    }

    private fun pasteFromClipboard(styled: Boolean) {
        val clip = Pandora.getSystemService(context,Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With no primary clip the method returns and the text stays untouched.
        val paste = ClipboardMonitor.getPrimaryClip(clip) ?: return

        // Either insert or replace existing selection
        var selStart = 0
        // These defaults cover the whole text, so pasting into an unfocused editor replaces all
        // its content.
        var selEnd = text.length

        if(isFocused) {
            // min and max order the ends of a backward selection, and maxOf(0, …) clamps the -1
            // reported when there is no selection.
            selStart = maxOf(0, minOf(selectionStart, selectionEnd))
            selEnd = maxOf(0, maxOf(selectionStart, selectionEnd))
        }

        var wroteSomething = false
        for (i in 0 until paste.itemCount) {
            val pasteItem = if(styled) {
                paste.getItemAt(i).coerceToStyledText(context)
            } else {
                // Coerce to ordinary text without styling spans
                val cs = paste.getItemAt(i).coerceToText(context)

                // toString drops spans, so bold text copied elsewhere arrives unstyled.
                if (cs is Spanned) {
                    cs.toString()
                } else {
                    cs
                }
            }

            if (pasteItem != null) {
                if (!wroteSomething) {
                    // Putting the cursor at selEnd before replacing leaves it after the pasted
                    // text; e.g. "abcd" with 1..3 selected and "XY" pasted becomes "aXYd" with the
                    // cursor at 3.
                    Selection.setSelection(text, selEnd)
                    text.replace(selStart, selEnd, pasteItem)
                    wroteSomething = true
                } else {
                    // Both inserts happen at the cursor, which moves past each, so the order is
                    // first item, newline, next item.
                    text.insert(selectionEnd, "\n")
                    text.insert(selectionEnd, pasteItem)
                }
            }
        }
    }

    override fun K(source: String, updateInitialContent: Boolean) {
        val spannableStringBuilder = SpannableStringBuilder()
        val htmlParser = e_2(
                this.alignmentRendering,
                this.plugins
        )

        // The parser sees only the preprocessed HTML, never the raw source.
        val parsed = HtmlTextUtils.preprocessHtml(source)
        spannableStringBuilder.append(htmlParser.h(
                parsed,
                this.context,
                this.s0(),
                this.r0()
        ))
        Format.d(spannableStringBuilder, this.U())
        // Restyling runs on the builder before it becomes the view's text, so the view only ever
        // receives styled content.
        this.switchToAztecStyle(spannableStringBuilder, 0, spannableStringBuilder.length)
        this.C()
        // Attach this view to the dynamic image spans.
        val gifSpans = spannableStringBuilder.getSpans<org.wordpress.aztec.spans.d_2>(
                0,
                spannableStringBuilder.length,
                org.wordpress.aztec.spans.d_2::class.java
        )
        // Each span holds this view through a weak reference, so the spans do not keep a discarded
        // view alive.
        for (span: org.wordpress.aztec.spans.d_2 in gifSpans) {
            span.j(WeakReference(this))
        }
        val selectionPosition = this.s(spannableStringBuilder)
        // Moving to 0 first keeps no old offset beyond the new text while it is swapped in; the
        // position read from the builder is applied afterwards.
        this.setSelection(0)
        this.setTextKeepState(spannableStringBuilder)
        this.I()
        this.setSelection(selectionPosition)
        // Only when asked does the load reset initialEditorContentParsedSHA256 from the newly set
        // content.
        if (updateInitialContent) {
            this.initialEditorContentParsedSHA256 = AztecText.O0.b(G0(false), this.initialEditorContentParsedSHA256)
        }
    }

    // Helper wrapper for switchToAztecStyle
    private fun switchToAztecStyle(text: Editable, start: Int, end: Int) {
        // Any exception is logged and swallowed, so loading goes on with unstyled text rather than
        // failing.
        try {
            val clazz = AztecText::class.java
            // The method is found at runtime by name and (Editable, int, int) signature; if none
            // is found the call is skipped.
            val method = ReflectUtil.findMethodWithParams(clazz,"switchToAztecStyle",
                    Editable::class.java,
                    Integer.TYPE,
                    Integer.TYPE
            )

            method?.isAccessible = true

            if (method != null) {
                ReflectMonitor.invoke(method,this,text, start, end)
            }

        } catch (e: Exception) {
            LogsManager.e("RichEditorText", e)
        }
    }
}
