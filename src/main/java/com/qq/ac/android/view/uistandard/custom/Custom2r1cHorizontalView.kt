/*
 * Builds a home card with two horizontal cover cells in a single row and fills them from child
 * items. The constructors run initDimens before addGrids, because cell width is computed there.
 * setData hides the card for an empty list. Otherwise it shows one cell per item and sets the
 * others to GONE, then binds the picture, title, description lines, tag, icons, video icon offset
 * and click handler for each cell.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import kotlin.collections.getOrNull
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid

class Custom2r1cHorizontalView : HomeItemCommonView {

    private var vipIconIndex = 0
    private val videoIconIndex = 1

    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var gridWidth = 0
    private var cellWidth = 0
    private var gap = 0

    private var grids = ArrayList<HorizontalGrid>()

    private var screenWidth = ScreenUtils.getScreenWidth()

    constructor(context: Context) : super(context) {
        initDimens()
        addGrids()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimens()
        addGrids()
    }

    private fun addGrids() {
        removeAllViews()
        var lastGrid: View? = null

        for (i in 0 until ITEM_CELL) {

            val grid = HorizontalGrid(context)

            val params = RelativeLayout.LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)

            // Only the first cell gets the outer left margin and the vertical margins. Every later
            // cell is placed right of the previous one and aligned to its top, so all cells share
            // one row.
            if (i == 0) {
                    params.leftMargin=leftMargin
                params.rightMargin=gap / 2
                    params.topMargin=topMargin
                    params.bottomMargin=bottomMargin

            } else {
                params.leftMargin=gap / 2
                params.rightMargin=rightMargin
                if (lastGrid != null) {
                    params.addRule(RIGHT_OF, lastGrid.id)
                    params.addRule(ALIGN_TOP, lastGrid.id)

                }
            }

            grid.setWidth(gridWidth)
            grid.tag = i
            grid.id = i + 100

            this.grids.add(grid)
            addView(grid, params)


            lastGrid = grid
        }
    }

    private fun computeGridWidth(): Float {
        val totalWidth = screenWidth - leftMargin - rightMargin - gap
        return totalWidth / 2.0f
    }

    private fun initDimens() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin =  ScreenUtils.dpToPxWithContext(context, 6f)
        // The gap between cells comes from the home_card_bottom_margin dimension, so changing that
        // resource also changes the cell width.
        gap = resources.getDimension(DimenRes.home_card_bottom_margin).toInt()

        gridWidth = computeGridWidth().toInt()
        cellWidth = computeGridWidth().toInt()
    }

    override fun setData(childrenData: List<DySubViewActionBase>) {
        if (childrenData.isEmpty()) {
            setLayoutParams(goneLayoutParams)
            return
        }
        super.setData(childrenData)

        // Cells with no matching item are set to GONE, and bound cells are set back to VISIBLE,
        // because the same cells are reused across calls.
        for ((i, grid) in grids.withIndex()) {
            if (i >= childrenData.size) {
                grid.visibility = View.GONE
                continue
            }else{
                grid.visibility = View.VISIBLE
            }

            val c = childrenData[i]

            grid.setTagMsg(c.view?.tag)
            // With no single description, up to three lines are taken from the descriptions list.
            // A non-empty description instead becomes the only info line.
            if (c.view?.description.isNullOrEmpty()){
                var  description1: String = ""
                var description2: String = ""
                var description3: String = ""

                if(c.view?.descriptions != null && c.view?.descriptions?.size != 0){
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
                    // A missing picture is passed as an empty string. The title is passed through
                    // as-is here, but it defaults to an empty string in the other two branches.
                    grid.setMsg(c.view?.pic?:"",c.view?.title,description1,description2,description3)
                }else{
                    grid.setMsg(c.view?.pic?:"",c.view?.title?:"",null,null,null)
                }
            }else{
                grid.setMsg(c.view?.pic?:"",c.view?.title?:"",c.view?.description,null,null)
            }
            // This caps the title at 9 ems on every bind.
            grid.title?.maxEms = 9
            // This overrides the tag set above. An action name containing "novel" shows a fixed
            // label; otherwise, including when the name is empty, the item's own tag is kept.
            if(!TextUtils.isEmpty(c.action?.name)){
                if ((c.action?.name?:"").contains("novel")) {
                    grid.setTagMsg("小说")
                }else{
                    grid.setTagMsg(c.view?.tag)
                }
            }else{
                grid.setTagMsg(c.view?.tag)
            }


            if(c.view?.icon == "1"){
                grid.setIcon(DrawableRes2.wait_icon)
            }else{
                grid.setIcon(0)
            }


            // The cast requires the video icon to exist and to carry margin layout params; a null
            // value makes the cast throw.
            val layoutParams = grid.videoIcon?.layoutParams as MarginLayoutParams
            // Places the icon's top 38 dp short of coverHeight. For example, a 300 px cover at 3x
            // density gives 300 - 114 = 186 px.
            layoutParams.topMargin = grid.coverHeight - ScreenUtils.dpToPxWithContext(context, 38f)


            // Icons are taken by position, so a missing entry passes null to the setter.
            grid.setVipIcon(c.view?.icons?.getOrNull(vipIconIndex))
            grid.setVideoIcon(c.view?.icons?.getOrNull(videoIconIndex))
            grid.setOnClickListener(ItemClickListener(clickListener, c))
        }
    }

    companion object {
        private const val ITEM_CELL = 2
    }
}
