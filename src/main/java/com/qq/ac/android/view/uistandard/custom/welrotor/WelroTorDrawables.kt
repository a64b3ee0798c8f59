package com.qq.ac.android.view.uistandard.custom.welrotor

import android.graphics.drawable.GradientDrawable

/**
 * Backgrounds of the club cards' buttons and tags. Radii are in pixels.
 */
object WelroTorDrawables {

    fun solidRoundRectDrawable(color: Int, radius: Float): GradientDrawable =
        roundRectDrawable(radius).apply { setColor(color) }

    fun roundBackground(color: Int, radius: Float): GradientDrawable = solidRoundRectDrawable(color, radius)

    fun roundRectDrawable(radius: Float): GradientDrawable =
        GradientDrawable().apply { cornerRadius = radius }

    fun gradientDrawable(startColor: Int, endColor: Int): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))

    fun gradientBackground(startColor: Int, endColor: Int): GradientDrawable = gradientDrawable(startColor, endColor)
}
