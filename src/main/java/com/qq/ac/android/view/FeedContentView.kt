/*
 * Shows a string as text with emotion processing, and turns every 《…》 segment into a clickable
 * span that reports its inner text. Callers chain setContent and setListener before applyLinks,
 * which reads both at that moment. Each span keeps the listener it was built with, so setting a
 * listener later does not reach existing spans. Clicks go through a touch listener that maps the
 * touch point to a character offset.
 */
package com.qq.ac.android.view

import android.content.Context
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import java.util.regex.Pattern
import org.apache.commons.lang3.StringEscapeUtils

class FeedContentView : AppCompatTextView {
    /**
     * Never null, because setContent stores an empty string when given empty input.
     */
    private var content: String = ""
    private var listener: OnContentClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
    }

    /**
     * Returns true for DOWN and UP over any span, so the UP that follows a DOWN also reaches this
     * method. Only UP over a MyClickableSpan fires its click. Other actions, or touches away from
     * spans, return false and fall through to normal handling.
     */
    private fun handleTouch(v: View, event: MotionEvent?): Boolean {
        if (v !is TextView) {
            return false
        }
        val widget: TextView = v
        val text = widget.text
        if (text !is Spanned) {
            return false
        }

        val action = event?.action
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)) {
            var x = event?.x?.toInt() ?: 0
            var y = event?.y?.toInt() ?: 0

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            // Finds the line first, then the character offset within that line.
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Any span under the touch point consumes the event
            val link = text.getSpans(off, off, Any::class.java)

            if (!link.isEmpty()) {
                // Only the first span found at that offset is considered.
                if (action == MotionEvent.ACTION_UP && link[0] is MyClickableSpan<*>) {
                    (link[0] as MyClickableSpan<*>).onClick(widget)
                }
                return true
            }
        }
        return false
    }

    fun applyLinks(): FeedContentView {
        // HTML entities are unescaped before emotion processing, so the pattern sees the literal
        // characters.
        val unescapeHtml4 = StringEscapeUtils.unescapeHtml4(content)
        val spanna = EmotionUtil.buildEmotionText(context, ContentSize.COMMENT_REPLY, unescapeHtml4)
        // A reluctant match that cannot contain another bracket; for "see 《A》 and 《B》", it matches
        // "《A》" and "《B》" separately.
        val p = Pattern.compile("《[^《》]+?》")
        val m = p.matcher(spanna)
        while (m.find()) {
            val st = m.start()
            val en = m.end()
            var t = spanna.substring(st, en)
            t = t.replace("《", "").replace("》", "")
            // The span covers the brackets, but its message is the inner text; type 3 equals TEXT,
            // so onClick calls onTextClick.
            spanna.setSpan(MyClickableSpan<Any>(3, listener, t), st, en, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        setOnTouchListener { v, event -> handleTouch(v, event) }

        // Displays the result of the most recent applyLinks call; a later setContent has no effect
        // until applyLinks runs again.
        text = spanna
        return this
    }


    /**
     * Returns this so calls can be chained.
     */
    fun setContent(content: String): FeedContentView {
        if (TextUtils.isEmpty(content)) {
            this.content = ""
        } else {
            this.content = content
        }
        return this
    }

    private class MyClickableSpan<T>(val type: Int, private val listener: OnContentClickListener?,
                                     private val message: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            when (type) {
                MORE ->
                    listener?.onMoreClick()
                TEXT ->
                    listener?.onTextClick(message)
            }
        }

        /**
         * MORE spans are white and bold; all other types use the product colour. Neither is
         * underlined.
         */
        override fun updateDrawState(ds: TextPaint) {
            if (type == MORE) {
                ds.color = FrameworkApplication.getInstance()!!.resources.getColor(ColorRes2.white)
                ds.isFakeBoldText = true
            } else {
                ds.color = FrameworkApplication.getInstance()!!.resources.getColor(ColorRes2.product_color_default)
            }
            ds.isUnderlineText = false
        }
    }

    fun setListener(listener: OnContentClickListener): FeedContentView {
        this.listener = listener
        return this
    }

    interface OnContentClickListener {
        fun onTextClick(str: String)
        fun onMoreClick()
    }

    companion object {
        private const val TEXT = 3
        private const val MORE = 1
    }
}
