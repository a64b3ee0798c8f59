/*
 * Builds a home-feed card that places four HorizontalGrid cells in a two-row, two-column
 * RelativeLayout under a title bar, then fills them from DynamicViewData. Both constructors call
 * initSizes, initViews and addGridItems in that order, because the cells need the computed widths
 * and an inflated contentLayout. setData stores the data, then binds the title, the children and
 * the buttons. Click listeners receive the callback stored by setIView, so setIView has to come
 * before setData for them to get it. gridList keeps the cells in index order, and both binding and
 * visibility reporting rely on that order to pair each cell with the child at the same position.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid

//横向2行，2列
class Custom2r2cHorizontalView : HomeBaseView, DynamicView {//继承DynamicView
    private lateinit var titleView: ThemeTextView
    private lateinit var titleMoreView: ThemeTextView
    private lateinit var barIconView: ThemeImageView

    private lateinit var contentLayout: RelativeLayout
    private lateinit var buttonLayout: CustonButtonsLayoutView

    /*****grid前的属性*****/
    //grid margin
    private var gridTopMargin: Int = 0
    private var gridLeftMargin: Int = 0
    private var gridRightMargin: Int = 0
    private var gridBottomMargin: Int = 0

    //grid宽度
    private var gridWidth: Int = 0
    //gridLayout宽度
    private var itemLayoutWidth: Int = 0

    //grid之前的间播
    private var itemSpacing: Int = 0

    private var halfContentWidth: Int = 0

    private var data: DynamicViewData? = null

    private var viewCallback: HomeViewCallback? = null

    //行和列
    private var columnCount: Int = 2
    private var rowCount: Int = 2

    //dynamicView所含的item列表
    private val gridList = ArrayList<HorizontalGrid>()

    /**
     * initSizes comes first because addGridItems reads the widths and margins it computes, and
     * initViews must assign contentLayout before addGridItems uses it.
     */
    constructor(context: Context) : super(context) {
        initSizes()
        initViews()
        addGridItems()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initSizes()
        initViews()
        addGridItems()
    }

    private fun initViews() {
        // Passing this as the root attaches the inflated layout directly to this view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = view.findViewById(R.id.title) as ThemeTextView
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = view.findViewById(R.id.title_more) as ThemeTextView

        barIconView = view.findViewById(R.id.bar_icon) as ThemeImageView

        contentLayout = view.findViewById(R.id.content_layout) as RelativeLayout
        buttonLayout = view.findViewById(R.id.button_layout) as CustonButtonsLayoutView
    }

    private fun initSizes() {
        gridTopMargin = ScreenUtil.dp2px(getContext(), 16f)
        gridLeftMargin = ScreenUtil.dp2px(getContext(), 12f)
        gridRightMargin = ScreenUtil.dp2px(getContext(), 12f)
        gridBottomMargin = 0

        itemSpacing = ScreenUtil.dp2px(getContext(), 8f)
        // calculateItemWidth reads the margins and spacing, so they must be set above it. For
        // example, on a 1080px screen at density 3 it gives (1080 - 36 - 36 - 24) / 2 = 492px.
        gridWidth = calculateItemWidth().toInt()
        itemLayoutWidth = calculateItemWidth().toInt()

        halfContentWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 60f)) / 2
    }

    //初始化情况下添加dynamicView中的HorizontalGrid
    private fun addGridItems() {
        // Old children are removed before the grid is rebuilt. gridList itself is not cleared
        // here.
        contentLayout.removeAllViews()

        var upperItem: View? = null

        for (i in 0 until columnCount * rowCount) {
            val currentRowIndex = i / columnCount

            val albumItem = HorizontalGrid(context)

            val layoutParams = RelativeLayout.LayoutParams(itemLayoutWidth.toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
            // Odd indexes form the right column. Each one is anchored right of the previous cell,
            // the left cell of the same row, and top-aligned with it. For example, cell 1 goes
            // right of id 100.
            if (i % 2 != 0) {
                layoutParams.leftMargin = itemSpacing!! / 2
                layoutParams.rightMargin = gridRightMargin

                if (upperItem != null) {
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, upperItem.getId())
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, upperItem.getId())
                }
            } else {
                // Even indexes form the left column. The previous cell is the right cell of the
                // row above, so BELOW starts a new row. For example, cell 2 goes below id 101,
                // with a 16dp top margin between rows.
                layoutParams.rightMargin = itemSpacing!! / 2
                layoutParams.leftMargin = gridLeftMargin
                layoutParams.topMargin = gridTopMargin
                layoutParams.bottomMargin = gridBottomMargin

                if (upperItem != null) {
                    layoutParams.addRule(RelativeLayout.BELOW, upperItem.getId())
                }
            }

            albumItem.setWidth(gridWidth.toInt())
            albumItem.setTag(i)
            // Ids start at 100 so that each cell has a non-zero id the RIGHT_OF, ALIGN_TOP and
            // BELOW rules can refer to. The tag keeps the plain index.
            albumItem.setId(i + 100)

            // upperItem always holds the most recently added cell, which is the anchor for the
            // next one.
            upperItem = albumItem
            gridList.add(albumItem)
            contentLayout.addView(upperItem, layoutParams)
        }
    }

    //传入DynamicViewData时对HorizontalGrid赋值显示
    override fun setData(data: DynamicViewData) {
        this.data = data
        bindTitle()
        setChildViewData(this.data?.children)
        updateButtons()
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun setIView(iView: DynamicViewCallback) {
        // A callback that is not a HomeViewCallback is ignored, and viewCallback keeps its
        // previous value.
        if (iView is HomeViewCallback) {
            viewCallback = iView
        }
    }

    override fun setBarTitle(msgRes: Int) {
        barIconView.setImageResource(msgRes)
    }

    private fun bindTitle() {
        titleView.text = data?.view?.title
        val button = data?.view?.button
        // The "more" text is shown and made clickable only when the title button text is
        // non-empty; otherwise it is removed from layout.
        if (!TextUtils.isEmpty(button)) {
            titleMoreView.text = data?.view?.button
            titleMoreView.visibility = View.VISIBLE

            titleMoreView.setOnClickListener(DynamicViewClickListener(this, data!!, viewCallback))
        } else {
            titleMoreView.visibility = View.GONE
        }
    }

    private fun setChildViewData(children: ArrayList<DySubViewActionBase>?) {
        // With no children, the whole card is collapsed through goneLayoutParams. The method
        // returns before touching any cell, so the cells keep whatever they showed before.
        if (children == null || children.size == 0) {
            layoutParams = goneLayoutParams
            return
        }
        var index = 0
        for (grid in gridList) {
            // Cells beyond the number of children are left unbound, and any children past the
            // fourth are ignored.
            if (index < children.size) {
                val bean = children[index]

                val descriptions = bean.view?.descriptions
                // A single description takes precedence. Otherwise up to the first three entries
                // of descriptions are used, and when both are empty setMsg is not called.
                if (!TextUtils.isEmpty(bean.view?.description)) {
                    val pic = bean.view?.pic ?: ""
                    val title = bean.view?.title ?: ""
                    grid.setMsg(pic, title, bean.view?.description, null, null)
                } else if (descriptions != null && descriptions.size != 0) {

                    var txFirstWord = ""
                    var txFirstHtmlWord = ""
                    var txNextHtmlWord = ""
                    (0 until descriptions.size)
                            .asSequence()
                            .forEach {
                                // Indexes past 2 are ignored. With two entries, for example, the
                                // third string stays "".
                                when (it) {
                                    0 -> txFirstWord = bean.view?.descriptions?.get(0) ?: ""
                                    1 -> txFirstHtmlWord = bean.view?.descriptions?.get(1) ?: ""
                                    2 -> txNextHtmlWord = bean.view?.descriptions?.get(2) ?: ""
                                    else -> {
                                    }
                                }
                            }
                    val pic = bean.view?.pic ?: ""
                    grid.setMsg(pic, bean.view?.title, txFirstWord, txFirstHtmlWord, txNextHtmlWord)
                }
                // The title width limit is applied on every bind, whichever text branch ran.
                grid.title?.maxEms = 9

                if (!TextUtils.isEmpty(bean.action?.name)) {
                    val actionName = bean.action?.name ?: ""
                    // The novel type label is shown only when the action name contains "novel".
                    // Otherwise it is cleared with an empty label.
                    if (actionName.contains("novel")) {
                        grid.setTitleIcon("type_novel", "小说")
                    } else {
                        grid.setTitleIcon("type_novel", "")
                    }
                } else {
                    grid.setTitleIcon("type_novel", "")
                }

                val icon = bean.view?.icon
                // Only the string "1" shows the wait icon. Any other value, null included, passes
                // 0.
                when (icon) {
                    "1" -> grid.setIcon(R.drawable.wait_icon)
                    else -> grid.setIcon(0)
                }

                if (!TextUtils.isEmpty(bean.action?.name)) {
                    val actionName = bean.action?.name ?: ""
                    if (actionName.contains("animation/")) {
                        // For animation actions, the video icon is placed 38dp above the bottom of
                        // the cover.
                        val layoutParams = grid.video_icon?.getLayoutParams() as RelativeLayout.LayoutParams
                        layoutParams.topMargin = grid.coverHeight - ScreenUtil.dp2px(context, 38f)
                        grid.setVideoIconShow(true)
                    } else {
                        grid.setVideoIconShow(false)
                    }
                } else {
                    grid.setVideoIconShow(false)
                }

                // The listener receives the child's position, so a click reports which of the four
                // cells was tapped.
                grid.setOnClickListener(SubViewClickListener(this, data!!, bean, index, viewCallback))
            }
            // index advances for every cell, so it always equals the cell's position in gridList.
            index++
        }
    }

    private fun updateButtons() {
        val buttons = data?.view?.buttons
        // The button row is hidden when the list is null or empty, and otherwise rebuilt from the
        // full data.
        if (buttons == null || buttons?.size == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(data, this, viewCallback)
        }
    }

    /**
     * This splits the screen width left after the outer margins and the single middle gap evenly
     * between the columns.
     */
    private fun calculateItemWidth(): Float =
        (ScreenUtil.getScreenWidth() - gridLeftMargin - gridRightMargin - itemSpacing) / columnCount.toFloat()

    /**
     * Each visible cell's child gets item_seq set to its position and is added to the report. If
     * there are fewer children than cells, or data is null, the exception is caught and the
     * children collected so far are returned.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val reportList = ArrayList<DySubViewActionBase>()
        try {
            var pos = 0
            for (action in gridList) {
                if (isViewVisible(action)) {
                    data?.children!![pos].item_seq = pos
                    reportList.add(data?.children!![pos])
                }
                pos++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return reportList
    }
}
