/*
 * Sizes a header image and a tappable area inside the inherited CustomImageWithHotClickRect
 * layout. Fixed pixel sizes are worked out once in the companion object. Both constructors apply
 * them to the base class's image and click views after the superclass has built those views.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.qq.ac.android.utils.ScreenUtils

class HighEnergyAnchorHead : CustomImageWithHotClickRect {

    companion object {
        @JvmField
        val imageWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16.0f) * 2
        /**
         * Height is a fixed fraction of the width, truncated by toInt; for example, a width of 984
         * gives 984 * 0.17492712 = 172.13, so 172.
         */
        @JvmField
        val imageHeight = (imageWidth * 0.17492712f).toInt()

        @JvmField
        val clickWidth = ScreenUtils.dpToPx(120.0f)
        @JvmField
        val clickHeight = ScreenUtils.dpToPx(40.0f)
        @JvmField
        val clickBottomMargin = ScreenUtils.dpToPx(8.0f)

    }

    constructor(context: Context) : super(context) {
        val params = image.layoutParams as ViewGroup.MarginLayoutParams
        params.width = imageWidth
        params.height = imageHeight
        image.layoutParams = params

        // Each cast throws ClassCastException if the parent's params are not margin params, and
        // writing the params back requests a new layout.
        val clickParams = click.layoutParams as ViewGroup.MarginLayoutParams
        clickParams.width = clickWidth
        clickParams.height = clickHeight
        clickParams.bottomMargin = clickBottomMargin
        click.layoutParams = clickParams
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val params = image.layoutParams as ViewGroup.MarginLayoutParams
        params.width = imageWidth
        params.height = imageHeight
        image.layoutParams = params

        val clickParams = click.layoutParams as ViewGroup.MarginLayoutParams
        clickParams.width = clickWidth
        clickParams.height = clickHeight
        clickParams.bottomMargin = clickBottomMargin
        click.layoutParams = clickParams
    }
}
