/*
 * Applies the huge font size from TextLayoutUtils and the fallback text type 3, but only at
 * runtime. In the layout editor both constructors skip the styling.
 */
package com.qq.ac.android.view.uistandard.text

import android.content.Context
import android.util.AttributeSet
import com.qq.ac.android.readengine.utils.TextLayoutUtils
import com.qq.ac.android.view.themeview.ThemeTextView

class T17TextView : ThemeTextView {

    constructor(context: Context) : super(context) {
        //布局预览模式下不应用样式
        if (!isInEditMode) {
            applyTextStyle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // This is the same edit-mode guard as in the single-argument constructor, so the preview
        // shows whatever size and type the XML declares.
        if (!isInEditMode) {
            applyTextStyle()
        }
    }

    private fun applyTextStyle() {
        //设置字号
        textSize = TextLayoutUtils.getHugeFontSize()
        //未指定文字类型时使用默认类型
        if (textType == 0) {
            setTextType(3)
        }
    }
}
