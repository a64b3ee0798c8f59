/*
 * A vertical tab strip: tabs are appended into an inflated container with equal widths, and a
 * Lottie indicator slides beneath the selected one. selectTab recolors the newly and previously
 * selected titles, hides the red dot on the selected tab, and moves the indicator either with a
 * 300 ms translation or at once. redPointRecord holds one flag per tab, kept in step with the
 * container by addTab and clearTabs, and decides whether an unselected tab shows its red dot.
 * Clicks go to the single listener set through setTabClick, with the tab's index and title.
 */
package com.qq.ac.android.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.get

import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil

/**
* @Description  tab切换的view,含有切换动画
 */
class AnimationTabLayout : LinearLayout {
    private var indicatorAnimator: ValueAnimator? = null
    private val indicator: LottieAnimationView
    /**
     * -1 means no tab is selected; only selectTab and clearTabs change it.
     */
    var selectIndex = -1
        private set
    private val tabContainer: LinearLayout
    /**
     * 0 index false未曝光 true已经曝光
     */
    private val redPointRecord = ArrayList<Boolean>()
    /**
     * Read at click time, so it may be set before or after tabs are added.
     */
    private var tabClickListener: ((index: Int, tabName: String) -> Unit)? = null
    private var textSize = 16
    private var textStyle = 0

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_animation_tab_layout, this)
        tabContainer = findViewById<View>(R.id.tab_container) as LinearLayout
        indicator = findViewById<View>(R.id.select_indicate) as LottieAnimationView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationTabLayout)
        // The fallback is 16sp converted to pixels, e.g. 32 px at a scaled density of 2. The
        // attribute is also read in pixels, which is why addTab applies it with COMPLEX_UNIT_PX.
        val defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics).toInt()
        textSize = typedArray?.getDimensionPixelSize(R.styleable.AnimationTabLayout_tabTextSize, defaultTextSize)
                ?: defaultTextSize
        textStyle = typedArray?.getInt(R.styleable.AnimationTabLayout_android_textStyle, 0)
                ?: 0
        typedArray?.recycle()
    }

    fun addTab(title: String) {
        val animationTabItemView = AnimationTabItemView(context)
        animationTabItemView.title.run {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            setTypeface(null, textStyle)
            text = title
        }
        // Captured before addView, so the first tab reports index 0, the second 1, and so on; the
        // click listener closes over this value.
        val index = tabContainer.childCount
        animationTabItemView.title.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                tabClickListener?.invoke(index, title)
            }
        })
        animationTabItemView.redPointView.visibility = GONE
        // Zero width with weight 1 splits the row equally, which getIndicateLeftPosition relies on
        // when it divides by the tab count.
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        tabContainer.addView(animationTabItemView, layoutParams)
        redPointRecord.add(false)
    }

    fun selectTab(index: Int, animated: Boolean = true) {
        // An index at or past the tab count is logged and leaves the selection unchanged.
        if (index >= tabContainer.childCount) {
            LogUtil.e("AnimationTabLayout selectTab Error: IndexOutOfBoundary")
            return
        }
        var i = 0
        for (view in tabContainer.children) {
            // The new index is tested first, so reselecting the current tab keeps it highlighted
            // with its red dot hidden. Only the previous selection reverts to the normal color and
            // its stored red-dot state.
            if (i == index) {
                (view as AnimationTabItemView).title.setTextColor(resources.getColor(R.color.text_color_3))
                view.redPointView.visibility = GONE
            } else if (i == selectIndex) {
                (view as AnimationTabItemView).title.setTextColor(resources.getColor(R.color.text_color_9))
                view.redPointView.visibility = if (isRedPointShown(i)) VISIBLE else GONE
            }
            i++
        }
        // Must be set before the indicator moves, because getIndicateLeftPosition reads
        // selectIndex.
        selectIndex = index
        if (animated) {
            indicator.playAnimation()
            startIndicatorAnimation()
        } else {
            indicator.translationX = getIndicateLeftPosition()
        }
    }

    fun clearTabs() {
        tabContainer.removeAllViews()
        redPointRecord.clear()
        selectIndex = -1
    }

    private fun startIndicatorAnimation() {
        // Ending a running animation snaps the indicator to its last target, so the new animation
        // starts from a settled translationX.
        if (indicatorAnimator != null && indicatorAnimator!!.isRunning) {
            indicatorAnimator!!.end()
        }
        indicatorAnimator = ObjectAnimator.ofFloat(indicator, "translationX", *floatArrayOf(indicator.translationX, getIndicateLeftPosition()))
        indicatorAnimator?.run {
            duration = 300
            start()
        }

    }

    private fun getIndicateLeftPosition(): Float {
        // Gives the integer width of each tab slot: screen width minus this view's horizontal
        // margins and padding, divided by the tab count. For example, (1080 - 0 - 0 - 0 - 0) / 4 =
        // 270.
        val averageWidth = (DensityUtil.getScreenWidth() - ((layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) - ((layoutParams as? MarginLayoutParams)?.rightMargin ?: 0) - paddingLeft - paddingRight) / tabContainer.childCount
        // Takes the center of the selected slot and subtracts half of 19dp, which centers
        // something 19dp wide. With selectIndex 1 and a 270 slot this is 270 + 135 minus half of
        // 19dp.
        return selectIndex * averageWidth + averageWidth / 2.0f - DensityUtil.dp2px(19f) / 2.0f
    }

    private fun isRedPointShown(index: Int): Boolean {
        // Out-of-range indices are logged and treated as not shown.
        if (redPointRecord.size > index) {
            return redPointRecord[index]
        }
        LogUtil.info("AnimationTabLayout", "isShowRedPoint "+"indexOutOfBound index = $index, array Count = ${redPointRecord.size}")
        return false
    }

    fun setShowRedPoint(index: Int, isShow: Boolean) {
        if (redPointRecord.size > index) {
            val oldIsShow = redPointRecord[index]
            redPointRecord[index] = isShow
            // The view is touched only when the flag actually changes; out-of-range indices are
            // logged and ignored.
            if (oldIsShow != isShow) {
                updateRedPointVisibility(index, isShow)
            }
            return
        }
        LogUtil.info("AnimationTabLayout", "setShowRedPoint "+"indexOutOfBound index = $index, array Count = ${redPointRecord.size}")
    }

    private fun updateRedPointVisibility(index: Int, isShow: Boolean) {
        // Guards against the container holding fewer children than redPointRecord has entries.
        if (tabContainer.childCount > index) {
            (tabContainer[index] as AnimationTabItemView).redPointView.visibility = if (isShow) VISIBLE else GONE
        }
    }

    /**
     * One tab, made of a title TextView and a red-dot view, both taken from the item layout.
     */
    private class AnimationTabItemView constructor(context: Context?) : RelativeLayout(context) {
        val title: TextView
        val redPointView: View

        init {
            LayoutInflater.from(getContext()).inflate(R.layout.view_animation_tab_layout_item, this)
            title = findViewById<View>(R.id.title_tv) as TextView
            redPointView = findViewById(R.id.red_point_view)
        }
    }

    fun setTabClick(click: (index: Int, tabName: String) -> Unit) {
        // Replaces any earlier listener, since only one is kept.
        this.tabClickListener = click
    }

    companion object
}
