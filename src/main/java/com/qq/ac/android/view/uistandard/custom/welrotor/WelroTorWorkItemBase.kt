/*
 * Card view for one work item. It inflates a fixed layout, finds the cover, tag, title,
 * description, state and mask children, and styles the mask and tag backgrounds in whichever
 * constructor runs. Callers pass a SubViewData to setData, which loads the cover image, sets the
 * title and shows or hides the optional text views. setCoverSize and setDescHeight adjust layout
 * params afterwards. setTheme swaps text colors and rebuilds the tag background, so calling it
 * after construction replaces the tag styling the constructor set.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.SubViewData

@Suppress("unused")
class WelroTorWorkItemBase : ConstraintLayout {

    /**
     * Each constructor looks up the child views once, right after inflating. Every constructor
     * must inflate the same layout before these assignments, or findViewById has nothing to find.
     */
    private val coverView: RoundImageView
    private val tagView: TextView
    private val titleView: TextView
    private val descView: TextView
    private val stateView: TextView
    private val maskView: View

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.v_club_work_base, this)
        coverView = findViewById(ViewIds.cover)
        tagView = findViewById(ViewIds.tag)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)
        stateView = findViewById(ViewIds.state)
        maskView = findViewById(ViewIds.mask)
        coverView.setBorderRadiusInDP(6)
        coverView.setCorner(15)

        // The mask gradient runs top to bottom, from fully transparent to the parsed color. Its
        // 6dp corners use the same 6 that was passed to setBorderRadiusInDP above.
        val gd = GradientDrawable()//创建drawable
        gd.shape=GradientDrawable.RECTANGLE
        gd.setCornerRadius(ScreenUtils.dpToPx(6f).toFloat())
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
        gd.setColors(intArrayOf(0x00000000, Color.parseColor("#7F000000")))
        maskView.background=gd
        val gd1 = GradientDrawable()//创建drawable
        gd1.shape=GradientDrawable.RECTANGLE
        val radius = ScreenUtils.dpToPx(3f).toFloat()
        // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Only the two left corners get the 3dp radius, and the right side stays square.
        gd1.cornerRadii=floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
        gd1.setColor(Color.BLACK)
        tagView.background=gd1
    }

    /**
     * This repeats the one-argument constructor line for line, so any change to the layout, ids or
     * backgrounds has to be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.v_club_work_base, this)
        coverView = findViewById(ViewIds.cover)
        tagView = findViewById(ViewIds.tag)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)
        stateView = findViewById(ViewIds.state)
        maskView = findViewById(ViewIds.mask)
        coverView.setBorderRadiusInDP(6)
        coverView.setCorner(15)
        val gd = GradientDrawable()//创建drawable
        gd.shape=GradientDrawable.RECTANGLE
        gd.setCornerRadius(ScreenUtils.dpToPx(6f).toFloat())
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
        gd.setColors(intArrayOf(0x00000000, Color.parseColor("#7F000000")))
        maskView.background=gd
        val gd1 = GradientDrawable()//创建drawable
        gd1.shape=GradientDrawable.RECTANGLE
        val radius = ScreenUtils.dpToPx(3f).toFloat()
        gd1.cornerRadii=floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
        gd1.setColor(Color.BLACK)
        tagView.background=gd1
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(LayoutRes2.v_club_work_base, this)
        coverView = findViewById(ViewIds.cover)
        tagView = findViewById(ViewIds.tag)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)
        stateView = findViewById(ViewIds.state)
        maskView = findViewById(ViewIds.mask)
        coverView.setBorderRadiusInDP(6)
        coverView.setCorner(15)
        val gd = GradientDrawable()//创建drawable
        gd.shape=GradientDrawable.RECTANGLE
        gd.setCornerRadius(ScreenUtils.dpToPx(6f).toFloat())
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
        gd.setColors(intArrayOf(0x00000000, Color.parseColor("#7F000000")))
        maskView.background=gd
        val gd1 = GradientDrawable()//创建drawable
        gd1.shape=GradientDrawable.RECTANGLE
        val radius = ScreenUtils.dpToPx(3f).toFloat()
        gd1.cornerRadii=floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
        gd1.setColor(Color.BLACK)
        tagView.background=gd1
    }

    private fun setDesc(data: SubViewData?) {
        // The safe call makes isNullOrEmpty cover a null data as well as a null or empty
        // description. In either case the view is set to GONE, so it takes no space.
        if (data?.description.isNullOrEmpty()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            descView.text = data?.description
        }
    }

    private fun setTag(data: SubViewData?) {
        if (data?.tag.isNullOrEmpty()) {
            tagView.visibility = View.GONE
        } else {
            tagView.visibility = View.VISIBLE
            tagView.text = data?.tag
        }
    }

    private fun setTip(data: SubViewData?) {
        if (data?.tip.isNullOrEmpty()) {
            stateView.visibility = View.GONE
        } else {
            stateView.visibility = View.VISIBLE
            stateView.text = data?.tip
        }
    }

    /**
     * Sets the cover to the given pixel size and makes this card exactly as wide as the cover.
     * Both views must already have layoutParams, because each apply block writes into the existing
     * object and then reassigns it so the new size takes effect.
     */
    fun setCoverSize(width: Int, height: Int) {
        coverView.layoutParams = coverView.layoutParams.apply {
            this.width = width
            this.height = height
        }
        layoutParams = layoutParams.apply {
            this.width = width
        }
    }

    fun setData(data: SubViewData?) {

        // A null data or null pic falls back to an empty string for the image loader. The title is
        // assigned directly, so null clears it, while desc, tag and tip each hide themselves when
        // their text is missing.
        val imgUrl = data?.pic ?: ""
        ImageLoader2.getInstance().load(coverView.context, imgUrl, coverView)
        titleView.text = data?.title
        setDesc(data)
        setTag(data)
        setTip(data)
    }
    /**
     * The height is in pixels and overrides the layout's value for the description view only.
     */
    fun setDescHeight(height:Int){
        descView.layoutParams=descView.layoutParams.apply {
            this.height=height
        }
    }
    /**
     * Only "dark" and "white" are recognised; null or any other string recurses once with "dark",
     * which makes dark the default. Each branch builds a new tag background with the same
     * left-rounded 3dp shape as the constructor, and the branches differ only in the fill color.
     */
    fun setTheme(themeType: String?) {
        if (themeType == "dark") {
            tagView.setTextColor(Color.parseColor("#F7D348"))
            val gd = GradientDrawable()//创建drawable
            gd.shape=GradientDrawable.RECTANGLE
            val radius = ScreenUtils.dpToPx(3f).toFloat()
            gd.cornerRadii=floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
            gd.setColor(Color.BLACK)
            tagView.background=gd
            titleView.setTextColor(resources.getColor(ColorRes2.white))
            descView.setTextColor(resources.getColor(ColorRes2.forty_white))
        } else if (themeType == "white") {
            tagView.setTextColor(resources.getColor(ColorRes2.white))
            val gd = GradientDrawable()//创建drawable
            gd.shape=GradientDrawable.RECTANGLE
            val radius = ScreenUtils.dpToPx(3f).toFloat()
            gd.cornerRadii=floatArrayOf(radius,radius,0f,0f,0f,0f,radius,radius)
            gd.setColor(Color.parseColor("#FE7356"))
            tagView.background=gd
            titleView.setTextColor(resources.getColor(ColorRes2.dark_grey))
            descView.setTextColor(resources.getColor(ColorRes2.icon_color_grey_default))
        } else {
            setTheme("dark")
        }
    }
}
