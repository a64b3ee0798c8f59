/*
 * Lays out three cover grids side by side in one home card and fills them from a list of sub-view
 * actions. Building the row happens in the constructors: pixel sizes are computed first, then the
 * grids are created and chained with RelativeLayout rules. setData binds item i to grid i and
 * hides the whole card when the list is empty. Grids without data stay invisible so the row keeps
 * its spacing.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlin.collections.getOrNull
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.R
import com.qq.ac.android.freechannel.DiscountCardClickListener
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

/**
 * One row of three vertical cover grids.
 */
class Custom3cVerticalView : HomeItemCommonView {

    /**
     * Positions in view.icons: the first entry drives the VIP badge and the second the video
     * badge, and getOrNull yields null when the list is shorter.
     */
    private val vipIconIndex = 0
    private val videoIconIndex = 1

    private val grids = ArrayList<VerticalGrid>()
    /**
     * Read once when the view is built, so every grid width below derives from this screen width.
     */
    private var totalWidth = ScreenUtils.getScreenWidth()
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var gridWidth = 0
    private var gridLayoutWidth = 0
    private var gridGap = 0


    constructor(context: Context) : super(context) {
        // initDimensions must run first, because the layout params built next read
        // gridLayoutWidth, gridGap and the margins, which would otherwise still be zero.
        initDimensions()
        buildGridViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimensions()
        buildGridViews()
    }


    private fun buildGridViews() {

        // Clearing both the children and the list keeps grids matched one-to-one with the views
        // added below.
        removeAllViews()
        grids.clear()
        var lastGridView: VerticalGrid? = null

        for (i in 0..2) {

            val gridView = VerticalGrid(context)

            val rp = RelativeLayout.LayoutParams(gridLayoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)

            // Since i only runs over 0..2, each branch runs exactly once; the first grid takes the
            // outer left margin and half the gap, and lastGridView is still null, so no BELOW rule
            // is added.
            if (i % 3 == 0) { // 第一列 第4列...
                rp.rightMargin = gridGap / 2
                rp.leftMargin = leftMargin
                rp.topMargin = topMargin
                rp.bottomMargin = bottomMargin
                lastGridView?.apply {
                    rp.addRule(RelativeLayout.BELOW, id)
                }
            } else if ((i - 1) % 3 == 0) { // 第2列 第5列...
                rp.rightMargin = gridGap / 2
                rp.leftMargin = gridGap / 2
                // RIGHT_OF and ALIGN_TOP chain this grid to the previous one by id, which is why
                // ids are assigned before the next pass.
                lastGridView?.apply {
                    rp.addRule(RelativeLayout.RIGHT_OF, id)
                    rp.addRule(RelativeLayout.ALIGN_TOP, id)
                }
            } else {   //第3列 第6列...
                rp.rightMargin = rightMargin
                rp.leftMargin = gridGap / 2
                lastGridView?.apply {
                    rp.addRule(RelativeLayout.RIGHT_OF, id)
                    rp.addRule(RelativeLayout.ALIGN_TOP, id)
                }
            }

            gridView.width = gridWidth
            gridView.tag = i
            // Ids 100 to 102 are what the RIGHT_OF rules refer to, and the tag keeps the column
            // index.
            gridView.id = i + 100
            lastGridView = gridView
            grids.add(gridView)
            addView(gridView, rp)
        }
    }

    private fun initDimensions() {
        topMargin = resources.getDimension(R.dimen.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = resources.getDimension(R.dimen.home_card_bottom_margin).toInt()
        gridGap = ScreenUtils.dpToPxWithContext(context, 8f)
        // Example: with a 1080px screen at density 3, the margins are 36, the gap is 24, and (1080
        // − 36 − 36 − 48) / 3 gives 320px per grid.
        gridWidth = computeGridWidth().toInt()
        gridLayoutWidth = computeGridWidth().toInt()
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            // The empty case returns before super.setData, so the previous bindings are left in
            // place and only hidden.
            layoutParams = goneLayoutParams
            return
        }
        super.setData(childrenData)
        layoutParams = normalLayoutParams
        // 1.set data
        for ((index, item) in grids.withIndex()) {
            // Grids beyond the data size are hidden, keeping their place in the row.
            if (index < childrenData.size) {
                item.visibility = View.VISIBLE
                val data = childrenData[index]
                val view = data.view
                ImageLoader.getInstance().load(context, view?.pic, item.cover)
                item.setTagMsg(view?.tag)
                item.setHotTip(view?.hot, view?.tip)
                item.setTypeTip(view?.type, view?.tip)
                item.setMsg(view?.title, view?.description)
                // Only the string "1" shows the wait icon, and any other value passes 0.
                item.setIcon(if (view?.icon == "1") R.drawable.wait_icon else 0)
                item.setVipIcon(view?.icons?.getOrNull(vipIconIndex))
                item.setVideoIcon(view?.icons?.getOrNull(videoIconIndex))
                item.setOnClickListener(ItemClickListener(clickListener, data))
                // 显示折扣卡
                val discountCardData: ButtonsData? = view?.buttons.let { list ->
                    if (list.isNullOrEmpty()) null else list[0]
                }
                // Only the first button is used; a null view, a null list or an empty list all
                // lead here and hide the button.
                if (discountCardData == null) {
                    item.hideDiscountCardButton()
                } else {
                    item.showDiscountCardButton(data, discountCardData)
                    item.setDiscountCardButtonListener(DiscountCardClickListener(context, moduleId, data, discountCardData))
                }
            } else {
                // INVISIBLE rather than GONE keeps the grid's space, so the visible grids keep
                // their widths and positions.
                item.visibility = View.INVISIBLE
            }
        }
    }

    private fun computeGridWidth(): Float {
        // The result is truncated by toInt in initDimensions, so up to two pixels can be left over
        // at the row's right edge.
        return (totalWidth - leftMargin - rightMargin - gridGap * 2) / 3f
    }
}
