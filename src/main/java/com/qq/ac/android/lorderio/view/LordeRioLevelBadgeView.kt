/*
 * A single-line, centered badge with white text whose background is picked by fan club level. Its
 * text size comes from the badgeTextSize attribute when attributes are given, and is 8sp
 * otherwise; setLevel sets both the label and the background.
 */
package com.qq.ac.android.lorderio.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StyleableRes

class LordeRioLevelBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(Color.WHITE)
        val defaultSp = 8f
        val defaultPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, defaultSp, resources.displayMetrics
        )
        // Both branches default to 8sp. The attribute path converts the default to pixels first
        // because getDimension returns pixels, so the size is then applied in PX.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.LordeRioLevelBadgeView)
            val sizePx = typedArray.getDimension(StyleableRes.LordeRioLevelBadgeView_badgeTextSize, defaultPx)
            typedArray.recycle()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSp)
        }
    }

    fun setLevel(level: Int, name: String) {
        text = name
        // Levels 1 to 8 map to indexes 0 to 7. Any other level, such as 0 or 9, gets the level-1
        // background.
        val bgRes = BADGE_BACKGROUNDS.getOrElse(level - 1) { BADGE_BACKGROUNDS[0] }
        setBackgroundResource(bgRes)
    }

    companion object {
        private val BADGE_BACKGROUNDS = intArrayOf(
            DrawableRes2.fan_club_level_1,
            DrawableRes2.fan_club_level_2,
            DrawableRes2.fan_club_level_3,
            DrawableRes2.fan_club_level_4,
            DrawableRes2.fan_club_level_5,
            DrawableRes2.fan_club_level_6,
            DrawableRes2.fan_club_level_7,
            DrawableRes2.fan_club_level_8,
        )
    }
}
