/*
 * Builds a horizontal, centred pill with a reward icon followed by a fixed text label. Its one
 * styleable attribute, sizeStyle, is read once in the constructor and picks between two sets of
 * dimensions: 0, the default, gives the compact variant, and any other value gives the larger one.
 */
package com.qq.ac.android.community

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StyleableRes
import com.qq.ac.android.utils.ScreenUtils
import app.drawable.CornerDrawable

class TopicRewardView : LinearLayout {

    /**
     * Property initializers run after the super constructor and before the constructor body, so
     * both children already exist and context is set when the body adds them.
     */
    private val iconView = ImageView(context)
    private val textView = TextView(context)

    constructor(context: Context?) :this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) :this(context,attrs,0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val typedArray = context?.obtainStyledAttributes(attrs, StyleableRes.TopicRewardView)
        // A missing attribute or a null typed array falls back to 0, and the array is recycled
        // right after this single read.
        val sizeStyle = typedArray?.getInt(StyleableRes.TopicRewardView_sizeStyle,0)?:0
        typedArray?.recycle()
        // Example: sizeStyle 1 gives 20dp horizontal and 4dp vertical padding, a 24dp icon, 13sp
        // text and a 4dp gap before the label.
        val padding = ScreenUtils.dpToPx(if (sizeStyle==0){
            11f
        }else{
            20f
        })
        val verticalPadding = ScreenUtils.dpToPx(4f)
        setPadding(padding,verticalPadding,padding,verticalPadding)

        val iconSize = ScreenUtils.dpToPx(if (sizeStyle==0){
            20f
        }else{
            24f
        })

        iconView.setImageResource(DrawableRes2.icon_topic_reward_stroke_yellow)
        addView(iconView,iconSize,iconSize)

        textView.setTextColor(Color.parseColor("#FFAE36"))
        textView.textSize = if (sizeStyle==0){
            12f
        }else{
            13f
        }
        textView.text = "赏鸡腿"
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
            marginStart = ScreenUtils.dpToPx(if (sizeStyle==0){
                1f
            }else{
                4f
            })
        })
        background = CornerDrawable().apply {
            setRadiusDpRes(14)
            setStroke(ScreenUtils.dpToPx(0.5f),Color.parseColor("#FFDAA4"))
        }
    }

}
