/*
 * Shows a titled module whose content is a fixed grid of VerticalGrid cells, two rows of four by
 * default. Construction sizes the cells, inflates the default module layout into this view, and
 * builds each row as its own RelativeLayout stacked below the previous one, with cells chained
 * left to right inside it. setData either collapses the module when there are no children, or
 * binds the title, the optional button and one child per cell by position. A click on a cell posts
 * a NovelClickMsg for that child, and a click on the button posts a NovelButtonClickMsg built from
 * the module's own action.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import app.dynamicview.DynamicChildView
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicViewClickEvent
import app.image.ImageLoader2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

import org.greenrobot.eventbus.EventBus

class DyNovel2r4cDefault : ThemeRelativeLayout, View.OnClickListener, DynamicChildView {

    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var itemWidth: Int = 0
    private var itemGap = 0f // 根据数量计算出gap

    private var data: DynamicViewData?=null
    private lateinit var title: TextView
    private lateinit var titleMore: TextView
    private lateinit var dy2n4cContent: ViewGroup
    /**
     * The grid size is fixed before any data arrives; buildGrid creates columns * rows cells
     * whatever the child count.
     */
    private var columns = 4
    private var rows = 2

    private var grids: ArrayList<VerticalGrid> = ArrayList() // view引用

    /**
     * Order matters: calcItemGap needs the sizes from initDimens, and buildGrid needs
     * dy2n4cContent from initViews.
     */
    init {
        initDimens()
        calcItemGap()
        initViews()
        buildGrid()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun buildGrid() {

        dy2n4cContent.removeAllViews()

        var last: View? = null
        var lastLine: ThemeRelativeLayout? = null
        // previous row, the next row is placed below it
        var lastLineView: View? = null
        // Starting at -1 forces a new row on the first pass, since line is never negative.
        var lastLineInIndex = -1
        for (index in 0 until columns * rows) {
            val line = index / columns
            var isNewLine = false
            if (lastLine == null || lastLineInIndex != line) {
                isNewLine = true
                lastLine = ThemeRelativeLayout(context, null)
                val lpLine = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if(lastLineView != null) {
                    lpLine.addRule(BELOW, lastLineView.id)
                    lpLine.topMargin = topMargin
                }
                lastLine.layoutParams = lpLine
                // Row ids are 1000 and 1004, apart from the cell ids 100 to 107 set below, so the
                // BELOW and RIGHT_OF anchors resolve to the intended siblings.
                lastLine.id = index + 1000
                dy2n4cContent.addView(lastLine)
                lastLineView = lastLine
                lastLineInIndex = line
            }

            val itemView = VerticalGrid(context)
            itemView.tag = index
            itemView.id = index + 100
            val lpItem = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The check on isNewLine is needed because last still points at the previous row's
            // final cell, so the first cell of a row stays at its left edge.
            if (last != null && !isNewLine) {
                lpItem.addRule(RelativeLayout.RIGHT_OF, last.id)
                // The conversion truncates, so any fraction of the float gap is lost per cell.
                lpItem.leftMargin = itemGap.toInt()
            }
            itemView.layoutParams = lpItem
            itemView.setWidth(itemWidth)
            itemView.setOnClickListener(this)
            grids.add(itemView)
            // lastLine is set by the new-row branch on the first pass, so it is non-null here.
            lastLine!!.addView(itemView)
            last = itemView
        }
    }

    private fun calcItemGap() {
        val count = columns
        val gap = ScreenUtils.getScreenWidth() - leftMargin - rightMargin - itemWidth * count
        // For example, a 1080 px screen at density 3 gives margins 60 and itemWidth 213, so gap =
        // 1080 - 120 - 852 = 108 and itemGap = 108 / 3 = 36.0 px.
        itemGap = gap.toFloat() / (count - 1)
    }

    private fun initViews() {
        // Passing this as the root attaches the layout to this view and returns this, so the
        // lookups below search the whole module.
        val view = LayoutInflater.from(context).inflate(LayoutRes2.dynamic_view_default, this)
        title = view.findViewById(ViewIds.dy_default_title)
        titleMore = view.findViewById(ViewIds.dy_title_more)
        // onClick tells this button apart from the grid cells by its id.
        titleMore.setOnClickListener(this)
        dy2n4cContent = view.findViewById(ViewIds.dy_default_content)
    }

    private fun initDimens() {
        leftMargin = ScreenUtils.dpToPxWithContext(context, 20f)
        topMargin = ScreenUtils.dpToPxWithContext(context, 20f)
        rightMargin = leftMargin
        itemWidth = ScreenUtils.dpToPxWithContext(context, 71f)
    }

    private fun bindTitle() {
        title.text = data!!.view?.title
        // The button text is shown only when the module supplies one; otherwise it is hidden.
        if (!TextUtils.isEmpty(data!!.view?.button)) {
            titleMore.text = data!!.view?.button
            titleMore.visibility = View.VISIBLE
        } else {
            titleMore.visibility = View.GONE
        }
    }

    private fun setChildViewData(children: ArrayList<DySubViewActionBase>) {
        var i = 0
        grids.forEach {
            // Cells beyond the child list keep their earlier text and cover.
            if (i < children.size) {
                val data: DySubViewActionBase = children[i]
                it.setMsg(data.view?.title, data.view?.description)
                it.setTagMsg(data.view?.tag)
                ImageLoader2.getInstance().load(context, data.view?.pic, it.cover)
            }
            i++
        }
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        var result = ArrayList<DySubViewActionBase>()
        try {
            var i = 0
            grids.forEach {
                if (isViewVisible(it)) {
                    // If there are fewer children than cells, indexing throws and the catch
                    // returns the children gathered up to that cell.
                    data!!.children!![i].itemSeq = i
                    result.add(data!!.children!![i])
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun onClick(v: View?) {
        // The two checks are independent: a cell posts a child click, and the button id posts a
        // module button click.
        if (v is VerticalGrid) {
            val position = v.tag as Int
            val child = data?.children?.getOrNull(position)
            if (child != null) {
                val msg = NovelClickMsg(this@DyNovel2r4cDefault, data?.moduleId.orEmpty(), position, child)
                EventBus.getDefault().post(DynamicViewClickEvent(msg))
            }
        }
        if (v?.id == ViewIds.dy_title_more) {
            val msg = NovelButtonClickMsg(
                this@DyNovel2r4cDefault,
                data?.moduleId.orEmpty(),
                DynamicChildView.toJumpAction(data?.action),
                data?.action?.params?.tabKey.orEmpty()
            )
            EventBus.getDefault().post(DynamicButtonClickEvent(msg))
        }
    }

    override fun setData(dy2r4cData: DynamicViewData) {
        this.data = dy2r4cData
        // Returning early skips bindTitle, so an empty module keeps its previous title text.
        if (data?.children == null || data?.children?.size == 0) {
            this.layoutParams = getGoneLayoutParams()
            return
        }
        this.layoutParams = getNormalLayoutParams()
        bindTitle()
        // The check above makes both non-null assertions hold here.
        setChildViewData(data!!.children!!)
    }

}
