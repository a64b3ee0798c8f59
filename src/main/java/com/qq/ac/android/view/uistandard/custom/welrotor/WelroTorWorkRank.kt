/*
 * Home-feed module that shows a header over a three-column grid of work items, inside a root view
 * clipped to an outline. setData hands the module data to the parent class and turns on the
 * adapter's rank display when the view type is "rank". It then fills the grid with the children
 * and updates the header and background. The adapter callback wires item clicks to an
 * ItemClickListener that carries each item's data. Exposure reporting reads the visible cells
 * through the same layout manager that lays out the grid.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ViewBackgroundCallback
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.uistandard.covergrid.BgCommonHeaderView

@Suppress("unused")
class WelroTorWorkRank : HomeItemComposeView {
    private val headerView: BgCommonHeaderView
    private val gridView: RecyclerView
    private val rootView: View
    /**
     * Declared as LinearLayoutManager but holds a GridLayoutManager, which extends it and supplies
     * the first and last visible position lookups used for exposure.
     */
    private val layoutManager: LinearLayoutManager
    private val adapter: WelroTorRankAdapter

    companion object {}

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_rank, this)
        headerView = findViewById(ViewIds.common_header)
        gridView = findViewById(ViewIds.grid)
        rootView = findViewById(ViewIds.root)

        layoutManager = GridLayoutManager(context, 3)
        gridView.layoutManager = layoutManager
        // The callback receives an item view and its data, and attaches an ItemClickListener that
        // pairs clickListener with that data.
        adapter = WelroTorRankAdapter { view, base ->
            view.setOnClickListener(
                ItemClickListener(
                    clickListener,
                    base
                )
            )
        }
        // Clipping to the helper's outline keeps the children and the loaded background image
        // inside the root's shape.
        rootView.clipToOutline=true
        rootView.outlineProvider=WelroTorHelper.getOutlineProvider()
        gridView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The offsets split the 8dp gap evenly across the three columns. With gap = 24px,
                // columns 0, 1 and 2 get left offsets 0, 8 and 16 and right offsets 16, 8 and 0.
                // Every cell loses 16px, so all three stay the same width while neighbours sit
                // 24px apart. Rows after the first, meaning position 3 and up, get a 16dp top gap.
                val gap = ScreenUtils.dpToPx(8f)
                val gap2 = ScreenUtils.dpToPx(16f)
                val position = parent.getChildAdapterPosition(view)
                val column = position % 3
                outRect.left = column * gap / 3
                outRect.right = gap - (column + 1) * gap / 3
                if (position >= 3) {
                    outRect.top = gap2
                }
            }
        })
        gridView.adapter = adapter

    }

    /**
     * Mirrors the one-argument constructor, so changes to the layout, span count or decoration
     * must be made in both.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.home_v_club_rank, this)
        headerView = findViewById(ViewIds.common_header)
        gridView = findViewById(ViewIds.grid)
        rootView = findViewById(ViewIds.root)
        layoutManager = GridLayoutManager(context, 3)
        gridView.layoutManager = layoutManager
        adapter = WelroTorRankAdapter { view, base ->
            view.setOnClickListener(
                ItemClickListener(
                    clickListener,
                    base
                )
            )
        }
        rootView.clipToOutline=true
        rootView.outlineProvider=WelroTorHelper.getOutlineProvider()
        gridView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val gap = ScreenUtils.dpToPx(8f)
                val gap2 = ScreenUtils.dpToPx(16f)
                val position = parent.getChildAdapterPosition(view)
                val column = position % 3
                outRect.left = column * gap / 3
                outRect.right = gap - (column + 1) * gap / 3
                if (position >= 3) {
                    outRect.top = gap2
                }
            }
        })
        gridView.adapter = adapter

    }

    /**
     * Without a background string, the root gets a CornerDrawable fill with radius 6. Otherwise
     * the string is handed to the image loader, whose ViewBackgroundCallback sets rootView's
     * background.
     */
    private fun setBackground(data: DynamicViewData) {
        val background = data.view?.background
        if (data.view == null || background.isNullOrEmpty()) {
            val gd = CornerDrawable()
            gd.setColor(Color.parseColor("#353535"))
            gd.setRadiusDpRes(6)
            rootView.background = gd
        } else {
            ImageLoader2.getInstance().loadBitmapCallback(
                rootView.context,
                data.view?.background!!,
                ViewBackgroundCallback(rootView)
            )
        }
    }

    /**
     * Walks the visible adapter positions and maps each one to a child index by subtracting the
     * first visible position. It keeps the children that ViewVisibilityUtils judges visible
     * enough. Each kept entry is taken from infoData's children at the same adapter position and
     * stamped with that position as itemSeq.
     */
    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        val result = mutableListOf<DySubViewActionBase>()
        for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            val child =
                layoutManager.getChildAt(position - layoutManager.findFirstVisibleItemPosition())
            if (ViewVisibilityUtils.isVisibleEnough(child)) {
                infoData?.children?.get(position)?.itemSeq = position
                infoData?.children?.get(position)?.let {
                    result.add(it)
                }

            }
        }
        return result;
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        // The rank flag is set before the null-children check. A null children list returns early,
        // which leaves the header, the background and the grid contents from any earlier bind in
        // place.
        adapter.setShowRank(data.view?.type == "rank")
        val dataList = data.children  ?: return
        adapter.setData(dataList)
        headerView.setData(data)
        headerView.setUpTagView(data)
        headerView.setTitleDescView(data,null,Color.parseColor("#F7D348"))
        setBackground(data)
    }

    override fun getExposureModuleReport(): Any? {
        return ""
    }
}
