/*
 * Lays out a two-column row of square cover grids and fills them from a list of item data. The
 * constructors read the screen width, derive the margins and one shared column width, and build
 * the two grids once. setData later binds each item to the grid at the same position. Before
 * binding, setData scans all items so that a cover without descriptions can still reserve the
 * description area when another item has some.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.image.ImageLoader2
import listutil.getOrNull
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.SquareGrid

class Custom2cSquareView : HomeItemCommonView {
    //左-上
    private var topMargin: Int = 0
    //左-左
    private var leftMargin: Int = 0
    //右-右
    private var rightMargin: Int = 0
    //左-下
    private var bottomMargin: Int = 0
    //覆盖栅格宽度
    private var gridWidth: Int = 0
    //整体宽度
    private var itemWidth: Int = 0
    private var gridGap: Int = 0
    /**
     * Holds the grids in creation order: index 0 is the left column and index 1 the right. setData
     * matches item positions against this order.
     */
    private var grids: ArrayList<SquareGrid>
    private var screenWidth: Int = 0
    //icons中vip图标和视频角标的下标（可能为空）
    private var vipIconIndex = 0

    /**
     * Position of the video badge in an item's icon list; the VIP badge is read at vipIconIndex.
     */
    private val videoIconIndex = 1

    /**
     * Reset and recomputed in each setData call. When any item of that bind has descriptions,
     * the other covers of that bind keep reserving the description area.
     */
    private var hasDescription = false

    /**
     * The order of these calls matters. screenWidth must be set before initDimensions derives the
     * column width from it, and the dimensions must exist before buildGrids sizes the grids.
     */
    constructor(context: Context) : super(context) {
        grids = ArrayList()
        screenWidth = ScreenUtils.getScreenWidth()
        initDimensions()
        buildGrids()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        grids = ArrayList()
        screenWidth = ScreenUtils.getScreenWidth()
        initDimensions()
        buildGrids()
    }

    /**
     * Clears existing children and the grids list first, so repeated calls never stack duplicates.
     * Grid i gets id i + 100, which the right column's RIGHT_OF and ALIGN_TOP rules refer to, so
     * grid 0 must be added before grid 1.
     */
    private fun buildGrids() {
        removeAllViews()
        grids.clear()
        var lastView: View? = null
        for (i in 0..1) {
            val grid = SquareGrid(context)
            val params = RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            //如果是奇数
            if (i % 2 != 0) {
                params.leftMargin = gridGap / 2
                params.rightMargin = rightMargin
                //如果不是第一个
                if (lastView != null) {
                    params.addRule(RelativeLayout.RIGHT_OF, lastView.id)
                    params.addRule(RelativeLayout.ALIGN_TOP, lastView.id)
                }
            } else {//偶数
                // The left column carries the outer left margin and the card's top and bottom
                // margins. The right column takes its vertical position from ALIGN_TOP instead.
                params.rightMargin = gridGap / 2
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                //如果不是第一个
                if (lastView != null) {
                    params.addRule(RelativeLayout.BELOW, lastView.id)
                }
            }
            grid.setWidth(gridWidth)
            grid.tag = i
            grid.id = i + 100
            grids.add(grid)
            addView(grid, params)
            lastView = grid
        }
    }

    /**
     * Splits the width left after both outer margins and one gap into two columns. Example: if
     * 12dp and 8dp come out as 36px and 24px on a 1080px screen, the result is (1080 - 36 - 36 -
     * 24) / 2 = 492px. With half a gap on each inner side, 36 + 492 + 12 + 12 + 492 + 36 = 1080.
     */
    private fun computeGridWidth(): Float {
        return (screenWidth - leftMargin - rightMargin - gridGap) / 2f
    }

    private fun initDimensions() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dp2px(context, 12f)
        rightMargin = ScreenUtils.dp2px(context, 12f)
        bottomMargin = resources.getDimension(DimenRes.home_card_bottom_margin).toInt()
        gridGap = ScreenUtils.dp2px(context, 8f)
        gridWidth = computeGridWidth().toInt()
        itemWidth = computeGridWidth().toInt()
        val aspectHeight = (screenWidth - ScreenUtils.dp2px(context, 44f)) / 2
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        // An empty list collapses the view through goneLayoutParams and leaves the grids as they
        // were.
        if (childrenData.isEmpty()) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        //只要有一项带多行描述，其余项的描述区域就保留占位
        hasDescription = false
        // Runs over every item before any grid is bound, so the first grid already knows whether a
        // later item has descriptions.
        for (it in childrenData) {
            if (it.getView()?.getDescriptions() != null && (it.getView()?.getDescriptions()?.size ?: 0) != 0) {
                hasDescription = true
            }
        }
        // Only grids with a matching item are bound; with a single item, only the left grid is
        // updated.
        grids.forEachIndexed { index, mCover ->
            if (index < childrenData.size) {
                val actionData = childrenData[index]
                ImageLoader2.getInstance().loadImage(context, actionData.getView()?.pic, mCover.getCover())
                mCover.setTagMsg(actionData.getView()?.tag)
                // A plain description takes precedence: it becomes the single message line, and
                // the multi-line descriptions list is not read.
                if (TextUtils.isEmpty(actionData.getView()?.description)) {
                    if (TextUtils.isEmpty(actionData.getView()?.title)) {
                        mCover.getTitle()?.visibility = View.GONE
                    } else {
                        mCover.getTitle()?.visibility = View.VISIBLE
                        mCover.getTitle()?.text = actionData.getView()?.title
                    }
                    if (actionData.getView()?.getDescriptions() != null && (actionData.getView()?.getDescriptions()?.size ?: 0) != 0) {
                        hasDescription = true
                        var descTv1 = ""
                        var descTv2 = ""
                        var descTv3 = ""
                        // Only the first three description entries are used; null entries become
                        // empty strings.
                        for (i in 0 until (actionData.getView()?.getDescriptions()?.size
                                ?: 0)) {
                            when (i) {
                                0 -> descTv1 = actionData.getView()?.getDescriptions()?.get(i) ?: ""
                                1 -> descTv2 = actionData.getView()?.getDescriptions()?.get(i) ?: ""
                                2 -> descTv3 = actionData.getView()?.getDescriptions()?.get(i) ?: ""
                            }
                        }
                        // Example: descriptions ["", ""] leaves all three strings empty, so the
                        // message area turns INVISIBLE and keeps its height in line with the other
                        // cover.
                        if (TextUtils.isEmpty(descTv1) && TextUtils.isEmpty(descTv2) && TextUtils.isEmpty(descTv3)) {
                            if (hasDescription) {
                                mCover.getMsgLayout()?.visibility = View.INVISIBLE
                            } else {
                                mCover.getMsgLayout()?.visibility = View.GONE
                            }
                        } else {
                            mCover.getMsgLayout()?.visibility = View.VISIBLE
                            mCover.setMsg(actionData.getView()?.title, descTv1, descTv2, descTv3)
                        }
                    } else {
                        // For an item with no descriptions, the area stays blank but keeps its
                        // space when another item has descriptions, so both covers match in
                        // height; otherwise it collapses with GONE.
                        if (hasDescription) {
                            mCover.getMsgLayout()?.visibility = View.INVISIBLE
                        } else {
                            mCover.getMsgLayout()?.visibility = View.GONE
                        }
                    }
                } else {
                    mCover.setMsg(actionData.getView()?.title, actionData.getView()?.description, "", "")
                }
                // Only the exact string "1" shows the wait icon; any other value, null included,
                // clears it with 0.
                if (actionData.getView()?.icon == "1") {
                    mCover.setIcon(DrawableRes2.wait_icon)
                } else {
                    mCover.setIcon(0)
                }
                // The VIP and video badges come from fixed positions 0 and 1 of the icon list, and
                // either may be absent, so each is looked up with getOrNull.
                mCover.setVipIcon(actionData.getView()?.getIcons()?.getOrNull(vipIconIndex))
                mCover.setVideoIcon(actionData.getView()?.getIcons()?.getOrNull(videoIconIndex))
                // Pairs the shared clickListener with this item's data for taps on this grid.
                mCover.setOnClickListener(HomeItemCommonView.ClickListenerWrapper(clickListener, actionData))
            }
        }
    }
}
