/*
 * Keeps a ThemeTextView on the small font size from TextLayoutUtils. If no text type has been set,
 * it falls back to text type 5.
 */
package com.qq.ac.android.view.uistandard.text

import android.content.Context
import android.util.AttributeSet
import com.qq.ac.android.readengine.utils.TextLayoutUtils
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * 通用标准文本
 */
open class T10TextView : ThemeTextView {

    constructor(context: Context): super(context) {
        applyTextStyle()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        applyTextStyle()
    }

    /**
     * This runs after the super constructor, so the text size it sets replaces any size that the
     * XML attributes gave. A non-zero textType that the parent already set is kept.
     */
    private fun applyTextStyle() {
        //设置字号
        textSize = TextLayoutUtils.getSmallFontSize()
        //未指定文字类型时使用默认类型
        if (textType == 0) {
            setTextType(5)
        }

    }
}
