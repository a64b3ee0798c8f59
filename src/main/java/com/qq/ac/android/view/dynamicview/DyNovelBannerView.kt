/*
 * Shows an auto-scrolling image banner whose height follows the screen width, with a dot indicator
 * under the pages. setData either collapses the view when there are no children, or passes the
 * children to the inner pager adapter, refreshes it and binds the indicator to the pager. The
 * adapter reports an effectively endless page count, so paging keeps going past the last item;
 * each page position is reduced modulo the list sizes to choose both a reused image view and a
 * data item. Tapping a page posts a click event on the default EventBus, and page selections
 * reported by the indicator go to an optional listener. Auto-scroll starts on attach and in
 * setData, and stops on detach.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.image.ImageLoader2
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.AutoScrollViewPager
import com.qq.ac.android.view.CircleIndicator
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import app.dynamicview.DynamicChildView
import app.event2.DynamicViewClickEvent
import org.greenrobot.eventbus.EventBus
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

class DyNovelBannerView(context: Context) : ThemeRelativeLayout(context), DynamicChildView {

    private var bannerLayout: RelativeLayout? = null
    private var viewPager: AutoScrollViewPager? = null
    private var indicator: CircleIndicator? = null
    private var context: Context? = null
    private var rootView: RelativeLayout? = null
    private var bannerHeight = 0
    private var adapter: MAdapter? = null
    private var data: DynamicViewData? = null
    private var bannerChangeListener: BannerChangeListener? = null

    interface BannerChangeListener {
        fun onBannerSelected(position: Int)
    }

    private val ratio: Float
        get() = 2.016f


    private val pageChangeListener: CircleIndicator.OnPageChangeListener =
        object : CircleIndicator.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Passes on the position exactly as the indicator reports it, without wrapping it.
            override fun onPageSelected(position: Int) {
                bannerChangeListener?.onBannerSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }


    init {
        this.context = context
        initView(context)
        initExtra()
    }

    private fun initExtra() {

    }

    private fun initView(context: Context) {
        // Because a non-null root is given, inflate attaches the layout to this view and returns
        // that root, so rootView is this banner view itself.
        rootView = LayoutInflater.from(context).inflate(LayoutRes2.novel_home_layout_banner, this) as RelativeLayout
        bannerLayout = findViewById<View>(ViewIds.rel_banner) as RelativeLayout
        viewPager = findViewById<View>(ViewIds.viewpager) as AutoScrollViewPager
        indicator = findViewById<View>(ViewIds.indicator) as CircleIndicator
        indicator!!.setSelectBitmapResID(DrawableRes2.circle_select_green)
        indicator!!.setOnPageChangeListener(pageChangeListener)
        // The height comes from the screen width divided by the ratio and truncated; for example,
        // a width of 1080 px gives 1080 / 2.016 ≈ 535.7, which becomes 535 px.
        bannerHeight = (ScreenUtils.getScreenWidth() / ratio).toInt()
        var params: RelativeLayout.LayoutParams = bannerLayout!!.layoutParams as RelativeLayout.LayoutParams
        params.height = bannerHeight
        bannerLayout!!.layoutParams = params
        adapter = MAdapter(context)
        viewPager!!.adapter = adapter
        // Jumps to the first page without a scroll animation.
        viewPager!!.setCurrentItem(0, false)
    }


    /**
     * 开启自动滚动
     */
    private fun startAutoScroll() {
        viewPager?.startAutoScroll()
    }

    /**
     * 停止 自动滚动
     */
    private fun stopAutoScroll() {
        viewPager?.stopAutoScroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto-scroll runs only while the view is attached to a window.
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    fun setBannerChangeListener(iBannerChange: BannerChangeListener) {
        this.bannerChangeListener = iBannerChange
    }

    internal inner class MAdapter(private val context: Context) : PagerAdapter() {

        private var dataList: ArrayList<DySubViewActionBase>? = ArrayList()
        private val viewList = ArrayList<ThemeImageView>()

        /**
         * The four image views are created on the first call only; later calls just replace the
         * data list, so the same views are reused for new data.
         */
        fun setItems(list: ArrayList<DySubViewActionBase>){
            dataList = list
            if (viewList.isEmpty()) {
                // 0..3 is inclusive, which creates four views.
                for (i in 0..3) {
                    val view = ThemeImageView(context)
                    view.scaleType = ImageView.ScaleType.CENTER_CROP
                    viewList.add(view)
                }
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        // A very large count lets the banner loop endlessly over the recycled views
        override fun getCount(): Int {
            return if (viewList.size == 0) {
                0
            } else if (viewList.size == 1) {
                1
            } else {
                // With these recycled views, position 9 and three items give view 9 % 4 = 1 and
                // item 9 % 3 = 0.
                Integer.MAX_VALUE
            }
        }


        /**
         * A reused view may still belong to another page, so it is removed from its parent first;
         * that parent is cast to ViewPager.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = viewList[position % viewList.size]
            if (view.parent != null) {
                (view.parent as ViewPager).removeView(view)
            }
            // This lookup needs a non-empty data list, and setData returns early before setItems
            // when the list is empty.
            val item = dataList!![position % dataList!!.size]
            // When an item has no picture, an empty string is passed to the loader.
            ImageLoader2.getInstance().load(context, item.view?.pic ?: "", view)
            // The listener is set again each time the view is reused, so a tap reports the
            // position of the page now shown.
            view.setOnClickListener {
                onItemClick(position, this@DyNovelBannerView, view)
            }
            container.addView(view)
            return view
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so new
            // items appear.
            return PagerAdapter.POSITION_NONE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        private fun onItemClick(position: Int, bannerView: DyNovelBannerView, view: View){
            val item = this.dataList!![position % dataList!!.size]
            // If the banner has no data, the module id falls back to an empty string.
            val moduleId = bannerView.getData()?.moduleId?:""
            // The event carries the wrapped item index, the same one used for the item lookup.
            val msg = NovelClickMsg(bannerView, moduleId, position % dataList!!.size, item)
            EventBus.getDefault().post(DynamicViewClickEvent(msg))
        }

    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun setVisibility(visibility: Int) {
        // Visibility changes are ignored until initView has inflated the layout and set rootView.
        if (rootView != null) {
            super.setVisibility(visibility)
        }
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val visiableList = arrayListOf<DySubViewActionBase>()
        try {
            // Stores the wrapped current index in the visible child's itemSeq and returns only
            // that child. If this fails, for example on null data or on an empty child list, where
            // the modulo by zero throws, the stack trace is printed and an empty list is returned.
            data!!.children!![viewPager!!.currentItem%data!!.children!!.size].itemSeq = viewPager!!.currentItem%data!!.children!!.size
            visiableList.add(data!!.children!![viewPager!!.currentItem%data!!.children!!.size])
        }catch (e:Exception){e.printStackTrace()}

        return visiableList
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        data = dynamicViewData
        // With no children the view is collapsed through gone layout params, and the adapter keeps
        // whatever items it had before.
        if (dynamicViewData.children == null || data == null || data?.children == null || data?.children?.size == 0) {
            layoutParams = getGoneLayoutParams()
            return
        }
        layoutParams = getNormalLayoutParams()
        val items = dynamicViewData.children!!
        startAutoScroll()
        adapter?.setItems(items)
        adapter?.notifyDataSetChanged()
        if (indicator != null && viewPager != null) {
            // The indicator gets the real item count, not the pager's endless count.
            indicator!!.setViewPager(viewPager, items.size)
            val params: RelativeLayout.LayoutParams = indicator!!.layoutParams as RelativeLayout.LayoutParams
            // The indicator width is the pixel size of 6 dp times (2n + 8); for example, three
            // items give that size times 14.
            params.width = ScreenUtils.dpToPxWithContext(context!!, 6f) * (items.size * 2 + 8)
            params.height = ScreenUtils.dpToPxWithContext(context!!, 7.5f)
            params.bottomMargin = ScreenUtils.dpToPxWithContext(context!!, 2f)
            indicator!!.layoutParams = params
        }
    }
}
