/*
 * Shows up to two buttons side by side, taken from the buttons list of a DynamicViewData.
 * Construction computes sizes from the screen width and inflates a layout with two fixed button
 * slots, gathered into three parallel lists. setButton walks those slots: slot i is filled and
 * shown when the data has more than i buttons, and hidden otherwise. Each shown slot gets a
 * HomeBaseView.ButtonClickListener that carries the host view, the data, the button and the
 * callback.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * 两个按钮
 */
class CustonButtonsLayoutView : LinearLayout {

    private var paddingStart = 0
    private var paddingEnd = 0
    private var spacing = 0
    private var buttonWidth = 0 //两个按钮加间距的总宽度

    private var firstButtonLayout: View? = null
    private var firstIcon: ThemeImageView? = null
    private var firstText: ThemeTextView? = null

    private var secondButtonLayout: View? = null
    private var secondIcon: ThemeImageView? = null
    private var secondText: ThemeTextView? = null

    /**
     * Parallel lists: index 0 holds the first slot's layout, icon and text, and index 1 the
     * second's; setButton relies on all three having the same order and length.
     */
    private var buttonLayouts = ArrayList<View>()
    private var iconViews = ArrayList<ThemeImageView>()
    private var textViews = ArrayList<ThemeTextView>()

    constructor(context: Context) : super(context) {
        computeSizes()
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        computeSizes()
        initViews()
    }

    /**
     * Uses 16dp side paddings and a 12dp gap; on a 1080px screen at 3px per dp, buttonWidth is
     * 1080 - 48 - 48 - 36 = 948px.
     */
    private fun computeSizes() {
        paddingStart = ScreenUtil.dp2px(context, 16f)
        paddingEnd = ScreenUtil.dp2px(context, 16f)
        spacing = ScreenUtil.dp2px(context, 12f)
        buttonWidth = ScreenUtil.getScreenWidth() - paddingStart - paddingEnd - spacing
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_button_layout, this)
        firstButtonLayout = findViewById<View>(R.id.button_layout1) as View
        firstIcon = findViewById<ThemeImageView>(R.id.button_icon1) as ThemeImageView
        firstText = findViewById<ThemeTextView>(R.id.button_text1) as ThemeTextView
        secondButtonLayout = findViewById(R.id.button_layout2) as View
        secondIcon = findViewById<ThemeImageView>(R.id.button_icon2) as ThemeImageView
        secondText = findViewById<ThemeTextView>(R.id.button_text2) as ThemeTextView

        // Each lookup must have found its view, because !! throws when a reference is null.
        buttonLayouts.add(firstButtonLayout!!)
        buttonLayouts.add(secondButtonLayout!!)
        iconViews.add(firstIcon!!)
        iconViews.add(secondIcon!!)
        textViews.add(firstText!!)
        textViews.add(secondText!!)
    }

    /**
     * With null data or no buttons both slots are hidden; with one button only the first slot
     * shows; buttons past the second are ignored.
     */
    fun setButton(data: DynamicViewData?, view: View, callback: HomeViewCallback?) {
        buttonLayouts.forEachIndexed { index, layout ->
            var iconView = iconViews.get(index)
            var textView = textViews.get(index)
            var buttonsSize = data?.view?.buttons?.size ?: 0
            if (buttonsSize > index) {
                var button = data?.view?.buttons!!.get(index)
                layout?.visibility = View.VISIBLE
                textView.text = button.title
                // A null or empty pic skips loading, so the icon keeps whatever image it showed
                // before.
                if (!TextUtils.isEmpty(button.pic)) {
                    ImageLoader.getInstance().loadImage(context, button.pic ?: "", iconView)
                }
                layout.setOnClickListener(HomeBaseView.ButtonClickListener(view, data!!, button, callback, iconView))
            } else {
                layout?.visibility = View.GONE
            }
            // Any running animation on the slot is cleared whether the slot was shown or hidden.
            layout.clearAnimation()
        }
    }

}
