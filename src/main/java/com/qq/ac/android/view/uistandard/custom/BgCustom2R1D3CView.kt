/*
 * Builds a home feed card with a title, a "more" button, one large cover item and a row of three
 * equal-width cover cells beneath it. In init the large card is sized, and the three VerticalGrid
 * cells are created once and kept in gridList in left-to-right order. setData then sends the first
 * child to the large card and the next children, in order, to those cells through bindGrid. Cell
 * widths come from screenWidth, gridGap and sideMargin, so those must be set before the cells are
 * built.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.icon.getOrNull
import app.image.ImageLoader2
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewBgCustom2r1d3cLayoutBinding
import com.qq.ac.android.freechannel.DiscountCardClickListener
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class BgCustom2R1D3CView : HomeItemComposeView {
    private val binding: ViewBgCustom2r1d3cLayoutBinding
    /**
     * Read once at construction, so sizes are not recomputed if the screen width changes later.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()
    private var gridGap = 0
    private var sideMargin = 0
    private var itemWidth = 0
    private var gridList = ArrayList<VerticalGrid>()
    /**
     * Positions in an item's icons list: entry 0 feeds the VIP badge and entry 1 feeds the video
     * badge.
     */
    private var vipIconIndex = 0
    private val videoIconIndex = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        binding = ViewBgCustom2r1d3cLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)
        // The large card's width is the screen width minus 48dp, and its height is that width /
        // 1.7, truncated; e.g. a 1080px screen at density 3 gives 936 x 550.
        binding.bigData.setSize(screenWidth - ScreenUtils.dpToPx(48F), ((screenWidth - ScreenUtils.dpToPx(48F)) / 1.7f).toInt())
        gridGap = ScreenUtils.dpToPxWithContext(getContext(),8F)
        sideMargin = ScreenUtils.dpToPxWithContext(getContext(),48F)
        // Must run after gridGap and sideMargin are set and before createGridRow, whose layout
        // params read itemWidth.
        itemWidth = calculateItemWidth().toInt()
        // 动态创建一行三个网格
        binding.layoutItem.addView(createGridRow())
        binding.btnMore.setOnClickListener {
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(page).withEventType(
                moduleId
            ).withCategory("更多"))
            // The jump happens only when the bound data has an action, while the report above is
            // sent on every click; context is cast to Activity here.
            infoData?.action?.let {
                PubJumpType.startToJump(
                    context as Activity,
                    it,
                    "",
                    infoData?.moduleId
                )
            }
        }
    }

    /**
     * Builds a horizontal row of three VerticalGrid cells and appends each to gridList, so a
     * gridList index equals its column position.
     */
    private fun createGridRow(): View {
        val row = LinearLayout(context)
        row.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        row.orientation = LinearLayout.HORIZONTAL
        // 添加三个网格单元
        for (i in 0..2) {
            val grid = VerticalGrid(context).apply {
                title?.setTextColor(Color.WHITE)
                msg?.setTextColor(resources.getColor(ColorRes2.transwhite_40));
            }
            val lp = LinearLayout.LayoutParams(
                itemWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Outer edges get no margin and each inner side gets half of gridGap, so
                // neighbours end up gridGap apart; with gridGap 24, the margins are 0/12, 12/12
                // and 12/0. An odd gridGap loses one pixel per gap to integer division.
                when(i) {
                    0 -> {
                        leftMargin = 0
                        rightMargin = gridGap / 2
                    }
                    1 -> {
                        leftMargin = gridGap / 2
                        rightMargin = gridGap / 2
                    }
                    else -> {
                        leftMargin = gridGap / 2
                        rightMargin = 0
                    }
                }
            }
            grid.setWidth(itemWidth)
            gridList.add(grid)
            row.addView(grid, lp)
        }
        return row
    }

    /**
     * The three cells share the width left after sideMargin and two gaps; e.g. (1080 - 144 - 2*24)
     * / 3 = 296, which the caller truncates with toInt.
     */
    private fun calculateItemWidth(): Float {
        val totalWidth = screenWidth
        val totalSideMargin = sideMargin
        return (totalWidth - totalSideMargin - gridGap * 2f) / 3f
    }

    /**
     * Fills one cell from item.view; every field is read nullably, so a missing view passes null
     * to each setter.
     */
    private fun bindGrid(item: DySubViewActionBase, grid: VerticalGrid) {
        ImageLoader2.getInstance().load(context, item.view?.pic, grid.cover)
        grid.setTagMsg(item.view?.tag);
        grid.setHotTip(item.view?.hot, item.view?.tip);
        grid.setMsg(item.view?.title, item.view?.description);
        // Only the exact string "1" shows the wait icon; any other value, including null, passes
        // 0.
        if("1" == item.view?.icon) {
            grid.setIcon(DrawableRes2.wait_icon)
        }else {
            grid.setIcon(0)
        }
        // getOrNull yields null when the icons list is absent or too short, so a one-entry list
        // sets only the VIP badge.
        grid.setVipIcon(item.view?.icons?.getOrNull(vipIconIndex));
        grid.setVideoIcon(item.view?.icons?.getOrNull(videoIconIndex));
        grid.setOnClickListener(ItemClickListener(clickListener, item))
        // Only the first button is used, and a null or empty list hides the discount button.
        val button = item.view?.buttons?.takeIf { it.isNotEmpty() }?.get(0)
        if(button == null) {
            grid.hideDiscountCardButton()
        }else {
            grid.showDiscountCardButton(item, button)
            grid.setDiscountCardButtonListener(
                DiscountCardClickListener(
                    context,
                    moduleId, item, button
                )
            )
        }
    }

    /**
     * Binds childs[i] to cell i only while i is below both 3 and childs.size; cells past the list
     * are not touched and keep whatever they showed before.
     */
    private fun setChildData(childs: List<DySubViewActionBase>) {
        gridList.forEachIndexed { index, data ->
            if (childs.isNotEmpty()) {
                if (index < childs.size) {
                    bindGrid(childs[index], gridList[index])
                }
            }
        }
    }

    override fun onExposureReport(needReportData: Any?) {
        super.onExposureReport(needReportData)
        LogsManager.debug("WelroTorTabPagerIndicate", "BgCustom2R1D3CView - checkExposure -- $needReportData")
    }

    override fun reportExposure(needReportData: Any?, exposureType: Any?) {
        super.reportExposure(needReportData, exposureType)
        LogsManager.debug("WelroTorTabPagerIndicate", "BgCustom2R1D3CView - checkElementExposure -- $needReportData")
    }


    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // The title is set before the empty check, so it updates even when the card is then
        // hidden.
        binding.tvTitle.text = data.view?.title?: ""
        val childs = data.children
        // With no children the card takes goneLayoutParams and returns before anything is bound.
        if(childs.isNullOrEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }
        val big = childs[0]
        binding.bigData.title?.setTextColor(Color.WHITE);
        binding.bigData.msg?.setTextColor(resources.getColor(ColorRes2.transwhite_40));
        bindGrid(big, binding.bigData)
        if (childs.size > 1) {
            // For example, with 5 children, child 0 goes to the large card, children 1 to 3 go to
            // the three cells, and child 4 is not shown.
            val next = childs.subList(1, childs.size)
            setChildData(next)
        }
    }
}
