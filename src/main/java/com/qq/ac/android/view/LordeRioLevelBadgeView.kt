/*
 * A single-line, centred, white text badge that shows a name on a background chosen by level from
 * eight drawables. Text size comes from the badgeTextSize attribute when attributes are given, and
 * is 7sp otherwise.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.resources4.DrawableRes2
import resources.StyleableRes2

class LordeRioLevelBadgeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Indexed by level minus one, so levels 1 to 8 map to these entries in order.
         */
        private val levelBackgrounds = intArrayOf(
                DrawableRes2.fan_club_level_1,
                DrawableRes2.fan_club_level_2,
                DrawableRes2.fan_club_level_3,
                DrawableRes2.fan_club_level_4,
                DrawableRes2.fan_club_level_5,
                DrawableRes2.fan_club_level_6,
                DrawableRes2.fan_club_level_7,
                DrawableRes2.fan_club_level_8)
    }

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(Color.WHITE)

        // Converted to pixels because getDimension returns pixels, so the default and any
        // attribute value share one unit.
        val default = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7f, resources.displayMetrics)
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableRes2.LordeRioLevelBadgeView)
            val textSize = a.getDimension(StyleableRes2.LordeRioLevelBadgeView_badgeTextSize, default)
            // Recycled right after reading, since the typed array is not used again.
            a.recycle()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 7f)
        }
    }

    fun setLevel(level: Int, name: String) {
        text = name
        // Any level out of range falls back to the first background; for example, level 0 gives
        // index -1 and level 9 gives index 8, and both end up on fan_club_level_1.
        setBackgroundResource(levelBackgrounds.getOrNull(level - 1) ?: levelBackgrounds[0])
    }
}
