/*
 * Builds a horizontal row of top tabs from TabInfo entries and keeps one selected, in step with a
 * ViewPager when one is bound. setTabs turns each entry into a TopTabItem view by its type, gives
 * it a width measured from its title, and sets its first selected state from currentIndex; so
 * selectIndex must be called before setTabs to choose the first tab. Later changes go through
 * onPageSelected or setCurrent. These animate the old tab out and the new one in, update
 * currentIndex and hide the new tab's red point. items keeps the tab objects in the same order as
 * the child views, and every index-based method reads it.
 */
package com.qq.ac.android.view.tablayout

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.tabs.TabInfo
import app.tabs.TopTabItem
import com.qq.ac.android.utils.ScreenUtils

class TopTabLayout : LinearLayout {

    /**
     * This is the index of the selected tab. setTabs does not reset it, so it carries over when
     * tabs are rebuilt.
     */
    private var currentIndex: Int = 0
    private val items: MutableList<TopTabItem> = mutableListOf()
    /**
     * The value is in dp and is added to each measured title width. leftMargin is also in dp, and
     * 0 means the 12 dp default.
     */
    private var tabReserveWidth = 16
    private var leftMargin = 0

    constructor(context: Context) : super(context) {
        // Both constructors give the row the same 5 dp bottom padding.
        setPadding(0, 0, 0, ScreenUtils.dpToPx(5f))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setPadding(0, 0, 0, ScreenUtils.dpToPx(5f))
    }

    private fun createTabView(info: TabInfo): TopTabItem {
        // Any type not matched below, TITLE included, becomes a TopTabTitleView.
        val tabView: TopTabItem = when (info.type) {
            TopTabType.PAG -> {
                TopTabPagView(context).apply {
                    // TextUtils.isEmpty is true for null, so setPagPath only ever gets a non-empty
                    // path.
                    if (!TextUtils.isEmpty(info.path)) {
                        setPagPath(info.path ?: "")
                    }
                }
            }

            TopTabType.IMAGE -> {
                TopTabImageView(context).apply {
                    // Only a positive resource id is set; otherwise the image stays empty.
                    if (info.iconRes > 0) {
                        setImageResource(info.iconRes)
                    }
                }
            }
            TopTabType.NET_IMAGE -> {
                TopTabImageView(context).apply {
                    // A null path sets no image and shows no title either, so the tab stays blank.
                    info.path?.let {
                        setImage(it, info.title)
                    }
                }
            }
            TopTabType.TITLE_BG -> {
                TopTabTitleBgView(context).apply {
                    info.title?.let { setTitle(it) }
                }
            }
            else -> {
                TopTabTitleView(context).apply {
                    info.title?.let { setTitle(it) }
                }
            }
        }
        return tabView
    }

    private fun createLayoutParams(info: TabInfo): ViewGroup.LayoutParams {
        val paint = Paint()
        // Widths are measured as 24sp text, whatever the tab really draws. For example, a title
        // measuring 96 px gets 96 px plus dpToPx(16) with the default reserve. A null title is
        // measured as a fixed fallback string.
        paint.textSize = ScreenUtils.spToPx(24f).toFloat()
        val tabWidth =  if (info.type == TopTabType.TITLE_BG) {
            ScreenUtils.dpToPx(48f)
        } else {
            val title = info.title ?: "占位"
            paint.measureText(title).toInt() + ScreenUtils.dpToPx(tabReserveWidth.toFloat())
        }
        // WRAP_CONTENT is replaced by the fixed width below. Every tab, the first included, gets
        // the left margin.
        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.leftMargin = ScreenUtils.dpToPx(if (leftMargin == 0) 12f else leftMargin.toFloat())
        params.width = tabWidth
        return params
    }

    //实现自定义tab
    fun setTabs(
        itemList: List<TabInfo>,
        scale: Float? = null,
        editStyleItem: ((tabView: TopTabItem, selected: Boolean) -> Unit)? = null,
        midLayoutParams: ((tabView: TopTabItem, selected: Boolean) -> ViewGroup.LayoutParams?)? = null
    ): TopTabLayout {
        // An empty list returns early and leaves the current tabs in place.
        if (itemList.isEmpty()) {
            return this
        }
        // Views and items are both cleared so their indexes stay aligned.
        removeAllViews()
        items.clear()
        itemList.forEach { tab ->
            val tabItem = createTabView(tab)
            val selected = currentIndex == itemList.indexOf(tab)
            // editStyleItem runs before setSelectedState, so any transform that setSelectedState
            // sets is applied after the style callback.
            editStyleItem?.invoke(tabItem, selected)
            tabItem.setSelectedState(selected, scale)
            items.add(tabItem)
            addView(tabItem.getView(),
                (((midLayoutParams?.invoke(tabItem, selected) ?: createLayoutParams(tab))))
            )
        }
        return this
    }

    fun setTitles(vararg titles: String): TopTabLayout {
        // Each title becomes a TITLE entry, so it is built as a TopTabTitleView with the default
        // scale and no callbacks.
        val tabs = titles.map { TabInfo(TopTabType.TITLE).apply { title = it } }
        setTabs(tabs)
        return this
    }
    fun getLeftMargin(): Int {
        return leftMargin
    }

    fun selectIndex(index: Int): TopTabLayout {
        // This only stores the index; nothing changes on screen until the next setTabs.
        currentIndex = index
        return this
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Positions past the tab count are ignored. A stale currentIndex is skipped on deselect.
            if (position >= items.size) {
                return
            }
            // The page index and items index are taken to match one to one.
            items.getOrNull(currentIndex)?.animateDeselect()
            items.get(position).animateSelect()
            currentIndex = position
            setRedPoint(position, false)
        }

    }

    fun bindViewPager(pager: ViewPager?): TopTabLayout {
        // A null pager is ignored.
        pager?.addOnPageChangeListener(pageChangeListener)
        return this
    }

    fun setTabClickListener(i : Int, listener: OnClickListener) : TopTabLayout {
        if (i >= items.size) {
            return this
        }
        items.get(i)?.getView()?.setOnClickListener(listener)
        return this
    }

    fun pauseTabs() {
        items.forEach {
            it.onPause()
        }
    }

    fun resumeTabs() {
        items.forEach {
            it.onResume()
        }
    }

    /**
     * The new index is not range-checked here. A stale currentIndex is skipped on deselect.
     */
    fun setCurrent(index: Int) {
        // Choosing the same index returns early, so its red point is not cleared.
        if (index == currentIndex) {
            return
        }
        items.getOrNull(currentIndex)?.animateDeselect()
        items.get(index).animateSelect()
        currentIndex = index
        setRedPoint(index, false)
    }

    fun setLeftMargin(margin: Int) {
        leftMargin = margin
    }

    fun setRedPoint(index: Int, visible: Boolean) {
        // Tab types other than these two have no red point, so they are skipped.
        when (val item = items.get(index)) {
            is TopTabTitleView -> item.setRedDotVisible(visible)
            is TopTabImageView -> item.setRedPoint(visible)
            else -> {}
        }
    }

    fun setTabLeftMargin(value: Int) {
        // This writes the same field as setLeftMargin. Both only affect tabs built by a later
        // setTabs, as does setTabReserveWidth.
        leftMargin = value
    }

    fun setTabReserveWidth(width : Int) {
        this.tabReserveWidth = width
    }

}
