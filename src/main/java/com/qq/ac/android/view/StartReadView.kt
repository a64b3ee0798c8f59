/*
 * Builds a rounded button background from one of two colour schemes chosen by the XML attribute
 * start_read_type. The init block reads that attribute, sets 17sp text and calls refreshStyle.
 * refreshStyle fetches the normal and pressed colours for the current type from ThemeColors. It
 * turns each into a rounded GradientDrawable, combines them in a StateListDrawable and applies the
 * themed text colour. Calling refreshStyle again picks up the current theme colours; its string
 * argument is not read.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColors
import styleres.R

class StartReadView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    private val ORANGE = 1
    private val GREEN = 2
    private var readType = ORANGE
    /**
     * Four x/y radius pairs in GradientDrawable order: top-left, top-right, bottom-right,
     * bottom-left. The first three corners are rounded by 30dp and the bottom-left corner by only
     * 5dp.
     */
    private val cornerRadii = floatArrayOf(ScreenUtils.dpToPx(30f).toFloat(), ScreenUtils.dpToPx(30f).toFloat(), ScreenUtils.dpToPx(30f).toFloat(),
            ScreenUtils.dpToPx(30f).toFloat(), ScreenUtils.dpToPx(30f).toFloat(), ScreenUtils.dpToPx(30f).toFloat(),
            ScreenUtils.dpToPx(5f).toFloat(), ScreenUtils.dpToPx(5f).toFloat())

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StartReadView)
        // Any stored value other than 1 or 2 falls into the else branches of refreshStyle, which
        // use the orange product colours.
        readType = a.getInt(R.styleable.StartReadView_start_read_type, ORANGE)
        a.recycle()
        // TextView.setTextSize(float) takes scaled pixels, so this is 17sp.
        textSize = 17f
        refreshStyle("")
    }

    fun refreshStyle(view: String?) {
        val defaultColor = when (readType) {
            ORANGE -> ThemeColors.getProductColorDefault()
            GREEN -> ThemeColors.getSupportColorGreen()
            else -> {
                ThemeColors.getProductColorDefault()
            }
        }
        val pressColor = when (readType) {
            ORANGE -> ThemeColors.getProductColorPress()
            GREEN -> ThemeColors.getSupportColorGreenPress()
            else -> {
                ThemeColors.getProductColorPress()
            }
        }
        val gd = GradientDrawable()
        gd.setColor(ContextCompat.getColor(context, defaultColor))
        gd.cornerRadii = cornerRadii
        val gd1 = GradientDrawable()
        gd1.setColor(ContextCompat.getColor(context, pressColor))
        gd1.cornerRadii = cornerRadii
        val bg = StateListDrawable()
        // The negated state_pressed entry matches whenever the view is not pressed, so the two
        // entries together cover both pressed and released states.
        bg.addState(intArrayOf(-android.R.attr.state_pressed), gd)
        bg.addState(intArrayOf(android.R.attr.state_pressed), gd1)
        // setBackground only exists from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(bg)
        } else {
            background = bg
        }
        setTextColor(ContextCompat.getColor(context, ThemeColors.getTextAntiColor()))
    }

    fun getORANGE(): Int {
        return ORANGE
    }

    fun getGREEN(): Int {
        return GREEN
    }
}
