/*
 * Renders a home-feed card with a title bar, a two-row by three-column grid of cover items and an
 * optional row of buttons, all bound from one DynamicViewData. Each constructor first computes
 * pixel sizes, then inflates the layout, then builds the grid cells, since the cells need both the
 * sizes and the content container. setData binds the title, fills the cells in order from the
 * data's children and toggles the buttons. Click listeners capture homeViewCallback when they are
 * created, so setIView must run before setData for them to receive a callback.
 * getVisiableChildList maps visible cells back to children by their shared index.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import java.util.ArrayList

@Suppress("LocalVariableName", "UNCHECKED_CAST", "SENSELESS_COMPARISON")
class Custom2r3cVerticalView : HomeBaseView, DynamicView {

    private lateinit var titleView: ThemeTextView// 标题
    private lateinit var titleMoreView: ThemeTextView// 右边更多
    private lateinit var barIconView: ThemeImageView
    private lateinit var contentLayout: RelativeLayout// grid 内容区域
    private lateinit var buttonLayout: CustonButtonsLayoutView// 按钮布局
    /**
     * Margins and gap are stored in pixels, converted from dp in initDimensions.
     */
    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0
    private var gapWidth: Int = 0
    /**
     * Set from computeGridWidth truncated to Int, e.g. 320.0 becomes 320; the cell's content
     * width.
     */
    private var gridWidth: Int = 0// 列的具体宽度
    /**
     * Holds the same computed value as gridWidth and is used as the LayoutParams width of each
     * cell.
     */
    private var gridLayoutWidth: Int = 0// 每列的布局宽度
    private var contentWidth = 0
    private var dynamicViewData: DynamicViewData? = null
    private var homeViewCallback: HomeViewCallback? = null
    private var columnCount = 3
    private var rowCount = 2
    /**
     * Cells in creation order, so list position i is both the cell's tag and the index of the
     * child bound to it.
     */
    private val gridViews = ArrayList<VerticalGrid>()

    constructor(context: Context) : super(context) {
        // Order matters: sizes must exist before initGrids builds LayoutParams, and initViews must
        // assign contentLayout before initGrids touches it.
        initDimensions()
        initViews()
        initGrids()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimensions()
        initViews()
        initGrids()
    }

    private fun initViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = rootView.findViewById(R.id.title) as ThemeTextView
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = rootView.findViewById(R.id.title_more) as ThemeTextView
        barIconView = rootView.findViewById(R.id.bar_icon) as ThemeImageView
        contentLayout = rootView.findViewById(R.id.content_layout) as RelativeLayout
        buttonLayout = rootView.findViewById(R.id.button_layout) as CustonButtonsLayoutView
    }

    private fun initDimensions() {
        topMargin = ScreenUtil.dp2px(context, 16f)
        leftMargin = ScreenUtil.dp2px(context, 12f)
        rightMargin = ScreenUtil.dp2px(context, 12f)
        bottomMargin = 0
        gapWidth = ScreenUtil.dp2px(context, 8f)
        gridWidth = computeGridWidth().toInt()
        gridLayoutWidth = computeGridWidth().toInt()
        contentWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 44f)) / 2
    }

    private fun initGrids() {
        contentLayout.removeAllViews()
        var beforeView: View? = null
        // Builds columnCount * rowCount cells, indices 0 to 5 with the defaults.
        for (i in 0..(columnCount * rowCount - 1)) {
            val grid = VerticalGrid(context)
            val params = RelativeLayout.LayoutParams(gridLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Indices 0 and 3 start a row and take the outer left margin and the top margin. For
            // index 3, beforeView is cell 2 (id 102), so BELOW puts the second row under the
            // first.
            if (i % 3 == 0) {
                params.rightMargin = gapWidth / 2
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                if (beforeView != null) {
                    params.addRule(RelativeLayout.BELOW, beforeView.id)
                }
            } else {
                // Indices 1 and 4 are middle cells, with half a gap on each side, placed right of
                // the previous cell and aligned to its top.
                if ((i - 1) % 3 == 0) {
                    params.rightMargin = gapWidth / 2
                    params.leftMargin = gapWidth / 2
                    if (beforeView != null) {
                        params.addRule(RelativeLayout.RIGHT_OF, beforeView.id)
                        params.addRule(RelativeLayout.ALIGN_TOP, beforeView.id)
                    }
                } else {
                    // Indices 2 and 5 close a row and take the outer right margin.
                    params.rightMargin = rightMargin
                    params.leftMargin = gapWidth / 2
                    if (beforeView != null) {
                        params.addRule(RelativeLayout.RIGHT_OF, beforeView.id)
                        params.addRule(RelativeLayout.ALIGN_TOP, beforeView.id)
                    }
                }
            }
            grid.setWidth(gridWidth)
            beforeView = grid
            grid.tag = i
            // The id i + 100 is set before the cell is added so that the next iteration's
            // RIGHT_OF, ALIGN_TOP or BELOW rule can refer to it.
            beforeView.id = i + 100
            gridViews.add(grid)
            contentLayout.addView(beforeView, params)
        }
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData
        bindTitle()
        // bindTitle runs first; it and the cell listeners dereference dynamicViewData with !!,
        // which is safe here because the field has just been assigned.
        setChildViewData(this.dynamicViewData?.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    override fun setIView(iView: DynamicViewCallback) {
        // A callback of any other type is ignored and any earlier HomeViewCallback stays in place.
        if (iView is HomeViewCallback) {
            homeViewCallback = iView
        }
    }

    override fun setBarTitle(id: Int) {
        barIconView.setImageResource(id)
    }

    private fun bindTitle() {
        val title = dynamicViewData?.view?.title
        titleView.text = title
        // The "more" link is shown only when the button text is non-empty, and its click goes
        // through DynamicViewClickListener with the whole card's data.
        if (!TextUtils.isEmpty(dynamicViewData?.view?.button)) {
            titleMoreView.text = dynamicViewData?.view?.button
            titleMoreView.visibility = View.VISIBLE
            titleMoreView.setOnClickListener(HomeBaseView.DynamicViewClickListener(this, dynamicViewData!!, homeViewCallback))
        } else {
            titleMoreView.visibility = View.GONE
        }
    }

    private fun setChildViewData(list: ArrayList<DySubViewActionBase>?) {
        // A null or empty child list collapses the whole card through getGoneLayoutParams instead
        // of binding cells.
        if (list != null && list.size != 0) {
            var pIndex = 0
            gridViews.forEach {
                // Children beyond the number of cells are ignored, and cells whose index is at or
                // past list.size are left as they were.
                if (pIndex < list.size) {
                    val subViewData = list[pIndex]
                    ImageLoader.getInstance().loadImage(context, subViewData.view?.pic, it.cover)
                    it.setMsg(subViewData.view?.title, subViewData.view?.description)
                    // Only the icon code "1" maps to R.drawable.wait_icon; null or any other value
                    // gives 0.
                    val icon: Int = if (subViewData?.view?.icon == null) {
                        0
                    } else when (subViewData?.view?.icon) {
                        "1" -> R.drawable.wait_icon
                        else -> 0
                    }
                    it.setIcon(icon)
                    // pIndex is passed as the item's position, matching the cell index.
                    it.setOnClickListener(HomeBaseView.SubViewClickListener(this, dynamicViewData!!, subViewData, pIndex, homeViewCallback))
                }
                pIndex++
            }

        } else {
            setLayoutParams(getGoneLayoutParams())
        }
    }

    private fun bindButtons() {
        // Hides the button row when the list is null or has no entries.
        if (dynamicViewData?.view?.buttons == null || (dynamicViewData?.view?.buttons?.size ?: 0) == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(dynamicViewData, this, homeViewCallback)
        }
    }

    /**
     * Three columns share the screen width minus both side margins and two gaps. For example, on a
     * 1080px screen at density 3: (1080 − 36 − 36 − 48) / 3 = 320px.
     */
    private fun computeGridWidth(): Float {
        return (ScreenUtil.getScreenWidth() - leftMargin - rightMargin - gapWidth * (columnCount - 1)).toFloat() / columnCount
    }

    /**
     * 获取可见的item
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = ArrayList<DySubViewActionBase>()
        try {
            var pIndex = 0
            gridViews.forEach {
                // Visibility is tested per cell, and the child at the same index is stamped with
                // that index as itemSeq before it is added. If children is null or shorter than a
                // visible cell's index, the exception is caught and the items collected so far are
                // returned.
                if (isViewVisible(it)) {
                    dynamicViewData?.children!![pIndex].itemSeq = pIndex
                    list.add(dynamicViewData?.children!![pIndex])
                }
                pIndex++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }
}
