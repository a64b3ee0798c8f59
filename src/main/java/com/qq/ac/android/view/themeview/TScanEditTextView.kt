package com.qq.ac.android.view.themeview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Every constructor loads the font asset separately. If the asset cannot be loaded,
 * createFromAsset throws a RuntimeException and the default typeface is kept.
 */
open class TScanEditTextView : AppCompatEditText {
    constructor(context: Context) : super(context) {
        try {
            val typeFace = Typeface.createFromAsset(this.context.assets, "TencentSansW7-Regular.otf")
            typeface = typeFace
        } catch (e: RuntimeException) {
            // keep the default typeface if the font asset cannot be loaded
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        try {
            val typeFace = Typeface.createFromAsset(this.context.assets, "TencentSansW7-Regular.otf")
            typeface = typeFace
        } catch (e: RuntimeException) {
            // keep the default typeface if the font asset cannot be loaded
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        try {
            val typeFace = Typeface.createFromAsset(this.context.assets, "TencentSansW7-Regular.otf")
            typeface = typeFace
        } catch (e: RuntimeException) {
            // keep the default typeface if the font asset cannot be loaded
        }
    }
}
