/*
 * Home-feed module that lays out its child items as a grid of VerticalGrid cells, with rows of
 * columnCount cells built in code inside the binding's item container. setData drives the flow:
 * with no children it collapses the module; otherwise it picks which positions show a tag,
 * rebuilds the rows sized from the screen width, and binds each child to the cell with the same
 * index. Each cell keeps its bound item in its view tag, which lets exposure reporting find the
 * cell for an item and check how much of it is visible. The more button and the bottom more bar
 * both report a click and then open the module's action.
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
import androidx.collection.ArrayMap
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ViewWelrotorRecommendBookLibLayoutBinding
import com.qq.ac.android.freechannel.DiscountCardClickListener
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import app.util.getOrNull
import app.image.ImageLoader2
import app.log.LogsManager

/**
 * 推荐书架
 */
class WelroTorRecommendBookLibView : HomeItemComposeView {

    /**
     * Indices into viewData.icons: entry 0 is passed to setVipIcon and entry 1 to setVideoIcon.
     */
    private val videoIconType = 1
    private val vipIconType = 0

    private var columnCount: Int = 3    // 每行列数
    private var itemWidth: Int = 0         // 每个item的宽度（动态计算）
    private var itemSpacing: Int = 0       // item间距（px）
    private var sidePadding: Int = 0       // 左右内边距（px）
    private var screenWidth: Int = 0      // 屏幕实际宽度
    /**
     * Flat list of all cells in row order, so a cell's index equals its child's index in
     * setChildData and bindGrid; fillRows rebuilds it.
     */
    private val grids = ArrayList<VerticalGrid>()
    private val rowViews = ArrayMap<Int, View>()
    /**
     * Positions whose cells show a tag label; filled once and kept across later setData calls.
     */
    private val tagIndexes = ArrayList<Int>()
    private val binding: ViewWelrotorRecommendBookLibLayoutBinding

