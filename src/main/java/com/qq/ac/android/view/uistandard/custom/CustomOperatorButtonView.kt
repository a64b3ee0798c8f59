/*
 * Shows up to two tappable operation buttons, each an icon and a title, with a divider between
 * them. Each constructor inflates the layout and puts the two button layouts, icons and titles
 * into three lists in the same index order. setData walks the layouts and uses each layout's index
 * to pick its icon and text, then fills, shows or hides that slot.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

class CustomOperatorButtonView : HomeItemOperationView {
    constructor(context: Context) : super(context) {
        initSizes()
        initViews()
    }

    constructor(context: Context, attri: AttributeSet) : super(context, attri) {
        initSizes()
        initViews()
    }

    private var iconSize = 0
    private var iconPadding = 0
    private var textPadding = 0
    private var layout1: View? = null
    private var icon1: ThemeImageView? = null
    private var text1: ThemeTextView? = null

    private var layout2: View? = null
    private var icon2: ThemeImageView? = null
    private var text2: ThemeTextView? = null

    private var centerLine: View? = null

    /**
     * These initializers run after the super constructor and before the secondary constructor
     * body, so the lists already exist when initViews adds to them.
     */
    private val buttonLayouts = mutableListOf<View>()
    private val iconViews = mutableListOf<ThemeImageView>()
    private val textViews = mutableListOf<ThemeTextView>()

    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_button_layout, this)
        layout1 = findViewById(ViewIds.button_layout1)
        icon1 = findViewById<View>(ViewIds.button_icon1) as ThemeImageView
        text1 = findViewById<View>(ViewIds.button_text1) as ThemeTextView
        layout2 = findViewById(ViewIds.button_layout2)
        icon2 = findViewById<View>(ViewIds.button_icon2) as ThemeImageView
        text2 = findViewById<View>(ViewIds.button_text2) as ThemeTextView
        centerLine = findViewById(ViewIds.center_line)
        // Index 0 holds the first button's views and index 1 the second's; setData reads iconViews
        // and textViews by the layout's index, so the three lists must keep the same length and
        // order.
        buttonLayouts.add(layout1!!)
        buttonLayouts.add(layout2!!)
        iconViews.add(icon1!!)
        iconViews.add(icon2!!)
        textViews.add(text1!!)
        textViews.add(text2!!)
    }

    private fun initSizes() {
        iconSize = ScreenUtils.dpToPxWithContext(context, 16f)
        iconPadding = ScreenUtils.dpToPxWithContext(context, 16f)
        textPadding = ScreenUtils.dpToPxWithContext(context, 12f)
        ScreenUtils.getScreenWidth()
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // A missing view or button list counts as zero buttons, which hides both slots and the
        // divider.
        val buttonNum = data.view?.buttons?.size ?: 0
        buttonLayouts.forEachIndexed { index, view ->
            val icon = iconViews[index]
            val text = textViews[index]
            // A slot is shown only if the data has a button at its position. The divider is set on
            // every pass, so the second slot decides it: one button leaves it GONE, and two or
            // more leave it VISIBLE. Buttons past the second are ignored.
            if (buttonNum > index) {
                val buttonData = data.view?.buttons!![index]
                view.visibility = View.VISIBLE
                text.text = buttonData.title
                // An empty pic skips loading, so the icon keeps whatever image it already showed.
                if (!TextUtils.isEmpty(buttonData.pic)) {
                    ImageLoader2.getInstance().load(context, buttonData.pic ?: "", icon)
                }
                view.setOnClickListener(
                    ActionClickListener(
                        clickListener,
                        data,
                        buttonData.action,
                        buttonData.title,
                        icon
                    )
                )
                centerLine?.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
                centerLine?.visibility = View.GONE
            }
            view.clearAnimation()
        }

    }
}
