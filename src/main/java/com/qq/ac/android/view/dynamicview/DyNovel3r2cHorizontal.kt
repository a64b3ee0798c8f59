/*
 * A dynamic-view module that lays out six item cells as three rows of two, with each row in its
 * own relative-layout container below the title row. Construction follows a fixed order.
 * initDimens first computes the pixel margins and the cell width. initView then inflates the
 * shared layout and finds the title views and content container, and addChildViews builds the rows
 * and cells using both. setData stores the data and collapses the module when there are no
 * children; otherwise it binds the title and fills the cells in order. Each cell's tag holds its
 * position, so clicks and visibility reporting map a cell directly to the child at the same index.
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
import com.qq.ac.android.bean.NovelButtonClickMsg
import com.qq.ac.android.bean.NovelClickMsg
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.uistandard.covergrid.VerticalList
import app.dynamicview.DynamicChildView
import app.dynamicview.StringListUtils
import app.event2.DynamicButtonClickEvent
import app.event2.DynamicViewClickEvent
import app.image.ImageLoader2 as ImageLoader
import org.greenrobot.eventbus.EventBus
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds

class DyNovel3r2cHorizontal : ThemeRelativeLayout,
    View.OnClickListener, DynamicChildView {
    private lateinit var title: TextView
    private lateinit var titleMore: TextView
    private lateinit var dyDefaultContent: ViewGroup

    private var rowMargin = 0
    private var sideMarginLeft = 0
    private var sideMarginRight = 0
    private var textTopMargin = 0

    /**
     * Six cells in three rows of two. Both counts are read only while the rows and cells are built
     * during construction.
     */
    private var columnCount = 2
    private var rowCount = 3
    /**
     * itemWidth is passed to each VerticalList through setWidth, while cellWidth is the width of
     * the cell's layout params. Both are set in initDimens.
     */
    private var itemWidth = 0
    private var cellWidth = 0
    private var itemGap = 0

    private val childViews = arrayListOf<VerticalList>()
    private var dynamicViewData: DynamicViewData? = null

    constructor(context: Context) : super(context) {
        // initDimens must come first, because addChildViews reads cellWidth, itemGap and the
        // margins. initView must come before addChildViews, because it assigns the lateinit
        // dyDefaultContent.
        initDimens()
        initView()
        addChildViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initView()
        addChildViews()
    }

    private fun addChildViews() {
        dyDefaultContent.removeAllViews()
        var preView: View? = null
        var i = 0
        // length is the last cell index (5 here), not the number of cells.
        val length = columnCount * rowCount - 1
        var preParent: ThemeRelativeLayout? = null
        var lastParent = -1
        for (pos in 0..length) {
            // parent is the row index: positions 0–1 fall in row 0, 2–3 in row 1, and 4–5 in row
            // 2.
            val parent = pos / columnCount
            // A new row container is created for the first cell and whenever the row changes.
            // preView is reset so that the row's first cell gets no RIGHT_OF anchor.
            if (preParent == null || lastParent != parent) {
                preView = null
                preParent = ThemeRelativeLayout(context, null)
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // Example: at pos 2, lastParent is 0, so the new row is placed below id 1000 and
                // receives id 1002.
                if (lastParent != -1) {
                    // the previous row's container has the id of its first item index + 1000
                    params.addRule(RelativeLayout.BELOW, lastParent * columnCount + 1000)
                    params.topMargin = rowMargin
                }
                preParent.id = 1000 + pos
                preParent.layoutParams = params
                dyDefaultContent.addView(preParent)
                lastParent = parent
            }
            val layout = VerticalList(context)
            val params = LayoutParams(cellWidth, LayoutParams.WRAP_CONTENT)

            // The second cell of a row sits to the right of the first, with half the gap on its
            // left. The first cell has half the gap on its right, so the two cells end up itemGap
            // apart.
            if (pos % columnCount != 0 && preView != null) {
                params.addRule(RelativeLayout.RIGHT_OF, preView.id)
                params.leftMargin = itemGap / 2
            } else {
                params.rightMargin = itemGap / 2
            }

            layout.setTextLayoutMargin(textTopMargin, 0)
            layout.layoutParams = params
            layout.setWidth(itemWidth)
            // The tag runs from 0 to 5 in creation order and equals pos. Cell ids 100 to 105 stay
            // clear of the row ids 1000, 1002 and 1004.
            layout.tag = i++
            layout.id = pos + 100
            layout.setOnClickListener(this)
            childViews.add(layout)

            preParent.addView(layout)

            // i equals pos + 1 at this point, so the break happens only after the last cell, where
            // the loop would end anyway.
            if (i > length) {
                break
            }

            preView = layout
        }
    }


    private fun calcCellWidth(): Float {
        // Example: on a 1080 px screen at 3 px per dp, the margins and gap are 60 px each. That
        // leaves 1080 − 60 − 60 − 60 = 900, so each cell is 450 px.
        val leftWidth = ScreenUtils.getScreenWidth() - sideMarginLeft - sideMarginRight - itemGap
        return leftWidth / columnCount.toFloat()
    }

    /**
     * 标题段落加载
     */
    private fun initView() {
        val rootView =
            LayoutInflater.from(context).inflate(LayoutRes2.dynamic_view_default, this)

        title = rootView.findViewById(ViewIds.dy_default_title)
        titleMore = rootView.findViewById(ViewIds.dy_title_more)
        titleMore.setOnClickListener(this)
        dyDefaultContent = rootView.findViewById(ViewIds.dy_default_content)
    }

    private fun initDimens() {
        sideMarginLeft = ScreenUtils.dpToPxWithContext(context, 20.0f)
        rowMargin = ScreenUtils.dpToPxWithContext(context, 20.0f)

        sideMarginRight = sideMarginLeft

        itemWidth = ScreenUtils.dpToPxWithContext(context, 71.0f)
        itemGap = ScreenUtils.dpToPxWithContext(context, 20.0f)
        textTopMargin = ScreenUtils.dpToPxWithContext(context, 13.0f)
        // This is computed last, after both side margins and itemGap have been set.
        cellWidth = calcCellWidth().toInt()
    }

    private fun bindTitle() {
        // The !! holds because bindTitle is called only from setData, after dynamicViewData has
        // been assigned.
        title.text = dynamicViewData!!.view?.title
        if (!TextUtils.isEmpty(dynamicViewData!!.view?.button)) {
            titleMore.text = dynamicViewData!!.view?.button
            titleMore.visibility = View.VISIBLE
        } else {
            titleMore.visibility = View.GONE
        }
    }

    private fun setChildViewData(children: ArrayList<DySubViewActionBase>) {
        var count = 0

        for (item in childViews) {
            // The loop stops after the last child. Cells beyond it are neither hidden nor cleared,
            // so they keep their earlier visibility and content.
            if (count >= children.size) {
                break
            }

            val child = children.get(count++)
            ImageLoader.getInstance().load(context, child.view?.pic, item.cover)
            // Entries 0, 1 and 2 of descriptions are passed as setMsg's second, third and fourth
            // arguments, and the last argument is null.
            item.setMsg(
                child.view?.title,
                StringListUtils.getStringAt(0, child.view?.descriptions),
                StringListUtils.getStringAt(1, child.view?.descriptions),
                StringListUtils.getStringAt(2, child.view?.descriptions),
                null
            )
            item.setTagMsg(child.view?.tag)
            item.setNovelState()
        }
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData
        val children = dynamicViewData.children

        // Null or empty children collapse the module without rebinding the title or the cells.
        if (children.isNullOrEmpty()) {
            this.layoutParams = getGoneLayoutParams()
        } else {
            this.layoutParams = getNormalLayoutParams()
            bindTitle()
            setChildViewData(children)
        }
    }

    /**
     * Cells are checked in position order, and index counts every cell, visible or not. So a
     * visible cell maps to the child at its own position, and itemSeq is stamped with that
     * position. If children is null or a visible cell has no matching child, the exception is
     * caught and the items gathered so far are returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val list = arrayListOf<DySubViewActionBase>()

        try {
            var index = 0
            for (child in childViews) {
                if (isViewVisible(child)) {
                    dynamicViewData?.children!![index].itemSeq = index
                    list.add(dynamicViewData?.children!![index])
                }

                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list
    }

    override fun onClick(v: View?) {
        if (v is VerticalList) {
            val index = v.tag as Int
            // Nothing is posted when data or children is null, or when index lies past the end
            // of children.
            val child = dynamicViewData?.children?.getOrNull(index)
            if (child != null) {
                val clickMsg = NovelClickMsg(
                    this,
                    dynamicViewData?.moduleId ?: "",
                    index,
                    child
                )
                EventBus.getDefault().post(
                    DynamicViewClickEvent(
                        clickMsg
                    )
                )
            }
        }

        // A title-button click sends the module id, a jump action derived from the module's
        // action, and that action's tabKey, with empty strings for a missing id or key.
        if (v?.id == ViewIds.dy_title_more) {
            val moduleId = dynamicViewData?.moduleId ?: ""
            val buttonAction = DynamicChildView.toJumpAction(
                dynamicViewData?.action
            )
            val novelButtonClickMsg = NovelButtonClickMsg(
                this,
                moduleId, buttonAction, dynamicViewData?.action?.params?.tabKey ?: ""
            )
            EventBus.getDefault()
                .post(
                    DynamicButtonClickEvent(
                        novelButtonClickMsg
                    )
                )
        }
    }
}
