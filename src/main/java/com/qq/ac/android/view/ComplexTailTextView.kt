/*
 * Makes a TextView whose overflowing text ends in a custom tail. When the last allowed line is
 * ellipsized, the visible text is cut a little shorter and "..." plus an optional small picture
 * are appended. The final two characters then become a clickable span that forwards taps to a
 * TailClickListener. Callers configure the view through the chained with* methods and then call
 * applyTextWithLinks, which installs a touch listener that dispatches span clicks and sets the
 * stored text. Each layout pass checks the last line for an ellipsis; if one is found,
 * setTruncatedText replaces the text through super.setText, using the BufferType that the setText
 * override recorded.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.resources4.ColorResources
import app.span.DrawableImageSpan
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.BitmapUtils

class ComplexTailTextView : AppCompatTextView {
    /**
     * Text stored by withText. Inside this class it shadows TextView's text property, so
     * applyTextWithLinks sets this stored string rather than what is currently shown.
     */
    private var text: String? = null
    /**
     * Last BufferType passed to setText, reused when the truncated text is set.
     */
    private var bufferType: BufferType? = null

    private var listener: TailClickListener? = null

    private var picResId: Int = 0
    private var picWidth: Int = 0
    private var picHeight: Int = 0
    private var picBitmap: Bitmap? = null

    /**
     * End ellipsizing makes the layout report ellipsis counts and starts, which onLayout and
     * setTruncatedText depend on.
     */
    constructor(context: Context) : super(context) {
        ellipsize = TextUtils.TruncateAt.END
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ellipsize = TextUtils.TruncateAt.END
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
        }
    }

    /**
     * Returns the cached scaled picture, recreating it from picResId at picWidth x picHeight when
     * it is absent or has been recycled. When a live cached bitmap exists, apply yields it and the
     * elvis branch is skipped.
     */
    private fun getPicBitmap(): Bitmap {
        picBitmap?.apply {
            if (this.isRecycled) {
                picBitmap = Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromResource(context, picResId), picWidth,
                    picHeight, true)
            }
        } ?: Bitmap.createScaledBitmap(BitmapUtils.getBitmapFromResource(context, picResId), picWidth,
            picHeight, true).also {
            picBitmap = it
        }
        return picBitmap!!
    }

    private fun setTruncatedText(tvType: BufferType?) {
        if (layout == null || layout.text == null) {
            return
        }
        val lineStart: Int
        try {
            // maxLines - 1 is the last line allowed to show. If the layout has no such line, the
            // text is left unchanged.
            lineStart = layout.getLineStart(maxLines - 1)
        } catch (e: ArrayIndexOutOfBoundsException) {
            return
        }
        // getEllipsisStart is relative to the line, so adding lineStart turns it into an absolute
        // offset.
        val lineEnd = lineStart + layout.getEllipsisStart(maxLines - 1)
        val layoutText = layout.text
        val lastLineStr = layoutText.subSequence(lineStart, lineEnd).toString()
        // One more character is dropped to make room for the tail. A visible last line "abcdef"
        // becomes "abcde".
        var trimmedStr = lastLineStr.substring(0, lastLineStr.length - 1)
        // If the kept part contains a line break, one further trailing character is removed.
        if (trimmedStr.contains('\n')) {
            trimmedStr = trimmedStr.substring(0, trimmedStr.length - 1)
        }
        // Keeps the text before the last line plus the trimmed part. With lineStart 40 and
        // "abcde", characters 0 to 44 remain.
        val spannedText: CharSequence = layout.text.subSequence(0, lineStart + trimmedStr.length)
        val ssb = SpannableStringBuilder(spannedText)
        ssb.append("...")
        setPicSpan(ssb)

        // The clickable range is the last two characters. Without a picture these are the final
        // two dots; with one, they are the last dot and the picture's space.
        ssb.setSpan(ListenerClickableSpan(object : TailClickListener {
            override fun onClick() {
                listener?.onClick()
            }
        }), ssb.length - 2, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Calling super bypasses the setText override, so bufferType keeps its recorded value.
        super.setText(ssb, tvType)
    }

    /**
     * Appends one space that carries the picture as an image span. Nothing is added when no
     * resource id was set or when the bitmap is recycled.
     */
    private fun setPicSpan(ssb: SpannableStringBuilder) {
        if (picResId == 0) {
            return
        }
        getPicBitmap().apply {
            if (!isRecycled) {
                ssb.append(" ")
                ssb.setSpan(
                    DrawableImageSpan(context, this),
                    ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Paints the tail in text_anti_color_default and forwards clicks to the wrapped listener.
     */
    private class ListenerClickableSpan(private val listener: TailClickListener?) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener?.onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color =
                FrameworkApplication.getInstance().resources.getColor(ColorResources.text_anti_color_default)
            ds.isUnderlineText = false // 取消下划线
        }
    }

    /**
     * Call this after the with* setters, since it sets the text stored by withText.
     */
    fun applyTextWithLinks() {
        // Dispatches taps on clickable spans; consumes touches that land on any span
        setOnTouchListener { view, event ->
            if (view is TextView) {
                val widget: TextView = view
                val text: CharSequence? = widget.text
                if (text is Spanned) {
                    val action = event?.action
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        // Touch coordinates are moved into layout space by removing padding and
                        // adding scroll. They are then mapped to a line and a character offset.
                        var x: Int? = event?.x?.toInt() ?: 0
                        var y: Int? = event?.y?.toInt() ?: 0
                        x = x?.minus(widget.totalPaddingLeft)
                        y = y?.minus(widget.totalPaddingTop)
                        x = x?.plus(widget.scrollX)
                        y = y?.plus(widget.scrollY)
                        val layout = widget.layout
                        val line = layout?.getLineForVertical(y!!)
                        val off = layout?.getOffsetForHorizontal(line!!, x!!.toFloat())
                        // Spans of any type are collected, so a touch on the picture span is
                        // consumed as well.
                        val link = text.getSpans(off!!, off, Any::class.java)
                        if (link.isNotEmpty()) {
                            if (action == MotionEvent.ACTION_UP) {
                                for (span in link) {
                                    if (span is ClickableSpan) {
                                        span.onClick(view)
                                    }
                                }
                            }
                            // Returning true on ACTION_DOWN over a span keeps the gesture, so the
                            // later ACTION_UP reaches this listener. Only ACTION_UP runs onClick.
                            return@setOnTouchListener true
                        }
                    }
                }
            }
            // Touches that miss every span fall through to normal TextView handling.
            false
        }
        setText(text)
    }

    fun withText(text: String?): ComplexTailTextView {
        this.text = text
        return this
    }

    fun withMaxLines(maxLines: Int): ComplexTailTextView {
        setMaxLines(maxLines)
        return this
    }

    fun withListener(listener: TailClickListener): ComplexTailTextView {
        this.listener = listener
        return this
    }

    /**
     * w and h are the pixel size the resource bitmap is scaled to. A resId of 0 means no picture
     * is appended.
     */
    fun withPicSize(resId: Int, w: Int, h: Int): ComplexTailTextView {
        picResId = resId
        picWidth = w
        picHeight = h
        return this
    }

    /**
     * After each layout pass, an ellipsized last line triggers the rewrite. Any exception during
     * truncation is printed, and the plain ellipsized text stays.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val lineCount = layout.lineCount
        if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
            try {
                setTruncatedText(bufferType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records the buffer type so setTruncatedText can reuse it.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        this.bufferType = type
        super.setText(text, type)
        TextUtils.isEmpty(text)
    }

    interface TailClickListener {
        fun onClick()
    }
}
