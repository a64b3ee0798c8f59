/*
 * Holds the views of one reserve row and styles them by theme. Child views are looked up once at
 * construction: the divider gets a dashed line drawable, and the work view gets fixed cover and
 * description sizes. setTheme stores the theme, passes it to the work view, restyles the time
 * title and requests a layout. updateReserveStyle reads the stored theme, so setTheme must run
 * first for a new theme to reach the button.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

class WorkReserveHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    fun getTimeTitle() = timeTitle

    fun getWork() = work

    fun getTimeDivider() = timeDivider

    fun getReserveButton() = reserveButton

    private val timeTitle = rootView.findViewById<TextView>(ViewIds.time_title)
    private val timeDivider: View = rootView.findViewById<View>(ViewIds.time_divider).apply {
        // Software rendering is used so that the dashed line stroke is drawn.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.LINE
            val lineWidth = ScreenUtils.dpToPx(1f)
            // The dash length equals the 1 dp line width and the gap is twice that. For example,
            // at 3 px per dp this gives 3 px dashes with 6 px gaps.
            setStroke(
                    lineWidth,
                    FrameworkApplication.getInstance().resources.getColor(ColorRes2.color_979797),
                    lineWidth.toFloat(),
                    2 * lineWidth.toFloat()
            )
        }
        background = drawable

    }
    private val work = rootView.findViewById<WelroTorWorkItemBase>(ViewIds.work).apply {
        setCoverSize(ScreenUtils.dpToPx(132f), ScreenUtils.dpToPx(175f))
        setDescHeight(ScreenUtils.dpToPx(32f))
    }
    private val reserveButton = rootView.findViewById<TextView>(ViewIds.reserve)

    fun updateReserveStyle(hasCollected: Boolean) {
        // Only "dark" and "white" change the button; because setTheme normalises unknown themes to
        // dark, the stored value is normally one of these.
        if (theme == "dark") {
            if (hasCollected) {
                reserveButton.background =
                        WelroTorHelper.helper.solidBackground(Color.parseColor("#18FFFFFF"), 14f)
                reserveButton.setTextColor(reserveButton.resources.getColor(ColorRes2.transwhite))
            } else {
                reserveButton.background = WelroTorHelper.helper.defaultBackground(14f)
                reserveButton.setTextColor(reserveButton.resources.getColor(ColorRes2.black))
            }
        } else if (theme == "white") {
            if (hasCollected) {
                reserveButton.setTextColor(itemView.resources.getColor(ColorRes2.icon_color_grey_default))
                reserveButton.setBackgroundResource(DrawableRes2.shape_rect_soild_grey_corners_15dp)
            } else {
                reserveButton.setTextColor(itemView.resources.getColor(ColorRes2.white))
                reserveButton.setBackgroundResource(DrawableRes2.shape_rect_soild_orange_corners_15dp)
            }
        }
    }

    /**
     * Defaults to dark, so updateReserveStyle has a theme to use even before setTheme runs.
     */
    private var theme: String = "dark"

    fun setTheme(theme: String?) {
        this.theme = theme ?: "dark"
        work.setTheme(this.theme)
        when (this.theme) {
            "dark" -> {
                timeTitle.setTextColor(Color.parseColor("#CBCBCB"))
                timeTitle.textSize = 11f
            }
            "white" -> {
                timeTitle.setTextColor(Color.parseColor("#666666"))
                timeTitle.textSize = 13f
            }
            else -> {
                // An unknown theme recurses once with "dark". This overwrites the stored value and
                // calls work.setTheme again, so for example "blue" ends up stored as "dark".
                setTheme("dark")
            }
        }
        // Text size can change with the theme, so the row is measured again.
        rootView.requestLayout()
    }
}
