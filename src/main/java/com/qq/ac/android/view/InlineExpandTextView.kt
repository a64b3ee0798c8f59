/*
 * Shows a text cut to a set number of lines with a tappable expand label joined to the last
 * visible line, and when expanded pads the full text with spaces so a tappable collapse label sits
 * at the right end. setContent stores the text and posts applyCollapsed for after layout; the
 * expand span calls applyExpanded, which posts layoutExpandedText; the collapse span restores the
 * line limit and posts applyCollapsed again. All three paths rebuild from the stored content and
 * change the shared maxLines.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.resources4.ColorResources
import app.resources4.StyleableRes

import kotlin.jvm.JvmOverloads

/**
 * 行内折叠/展开TextView
 * 折叠: 文字末尾紧跟展开标签(默认"...展开")
 * 展开: 全文末尾用空格填充，收起标签(默认"收起")靠右显示
 */
class InlineExpandTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Used both as the maxLines limit and, minus one, as the index of the last visible line when
     * folding.
     */
    private var collapsedLines = 3
    private var expandLabel = "\u002e\u002e\u002e\u5c55\u5f00"

    private var collapseLabel = "\u6536\u8d77"

    private var actionColor = ContextCompat.getColor(context, ColorResources.support_color_blue_default)

    /**
     * Unmodified text; every state is rebuilt from this copy, so labels and padding spaces never
     * pile up across toggles.
     */
    private var content: String? = null

    /**
     * Attributes the layout omits keep the same defaults as the field initializers.
     */
    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, StyleableRes.InlineExpandTextView)
            collapsedLines = ta.getInt(StyleableRes.InlineExpandTextView_ietv_collapsedLines, 3)
            expandLabel = ta.getString(StyleableRes.InlineExpandTextView_ietv_expandLabel)
                ?: ("\u002e\u002e\u002e\u5c55\u5f00")
            collapseLabel = ta.getString(StyleableRes.InlineExpandTextView_ietv_collapseLabel)
                ?: ("\u6536\u8d77")
            actionColor = ta.getColor(
                StyleableRes.InlineExpandTextView_ietv_actionColor,
                ContextCompat.getColor(context, ColorResources.support_color_blue_default)
            )
            ta.recycle()
        }
    }

    /**
     * Width is still zero before the first layout, hence the early return; when the text fits
     * within collapsedLines, the text setContent already showed stays.
     */
    private fun applyCollapsed() {
        val text = content ?: return
        val availableWidth = width - paddingLeft - paddingRight
        if (availableWidth <= 0) return

        val layout = buildStaticLayout(text, availableWidth)
        if (layout.lineCount <= collapsedLines) return

        // 显示前N行 + 展开按钮紧跟末尾
        maxLines = collapsedLines

        // 手动构建折叠文字: 前N行内容 + 展开标签
        val labelWidth = paint.measureText(expandLabel)
        // Range of the last visible line; a trailing newline is dropped so the label joins that
        // line rather than the next.
        val lineStart = layout.getLineStart(collapsedLines - 1)
        var lineEnd = layout.getLineEnd(collapsedLines - 1)
        if (lineEnd > lineStart && text[lineEnd - 1] == '\n') lineEnd--
        val firstNLines = text.substring(0, lineEnd)

        // 裁剪最后一行到可放下展开标签的位置
        var excess = firstNLines.length
        // Trims characters off the last visible line until its text plus the label fits; e.g.
        // width 300, label 60, line measuring 280 loses characters until it measures 240 or less;
        // stops at lineStart.
        while (excess > lineStart) {
            if (paint.measureText(text, lineStart, excess) + labelWidth <= availableWidth) break
            excess--
        }

        val collapsed = SpannableStringBuilder(text.substring(0, excess))
        val start = collapsed.length
        collapsed.append(expandLabel)
        collapsed.setSpan(
            createClickSpan { applyExpanded() },
            start, collapsed.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        super.setText(collapsed)
        // Without LinkMovementMethod, ClickableSpan never receives taps.
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Lifts the line limit and shows plain text first, so the posted step measures the full
     * unpadded layout.
     */
    private fun applyExpanded() {
        val text = content ?: return
        maxLines = Int.MAX_VALUE
        super.setText(text)

        // 等布局完成后处理展开状态下的收起按钮位置
        post {
            layoutExpandedText(this, text)
        }
    }

    private fun layoutExpandedText(view: InlineExpandTextView, text: String) {
        val layout = view.layout ?: return
        val availableWidth = view.width - view.paddingLeft - view.paddingRight

        // 全文末尾行宽度
        val lastLineWidth = layout.getLineRight(layout.lineCount - 1)
        val labelWidth = paint.measureText(collapseLabel)
        // E.g. width 300, last line right edge 120, label 40, space 5: (180 - 40) / 5 = 28 spaces;
        // if the gap is too small, a full line's worth of spaces wraps the label onto its own line
        // at the right.
        val remainingSpace = availableWidth - lastLineWidth

        // 如果末尾剩余空间放不下收起标签，则换一行填满空格
        val spaceCount = if (remainingSpace > labelWidth) {
            ((remainingSpace - labelWidth) / paint.measureText(" ")).toInt()
        } else {
            ((availableWidth - labelWidth) / paint.measureText(" ")).toInt()
        }

        val expanded = SpannableStringBuilder(text)
        // 填充空格使收起标签靠右
        expanded.append(" ".repeat(spaceCount))
        val start = expanded.length
        expanded.append(collapseLabel)
        expanded.setSpan(
            createClickSpan {
                // Same path as setContent: show with the limit, then fold after relayout.
                maxLines = collapsedLines
                super.setText(text)
                post { applyCollapsed() }
            },
            start, expanded.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        super.setText(expanded)
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createClickSpan(callback: () -> Unit): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback()
            }

            /**
             * Colors the label with actionColor and drops ClickableSpan's default underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = actionColor
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Lays out off-screen with the view's paint at the given width, only to count lines before
     * folding.
     */
    private fun buildStaticLayout(text: String, width: Int): StaticLayout {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        }
        return builder
    }

    /**
     * Null or empty text is shown as is, with nothing posted.
     */
    fun setContent(text: String?) {
        content = text
        if (text.isNullOrEmpty()) {
            super.setText(text)
            return
        }

        // 先按折叠行数显示，布局完成后再判断是否需要折叠
        maxLines = collapsedLines
        super.setText(text)
        post {
            applyCollapsed()
        }
    }
}
