/*
 * Builds one switch row from an inflated layout that holds an image and a title, and gives its
 * frame a rounded CornerDrawable background. Callers then choose the image's shape with
 * setHeadStyle and fill the row through setPic and setTitle.
 */
package com.qq.ac.android.decoration.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.drawable.CornerDrawable
import app.image.ImageLoader2 as ImageLoader
import app.res4.LayoutIds
import app.res4.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView

class DecorationNumberSwitchItem : LinearLayout {
    private val headPic: RoundImageView
    private val headTitle: TextView

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever constructor's super call is used, so context is set and the views exist
     * before any setter runs.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_decoration_number_swtich_item, this, true)
        headPic = findViewById(ViewIds.head_pic)
        headTitle = findViewById(ViewIds.head_title)
        findViewById<View>(ViewIds.frame).also {
            val drawable = CornerDrawable()
            // Fill colour and 22 dp corner radius for the rounded frame behind the row.
            drawable.setColor(Color.parseColor("#99333333"))
            drawable.setRadius(ScreenUtils.dpToPx(22f).toFloat())
            it.background = drawable
        }
    }

    fun setHeadStyle(style: Int) {
        val params = headPic.layoutParams
        // Style 0 gives a 30x12 dp image with setType(1) and zero corner radius. Every other value
        // gives 20x20 dp with setType(0) and leaves the border radius unchanged.
        if (style == 0) {
            headPic.setType(1)
            headPic.setBorderRadiusInDP(0)
            params.width = ScreenUtils.dpToPx(30f)
            params.height = ScreenUtils.dpToPx(12f)
        } else {
            headPic.setType(0)
            params.width = ScreenUtils.dpToPx(20f)
            params.height = ScreenUtils.dpToPx(20f)
        }
        // Reassigning the params makes the new size take effect on the next layout.
        headPic.layoutParams = params
    }

    fun setPic(url: String) {
        ImageLoader.getInstance().load(context, url, headPic)
    }

    fun setTitle(text: CharSequence) {
        headTitle.text = text
    }
}
