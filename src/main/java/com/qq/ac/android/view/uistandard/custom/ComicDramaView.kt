/*
 * Shows a titled module of comic items as a grid of VerticalGrid cells. setStyle picks either a
 * home look, with a tab strip and a ranking button, or a custom look, with white text, a
 * background and a more button. setData builds enough rows for its children and collects every
 * cell in gridList in row order, and setChildData then fills the cells in that same order. In home
 * style, choosing a different tab sends the matching nav action to the listener set by
 * setActionClickListener. The selected tab's title also feeds exposure reporting.
 */
package com.qq.ac.android.view.uistandard.custom

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.collection.ArrayMap
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ViewComicsDramaLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.HomeItemOperationView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.snap.TypeListView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import app.log.LogsManager
import app.dialog2.JumpHelper

class ComicDramaView : HomeItemComposeView {

    /**
     * The binding is inflated into this view and attached to it. Its initializer runs before
     * either constructor body, so initViews can already use it.
     */
    private val binding: ViewComicsDramaLayoutBinding = ViewComicsDramaLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Holds every cell made by createRow, in row then column order. setChildData gives child i to
     * entry i, and isItemVisible searches this list by tag.
     */
    private var gridList: ArrayList<VerticalGrid> = ArrayList()

    private val tabs: ArrayList<TypeListView.TypeItem> = ArrayList()

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        binding.btnRank.setOnClickListener { onRankClick() }
        binding.typeListView.setTypeCallback {
            // Tapping the tab that is already selected does nothing. Only a change of typeId
            // stores the new tab and dispatches its action.
            if (selectedTab?.typeId != it.typeId) {
                selectedTab = it
                dispatchTabAction(it)
            }
        }
        binding.btnMore.setOnClickListener { onMoreClick() }
    }

    private fun onRankClick() {
        // The context must be an Activity, or the cast throws.
        JumpHelper.openRankList(
            (context as Activity),
            44,
            infoData?.report,
            infoData?.moduleId
        )
        reportClick(moduleId, "ranking")
    }

    private fun onMoreClick() {
        reportClick(moduleId, "\u66f4\u591a")
        JumpHelper.openMainHomeTab((context as Activity), "20250428")
    }

    /**
     * moduleId is sent as the event type and eventName as the category, under the current page.
     */
    private fun reportClick(moduleId: String?, eventName: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(page)
                .withEventType(moduleId)
                .withCategory(eventName)
        )
    }

    /** Builds one horizontal row holding [columnCount] grids. */
    private fun createRow(firstRow: Boolean, lastRow: Boolean): View {

        val row = LinearLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        row.orientation = LinearLayout.HORIZONTAL

        if (style == STYLE_CUSTOM) {
            // In custom style the first row sits flush under the title and later rows get two
            // spacings above. The last row gets 20dp below. When there is only one row, both flags
            // are true.
            layoutParams.topMargin = if (firstRow) 0 else spacing * 2
            layoutParams.bottomMargin = if (lastRow) ScreenUtils.dpToPx(20f) else 0
        } else {
            layoutParams.topMargin = if (firstRow) spacing else spacing * 2
            layoutParams.bottomMargin = if (lastRow) spacing else 0
        }

        row.layoutParams = layoutParams

        for (i in 0 until columnCount) {

            val grid = VerticalGrid(context)
            if (style == STYLE_CUSTOM) {
                grid.title?.setTextColor(Color.WHITE)
                grid.msg?.setTextColor(context.resources.getColor(ColorRes2.transwhite_40))
            }

            val itemLayoutParams =
                LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Worked example in home style at density 3 on a 1080px screen: spacing is 24,
            // sidePadding is 72 and itemWidth is 320. The left/right margins are 36/12, 12/12 and
            // 12/36, so 3 × 320 + 120 = 1080 fills the width.
            when (i) {
                0 -> {
                    itemLayoutParams.leftMargin = sidePadding / 2
                    itemLayoutParams.rightMargin = spacing / 2
                }

                1 -> {
                    // the middle column only exists with three columns
                    if (columnCount == 3) {
                        itemLayoutParams.leftMargin = spacing / 2
                        itemLayoutParams.rightMargin = spacing / 2
                    } else {
                        itemLayoutParams.leftMargin = spacing / 2
                        itemLayoutParams.rightMargin = sidePadding / 2
                    }

                }

                else -> {
                    // Any column past the second is treated as the last one and takes half the
                    // side padding on its right.
                    itemLayoutParams.leftMargin = spacing / 2
                    itemLayoutParams.rightMargin = sidePadding / 2
                }
            }

            grid.setWidth(itemWidth)
            gridList.add(grid)
            row.addView(grid, itemLayoutParams)
        }

        return row
    }

    /**
     * Subtracts the side padding and the gaps between columns, then splits what is left evenly.
     * Custom style subtracts the side padding twice, which matches the 12dp root margins set by
     * applyStyle. At density 3 on 1080px this gives (1080 − 144 − 48) / 3 = 296, and 3 × 296 + 120
     * = 1008 = 1080 − 2 × 36.
     */
    private fun calculateItemWidth(): Float {
        return if (style == STYLE_CUSTOM) {
            (screenWidth - sidePadding * 2 - spacing * (columnCount - 1f)) / columnCount
        } else {
            (screenWidth - sidePadding - spacing * (columnCount - 1f)) / columnCount
        }
    }

    companion object {
        /**
         * STYLE_HOME equals the default value of style, so the style checks treat a view whose
         * setStyle is never called as home.
         */
        private const val STYLE_HOME = 0
        private const val STYLE_CUSTOM = 1
    }

    private var columnCount = 3
    private var style: Int = 0

    /**
     * Read once when the view is created. Later changes in screen size do not reach
     * calculateItemWidth.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()
    /**
     * spacing, sidePadding and itemWidth stay 0 until setStyle runs. Rows built before that get
     * zero widths and margins.
     */
    private var spacing: Int = 0

    private var sidePadding: Int = 0
    private var itemWidth: Int = 0

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        binding.tvTitle.text = data.view?.title ?: ""
        // without children the whole module is hidden
        val childList = data.children
        if (childList.isNullOrEmpty()) {
            // Returns before the rows are rebuilt, so the earlier rows and cells stay in place
            // behind the gone layout params.
            layoutParams = goneLayoutParams
            return
        }
        if (style == STYLE_HOME) {
            val tabs = data.view?.navs
            val firstActionItem =
                if (!tabs.isNullOrEmpty()) tabs[0] else null
            // The current tab is dropped only when the data carries no action of its own and the
            // selected typeId differs from the first nav's moduleNames. With no navs, the
            // comparison is against an empty id. bindTabs then rebuilds the tabs and selects the
            // first one.
            if (data.action == null &&
                selectedTab?.typeId != (firstActionItem?.action?.params?.moduleNames ?: "")
            ) {
                selectedTab = null
            }
            bindTabs(tabs)
        }
        buildRows(childList.size)
        setChildData(childList)
    }

    fun setStyle(style: Int) {
        this.style = style
        // Dimensions are recomputed before the visuals change, so the item width follows the new
        // style's padding rule. Rows that already exist keep their old sizes until the next
        // setData.
        updateDimensions()
        applyStyle()
        LogsManager.debug("ComicDramaView", "setStyle = $style")
    }

    private fun updateDimensions() {
        spacing = ScreenUtils.dpToPxWithContext(context, 8f)
        sidePadding = ScreenUtils.dpToPxWithContext(context, 24f)
        // Must follow the two assignments above, because calculateItemWidth reads both. The Float
        // result is truncated toward zero.
        itemWidth = calculateItemWidth().toInt()
    }

    private fun applyStyle() {
        if (style == STYLE_CUSTOM) {
            binding.typeListView.visibility = View.GONE
            binding.btnRank.visibility = View.GONE
            binding.btnMore.visibility = View.VISIBLE
            binding.tvTitle.setTextColor(Color.WHITE)
            val padding = ScreenUtils.dpToPx(15f)
            binding.tvTitle.setPadding(0, padding, 0, padding)
            binding.root.setBackgroundResource(DrawableRes2.bg_custom_2r1d3c)
            val layoutParams = binding.root.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = ScreenUtils.dpToPx(12f)
            layoutParams.marginEnd = ScreenUtils.dpToPx(12f)
        } else {
            binding.typeListView.visibility = View.VISIBLE
            binding.btnRank.visibility = View.VISIBLE
            binding.btnMore.visibility = View.GONE
            binding.tvTitle.setTextColor(context.resources.getColor(ColorRes2.text_color_3))
            val padding = ScreenUtils.dpToPx(8f)
            binding.tvTitle.setPadding(0, padding, 0, padding)
            binding.root.setBackgroundResource(0)
            val layoutParams = binding.root.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = ScreenUtils.dpToPx(0f)
            layoutParams.marginEnd = ScreenUtils.dpToPx(0f)
        }
    }

    private fun buildRows(comicDramaCount: Int) {
        // Clears the old rows, the row map and gridList first. Without this, cells from earlier
        // data would stay in gridList and receive children.
        binding.layoutItem.removeAllViews()
        rowViews.clear()
        gridList.clear()

        // Rounds up. For example, 7 children in 3 columns give 2 full rows plus 1, so 3 rows and 9
        // cells, and setChildData leaves the last 2 cells empty.
        var rowCount = comicDramaCount / columnCount
        if (comicDramaCount % columnCount != 0) {
            rowCount += 1
        }

        for (rowIndex in 0 until rowCount) {
            val isFirstRow = rowIndex == 0
            val isLastRow = rowIndex == rowCount - 1
            val rowLayout = createRow(isFirstRow, isLastRow)
            binding.layoutItem.addView(rowLayout)
            rowViews[rowIndex] = rowLayout
        }
    }

    /** Fills the tab list once; later calls only rebuild it while no tab is selected. */
    private fun bindTabs(comicDramaTabs: ArrayList<DySubViewActionBase>?) {
        if (tabs.isEmpty() || selectedTab == null) {
            // Keeps the navs so that dispatchTabAction can later find the action matching a tab's
            // typeId.
            this.actions = comicDramaTabs
            val newTabs = ArrayList<TypeListView.TypeItem>()
            if (!comicDramaTabs.isNullOrEmpty()) {
                for (miniTab in comicDramaTabs) {
                    val typeId = miniTab.action?.params?.moduleNames ?: ""
                    // An existing selection is kept: an item is marked only when its non-empty
                    // typeId equals the selected tab's. With no selection, the first new item
                    // becomes selected. With no navs, nothing is added and selectedTab stays null.
                    val isSelected = !TextUtils.isEmpty(typeId) && typeId == selectedTab?.typeId
                    newTabs.add(TypeListView.TypeItem(miniTab.view?.title ?: "", typeId, isSelected))
                }
                if (selectedTab == null) {
                    selectedTab = newTabs.firstOrNull()
                    selectedTab?.selected = true
                }
            }
            tabs.addAll(newTabs)
            binding.typeListView.setData(page, newTabs)
        }
    }

    /**
     * Row views keyed by row index, refilled by buildRows.
     */
    private var rowViews = ArrayMap<Int, View>()

    private var actionClickListener: HomeItemOperationView.ActionCallback? = null
    private var actions: ArrayList<DySubViewActionBase>? = null

    private var selectedTab: TypeListView.TypeItem? = null

    fun setActionClickListener(listener: HomeItemOperationView.ActionCallback) {
        this.actionClickListener = listener
    }

    private fun dispatchTabAction(tabItem: TypeListView.TypeItem) {
        if (actions.isNullOrEmpty()) return
        // Takes the first nav whose moduleNames equals the tab's typeId. With no match, or no navs
        // at all, nothing is sent.
        val action = actions?.firstOrNull { action ->
            action.action?.params?.moduleNames == tabItem.typeId
        } ?: return
        // Marks the module data for separate reporting before the listener receives it. If no
        // listener is set, only this flag changes.
        infoData?.isReportSeparately = true
        actionClickListener?.onActionClick(
            infoData, action.action, moduleId, moduleIndex, tabItem.title
        )
    }

    private fun setChildData(miniData: List<DySubViewActionBase>) {
        var childIndex = 0
        gridList.forEach { verticalGrid ->
            if (miniData.isEmpty() || childIndex < 0 || childIndex >= miniData.size) {
                (verticalGrid.cover)?.setImageBitmap(null)
                verticalGrid.setProgress(null)
            } else {
                val miniItemData = miniData[childIndex]
                ImageLoader2.getInstance()
                    .load(context, miniItemData.view?.pic, verticalGrid.cover)
                verticalGrid.title?.text = miniItemData.view?.title
                verticalGrid.setTypeTip(miniItemData.view?.type, miniItemData.view?.tag)
                verticalGrid.msg?.text = miniItemData.view?.description
                verticalGrid.setProgress(miniItemData.view?.tip?.trim())
                verticalGrid.setProgressStyle(DrawableRes2.shape_white_40_corner_6, 11f)
                verticalGrid.setOnClickListener(
                    ItemClickListener(
                        clickListener,
                        miniItemData
                    )
                )//item set clickListener
                // The tag links the cell to its item so that isItemVisible can find it later.
                verticalGrid.tag = miniItemData

            }
            childIndex++
        }
    }

    override fun onExposureReport(reportTarget: Any?) {
        super.onExposureReport(reportTarget)
        // Reports the selected tab at most once per module id plus tab title, tracked through the
        // ReportTarget's already-reported ids. The report is skipped when nothing is selected or
        // the argument is not a ReportTarget.
        selectedTab?.let { tabItem ->
            if (reportTarget !is ReportTarget) {
                return@let
            }
            val eventKey = moduleId + tabItem.title
            if (reportTarget.checkIsNeedReport(eventKey)) {
                reportTarget.addAlreadyReportId(eventKey)
                binding.typeListView.reportClick(selectedTab!!.title)
            }
        }

    }

    override fun reportExposure(uuid: Any?, reportTarget: Any?) {
        if (reportTarget !is DySubViewActionBase) return
        val miniItem = reportTarget
        // items without a type take the title of the selected tab
        if (TextUtils.isEmpty(miniItem.view?.type)) {
            // This writes the tab title into the item's own view data. Once set, it stays even
            // after the tab changes, and it becomes part of the key below.
            miniItem.view?.type = selectedTab?.title
        }
        // The key joins module id, type, picture and report. Kotlin string concatenation turns any
        // null piece into the text null.
        val reportKey = moduleId + miniItem.view?.type + miniItem.view?.pic + miniItem.report
        ExposureReporter.reportExposureItem(
            uuid,
            this,
            reportKey,
            this,
            isItemVisible(miniItem),
            miniItem
        )
    }

    private fun isItemVisible(miniItem: DySubViewActionBase): Boolean {
        // Finds the cell by tag equality. An item with no cell, for example after buildRows has
        // cleared gridList, counts as not visible.
        val grid = gridList.find { it.tag == miniItem } ?: return false
        return ViewVisibilityUtils.isVisibleEnough(grid)
    }

}
