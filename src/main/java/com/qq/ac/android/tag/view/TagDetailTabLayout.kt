/*
 * Draws a recommend/new tab header and keeps its highlight in step with an attached ViewPager. Tab
 * clicks first notify the OnTabClickListener and then call setCurrentItem. Page selections, from
 * swipes or from those calls, reach pageChangeListener, which re-highlights the matching tab.
 * currentTab records one-tab or two-tab mode; one-tab mode hides the recommend tab and the center
 * point. Until setViewPager is called, clicks only notify the listener.
 */
package com.qq.ac.android.tag.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.R

class TagDetailTabLayout : RelativeLayout {

    private var centerPoint: View? = null

    private var recommendTab: View? = null
    private var recommendText: TextView? = null
    private var recommendIcon: LottieAnimationView? = null

    private var newTab: View? = null
    private var newText: TextView? = null
    private var newIcon: LottieAnimationView? = null
    private var viewPager: ViewPager? = null

    private var tabListener: OnTabClickListener? = null
    private val oneTabTag = "ONE_TAB"
    private val twoTabTag = "TWO_TAB"

    /**
     * Starts in two-tab mode, but no tab is highlighted until setTwoTab, setOneTab or a page
     * selection runs.
     */
    private var currentTab = twoTabTag

    private val pageChangeListener = object: ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Page 0 maps to recommend and page 1 to new. Any other position leaves the current
        // highlight as it is.
        override fun onPageSelected(position: Int) {
            when(position) {
                0 -> highlightRecommendTab()
                1 -> highlightNewTab()
                else -> {}
            }
        }

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_tag_detail_tab, this)

        centerPoint = findViewById(R.id.center_point)
        recommendTab = findViewById(R.id.tab_recommend)
        recommendText = findViewById(R.id.text_recommend)
        recommendIcon = findViewById(R.id.icon_recommend)
        newTab = findViewById(R.id.tab_new)
        newText = findViewById(R.id.text_new)
        newIcon = findViewById(R.id.icon_new)


        recommendTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tabListener?.onRecommendClick()
                viewPager?.setCurrentItem(0)
            }

        })

        // The listener hears every click on the new tab.
        newTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tabListener?.onNewClick()
                // Only in two-tab mode does the click move the pager to page 1. In one-tab mode
                // the pager is left where it is.
                if (currentTab == twoTabTag) {
                    viewPager?.setCurrentItem(1)
                }
            }

        })

    }

    /**
     * Each call adds pageChangeListener to the given pager, so passing the same pager twice makes
     * every selection run the highlight twice.
     */
    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Restores the recommend tab and highlights it. The pager's current page is not changed here.
     */
    fun setTwoTab() {
        currentTab = twoTabTag
        centerPoint?.visibility = View.VISIBLE
        recommendTab?.visibility = View.VISIBLE
        highlightRecommendTab()
    }

    /**
     * Hides the recommend tab and highlights new, again without moving the pager.
     */
    fun setOneTab() {
        currentTab = oneTabTag
        centerPoint?.visibility = View.GONE
        recommendTab?.visibility = View.GONE
        highlightNewTab()
    }

    fun isOneTab():Boolean {
        return currentTab == oneTabTag
    }

    /**
     * Both highlight methods set both labels bold. The active tab differs only in text_color_3
     * against text_color_9 and in its visible, playing Lottie icon. The other icon becomes
     * INVISIBLE, so it still keeps its space.
     */
    private fun highlightRecommendTab() {
        recommendText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3))
        recommendText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        recommendIcon?.visibility = View.VISIBLE
        recommendIcon?.playAnimation()

        newText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_9))
        newText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        newIcon?.visibility = View.INVISIBLE
    }

    private fun highlightNewTab() {
        newText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_3))
        newText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        newIcon?.visibility = View.VISIBLE
        newIcon?.playAnimation()

        recommendText?.setTextColor(ContextCompat.getColor(context, R.color.text_color_9))
        recommendText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        recommendIcon?.visibility = View.INVISIBLE
    }

    fun setOnTabClickListener(listener: OnTabClickListener) {
        tabListener = listener
    }

    interface OnTabClickListener {
        fun onRecommendClick()
        fun onNewClick()
    }

}
