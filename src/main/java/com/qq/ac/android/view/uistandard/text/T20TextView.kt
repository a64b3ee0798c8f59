/*
 * Applies the maximum font size from TextLayoutUtils, forces a normal-weight typeface and falls
 * back to text type 3. The only constructor takes attributes, so the view is built from layouts.
 */
package com.qq.ac.android.view.uistandard.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.qq.ac.android.readengine.utils.TextLayoutUtils
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * 不用加粗
 */
class T20TextView : ThemeTextView {

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        applyTextStyle()
    }

    /**
     * The typeface is reset with a null family, which keeps the existing family and overrides any
     * bold style that the XML or the parent set.
     */
    private fun applyTextStyle() {
        //设置字号
        textSize = TextLayoutUtils.getMaxFontSize()
        //设置字重
        setTypeface(null, Typeface.NORMAL)
        //未指定文字类型时使用默认类型
        if (textType == 0) {
            setTextType(3)
        }
    }
}
