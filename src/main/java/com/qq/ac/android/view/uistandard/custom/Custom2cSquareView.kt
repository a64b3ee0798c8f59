/*
 * Builds a home card with two square cover cells side by side and fills them from a list of child
 * items. The constructors run initDimens before addGrids, because the cells are sized from the
 * cell width that initDimens computes from the screen width and margins. setData hides the whole
 * card when the list is empty. Otherwise it passes the list to the base class and checks every
 * item for a non-empty descriptions list. It then binds the cover, tag, title, info lines, icons
 * and click handler into each cell by index.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlin.collections.getOrNull
import app.image.ImageLoader2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.SquareGrid

/**
 * 两列正方形封面的首页卡片
 */
class Custom2cSquareView : HomeItemCommonView {

    /**
     * These are positions in the item's icons list. getOrNull gives null when the list is too
     * short, so an item with one icon gets no video icon.
     */
    private var vipIconIndex = 0
    private val videoIconIndex = 1

    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var gridWidth = 0
    private var cellWidth = 0
    private var gap = 0

    // 有任一条目带 descriptions 时，其余条目的信息栏只隐藏内容、保留占位
    private var hasDescriptions = false

    /**
     * Cells are kept in creation order, so grids[i] is always bound to childrenData[i] in setData.
     */
    private var grids = ArrayList<SquareGrid>()

    /**
     * The screen width is read once, when the view is created, so cell sizes do not follow later
     * width changes.
     */
    private var screenWidth = ScreenUtils.getScreenWidth()

    constructor(context: Context) : super(context) {
        initDimens()
        addGrids()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimens()
        addGrids()
    }

    /**
     * Creates ITEM_CELL cells. Since ITEM_CELL is 2, i % ITEM_CELL is 0 only for the first cell,
     * which gets the outer left margin and the card's vertical margins. The second cell is placed
     * right of the first and aligned to its top, with the outer right margin. The gap is split as
     * two half-gaps between the cells.
     */
    private fun addGrids() {
        removeAllViews()
        grids.clear()
        var lastGrid: View? = null

        for (i in 0 until ITEM_CELL) {

            val grid = SquareGrid(context)
            val params = RelativeLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)

            if (i % ITEM_CELL != 0) {
                params.leftMargin = gap / 2
                params.rightMargin = rightMargin
                if (lastGrid != null) {
                    params.addRule(RIGHT_OF, lastGrid.id)
                    params.addRule(ALIGN_TOP, lastGrid.id)
                }
            } else {
                params.rightMargin = gap / 2
                params.leftMargin = leftMargin
                params.topMargin = topMargin
                params.bottomMargin = bottomMargin
                if (lastGrid != null) {
                    params.addRule(BELOW, lastGrid.id)
                }
            }

            grid.setWidth(gridWidth)
            grid.tag = i
            // The id is offset by 100 and set before the next iteration, so the RIGHT_OF and BELOW
            // rules can refer to the previous cell.
            grid.id = i + 100

            this.grids.add(grid)
            addView(grid, params)


            lastGrid = grid
        }
    }

    /**
     * Splits the screen width left after both side margins and the middle gap into two equal
     * cells. For example, on a 1080 px screen at 3x density, the margins are 36 px each and the
     * gap is 24 px, so (1080 - 36 - 36 - 24) / 2 = 492 px.
     */
    private fun computeGridWidth(): Float {
        val totalWidth = screenWidth - leftMargin - rightMargin - gap
        return totalWidth / 2.0f
    }

    private fun initDimens() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = resources.getDimension(DimenRes.home_card_bottom_margin).toInt()
        gap = ScreenUtils.dpToPxWithContext(context, 8f)

        // Both widths come from the same value and are truncated to Int. Any fraction of a pixel
        // is dropped.
        gridWidth = computeGridWidth().toInt()
        cellWidth = computeGridWidth().toInt()
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }
        super.setData(childrenData)

        // The flag is reset before the scan so a value from an earlier binding does not carry
        // over.
        hasDescriptions = false
        for (item in childrenData) {
            val descriptions = item.view?.descriptions
            if (descriptions != null && descriptions.size != 0) {
                hasDescriptions = true
            }
        }

        // When there is only one item, the second cell is skipped and keeps whatever it showed
        // before.
        for ((i, grid) in grids.withIndex()) {
            if (i >= childrenData.size) {
                continue
            }

            val c = childrenData[i]

            ImageLoader2.getInstance().load(context, c.view?.pic, grid.getCover())
            grid.setTagMsg(c.view?.tag)
            // A single description string takes priority: the cell shows the title plus that one
            // line, and the other lines are empty.
            if(!c.view?.description.isNullOrEmpty()) {
                grid.setMsg(c.view?.title, c.view?.description,"","")
            } else {
                if (c.view?.title.isNullOrEmpty()) {
                    grid.getTitle()?.visibility = View.GONE
                } else {
                    grid.getTitle()?.visibility = View.VISIBLE
                    grid.getTitle()?.text = c.view?.title
                }
                // With no descriptions list, the info area stays INVISIBLE if any other item has
                // descriptions, so both cells keep the same height; otherwise it is GONE.
                if (c.view?.descriptions == null || c.view?.descriptions?.size == 0) {
                    if (hasDescriptions) {
                        grid.getMsgLayout()?.visibility = View.INVISIBLE
                    } else {
                        grid.getMsgLayout()?.visibility = View.GONE
                    }
                } else {

                    hasDescriptions = true

                    var description1: String = ""
                    var description2: String = ""
                    var description3: String = ""

                    // Only the first three entries are used and later ones are ignored. Null
                    // entries become empty strings.
                    for (i in 0 until (c.view?.descriptions?.size ?: 0)) {
                        when (i) {
                            0 -> {
                                description1 = c.view?.descriptions?.get(i) ?: ""
                            }
                            1 -> {
                                description2 = c.view?.descriptions?.get(i) ?: ""
                            }
                            2 -> {
                                description3 = c.view?.descriptions?.get(i) ?: ""
                            }
                        }
                    }

                    // A list holding only empty strings is treated like a missing list.
                    if (TextUtils.isEmpty(description1) && TextUtils.isEmpty(description2) && TextUtils.isEmpty(description3)) {
                        if (hasDescriptions) {
                            grid.getMsgLayout()?.visibility = View.INVISIBLE
                        } else {
                            grid.getMsgLayout()?.visibility = View.GONE
                        }
                    } else {
                        grid.getMsgLayout()?.visibility = View.VISIBLE
                        grid.setMsg(c.view?.title, description1, description2, description3)
                    }
                }

            }


            // Only the exact string "1" shows the waiting icon. Any other value, including null,
            // clears the icon by passing 0.
            if(c.view?.icon == "1"){
               grid.setIcon(DrawableRes2.wait_icon)
            }else{
               grid.setIcon(0)
            }


            grid.setVipIcon(c.view?.icons?.getOrNull(vipIconIndex))
            grid.setVideoIcon(c.view?.icons?.getOrNull(videoIconIndex))
            // Each cell gets a listener that pairs the card's clickListener with that cell's item.
            grid.setOnClickListener(ItemClickListener(clickListener, c))
        }
    }

    companion object {
        private const val ITEM_CELL = 2
    }
}
