/*
 * Builds a home-page block with a title bar, one wide HorizontalGrid on top, a row of three
 * VerticalGrid cells beneath it and an optional button row. The constructors compute pixel sizes,
 * inflate the shared layout and then create the grid views once, keeping them in gridViews in
 * display order. setData fills the title, then hands children to the grid views by index, then
 * shows or hides the buttons. Click listeners receive the iView set through setIView as it is when
 * they are bound.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class Custom1big3smallView : HomeBaseView, DynamicView {

    private lateinit var titleView: ThemeTextView
    private lateinit var moreView: ThemeTextView
    private lateinit var barIcon: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var buttonLayout: CustonButtonsLayoutView

    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0
    private var verticalGridWidth = 0
    private var horizontalGridWidth = 0
    private var verticalLayoutWidth = 0
    private var gridSpacing = 0
    private var itemWidth = 0

    private var viewData: DynamicViewData? = null
    private var iView: HomeViewCallback? = null
    /**
     * columnCount times rowCount gives the number of small cells built. 3 by 1 gives three.
     */
    private var columnCount = 3
    private var rowCount = 1
    /**
     * Index 0 holds the HorizontalGrid and the later indexes hold VerticalGrids. Both
     * setChildViewData and getVisiableChildList pair these indexes with the same indexes in
     * children.
     */
    private var gridViews = ArrayList<View>()

    /**
     * initDimens runs first because addGridViews uses its widths. initViews must run before
     * addGridViews because addGridViews fills contentLayout.
     */
    constructor(context: Context) : super(context) {
        initDimens()
        initViews()
        addGridViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initDimens()
        initViews()
        addGridViews()
    }

    private fun initViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_msg, this)
        titleView = rootView.findViewById(R.id.title)
        titleView.setTypeface(null, Typeface.BOLD)
        moreView = rootView.findViewById(R.id.title_more)
        barIcon = rootView.findViewById(R.id.bar_icon)
        contentLayout = rootView.findViewById(R.id.content_layout)
        buttonLayout = rootView.findViewById(R.id.button_layout)
    }

    private fun initDimens() {
        topMargin = ScreenUtil.dip2px(context, 16f)
        leftMargin = ScreenUtil.dip2px(context, 12f)
        rightMargin = ScreenUtil.dip2px(context, 12f)
        bottomMargin = 0
        gridSpacing = ScreenUtil.dip2px(context, 8f)
        // Reads leftMargin, rightMargin and gridSpacing, so those must be set above. For example,
        // 1080px wide at density 3 gives (1080 - 36 - 36 - 48) / 3 = 320.
        verticalGridWidth = calcCellWidth().toInt()
        verticalLayoutWidth = calcCellWidth().toInt()
        // The wide cell spans the screen minus both side margins, for example 1080 - 36 - 36 =
        // 1008px at density 3.
        horizontalGridWidth = ScreenUtil.getScreenWidth() - leftMargin - rightMargin
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(context, 44f)) / 2
    }

    private fun addGridViews() {
        contentLayout.removeAllViews()
        var lastView: View? = null

        // The wide cell gets id 110 so that the first small cell can be placed BELOW it. Its tag
        // 10 stays apart from the small cells' tags 0 to 2.
        run {
            val gridView = HorizontalGrid(context)
            var layoutParams = RelativeLayout.LayoutParams(horizontalGridWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.rightMargin = rightMargin
            layoutParams.leftMargin = leftMargin
            layoutParams.topMargin = topMargin
            gridView.setWidth(horizontalGridWidth)
            gridView.tag = 10
            gridView.id = 110
            lastView = gridView
            gridViews.add(gridView)
            contentLayout.addView(gridView, layoutParams)
        }

        var i = 0
        // This is the last index, inclusive, so the loop builds columnCount * rowCount cells with
        // ids from 100 upward.
        val size = columnCount * rowCount - 1
        while (i <= size) {
            val gridView = VerticalGrid(context)
            val layoutParams = RelativeLayout.LayoutParams(verticalLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            //每行第一项位于上一个视图下方
            if (i % 3 == 0) {
                // Neighbouring cells each take half of gridSpacing, so the gap between two cells
                // is one full gridSpacing, which matches what calcCellWidth subtracts.
                layoutParams.rightMargin = gridSpacing / 2
                layoutParams.leftMargin = leftMargin
                layoutParams.topMargin = topMargin
                layoutParams.bottomMargin = bottomMargin
                // For i = 0, lastView is the wide cell. For the start of any later row, it is the
                // previous row's last cell.
                layoutParams.addRule(RelativeLayout.BELOW, lastView!!.id)
            } else if ((i - 1) % 3 == 0) {//第二项位于前一项右侧并顶部对齐
                layoutParams.rightMargin = gridSpacing / 2
                layoutParams.leftMargin = gridSpacing / 2
                layoutParams.addRule(RelativeLayout.RIGHT_OF, lastView!!.id)
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, lastView!!.id)
            } else {//第三个右内边距为rightMargin
                layoutParams.rightMargin = rightMargin
                layoutParams.leftMargin = gridSpacing / 2
                layoutParams.addRule(RelativeLayout.RIGHT_OF, lastView!!.id)
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, lastView!!.id)
            }
            gridView.setWidth(verticalGridWidth)
            gridView.tag = i
            gridView.id = 100 + i
            lastView = gridView
            gridViews.add(gridView)
            contentLayout.addView(gridView, layoutParams)
            i++
        }
    }


    /**
     * The click listeners built by these calls receive iView and viewData as they are at this
     * call.
     */
    override fun setData(dynamicViewData: DynamicViewData) {
        this.viewData = dynamicViewData
        bindTitle()
        setChildViewData(viewData?.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return viewData
    }

    override fun setIView(iView: DynamicViewCallback) {
        // A callback of any other type is ignored, and the previous iView stays.
        if (iView is HomeViewCallback) {
            this.iView = iView
        }
    }

    override fun setBarTitle(id: Int) {
        barIcon.setImageResource(id)
    }

    private fun bindTitle() {
        titleView.text = viewData?.view?.title
        val button = viewData?.view?.button
        // The more link appears only when the button text is non-empty. viewData is non-null here
        // because setData has just assigned it.
        if (!TextUtils.isEmpty(button)) {
            moreView.text = viewData?.view?.button
            moreView.visibility = View.VISIBLE
            moreView.setOnClickListener(HomeBaseView.DynamicViewClickListener(this, viewData!!, iView))
        } else {
            moreView.visibility = View.GONE
        }
    }

    private fun setChildViewData(children: ArrayList<DySubViewActionBase>?) {
        // With no children, the whole block collapses through getGoneLayoutParams and no grid view
        // is touched. bindButtons still runs after this return.
        if (children == null || children.size == 0) {
            setLayoutParams(getGoneLayoutParams())
            return
        }
        var i = 0
        gridViews.forEach { view ->
            if (i < children.size) {
                val child = children[i]
                if (view is HorizontalGrid) {
                    view.setMsg(child.view?.pic ?: "", child.view?.title ?: "", child.view?.description, null, null)
                    // An icon value of "1" shows the wait badge. Any other value, including null,
                    // passes 0 to clear it.
                    if (child.view?.icon == "1") {
                        view.setIcon(R.drawable.wait_icon)
                    } else {
                        view.setIcon(0)
                    }
                } else if (view is VerticalGrid) {
                    // The small cell's cover is loaded here, while the wide cell takes the picture
                    // through setMsg, with an empty string when it is missing.
                    ImageLoader.getInstance().loadImage(context, child.view?.pic, view.cover)
                    view.setMsg(child.view?.title, child.view?.description)
                    if (child.view?.icon == "1") {
                        view.setIcon(R.drawable.wait_icon)
                    } else {
                        view.setIcon(0)
                    }
                }
                // The listener receives the child's position i along with the child.
                view.setOnClickListener(HomeBaseView.SubViewClickListener(this, viewData!!, child, i, iView))
            }
            i++
        }
    }

    private fun bindButtons() {
        val buttons = viewData?.view?.buttons
        // The button row is hidden for a null or empty button list and shown otherwise.
        if (buttons == null || buttons.size == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(viewData, this, iView)
        }

    }

    /**
     * Subtracts both side margins and the columnCount - 1 gaps, then divides the rest evenly.
     * Callers truncate the float with toInt.
     */
    private fun calcCellWidth(): Float {
        val width = ScreenUtil.getScreenWidth() - leftMargin - rightMargin - (columnCount - 1) * gridSpacing
        return width.toFloat() / columnCount
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val visibleList = ArrayList<DySubViewActionBase>()
        try {
            var i = 0
            gridViews.forEach { view ->
                if (isViewVisible(view)) {
                    // Each visible cell's child is stamped with its position before it is added.
                    // If children is null or shorter than gridViews, the exception is printed and
                    // the list collected so far is returned.
                    viewData?.children!![i].itemSeq = i
                    visibleList.add(viewData?.children!![i])
                }
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return visibleList
    }
}
