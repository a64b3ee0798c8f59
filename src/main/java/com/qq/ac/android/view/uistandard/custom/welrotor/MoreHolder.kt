/*
 * Builds in code the trailing "more" card of a horizontal list: a fixed-size FrameLayout holding
 * one centered TextView. The views are created once in init, so applyTheme can be called on every
 * bind to swap only the icon and the background of the same views.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.dpToPx

class MoreHolder(val rootLayout: FrameLayout) : RecyclerView.ViewHolder(rootLayout) {

    private val moreText: TextView

    init {
        // This replaces any layout params the caller gave the root with a fixed 132 by 175 dp
        // size.
        rootLayout.layoutParams = ViewGroup.LayoutParams(
            ScreenUtils.dpToPx(132f),
            ScreenUtils.dpToPx(175f)
        )
        moreText = TextView(rootLayout.context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            textSize = 11f
            text = "查看更多"
            gravity = Gravity.CENTER
            compoundDrawablePadding = 6.dpToPx()
            setTextColor(rootLayout.context.resources.getColor(ColorRes2.icon_color_grey_default))
        }
        rootLayout.addView(moreText)
    }

    fun applyTheme(theme: String?) {
        when(theme) {
            "dark" -> {
                // The second argument is the top drawable, so the arrow sits above the text, with
                // the 6 dp padding between them.
                moreText.setCompoundDrawablesWithIntrinsicBounds(0,DrawableRes2.ic_arrow_right_more_theme_dark, 0,0)
                rootLayout.background = WelroTorHelper.createBackground(Color.parseColor("#2A2A2A"),6f)
            }
            "white" -> {
                moreText.setCompoundDrawablesWithIntrinsicBounds(0,DrawableRes2.ic_arrow_right_more_theme_white, 0,0)
                rootLayout.background = WelroTorHelper.createBackground(Color.parseColor("#F9F9F9"),6f)
            }
            else -> {
                // Any other value, including null, falls back to the dark styling by recursing
                // once with a known key.
                applyTheme("dark")
            }
        }
    }
}
