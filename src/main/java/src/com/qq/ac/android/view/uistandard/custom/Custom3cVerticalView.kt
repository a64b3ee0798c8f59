/*
 * Lays out a three-column row of vertical cover grids and fills each with an item's cover, texts,
 * badges and an optional discount card. The constructors read the screen width, derive margins and
 * one shared column width, and build the three grids once. setData binds items to grids by
 * position. It restores normalLayoutParams after a non-empty bind and hides grids that have no
 * item.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.image.ImageLoader2
import listutil.getOrNull
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.freechannel.DiscountCardClickHandler
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class Custom3cVerticalView : HomeItemCommonView {
    //内-上
    private var topMargin: Int = 0
    //内-左
    private var leftMargin: Int = 0
    //内-右
    private var rightMargin: Int = 0
    //内-底部
    private var bottomMargin: Int = 0
    //覆盖栅格宽度
    private var gridWidth: Int = 0
    //整体宽度
    private var itemWidth: Int = 0
    private var gridGap: Int = 0
    /**
     * Grids in creation order: index 0 is left, 1 is middle and 2 is right.
     */
    private var grids: ArrayList<VerticalGrid>
    private var screenWidth: Int = 0
    //icons中vip图标和视频角标的下标（可能为空）
    private var vipIconIndex = 0
    private val videoIconIndex = 1

    /**
     * screenWidth must be set before initDimensions, and the dimensions before buildGrids, because
     * each step reads the previous step's results.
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
     * Grid ids are i + 100, so the middle and right grids can sit RIGHT_OF and ALIGN_TOP of the
     * grid before them. Only the left grid carries the top and bottom margins; the other two
     * follow its top edge.
     */
    private fun buildGrids() {
        removeAllViews()
        grids.clear()
        var lastView: View? = null
        for (i in 0..2) {
            val grid = VerticalGrid(context)
            val params = RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            when {
                i % 3 == 0 -> {//第一个
                    params.rightMargin = gridGap / 2
                    params.leftMargin = leftMargin
                    params.topMargin = topMargin
                    params.bottomMargin = bottomMargin
                    //如果不是第一个
                    if (lastView != null) {
                        params.addRule(RelativeLayout.BELOW, lastView.id)
                    }
                }
                (i - 1) % 3 == 0 ->//中间
                {
                    // The middle column gets half the gap on both sides, so each pair of
                    // neighbours is separated by one full gap.
                    params.rightMargin = gridGap / 2
                    params.leftMargin = gridGap / 2
                    //如果不是第一个
                    if (lastView != null) {
                        params.addRule(RelativeLayout.RIGHT_OF, lastView.id)
                        params.addRule(RelativeLayout.ALIGN_TOP, lastView.id)
                    }
                }
                else//最后一个
                -> {
                    params.rightMargin = rightMargin
                    params.leftMargin = gridGap / 2
                    //如果不是第一个
                    if (lastView != null) {
                        params.addRule(RelativeLayout.RIGHT_OF, lastView.id)
                        params.addRule(RelativeLayout.ALIGN_TOP, lastView.id)
                    }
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
     * Example: if 12dp and 8dp come out as 36px and 24px on a 1080px screen, each column is (1080
     * - 72 - 48) / 3 = 320px. Then 36 + 320 + 12, 12 + 320 + 12 and 12 + 320 + 36 add back to
     * 1080. The toInt in initDimensions drops any fraction, leaving those pixels unused.
     */
    private fun computeGridWidth(): Float {
        return (screenWidth - leftMargin - rightMargin - gridGap * 2) / 3f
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
        // An empty list collapses the row; the next non-empty bind restores it with
        // normalLayoutParams.
        if (childrenData.isEmpty()) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        layoutParams = normalLayoutParams
        // Grids past the item count turn INVISIBLE rather than GONE, so they keep their width and
        // the RIGHT_OF chain stays in place.
        grids.forEachIndexed { index, mCover ->
            if (index < childrenData.size) {
                mCover.visibility = View.VISIBLE
                val actionData = childrenData[index]
                ImageLoader2.getInstance().loadImage(context, actionData.getView()?.pic, mCover.getCover())
                mCover.setTagMsg(actionData.getView()?.tag)
                mCover.setHotTip(actionData.getView()?.hot, actionData.getView()?.tip)
                mCover.setMsg(actionData.getView()?.title, actionData.getView()?.description)
                // Only the exact string "1" shows the wait icon; any other value, null included,
                // clears it with 0.
                if (actionData.getView()?.icon == "1") {
                    mCover.setIcon(DrawableRes2.wait_icon)
                } else {
                    mCover.setIcon(0)
                }
                // The VIP and video badges come from fixed positions 0 and 1 of the icon list,
                // either of which may be missing.
                mCover.setVipIcon(actionData.getView()?.getIcons()?.getOrNull(vipIconIndex))
                mCover.setVideoIcon(actionData.getView()?.getIcons()?.getOrNull(videoIconIndex))
                mCover.setOnClickListener(HomeItemCommonView.ClickListenerWrapper(clickListener, actionData))

                // Only the first button is used. A null or empty button list hides the discount
                // card; otherwise the card is shown, and its button clicks go to a
                // DiscountCardClickHandler built from this item and button.
                val buttons = actionData.getView()?.getButtons()
                val button = if (buttons.isNullOrEmpty()) null else buttons[0]
                if (button == null) {
                    mCover.hiddeDiscountCard()
                } else {
                    mCover.showDiscountCard(actionData, button)
                    mCover.setDiscountCardButtonListener(
                        DiscountCardClickHandler(
                            context,
                            moduleId,
                            actionData,
                            button
                        )
                    )
                }
            } else {
                mCover.visibility = View.INVISIBLE
            }
        }
    }
}
