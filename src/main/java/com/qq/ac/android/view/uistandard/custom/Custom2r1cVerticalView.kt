/*
 * A home-feed card that shows a title bar, a vertical stack of cover-and-text cells and an
 * optional button row, all filled from one DynamicViewData. Construction computes pixel sizes,
 * inflates the layout and builds the default cells. setData rebuilds the cells when needed, then
 * binds the title, the cells and the buttons in that order. childViews mirrors the cells in
 * contentLayout and lines up by index with data.children, both for cell click callbacks and for
 * reporting which items are on screen.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.HomeVerticalView

class Custom2r1cVerticalView : HomeBaseView, DynamicView {

    private lateinit var titleView: ThemeTextView
    private lateinit var titleMoreView: ThemeTextView
    private lateinit var barIconView: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var buttonLayout: CustonButtonsLayoutView

    private var marginTop = 0
    private var marginLeft = 0
    private var marginRight = 0
    private var marginBottom = 0
    private var childWidth = 0
    private var gridCellWidth = 0
    private var dynamicViewData: DynamicViewData? = null
    private var viewListener: HomeViewCallback? = null
    private var rowCount = 2
    private var columnCount = 1
    /**
     * Holds the same cells, in the same order, as contentLayout, so position i here matches
     * children[i] in the data.
     */
    private var childViews = arrayListOf<HomeVerticalView>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * Order matters: margins and childWidth must exist before cells get layout params, and
     * contentLayout is lateinit until findViews inflates it.
     */
    fun initView() {
        initSizes()
        findViews()
        addChildViews()
    }

    private fun findViews() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = contentView.findViewById(R.id.title) as ThemeTextView
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = contentView.findViewById(R.id.title_more) as ThemeTextView
        barIconView = contentView.findViewById(R.id.bar_icon) as ThemeImageView
        contentLayout = contentView.findViewById(R.id.content_layout) as RelativeLayout
        buttonLayout = contentView.findViewById(R.id.button_layout) as CustonButtonsLayoutView
    }

    private fun initSizes() {
        marginTop = ScreenUtil.dp2px(context, 16f)
        marginLeft = ScreenUtil.dp2px(context, 12f)
        marginRight = ScreenUtil.dp2px(context, 12f)
        marginBottom = 0
        // calcChildWidth reads marginLeft and marginRight, so it must follow them; with a 1080px
        // screen and 36px margins each cell is 1008px wide.
        childWidth = calcChildWidth().toInt()
        gridCellWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 44f)) / 2
    }

    private fun addChildViews() {
        contentLayout.removeAllViews()
        // keep the list in step with the views actually in the layout
        childViews.clear()
        var lastChild: HomeVerticalView? = null
        // Builds rowCount * columnCount cells, two with the defaults, stacked top to bottom.
        for (i in 0..(rowCount * columnCount - 1)) {
            val child = HomeVerticalView(context)
            val layoutParams = RelativeLayout.LayoutParams(childWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.run {
                leftMargin = marginLeft
                rightMargin = marginRight
                topMargin = marginTop
                bottomMargin = marginBottom
                // The first cell has no anchor and sits at the top; each later cell gets a BELOW
                // rule on the previous cell's id.
                lastChild?.run {
                    addRule(RelativeLayout.BELOW, id)
                }
            }
            child.tag = i
            // Ids 100, 101, ... give each cell a distinct id for the next cell's BELOW rule to
            // reference.
            child.id = i + 100
            lastChild = child
            childViews.add(child)
            contentLayout.addView(child, layoutParams)
        }
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.dynamicViewData = dynamicViewData
        if (this.dynamicViewData?.children != null) {
            // A rebuild always recreates rowCount * columnCount cells, so data items beyond that
            // count get no cell. A null children list skips the rebuild, and setChildViewData then
            // collapses the card.
            if (this.dynamicViewData?.children?.size != contentLayout.childCount) {
                addChildViews()
            }
        }
        bindTitle()
        setChildViewData(this.dynamicViewData?.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return dynamicViewData
    }

    override fun setIView(iView: DynamicViewCallback) {
        if (iView is HomeViewCallback) {
            this.viewListener = iView
        }
    }

    override fun setBarTitle(iconRes: Int) {
        barIconView.setImageResource(iconRes)
    }

    private fun bindTitle() {
        titleView.text = dynamicViewData?.view?.title
        val buttons = dynamicViewData?.view?.button
        if (!TextUtils.isEmpty(buttons)) {
            titleMoreView.text = buttons
            titleMoreView.visibility = View.VISIBLE
            // bindTitle runs only from setData, after dynamicViewData is assigned from its
            // non-null argument, so the !! sees that value.
            titleMoreView.setOnClickListener(HomeBaseView.DynamicViewClickListener(this, dynamicViewData!!, viewListener))
        } else {
            titleMoreView.visibility = View.GONE
        }
    }

    private fun setChildViewData(dataList: ArrayList<DySubViewActionBase>?) {
        // A null or empty list collapses the whole card by replacing this view's own layout
        // params, not by hiding the cells.
        if (dataList == null || dataList.size == 0) {
            val layoutParams = this.getGoneLayoutParams()
            this.layoutParams = layoutParams
        } else {
            var i = 0
            childViews.forEach { child ->
                if (i < dataList.size) {
                    val data = dataList.get(i)
                    ImageLoader.getInstance().loadImage(context, data.view?.pic, child.cover as ImageView)
                    val size = data.view?.descriptions?.size ?: 0
                    // An item with no descriptions gets only its cover image; its text, icon and
                    // click listener are left unchanged.
                    if (size != 0) {
                        val subCount = data.view?.descriptions?.size ?: 0
                        var time = ""
                        var start = ""
                        // The first description becomes start and the second becomes time; a third
                        // is read and discarded. For example, ["a", "b"] gives setMsg(title, "a",
                        // "b").
                        for (j in 0..(subCount - 1)) {
                            when (j) {
                                0 -> start = data.view?.descriptions?.get(j) ?: ""
                                1 -> time = data.view?.descriptions?.get(j) ?: ""
                                2 -> data.view?.descriptions?.get(j)
                            }
                        }
                        child.setMsg(data.view?.title, start, time)
                        // Only the string "1" shows the wait icon; any other value, null included,
                        // passes 0.
                        when (data.view?.icon) {
                            "1" -> child.setIcon(R.drawable.wait_icon)
                            else -> child.setIcon(0)
                        }
                        // The listener gets the cell's position i, which is also the item's index
                        // in children.
                        child.setOnClickListener(HomeBaseView.SubViewClickListener(this, dynamicViewData!!, data, i, viewListener))
                    }
                }
                i++
            }
        }
    }

    /**
     * 按钮设置
     */
    private fun bindButtons() {
        // A null or empty button list hides the row; otherwise the whole data object is handed to
        // the button layout.
        if (dynamicViewData?.view?.buttons == null || (dynamicViewData?.view?.buttons?.size ?: 0) == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(dynamicViewData, this, viewListener)
        }
    }

    private fun calcChildWidth(): Float {
        return (ScreenUtil.getScreenWidth() - marginLeft - marginRight).toFloat()
    }

    /**
     * Walks the cells in order. For each visible cell it stamps itemSeq with the cell's position
     * and collects the data child at that position.
     */
    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val filterChildList = arrayListOf<DySubViewActionBase>()
        try {
            var i = 0
            childViews.forEach { child ->
                if (isViewVisible(child)) {
                    dynamicViewData?.children!![i].itemSeq = i
                    filterChildList.add(dynamicViewData?.children!![i])
                }
                i++
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

        return filterChildList
    }

}
