/*
 * Shows up to three full-screen guide images in a ViewPager and ends the guide after the last one.
 * Each image is looked up as a drawable by name, and missing ones are dropped, so later pages
 * shift down and the page count shrinks. A tap on any page and a leftward swipe released on the
 * last page both go through advancePage. That method moves one page forward or, on the last page,
 * calls completeGuide from the base class.
 */
package com.qq.ac.android.view.guide

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

import app.res.ResourceHelper as ResourceUtil

class GuideImgFragment : GuideBaseFragment() {

    private var rootView: View? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: ImgPagerAdapter? = null
    private val pageViews: ArrayList<View> = ArrayList()

    private fun createPageView(index: Int): View? {
        val imgName = GUIDE_IMAGE_NAMES[index]

        // A result of zero or less means the drawable wasn't found, and the page is skipped.
        val mDrawableId = ResourceUtil.getResourceId(context, imgName, "drawable")

        if (mDrawableId <= 0) {
            return null
        }

        val mainLayout = LinearLayout(activity)
        mainLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        val image = ImageView(activity)
        image.scaleType = ImageView.ScaleType.FIT_XY
        image.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        image.setImageResource(mDrawableId)

        mainLayout.addView(image)

        mainLayout.setOnClickListener {
            viewPager?.currentItem = index
        }
        return mainLayout
    }

    private fun onFirstViewClicked(view: View) {
        advancePage()
    }

    private fun onSecondViewClicked(view: View) {
        advancePage()
    }

    private fun onThirdViewClicked(view: View) {
        advancePage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(LayoutIds.fragment_guide_img, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = rootView?.findViewById<ViewPager>(ViewIds.viewpage)

        // Pages are built before the adapter is created because the adapter reads the shared
        // pageViews list for its count.
        createPageViews()
        pagerAdapter = ImgPagerAdapter(pageViews)
        viewPager?.adapter = pagerAdapter
        pagerAdapter?.notifyDataSetChanged()
        viewPager?.setOnTouchListener(swipeListener)
    }

    /**
     * 当前位置是否在最后时左滑进入下一页
     */
    private val swipeListener: View.OnTouchListener = object : View.OnTouchListener {
        private var downX = 0f
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // downX is taken from the first MOVE event, not from DOWN, and is cleared
                    // after ACTION_UP.
                    if (downX == 0f) {
                        downX = event.x
                    }
                }
                MotionEvent.ACTION_UP -> {
                    //滑动到最后一页，左滑进入下一页
                    val isLast = viewPager != null && viewPager?.currentItem == (pagerAdapter?.count ?: 0) - 1
                    // The release must land more than 10dp left of the first MOVE position; e.g.
                    // if 10dp is 30px, moving from x=300 to x=250 (−50) advances.
                    if (isLast && event.x - downX < -ScreenUtils.dpToPx(10f)) {
                        advancePage()
                    }
                    downX = 0f
                }
            }
            // Returning false lets the ViewPager still handle the gesture for normal paging.
            return false
        }
    }

    override val reportPageId: String get() = ""

    /**
     * 自动前进到下一页或完成引导
     * 如果当前不是最后一页，则滑动到下一页
     * 如果当前是最后一页，则完成引导跳转
     */
    private fun advancePage() {
        // Returns early when there is no adapter or it is empty, so completeGuide is never reached
        // without pages.
        if (viewPager?.adapter == null) return
        if (viewPager?.adapter?.count ?: 0 <= 0) return
        val isNotLast = (viewPager?.currentItem ?: -1) >= 0
            && (viewPager?.currentItem ?: 0) < ((viewPager?.adapter?.count ?: 0) - 1)
        val isLast = (viewPager?.currentItem ?: -1) >= 0
            && (viewPager?.currentItem ?: 0) == ((viewPager?.adapter?.count ?: 0) - 1)
        // E.g. with 3 pages, item 0 or 1 moves to the next item, and item 2 completes the guide.
        if (isNotLast) {
            viewPager?.currentItem = (viewPager?.currentItem ?: 0) + 1
        } else if (isLast) {
            completeGuide()
        }
    }

    private fun createPageViews() {
        val firstView = createPageView(FIRST_PAGE_INDEX)
        // Clearing keeps pages from doubling if the view is created again for the same fragment
        // instance.
        pageViews.clear()
        if (firstView != null) {
            pageViews.add(firstView)
            // Replaces the click listener set in createPageView, so a tap advances instead of
            // reselecting this page.
            firstView.setOnClickListener { onFirstViewClicked(it) }
        }
        val secondView = createPageView(SECOND_PAGE_INDEX)
        if (secondView != null) {
            pageViews.add(secondView)
            secondView.setOnClickListener { onSecondViewClicked(it) }
        }
        val thirdView = createPageView(THIRD_PAGE_INDEX)
        if (thirdView != null) {
            pageViews.add(thirdView)
            thirdView.setOnClickListener { onThirdViewClicked(it) }
        }
    }

    /**
     * Serves the prebuilt views directly; each view is its own page key, which isViewFromObject
     * compares against.
     */
    class ImgPagerAdapter(private val pageViews: List<View>) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun instantiateItem(container: View, position: Int): Any {
            if (container is ViewPager) {
                // Inserted at child index 0; the same view object is returned as the key for
                // destroyItem and isViewFromObject.
                container.addView(pageViews[position], 0)
            }
            return pageViews[position]
        }

        override fun destroyItem(container: View, position: Int, obj: Any) {
            if (container is ViewPager) {
                container.removeView(pageViews[position])
            }
        }
    }

    companion object {
        val FIRST_PAGE_INDEX: Int = 0
        private val SECOND_PAGE_INDEX: Int = 1
        private val THIRD_PAGE_INDEX: Int = 2

        /**
         * Indexed by the page constants; only the companion object can reassign the list.
         */
        var GUIDE_IMAGE_NAMES: List<String> = listOf(
            "guide_first",
            "guide_second",
            "guide_three"
        )
            private set

        /**
         * 检查图片版引导页资源是否存在
         */
        fun hasGuideImage(context: Context): Boolean {
            // Only the first image is checked, so this can return true while later images are
            // missing.
            val id = ResourceUtil.getResourceId(
                context,
                GUIDE_IMAGE_NAMES[FIRST_PAGE_INDEX],
                "drawable"
            )
            return id > 0
        }
    }
}
