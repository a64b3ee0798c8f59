/*
 * Renders post text with emotions, links, icons and a picture marker. build() runs the stored html
 * through the component bridge's emotion builder, adds click spans for the supplied hyperlinks and
 * for each 《…》 match, inserts type icons at the front and appends a picture-count marker, then
 * sets the text and a touch handler. The setters other than setContentSize only store state, so
 * they must run before build(). setText records the buffer type. When a layout pass finds the last
 * line ellipsized and expandable is true, onLayout rebuilds the text so that the last visible line
 * ends in "..." plus a clickable expand label. All clicks go through the companion's
 * handleSpanTouch to an OnHyperlinkClickListener.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import component.bridge.ComponentBusinessHolder

import app.resources4.ColorResources
import res.DrawableRes

import app.span.DrawableImageSpan

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.emoji.bean.ContentSize

import java.util.regex.Pattern

import org.apache.commons.lang3.StringEscapeUtils

open class ComplexTextView : ThemeTextView {
    private var contentSize = ContentSize.CONTENT
    private var expandText = "全文"
    private var expandable = true
    private var typeIcons: MutableList<Int>? = null
    private var hyperlinks = ArrayList<Hyperlink>()
    private var hyperlinkListener: OnHyperlinkClickListener<Hyperlink>? = null
    private var html: String? = null
    private var bufferType: BufferType? = null
    private var picCount = 0
    /**
     * Holds the scaled picture icon. setContentSize clears it so the next read rescales the icon
     * to the new text size.
     */
    private var picBitmapCache: Bitmap? = null
    /**
     * Decodes the raw icon and scales its height to textSize in pixels while keeping its aspect
     * ratio. For example, a 40x20 bitmap at textSize 30 becomes 60x30. It decodes again when the
     * cache is empty or recycled.
     */
    private val picBitmap: Bitmap
        get() {
            if (picBitmapCache == null || picBitmapCache!!.isRecycled) {
                var bitmap = BitmapUtils.decodeRawResource(context, DrawableRes.ic_community_pic)
                val textSize = textSize.toInt()
                bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width / bitmap.height.toFloat() * textSize).toInt(),
                    textSize,
                    true
                )
                picBitmapCache = bitmap
            }
            return picBitmapCache!!
        }

    constructor(context: Context) : super(context) {
        // END ellipsizing makes the layout report ellipsis counts, and onLayout checks those
        // counts before adding the expand label.
        ellipsize = TextUtils.TruncateAt.END
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        ellipsize = TextUtils.TruncateAt.END
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        }
    }

    /**
     * Rebuilds the text so the last visible line (maxLines - 1) ends with the picture marker, then
     * "...", then a Type_Show_All link on expandText. The width for those parts is reserved first,
     * and the line's text is trimmed from the end until it fits.
     */
    private fun ellipsizeWithExpandText(type: BufferType) {
        if (layout == null || layout.text == null) {
            return
        }
        var startIndex: Int
        // If that line index is outside the layout's lines, getLineStart throws and the method
        // leaves the text unchanged.
        startIndex = try {
            layout.getLineStart(maxLines - 1)
        } catch (e: ArrayIndexOutOfBoundsException) {
            return
        }
        // getEllipsisStart is relative to the line start, so startIndex is added to get an
        // absolute offset into the text.
        val endIndex = layout.getEllipsisStart(maxLines - 1) + startIndex
        var expandWidth = paint.measureText("..." + this.expandText)

        // The reserved width must match what setPicSpan appends later: the icon width plus the
        // measured "图片" or "N图" label.
        if (picCount > 0) {
            expandWidth += picBitmap.width.toFloat()
            val picText = if (picCount == 1) "图片" else "${picCount}图"
            expandWidth += paint.measureText(picText)
        }

        var preceding = layout.text.subSequence(startIndex, endIndex).toString()
        // Drops one character per pass until the line plus the reserved width fits the view. For
        // example, with width 300, a reserved 60 and a 280-wide line, characters are cut until the
        // line measures at most 240. The loop stops when the line is empty.
        while (paint.measureText(preceding) + expandWidth > width && preceding.isNotEmpty()) {
            preceding = preceding.substring(0, preceding.length - 1)
        }
        if (preceding.contains('\n')) {
            preceding = preceding.substring(0, preceding.length - 1)
        }

        // Taking a subSequence of the laid-out text keeps every earlier line and the spans it
        // carries, such as links and icons.
        val ssb = SpannableStringBuilder(layout.text.subSequence(0, startIndex + preceding.length))
        if (picCount > 0) {
            setPicSpan(ssb)
        }
        ssb.append("...").append(expandText)
        // The label offset counts back from the end. If ssb is 50 chars and expandText is 2, the
        // link has start 48 and length 2.
        val hyperlink = Hyperlink(HyperType.Type_Show_All, ssb.length - expandText.length, expandText.length)
        ssb.setSpan(
            MyClickableSpan<Hyperlink>(object : OnHyperlinkClickListener<Hyperlink> {
                override fun onHyperlinkClick(hyperlink: Hyperlink) {
                    hyperlinkListener?.onHyperlinkClick(hyperlink)
                }
            }, hyperlink),
            ssb.length - expandText.length,
            ssb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Calls TextView.setText directly, which skips this class's override.
        super.setText(ssb, type)
    }

    /**
     * Appends one space covered by the icon image (skipped if the bitmap is recycled), then the
     * count label in the support blue color. A count of 1 gives "图片"; any other positive count n
     * gives "n图".
     */
    private fun setPicSpan(ssb: SpannableStringBuilder) {
        if (picCount > 0) {
            val picBitmap = picBitmap
            if (!picBitmap.isRecycled) {
                ssb.append(" ") // 插入空白用作占位

                ssb.setSpan(DrawableImageSpan(context, picBitmap), ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            var picText = "图片"
            if (picCount != 1) {
                picText = picCount.toString() + "图"
            }
            ssb.append(picText)
            // 图片文案样式
            ssb.setSpan(
                ForegroundColorSpan(resources.getColor(ColorResources.support_color_blue_default)),
                ssb.length - picText.length,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Inserts one placeholder space per icon resource at that icon's list index, each covered by a
     * DrawableImageSpan. Icons [a, b] land at offsets 0 and 1, and spans already in ssb shift
     * right with the inserted text.
     */
    private fun setTypeIcon(ssb: SpannableStringBuilder) {
        typeIcons?.forEach {
            val index = typeIcons?.indexOf(it) ?: 0
            ssb.replace(index, index, " ")
            ssb.setSpan(DrawableImageSpan(context, it), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Builds and applies the full spanned text, and returns this so it can end a setter chain.
     */
    fun build(): ComplexTextView {
        val ssb =
            SpannableStringBuilder(
                ComponentBusinessHolder
                    .getComponentBusiness()
                    ?.buildEmotionText(
                        context,
                        contentSize,
                        StringEscapeUtils.unescapeHtml4(html)
                    )
            )
        // 起始位置为0时沿用上一个超链接的起始位置
        var start = 0
        // For links (start 5, length 3) then (start 0, length 4), the spans cover 5–8 and 5–9.
        // EXCLUSIVE_INCLUSIVE means text typed at a span's end joins that span.
        for (hyperlink in hyperlinks) {
            val clickableSpan = MyClickableSpan(hyperlinkListener, hyperlink)
            if (hyperlink.start != 0) {
                start = hyperlink.start
            }
            val end = start + if (hyperlink.length == 0) hyperlink.length else hyperlink.length
            ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // 匹配书名号包裹的漫画链接
        val hyperlinkPattern = Pattern.compile("《[^《》]+?》")
        val matcher = hyperlinkPattern.matcher(ssb)
        while (matcher.find()) {
            var start = matcher.start()
            var end = matcher.end()
            start = if (start > ssb.length) ssb.length else start
            end = if (end > ssb.length) ssb.length else end
            val dataSource = matcher.group()
            val hyperlink = Hyperlink(HyperType.Type_Comic, start, end - start, dataSource)
            val span = MyClickableSpan<Hyperlink>(hyperlinkListener, hyperlink)
            ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Icons are inserted after the link spans are set, so those spans move right with the
        // inserted placeholders. The picture marker goes last, at the very end.
        setTypeIcon(ssb)
        setPicSpan(ssb)
        // A click needs both a DOWN and an UP on a span. handleSpanTouch consumes both so that the
        // UP reaches it.
        setOnTouchListener { view, event ->
            handleSpanTouch(view, event)
        }
        // Goes through the override, so bufferType is recorded and onLayout can add the expand
        // label.
        setText(ssb)
        return this
    }

    /**
     * Applies the size in sp right away. The new contentSize only affects emotion sizing at the
     * next build().
     */
    fun setContentSize(contentSize: ContentSize) {
        this.contentSize = contentSize
        setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize.textSize.toFloat())
        picBitmapCache = null
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Stored for onLayout, which passes it to ellipsizeWithExpandText when rebuilding the
        // truncated text.
        this.bufferType = type
        super.setText(text, type)
        TextUtils.isEmpty(text)

    }

    /**
     * Only the last line's ellipsis count is checked. Any exception from the rewrite is swallowed,
     * and the default ellipsized text stays on screen.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (bufferType != null && layout != null && expandable) {
            val lineCount = layout.lineCount
            if (lineCount > 0 &&
                layout.getEllipsisCount(lineCount - 1) > 0
            ) {
                try {
                    ellipsizeWithExpandText(bufferType!!)
                } catch (e: Exception) {
                }
            }
        }
    }


    fun setHtml(html: String?): ComplexTextView {
        this.html = html
        return this
    }

    /**
     * A non-null list is stored by reference, so later changes to the caller's list show up in the
     * next build(). Null clears the current list instead.
     */
    fun setHyperlinks(hyperlinks: ArrayList<Hyperlink>?): ComplexTextView {
        if (hyperlinks != null) {
            this.hyperlinks = hyperlinks
        } else {
            this.hyperlinks.clear()
        }
        return this
    }

    fun setHyperlinkListener(hyperlinkListener: OnHyperlinkClickListener<Hyperlink>): ComplexTextView {
        this.hyperlinkListener = hyperlinkListener
        return this
    }

    /**
     * Any count above zero adds the picture marker in build() and reserves its width when
     * truncating. Zero or less adds nothing.
     */
    fun setPicCount(picCount: Int): ComplexTextView {
        this.picCount = picCount
        return this
    }

    fun setExpandable(expandable: Boolean): ComplexTextView {
        this.expandable = expandable
        return this
    }
    fun setTypeIcons(typeIcons:MutableList<Int>?): ComplexTextView {
        this.typeIcons = typeIcons
        return this
    }
    /**
     * Calls the listener with its hyperlink. If the listener is null, a click does nothing.
     */
    private class MyClickableSpan<T>(
        private val listener: OnHyperlinkClickListener<T>?,
        private val hyperlink: T
    ) : ClickableSpan() {
        override fun onClick(v: View) {
            listener?.onHyperlinkClick(hyperlink)
        }

        /**
         * Draws the span in the support blue color with no underline, whatever the view's text
         * color is.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = FrameworkApplication.getInstance().resources.getColor(ColorResources.support_color_blue_default)
            ds.isUnderlineText = false
        }
    }

    enum class HyperType {
        Type_Comic,
        Type_User,
        Type_Show_All,
        Type_View_Action
    }

    /**
     * Compared by value over type, start, length and dataSource. length is the character count the
     * span covers.
     */
    class Hyperlink(
        val type: HyperType,
        val start: Int,
        val length: Int,
        val dataSource: Any? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Hyperlink) return false
            if (type != other.type) return false
            if (start != other.start) return false
            if (length != other.length) return false
            if (dataSource != other.dataSource) return false
            return true
        }

        /**
         * Uses the same four fields as equals, so equal links hash alike.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + start
            result = 31 * result + length
            result = 31 * result + (dataSource?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Hyperlink(type=$type, start=$start, length=$length, dataSource=$dataSource)"
        }
    }

    companion object {
        /**
         * 处理ComplexTextView的触摸事件
         * return false，由TextView自己进行该事件的后续响应
         * return true，事件到此为止，不再向上分发
         * 1. 事件没有DOWN和UP，即点击事件已经取消了
         * 2. 事件DOWN，没有触摸到任何超链接
         * 3. 事件UP，已经触发了被触摸的超链接
         */
        private fun handleSpanTouch(v: View, event: MotionEvent?): Boolean {
            // Works out the character under the finger: it subtracts the total padding, adds the
            // scroll offset, then finds the line by y and the offset by x within that line.
            if (v is TextView) {
                val textView = v
                val text = textView.text
                if (text is Spanned) {
                    val action = event?.action
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                        val x = (event?.x ?: 0f).toInt()
                        val y = (event?.y ?: 0f).toInt()

                        val cameraX = x - textView.totalPaddingLeft
                        val cameraY = y - textView.totalPaddingTop
                        val scrollX = cameraX + textView.scrollX
                        val scrollY = cameraY + textView.scrollY

                        val layout = textView.layout
                        val line = layout.getLineForVertical(scrollY)
                        val offset = layout.getOffsetForHorizontal(line, scrollX.toFloat())

                        // Only the first span returned at that offset is inspected. If it is
                        // neither click type, the method returns false.
                        val link = text.getSpans(offset, offset, Any::class.java)
                        if (link.isNotEmpty() && (link[0] is MyClickableSpan<*> || link[0] is RoundBackgroundColorSpan<*>)) {
                            val listenerSpan: Any? = link[0]
                            // DOWN is consumed without acting so that the later UP is delivered
                            // here. Only the UP fires the click.
                            if (action == MotionEvent.ACTION_UP) {
                                // 触发点击事件
                                if (link[0] is MyClickableSpan<*>) {
                                    (listenerSpan as MyClickableSpan<*>).onClick(textView)
                                } else if (link[0] is RoundBackgroundColorSpan<*>) {
                                    (listenerSpan as RoundBackgroundColorSpan<*>).performClick()
                                }
                            }
                            // 不再向上分发，因为ClickableSpan处理了点击
                            return true
                        }
                    }
                }
            }
            return false
        }
    }

    interface OnHyperlinkClickListener<in T> {
        fun onHyperlinkClick(hyperlink: T)
    }

    /**
     * A pill-shaped span: getSize measures the text at this span's textSize plus a 32dp padding,
     * and draw paints a rounded background, an icon, then the text.
     */
    open class RoundBackgroundColorSpan<T> : ReplacementSpan() {
        private var listener: OnHyperlinkClickListener<T>? = null
        private var data: T? = null
        private var textSize: Float = 0f
        /**
         * Set by getSize and read by draw, so draw depends on getSize having run first for the
         * same text.
         */
        private var width: Int = 0

        @Suppress("UNCHECKED_CAST")
        fun performClick() {
            listener?.onHyperlinkClick(this.data as T)
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {

            // The paint is shared with the rest of the line, so its color and size are saved here
            // and restored at the end.
            val currentColor = paint.color
            val currentSize = paint.textSize

            val bitmapDrawable = FrameworkApplication.getInstance().resources.getDrawable(DrawableRes.jinghao) as? BitmapDrawable
            val bgColor = ContextCompat.getColor(FrameworkApplication.getInstance(), ThemeColors.getSupportColorEaf6ff())
            val contentColor = ContextCompat.getColor(FrameworkApplication.getInstance(), ColorResources.support_color_blue_default)

            paint.color = bgColor

            // The rectangle is width - 8dp + 6dp wide, spanning the font's ascent to descent. At
            // density 2 with width 200 px, that gives 196 px.
            val rect = RectF(
                x,
                y + paint.ascent(),
                x + width - ScreenUtils.dpToPx(8f) + ScreenUtils.dpToPx(6f),
                y + paint.descent()
            )
            // 开始绘制背景
            canvas.drawRoundRect(
                rect,
                ScreenUtils.dpToPx(16f).toFloat(),
                ScreenUtils.dpToPx(16f).toFloat(),
                paint
            )

            canvas.save()
            // Moves the icon 8dp in from the left and centers it vertically in the rectangle. A
            // missing bitmap counts as height 0.
            canvas.translate(
                x + ScreenUtils.dpToPx(8f),
                y + paint.ascent() + (rect.height() - (bitmapDrawable?.bitmap?.height ?: 0)) / 2
            )

            bitmapDrawable?.bitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, paint)
            }
            canvas.restore()


            paint.textSize = textSize
            paint.color = contentColor
            // The text starts 8dp*2 + 6dp (22dp) after x, past the icon area, and its baseline is
            // raised 1dp.
            canvas.drawText(
                text ?: "",
                start,
                end,
                x + ScreenUtils.dpToPx(8f) * 2 + ScreenUtils.dpToPx(6f),
                y.toFloat() - ScreenUtils.dpToPx(1f),
                paint
            )

            paint.color = currentColor
            paint.textSize = currentSize
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val currentSize = paint.textSize
            paint.textSize = textSize
            // 8dp为外边距，见background部分，每边都有8dp的外边距
            width = paint.measureText(text, start, end).toInt() + (ScreenUtils.dpToPx(8f) * 4).toInt()
            ScreenUtils.dpToPx(6f)
            paint.textSize = currentSize
            return width
        }
    }
}
