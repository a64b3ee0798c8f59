/*
 * Keeps a ThemeTextView on the giant font size from TextLayoutUtils. If no text type has been set,
 * it falls back to text type 3.
 */
package com.qq.ac.android.view.uistandard.text

import android.content.Context
import android.util.AttributeSet
import com.qq.ac.android.readengine.utils.TextLayoutUtils
import com.qq.ac.android.view.themeview.ThemeTextView

class T18TextView : ThemeTextView {

    constructor(context: Context) : super(context) {
        applyTextStyle()
    }

    constructor(context: Context, attr: AttributeSet): super(context, attr) {
        applyTextStyle()
    }

    /**
     * This runs after super, so any XML text size is replaced. A textType that is already non-zero
     * keeps priority over the fallback here.
     */
    private fun applyTextStyle() {
        //设置字号
        textSize = TextLayoutUtils.getGiantFontSize()
        //未指定文字类型时使用默认类型
        if (textType == 0) {
            setTextType(3)
        }
    }

}
