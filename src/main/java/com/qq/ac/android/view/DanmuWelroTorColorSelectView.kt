/*
 * Builds a gradient colour chip from an inflated layout holding a background view, a selection
 * icon and a colour label. init reads the colour code from attributes and then calls initView.
 * initView inflates the layout and, for codes 1 to 3, sets the label text and a gradient
 * background. Any other code leaves the label and background untouched. Assigning isSelect swaps
 * which of the icon and the label is visible.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.themeview.ThemeButton2

/**
 * A gradient colour chip for members. The danmu_welrotor_color attribute picks codes 1 to 3.
 */
class DanmuWelroTorColorSelectView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private var selectBg: View? = null
    private var selectIcon: ImageView? = null
    private var colorName: TextView? = null
    private val colorGolden = 1
    private val colorGreenBlue = 2
    private val colorPinkPurple = 3
    /**
     * The code is compared against the three constants above; 1 is only the value before init
     * reads the attribute.
     */
    private var color = 1
    /**
     * The initial false is written straight to the field without running this setter, so the first
     * visibility comes from the inflated layout until isSelect is assigned.
     */
    var isSelect: Boolean = false
        get() = field
        set(value) {
            field = value
            if (value) {
                selectIcon?.visibility = View.VISIBLE
                colorName?.visibility = View.GONE
            } else {
                selectIcon?.visibility = View.GONE
                colorName?.visibility = View.VISIBLE
            }
        }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, StyleableRes.DanmuColorView)
        // A missing attribute falls back to ThemeButton2.BUTTON_TYPE_DEFAULT.
        color = typeArray.getInt(
            StyleableRes.DanmuColorView_danmu_welrotor_color, ThemeButton2.BUTTON_TYPE_DEFAULT
        )
        typeArray.recycle()
        // initView must run after the colour is read, since it uses the colour to choose the label
        // and background.
        initView()
    }

    private fun initView() {
        // The layout is attached to this view, so the three views below are found among its
        // children. They stay null if their ids are absent, and the safe calls then skip them.
        LayoutInflater.from(context).inflate(LayoutRes2.danmu_welrotor_select_view, this)
        selectBg = findViewById(ViewIds.select_bg)
        selectIcon = findViewById(ViewIds.select_icon)
        colorName = findViewById(ViewIds.color_name)
        if (color == colorGolden) {
            colorName?.text = "酷金"
            selectBg?.setBackgroundResource(DrawableRes2.danmu_yellow_to_golden)
        } else if (color == colorGreenBlue) {
            colorName?.text = "绿蓝"
            selectBg?.setBackgroundResource(DrawableRes2.danmu_green_to_blue)
        } else if (color == colorPinkPurple) {
            colorName?.text = "粉紫"
            selectBg?.setBackgroundResource(DrawableRes2.danmu_pink_to_purple)
        }
    }
}