    constructor(context: Context) : super(context) {
        binding =
            ViewWelrotorRecommendBookLibLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Kotlin runs the init block below before a secondary constructor body, so screenWidth is
        // already set when the item width is computed here.
        initDimensions()
        binding.btnMore.setOnClickListener {
            jumpToMore()
        }
        binding.llBottomMore.setOnClickListener {
            jumpToMore()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            ViewWelrotorRecommendBookLibLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initDimensions()
        binding.btnMore.setOnClickListener {
            jumpToMore()
        }
        binding.llBottomMore.setOnClickListener {
            jumpToMore()
        }
    }

    init {
        // Read once at construction; itemWidth is not recomputed if the screen width later
        // changes.
        screenWidth = ScreenUtils.getScreenWidth()
    }

    /**
     * 创建一行：columnCount个VerticalGrid
     * 通过LayoutParams设置leftMargin/rightMargin来控制间距
     * 第一列右边距、中间列两边、最后一列左边距均为itemSpacing/2
     */
    private fun createRow(isFirstRow: Boolean): View {
        val row = LinearLayout(context)
        val rowLp =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.orientation = LinearLayout.HORIZONTAL
        // Rows after the first are separated by twice the horizontal item spacing.
        rowLp.topMargin = if (isFirstRow) {
            0
        } else {
            itemSpacing * 2
        }
        row.layoutParams = rowLp

        for (i in 0 until columnCount) {
            val grid = VerticalGrid(context)
            // 标题白色，描述半透明白色
            grid.title?.setTextColor(Color.WHITE)
            grid.msg?.setTextColor(context.resources.getColor(ColorRes2.transwhite_40))
            val itemLp = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            // With 3 columns, the first cell gets sidePadding/2 on the left, the middle cell
            // itemSpacing/2 on both sides, and the last cell itemSpacing/2 left and sidePadding/2
            // right; with 2 columns the second cell takes the last-cell margins.
            when(i){
                0 -> {
                    itemLp.leftMargin = sidePadding / 2
                    itemLp.rightMargin = itemSpacing / 2
                }
                1 -> {
                    if(columnCount==3){
                        itemLp.leftMargin = itemSpacing / 2
                        itemLp.rightMargin = itemSpacing / 2
                    }else{
                        itemLp.leftMargin = itemSpacing / 2
                        itemLp.rightMargin = sidePadding / 2
                    }
                }
                else -> {
                    itemLp.leftMargin = itemSpacing / 2
                    itemLp.rightMargin = sidePadding / 2
                }
            }
            // Every cell gets the same fixed itemWidth, both in its layout params and through
            // setWidth.
            grid.setWidth(itemWidth)
            grids.add(grid)
            row.addView(grid, itemLp)
        }
        return row
    }

    /**
     * 计算每个item的宽度：根据实际屏幕宽度动态计算
     * @return 每个item的宽度（px）
     */
    private fun calculateItemWidth(): Float {
        // 可用宽度 = 屏幕宽度 - 左右padding
        val availableWidth = screenWidth - (sidePadding * 2)
        // 每个item宽度 = (可用宽度 - 总间距) / 列数
        // 总间距 = (列数 - 1) * 间距
        val totalSpacing = itemSpacing * (columnCount - 1)
        // Example at density 3 on a 1080 px screen: spacing is 24 px and side padding 72 px, so
        // available width is 1080 − 144 = 936 and total spacing 48, giving (936 − 48) / 3 = 296 px
        // per item.
        return (availableWidth - totalSpacing) / columnCount.toFloat()
    }

    private fun fillRows(count: Int) {
        // Rows, the row map and the cell list are cleared together so grids never holds cells from
        // an earlier layout.
        binding.layoutItem.removeAllViews()
        rowViews.clear()
        grids.clear()
        // Rounds up: 7 items in 3 columns give 2 full rows plus 1, so 3 rows and 9 cells; the 2
        // extra cells stay unbound.
        var rowCount = count / columnCount
        if (count % columnCount != 0) {
            rowCount++
        }
        for (i in 0 until rowCount) {
            val row = createRow(i == 0)
            binding.layoutItem.addView(row)
            rowViews.put(i, row)
        }
    }

    private fun initDimensions() {
        val context = context
        itemSpacing = ScreenUtils.dpToPxWithContext(context, 8f)
        sidePadding = ScreenUtils.dpToPxWithContext(context, 24f)
        // Needs itemSpacing and sidePadding set first, since calculateItemWidth reads both.
        itemWidth = this.calculateItemWidth().toInt()
    }

    private fun isGridShown(data: DySubViewActionBase): Boolean {
        // Matches by the tag set in bindGrid; an item with no bound cell counts as not shown.
        val grid = grids.firstOrNull { it.tag == data }
            ?: return false
        return ViewImageUtils.isVisibleEnough(grid)
    }

    override fun onExposureReport(listData: Any?) {
        super.onExposureReport(listData)
    }

    override fun reportExposure(exposureArea: Any?, item: Any?) {
        val itemData = item as? DySubViewActionBase ?: return
        // The exposure key is moduleId, the item's picture and its report data joined as strings.
        val reportData = moduleId.toString() + itemData?.view?.pic + itemData?.report?.toString()
        ExposureReporter.reportExposureItem(
            exposureArea,
            this,
            reportData,
            this,
            this.isGridShown(itemData),
            itemData
        )
    }

    private fun jumpToMore() {
        // The click is reported with category "更多" before the jump.
        val reportBuilder = ReportBuilder().withPageInfo(page).withEventType(moduleId).withCategory("更多")
        BeaconReportUtil.reportPageClick(reportBuilder)
        infoData?.action?.let {pubAction ->
            pubAction.params?.pageType
            PubJumpType.startToJump(context as Activity, pubAction, "", infoData?.moduleId)
        }
    }

    private fun generateTagIndexes(size: Int) {
        // Generates only when the list is empty, so the first data size fixes the tag positions
        // for every later bind.
        if (tagIndexes.isEmpty()) {
            tagIndexes.clear()
            // One group per 6 items, plus one for a partial group when size exceeds 3: size 14
            // gives 2 + 1 = 3 groups, size 5 gives 1, size 3 gives none.
            var randomSum = size / 6  // 每6本一组
            if (size > 3 && size % 6 != 0) {
                randomSum += 1
            }
            for (i in 0 until randomSum) {
                // Each group draws 2 distinct random positions from its 6-index block; for
                // example, block 2 covers 12–17, and positions past the cell count match no cell.
                tagIndexes.addAll((i * 6 until (i + 1) * 6).shuffled().take(2))
            }
            LogsManager.debug("WelroTorTabPagerIndicate", "randomTagIndex -- $tagIndexes")
        }
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        binding.tvTitle.text = data.view?.title ?: ""
        val childData = data.children
        if (childData.isNullOrEmpty()) {
            // Null or empty children collapse the module through its gone layout params and leave
            // the earlier rows as they were.
            layoutParams = this.goneLayoutParams
            return
        }
        // Tags are chosen and rows rebuilt before binding, since bindGrid reads tagIndexes and
        // setChildData walks grids.
        generateTagIndexes(childData.size)
        fillRows(childData.size)
        setChildData(childData)
    }

    private fun setChildData(childData: List<DySubViewActionBase>) {
        this.grids.forEachIndexed { i, gird ->
            val indexData = if (childData.isEmpty() || i >= childData.size) {
                return@forEachIndexed
            } else {
                childData[i]
            }
            bindGrid(indexData, gird, i)
        }
    }

    private fun bindGrid(indexData: DySubViewActionBase, gird: VerticalGrid, i: Int) {
        gird.tag = indexData
        val viewData = indexData.view
        ImageLoader2.getInstance()
            .load(context, viewData?.pic, gird.cover)
        // Only cells at the chosen random positions show the item's tag; the others get null,
        // which clears it.
        if (tagIndexes.contains(i)) {
            gird.setTagMsg(viewData?.tag)
        } else {
            gird.setTagMsg(null)
        }
        gird.setHotTip(viewData?.hot, viewData?.tip)
        gird.setMsg(viewData?.title, viewData?.description)
        // An icon value of "1" shows the wait icon; any other value, or null, passes 0.
        if (viewData?.icon == "1") gird.setIcon(DrawableRes2.wait_icon)
        else gird.setIcon(0)
        // getOrNull yields null when the list is shorter, so a missing icon passes null to the
        // setter.
        val vipIcon = viewData?.icons?.getOrNull(vipIconType)
        gird.setVipIcon(vipIcon)
        val videoIcon = viewData?.icons?.getOrNull(videoIconType)
        gird.setVideoIcon(videoIcon)
        gird.setOnClickListener(ItemClickListener(clickListener, indexData))
        val buttons = viewData?.buttons
        // Only the first button is used: with none, the discount card button is hidden; otherwise
        // it is shown and wired to a listener holding this module id, the item and the button.
        val buttonsData = if (buttons.isNullOrEmpty()) null else buttons[0]
        if (buttonsData == null) {
            gird?.hideDiscountCardButton()
        } else {
            gird?.showDiscountCardButton(indexData, buttonsData)
            gird?.setDiscountCardButtonListener(
                DiscountCardClickListener(
                    context,
                    moduleId,
                    indexData,
                    buttonsData
                )
            )
        }
    }

}
