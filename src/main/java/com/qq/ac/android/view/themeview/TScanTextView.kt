/*
 * A text view that tries to load a bundled font asset as its typeface when it is built. The two
 * shorter constructors pass through to the three-argument one, so every construction path applies
 * the font once, falling back to textViewStyle when no style attribute is given.
 */
package com.qq.ac.android.view.themeview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class TScanTextView : AppCompatTextView {
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, android.R.attr.textViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTypeface()
    }

    private fun applyTypeface() {
        try {
            val typeFace = Typeface.createFromAsset(context.assets, "TencentSansW7-Regular.otf")
            typeface = typeFace
        } catch (e: RuntimeException) {
            // keep the default typeface if the font asset cannot be loaded
        }
    }
}
