/*
 * Draws a themed start-reading button: a TextView whose background is a rounded shape that turns
 * to the pressed product color while touched, with text in the theme's button text color. The
 * constructor registers the view with ThemeManager and paints it once, passing the theme name
 * stored under "ac_theme"; later theme changes arrive through applyTheme. Attaching and detaching
 * register and unregister the listener, so a view that leaves the window and comes back is
 * registered again.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.widget.TextView
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.interfaces.ThemeListener

class ComicDetailStartReadView : TextView, ThemeListener {

    /**
     * Eight values as x,y radius pairs for top-left, top-right, bottom-right and bottom-left, so
     * three corners round at 30dp and bottom-left at 5dp; both state drawables share this one
     * array.
     */
    private val cornerRadii = floatArrayOf(
            DensityUtil.dp2px(ComicApplication.getInstance(), 30f).toFloat(), DensityUtil.dp2px(ComicApplication.getInstance(), 30f).toFloat(),
            DensityUtil.dp2px(ComicApplication.getInstance(), 30f).toFloat(), DensityUtil.dp2px(ComicApplication.getInstance(), 30f).toFloat(),
            DensityUtil.dp2px(ComicApplication.getInstance(), 30f).toFloat(), DensityUtil.dp2px(ComicApplication.getInstance(), 30f).toFloat(),
            DensityUtil.dp2px(ComicApplication.getInstance(), 5f).toFloat(), DensityUtil.dp2px(ComicApplication.getInstance(), 5f).toFloat())

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        ThemeManager.getInstance().registerListener(this)
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"))
    }

    /**
     * Colors are read from ThemeColors at call time, so each call builds new drawables in whatever
     * theme is then current.
     */
    override fun applyTheme(theme: String?) = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { //api level小于16，JB
        val normal = GradientDrawable()
        normal.setColor(ContextCompat.getColor(context, ThemeColors.getProductColor()))
        normal.cornerRadii = cornerRadii

        val pressed = GradientDrawable()
        pressed.setColor(ContextCompat.getColor(context, ThemeColors.getProductColorPress()))
        pressed.cornerRadii = cornerRadii

        val bg = StateListDrawable()
        // An unpressed view matches the first entry and a pressed one the second, because the two
        // state sets never overlap.
        bg.addState(intArrayOf(-android.R.attr.state_pressed), normal)
        bg.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        // This is the setter used below API 16, and it is the only difference from the other
        // branch.
        setBackgroundDrawable(bg)
        setTextColor(ContextCompat.getColor(context, ThemeColors.buttonTextColor()))

    } else {
        val normal = GradientDrawable()
        normal.setColor(ContextCompat.getColor(context, ThemeColors.getProductColor()))
        normal.cornerRadii = cornerRadii

        val pressed = GradientDrawable()
        pressed.setColor(ContextCompat.getColor(context, ThemeColors.getProductColorPress()))
        pressed.cornerRadii = cornerRadii

        val bg = StateListDrawable()
        bg.addState(intArrayOf(-android.R.attr.state_pressed), normal)
        bg.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        background = bg
        setTextColor(ContextCompat.getColor(context, ThemeColors.buttonTextColor()))
    }

    override fun onAttachedToWindow() {
        ThemeManager.getInstance().registerListener(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        ThemeManager.getInstance().unregisterListener(this)
        super.onDetachedFromWindow()
    }
}
