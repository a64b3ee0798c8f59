/*
 * Shows a single row of equal-width tabs, each with an icon, a title and a red point, for one
 * dynamic page module. Construction converts the dp sizes to pixels, spreads the tabs across the
 * screen width and inflates them chained left to right. setData then either collapses the view
 * when there are no children, or restores its margins and binds one child per tab by position.
 * bindTabs remembers the tab whose action is the bookshelf action, so that a click on it hides its
 * red point. Clicks become a NovelClickMsg posted on the EventBus.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import app.dynamicview.DynamicChildView
import app.event2.DynamicViewClickEvent
import app.image.ImageLoader2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeRedPoint
import com.qq.ac.android.view.themeview.ThemeRelativeLayout

import org.greenrobot.eventbus.EventBus

class DyNovel1rncTabs : ThemeRelativeLayout, View.OnClickListener, DynamicChildView {
    companion object {
        /**
         * bindTabs matches this action name to choose the tab whose red point onClick hides;
         * onClick compares against the same text written as a literal.
         */
        private var bookshelfAction = "novel/bookshelf"
    }

    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var itemWidth: Int = 0
    private var itemGap = 0 // 根据数量计算出gap
    private var tabCount = 4

    private var data: DynamicViewData?=null

    private var tabs: ArrayList<TabHolder> = ArrayList() // view引用
    private var selectedTab: TabHolder? = null // 要设置红点的view

    /**
     * Runs after the super constructor, so context is usable, and after the field initializers
     * above, so tabs already exists; calcItemGap and buildTabs depend on the pixel sizes that
     * initDimens sets first.
     */
    init {
        clipChildren = false
        clipToPadding = false
        initDimens()
        calcItemGap()
        buildTabs()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Holds the three child views of one inflated tab item, so binding and hiding the red point
     * need no further lookups.
     */
    class TabHolder(val itemView: View) {
        val icon: ThemeImageView = itemView.findViewById(ViewIds.novel_home_tabs_icon)
        val title: TextView = itemView.findViewById(ViewIds.novel_home_tabs_title)
        val redPoint: ThemeRedPoint = itemView.findViewById(ViewIds.novel_home_tabs_red)
    }

    private fun buildTabs() {

        removeAllViews()

        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin
        layoutParams.topMargin = topMargin
        this.layoutParams = layoutParams

        var last: ViewGroup? = null
        for (index in 0 until tabCount) {
            // With a null root the item is not attached yet; addView below adds it with lpItem.
            val itemView = LayoutInflater.from(context).inflate(LayoutRes2.novel_home_indicator_item, null) as ViewGroup

            val lpItem = LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (last != null) {
                lpItem.leftMargin = itemGap
                lpItem.addRule(RelativeLayout.RIGHT_OF, last.id)
            }
            itemView.layoutParams = lpItem
            // Ids 1000, 1001 and so on let the next tab anchor RIGHT_OF this one, while the tag
            // keeps the plain position that onClick maps into data.children.
            itemView.id = index + 1000
            itemView.tag = index
            itemView.setOnClickListener(this)
            tabs.add(TabHolder(itemView))
            addView(itemView)
            last = itemView
        }
    }

    private fun calcItemGap() {
        // data is still null when init calls this, so count is tabCount. For example, a 1080 px
        // screen at density 3 gives itemWidth 204 and margins 72, so gap = 1080 - 72 - 72 - 4*204
        // = 120 and itemGap = 120 / 3 = 40 px.
        val count = if (data?.children?.size ?: 0 == 0) tabCount else (data?.children?.size ?: 0)
        val gap = ScreenUtils.getScreenWidth() - leftMargin - rightMargin - itemWidth * count
        itemGap = gap / (count - 1)
    }

    private fun initDimens() {
        itemWidth = ScreenUtils.dpToPxWithContext(context, 68f)
        topMargin = ScreenUtils.dpToPxWithContext(context, 26f)
        leftMargin = ScreenUtils.dpToPxWithContext(context, 24f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 24f)
    }

    private fun bindTabs() {
        // Pairs tab i with child i, and tabs past the end of the list keep what they showed
        // before; setData only calls this after checking that children is non-empty.
        val childrenList = data!!.children!!
        var i = 0
        tabs.forEach {
            if (i < childrenList.size) {
                val dataa: DySubViewActionBase = childrenList[i]
                ImageLoader2.getInstance().load(context, dataa?.view?.pic, it.icon)
                it.title.text = dataa?.view?.title
                if (bookshelfAction == dataa?.action?.name) {
                    selectedTab = it
                }
            }
            i++
        }
    }

    private fun hideRedPoint() {
        // Does nothing until bindTabs has found a bookshelf tab.
        selectedTab?.redPoint?.visibility = View.GONE
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        var result = ArrayList<DySubViewActionBase>()
        try {
            var i = 0
            tabs.forEach {
                if (isViewVisible(it.itemView)) {
                    // A child list shorter than tabs makes indexing throw, and the catch then
                    // returns the entries collected so far; itemSeq records each reported child's
                    // tab position.
                    data!!.children!![i].itemSeq = i
                    result.add(data!!.children!![i])
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun onClick(v: View?) {
        val position = v?.tag as Int
        // The position comes from the tag set in buildTabs; clicks on tabs beyond the child list
        // are dropped.
        val child = data?.children?.getOrNull(position) ?: return
        // Nothing is posted when the clicked child has no action.
        child.action?.let {
            if (it.name == "novel/bookshelf") {
                hideRedPoint()
            }
            val msg = NovelClickMsg(this@DyNovel1rncTabs, data?.moduleId.orEmpty(), position, child)
            EventBus.getDefault().post(DynamicViewClickEvent(msg))
        }
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.data = dynamicViewData
        if (data?.children == null || data?.children?.size == 0) {
            // An empty module gets collapsed params and keeps its old tab contents unbound.
            this.layoutParams = getGoneLayoutParams()
            return
        }
        // The normal params keep the outer margins that buildTabs gave this view.
        val normalLayoutParams = getNormalLayoutParams()
        normalLayoutParams.setMargins(leftMargin, topMargin, rightMargin, 0)
        this.layoutParams = normalLayoutParams
        bindTabs()
    }
}
