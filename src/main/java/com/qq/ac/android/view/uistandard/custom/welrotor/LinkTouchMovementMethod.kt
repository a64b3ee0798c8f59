/*
 * Routes taps in a TextView to ClickableImageSpan objects. On ACTION_DOWN it maps the touch point
 * to a line, then to a character offset, and moves that offset back three characters. If a span
 * sits at that offset, it calls invokeClick on the first one and consumes the event. All other
 * events, and taps that miss, fall through to LinkMovementMethod.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

// 点击区域判定，重写 onTouchEvent
private class LinkTouchMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        var action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            val layout = widget.layout
            // 通过layout 文字到对应的行
            val line = layout.getLineForVertical(y)
            //获取对应Index
            var offset = layout.getOffsetForHorizontal(line, x.toFloat())
            // 向前偏移 3 个字符
            offset -= "    ".length - 1

            // The shift back by three can go below zero near the start of the text, for example
            // offset 2 becomes -1, so it is clamped to 0 before querying spans.
            if (offset < 0) {
                offset = 0
            }

            // 匹配相对于的ClickableSpan
            val links =
                buffer.getSpans(offset, offset, ClickableImageSpan::class.java)

            if (links.isNotEmpty()) {
                links[0].invokeClick()
                return true
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
