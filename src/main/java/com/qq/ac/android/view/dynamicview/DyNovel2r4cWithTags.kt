/*
 * A feed module view that shows a title, a row of four tag buttons and a grid of covers, where
 * each tag pages through its own slice of the module's children. setData binds the title, works
 * out the row count from the number of children and tags, copies the current tag's slice into
 * selectedItems and fills the grids from it. Tag clicks change selectedIndex and refill the same
 * grids. Grid and more-link clicks post EventBus events. gridViews, gridViewIds and selectedItems
 * are matched by position, so the n-th grid shows and reports the n-th selected item.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dynamicview.DynamicChildView
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicViewClickEvent
import app.image.ImageLoader2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import org.greenrobot.eventbus.EventBus
import ui.view.BaseView

/**
 * 多阅读入口模块控件：Tag：可选标签 + 4列：带封面
 *
 */
class DyNovel2r4cWithTags : ThemeRelativeLayout, View.OnClickListener, DynamicChildView {

    private lateinit var titleView: TextView
    private lateinit var titleMoreView: TextView
    private lateinit var tagsContainer: ViewGroup
    private lateinit var contentContainer: ViewGroup
    /**
     * Holds the last data passed to setData. It is null until then, and bindTitle and bindTags
     * assume it is set.
     */
    private var dynamicData: DynamicViewData? = null
    private var rowCount = 2// 默认2行
    private var columnCount = 4// 最大4列
    private var tagCount = 4// 最大4个标签

    /**
     * Holds the current tag's page of children in grid order. getSelectListData rebuilds it, and
     * grid clicks and visibility reports read it back by index.
     */
    private val selectedItems by lazy { arrayListOf<DySubViewActionBase>() }
    /**
     * Grids are kept in creation order, and gridViewIds holds their ids at the same positions, so
     * an id's index there is the grid's slot on the page.
     */
    private val gridViews by lazy { arrayListOf<VerticalGrid>() }
    /**
     * One button per tag item, in tag order; a button's index here matches the tag index stored on
     * its item view.
     */
    private val tagButtons by lazy { arrayListOf< ThemeButton2>() }
    private val tagViewIds by lazy { ArrayList<Int>() }
    private val gridViewIds by lazy { ArrayList<Int>() }

    private var tagLeftMargin: Int = 0// tag间距，同时作为左侧预留值
    private var rowTopMargin: Int = 0// 下一行的上边距
    private var rightPadding: Int = 0// 右侧预留值
    private var selectedIndex = 0// 当前选中tab下标
    private var gridWidth: Int = 0
    /**
     * Horizontal gap between grids in a row, computed once in the constructor.
     */
    private var gridSpacing = 0f

    /**
     * Dimensions must be set before the spacing is computed, and both before the views are built,
     * because createGridViews reads gridWidth and gridSpacing.
     */
    constructor(context: Context) : super(context) {
        initDimensions()
        computeGridSpacing()
        initViews()
    }

