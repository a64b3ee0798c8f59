/*
 * Themes popup content without animation and then hands it to the platform PopupWindow. A plain
 * View is first wrapped in a new FrameLayout; a null view clears the content.
 */
package com.qq.ac.android.view.popupwindow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.qq.ac.android.library.manager.ThemeManager

open class BasePopUpWindow : PopupWindow {

    constructor()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(contentView: View?, width: Int, height: Int) : super(contentView, width, height)

    override fun setContentView(contentView: View?) {
        if (contentView == null) {
            super.setContentView(null)
        } else {
            // A ViewGroup is used as it is. Any other View gets a FrameLayout parent built from
            // that view's context, so the wrapper, not the original view, is what gets themed and
            // installed as the popup content.
            val resultView = if (contentView !is ViewGroup) {
                // 主要用于兼容setContentView上报一个普通的View场景
                FrameLayout(contentView.context).apply {
                    addView(contentView)
                }
            } else {
                contentView
            }
            ThemeManager.applyThemeNoAnimation(resultView)
            super.setContentView(resultView)
        }
    }

}