    /**
     * Uses the same build order as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimensions()
        computeGridSpacing()
        initViews()
    }

    /**
     * Runs from the constructor and whenever rowCount changes, and builds columnCount * rowCount
     * grids from the counts at that time.
     */
    private fun createGridViews() {
        contentContainer.removeAllViews()
        gridViewIds.clear()
        gridViews.clear()
        var lastGridView: View? = null
        var lastRowGroupView: ThemeRelativeLayout? = null// 最后一个RowGroupView
        var lastRowGroupIndex = -1// 最后一个RowGroupView对应的行下标
        for (index in 0 until columnCount * rowCount) {
            // With 4 columns, index 5 gives row 1, so grids 4 to 7 share the second row group.
            val rowIndex = index / columnCount// 找出自己要去的一行位置
            // 可能换RowGroup了，查看RowGroup是否对应，如果不相等，新建一个RowGroup承接
            // 放在上一个RowGroup下面
            var newRowGroup = lastRowGroupView == null || lastRowGroupIndex != rowIndex
            if (newRowGroup) {
                // 创建对应的一个RowGroupView
                lastRowGroupIndex = rowIndex
                val rowGroupView = ThemeRelativeLayout(context, null)
                // Only rows after the first get the BELOW rule and the top margin, so the first
                // row stays at the top of the container.
                rowGroupView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    lastRowGroupView?.let {
                        addRule(BELOW, it.id)
                        topMargin = rowTopMargin
                    }
                }
                // The id is the index of the row's first grid plus 1000, for example 1004 for row
                // 1 with 4 columns. The next row uses this id for its BELOW rule.
                rowGroupView.id = index + 1000// 方便后面child find out
                contentContainer.addView(rowGroupView)
                lastRowGroupView = rowGroupView
            }

            // 创建V2给Grid
            val gridView = VerticalGrid(context)
            gridView.id = index + 100// 方便后面child find out
            val nlp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The first grid of each row has no RIGHT_OF rule, so it starts at the row's left
                // edge. Each later grid follows the previous one with gridSpacing, truncated to
                // whole pixels.
                if (lastGridView != null && !newRowGroup) {
                    addRule(RelativeLayout.RIGHT_OF, lastGridView!!.id)
                    leftMargin = gridSpacing.toInt()
                }
            }
            // Ids are recorded in the same order as gridViews, so onClick can turn an id back into
            // a slot index.
            gridViewIds.add(gridView.id)
            gridView.layoutParams = nlp
            gridView.setWidth(gridWidth)
            gridView.setOnClickListener(this)
            gridViews.add(gridView)
            lastGridView = gridView
            lastRowGroupView?.addView(gridView)
        }
    }

    /**
     * Runs once from initViews and builds tagCount items in one horizontal chain inside
     * tagsContainer.
     */
    private fun createTagViews() {
        tagViewIds.clear()
        var lastView: View? = null
        for (index in 0 until tagCount) {
            val tagItemView = with(LayoutInflater.from(context)) {
                inflate(LayoutRes2.novel_tags_layout, null)
            }
            // The first item gets no layout params here, so addView gives it the container's
            // defaults. Each later item sits RIGHT_OF the previous one with a gap of
            // tagLeftMargin.
            if (lastView != null) {
                val nlp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                nlp.addRule(RIGHT_OF, lastView.id)
                nlp.leftMargin = tagLeftMargin
                tagItemView.layoutParams = nlp
            }
            tagItemView.setOnClickListener(this)
            // The view tag holds the tag index, which onClick reads back with an Int cast. The id
            // (200 + index) is what marks a click as a tag click.
            tagItemView.tag = index
            tagItemView.id = index + 200// 方便后面 click后查找出来
            tagViewIds.add(tagItemView.id)
            val typeTextView = tagItemView.findViewById<View>(ViewIds.novel_type_text) as ThemeButton2
            tagButtons.add(typeTextView)
            tagsContainer.addView(tagItemView)
            lastView = tagItemView
        }
    }

    /**
     * Copies the selected tag's page into selectedItems, with a page size of columnCount *
     * rowCount and the end clamped to the list size. Example: 4 columns, 2 rows, selectedIndex 1
     * and 12 children give the range 8 to 12, so four items. A start at or past the size leaves
     * the list empty.
     */
    private fun getSelectListData() {
        val pageCount = columnCount * rowCount// 每页展示几个
        val startIndex = selectedIndex * pageCount
        val endIndex = (selectedIndex + 1) * pageCount

        selectedItems.clear()
        if (dynamicData?.children != null) {
            val realEndIndex: Int =
                if (endIndex > dynamicData!!.children!!.size) dynamicData!!.children!!.size else endIndex
            if (startIndex < realEndIndex) {
                selectedItems.addAll(dynamicData!!.children!!.subList(startIndex, realEndIndex))
            }
        }
    }

    /**
     * Splits the children across the tags as rows = children / (tags * columns), rounded down and
     * at least 1. Example: 24 children, 3 tags and 4 columns give 2 rows; 10 children give 0,
     * which is raised to 1. With no tags the old count stays. Grids are rebuilt only when the
     * count changes.
     */
    private fun computeRowCount() {
        val tagListSize = dynamicData?.view?.tags?.size ?: 0
        val oldRowCount = rowCount
        if (tagListSize > 0 && columnCount > 0) {
            rowCount = ((dynamicData!!.children?.size ?: 0) / (tagListSize * columnCount)).coerceAtLeast(1)
        }
        if (rowCount != oldRowCount) createGridViews()
    }

    /**
     * Spreads the width left after both reserves and all grids across the columnCount - 1 gaps.
     * Example: a 1080 px screen with 60 px reserves and 213 px grids gives (1080 - 120 - 852) / 3
     * = 36 px. The screen width is used here, not this view's width.
     */
    private fun computeGridSpacing() {
        gridSpacing = (ScreenUtils.getScreenWidth() - tagLeftMargin - rightPadding - gridWidth * columnCount).toFloat() / (columnCount - 1)
    }

    /**
     * Gives the button at selectedIndex the selected look and every other button the bordered
     * look. It only changes appearance; selectTag is what changes the items shown.
     */
    private fun updateTagSelection(selectedIndex: Int) {
        var index = 0
        for (tagButton in tagButtons) {
            tagButton.isSelected = index == selectedIndex
            if (index == selectedIndex) {
                setButtonSelect(tagButton)
            } else {
                setButtonUnSelect(tagButton)
            }
            index++
        }
    }

    private fun selectTag(index: Int) {
        // Clicking the tag that is already selected does not reload the same page.
        if (selectedIndex == index) return
        selectedIndex = index
        getSelectListData()
        setChildViewData(selectedItems)
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        // Inflates the layout into this view. The containers it holds must be found before the tag
        // and grid builders run.
        val viewRoot = LayoutInflater.from(context).inflate(LayoutRes2.dynamic_2r4c_withtags, this)
        titleView = viewRoot.findViewById<View>(ViewIds.dy_default_title) as TextView
        titleMoreView = viewRoot.findViewById<View>(ViewIds.dy_title_more) as TextView
        titleMoreView.setOnClickListener(this)
        tagsContainer = viewRoot.findViewById<View>(ViewIds.dy_tags_content) as ViewGroup
        contentContainer = viewRoot.findViewById<View>(ViewIds.dy_2r4c_content) as ViewGroup
        createTagViews()
        createGridViews()
    }

    /**
     * 初始化View位置相关属性
     */
    private fun initDimensions() {
        tagLeftMargin = ScreenUtils.dpToPxWithContext(context, 20F)
        rowTopMargin = ScreenUtils.dpToPxWithContext(context, 20F)
        // The right reserve equals the left one, and both feed computeGridSpacing.
        rightPadding = tagLeftMargin
        gridWidth = ScreenUtils.dpToPxWithContext(context, 71F)
    }

    /**
     * 给tag设定数据
     */
    private fun bindTags() {
        // Buttons past the end of the tag list are hidden, and tags beyond the button count are
        // not shown. A null tag list leaves the buttons and their selection as they were.
        val tagList = dynamicData!!.view?.tags
        tagList?.let {
            var size = it.size
            var index = 0
            for (textView in tagButtons) {
                if (index < size) {
                    textView.visibility = View.VISIBLE
                    textView.text = it[index]
                } else {
                    textView.visibility = View.GONE
                }
                index++
            }
            // Keeps selectedIndex from before while it is in range, so new data shows the same tag's page.
            updateTagSelection(selectedIndex)
        }
    }

    /**
     * 给控件标题设定数据
     */
    private fun bindTitle() {
        titleView.text = dynamicData!!.view?.title
        // The more link is shown only when the button text is non-empty.
        if (!TextUtils.isEmpty(dynamicData!!.view?.button)) {
            titleMoreView.text = dynamicData!!.view?.button
            titleMoreView.visibility = View.VISIBLE
        } else {
            titleMoreView.visibility = View.GONE
        }
    }

    private fun setButtonSelect(btn: ThemeButton2) {
        btn.apply {
            setTextColorType(ThemeButton2.COLOR_TYPE_7)
            setBgColorType(ThemeButton2.COLOR_TYPE_5)
            setStrokeType(ThemeButton2.STROKE_TYPE_NONE)
            refresh()
        }
    }

    private fun setButtonUnSelect(btn: ThemeButton2) {
        btn.apply {
            setTextColorType(ThemeButton2.COLOR_TYPE_8)
            setBgColorType(ThemeButton2.COLOR_TYPE_7)
            setStrokeType(ThemeButton2.STROKE_TYPE_BORDERED)
            setStrokeColorType(ThemeButton2.COLOR_TYPE_11)
            refresh()
        }
    }

    /**
     * Fills grids by position from data and stores each item's action in the grid's view tag.
     * Grids without an item become INVISIBLE, which keeps their space in the row.
     */
    private fun setChildViewData(data: ArrayList<DySubViewActionBase>) {
        var index = 0
        for (gridView in gridViews) {
            if (index < data.size) {
                gridView.visibility = View.VISIBLE
                val itemData = data[index]
                gridView.setMsg(itemData.view?.title, itemData.view?.description)
                gridView.setTagMsg(itemData.view?.tag)
                gridView.tag = itemData.action
                ImageLoader2.getInstance()
                    .load(context, itemData.view?.pic, gridView.cover)
            } else {
                gridView.visibility = View.INVISIBLE
            }
            index++
        }
    }

    private fun noOp(){

    }

    /**
     * Only the inherited theme update does any work, since noOp is empty.
     */
    override fun updateBackground(theme: String){
        super.updateBackground(theme)
        noOp()
    }

    override fun getData(): DynamicViewData? = dynamicData

    override fun getGoneLayoutParams(): RecyclerView.LayoutParams =
        super<DynamicChildView>.getGoneLayoutParams()

    override fun getNormalLayoutParams(): RecyclerView.LayoutParams =
        super<DynamicChildView>.getNormalLayoutParams()

    /**
     * 获取对用户可见的数据列表
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        // Grid position n maps to selectedItems[n], and each visible item gets its position as
        // itemSeq. If a visible grid has no matching item, the index error is caught and printed,
        // and the items collected so far are returned.
        val visibleItems = ArrayList<DySubViewActionBase>()
        try {
            var index = 0
            for (gridView in gridViews) {
                if (isVisibleChild(gridView)) {
                    selectedItems[index].itemSeq = index
                    visibleItems.add(selectedItems[index])
                }
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return visibleItems
    }

    fun isVisibleChild(v: View): Boolean =
        isViewVisible(v)

    /**
     * Sorts clicks by view id. The more link posts a button event, tag item ids switch the tag,
     * and grid ids post an item event.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.dy_title_more -> {
                // A missing module id or tab key is sent as an empty string.
                DynamicChildView.toJumpAction(dynamicData?.action).also {
                    EventBus.getDefault().post(
                        DynamicButtonClickEvent(
                            NovelButtonClickMsg(
                                this,
                                dynamicData?.moduleId ?: "",
                                it,
                                dynamicData?.action?.params?.tabKey ?: ""
                            )
                        )
                    )
                }
            }
            else -> {}
        }

        if (tagViewIds.contains(v.id)) {
            val tagIndex = v.tag as Int
            // Restyling runs before the page load. selectTag skips the reload when the same tag is
            // tapped again, but the restyling still runs.
            updateTagSelection(tagIndex)
            selectTag(tagIndex)
        }
        if (gridViewIds.contains(v.id)) {
            // The id's position in gridViewIds is the grid's slot, which indexes selectedItems; a
            // slot with no item posts nothing.
            val index = gridViewIds.indexOf(v.id)
            if (selectedItems.isNotEmpty() && index < selectedItems.size) {
                val itemData = selectedItems[index]
                EventBus.getDefault().post(
                    DynamicViewClickEvent(
                        NovelClickMsg(
                            this,
                            dynamicData?.moduleId ?: "",
                            index,
                            itemData
                        )
                    )
                )
            }
        }
    }

    fun setBarTitle(i: Int) {
    }

    /**
     * Only data with at least one child is shown; otherwise the view gets the gone layout params
     * and keeps its old contents. The row count must be settled, with grids rebuilt, before the
     * page is sliced. A tag index out of range for the new tags falls back to 0 before bindTags
     * styles the buttons.
     */
    override fun setData(dyViewData: DynamicViewData) {
        dynamicData = dyViewData
        if (dyViewData.children != null && dyViewData.children!!.size != 0) {
            layoutParams = getNormalLayoutParams()
            bindTitle()
            computeRowCount()
            if (selectedIndex >= (dyViewData.view?.tags?.size ?: 0)) selectedIndex = 0
            getSelectListData()
            bindTags()
            setChildViewData(selectedItems)
        } else {
            layoutParams = getGoneLayoutParams()
        }
    }

    /**
     * Both this and clearState hand off to the default implementations in DynamicChildView.
     */
    override fun setIView(baseView: BaseView) {
        super<DynamicChildView>.setIView(baseView)
    }

    override fun clearState() {
        super<DynamicChildView>.clearState()
    }
}
