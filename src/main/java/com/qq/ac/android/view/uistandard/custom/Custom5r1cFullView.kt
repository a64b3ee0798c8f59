/*
 * Shows a titled home-feed card: a vertical stack of HomeVerticalFullView items filled from a
 * DynamicViewData's children, with an optional "more" link and an optional button row. The
 * constructors run init, which works out margins and item width, inflates layout_custom_msg into
 * this view and creates the item views, each placed below the one before. setData then fills the
 * title, then each item's image, text, icon and click listener by position, then the buttons.
 * childViews keeps the item views in the same order as data.children, and getVisiableChildList
 * relies on that order to map visible views back to their data entries.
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
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.callback.HomeViewCallback
import com.qq.ac.android.view.dynamicview.DynamicView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.HomeVerticalFullView

class Custom5r1cFullView : HomeBaseView, DynamicView {
    override fun refreshView() {
        // This explicitly picks DynamicView's implementation of refreshView.
        super<DynamicView>.refreshView()
    }

    private lateinit var titleView: ThemeTextView
    private lateinit var titleMoreView: ThemeTextView
    private lateinit var barIconView: ThemeImageView
    private lateinit var contentLayout: RelativeLayout
    private lateinit var buttonLayout: CustonButtonsLayoutView

    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0

    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    private var data: DynamicViewData? = null
    private var iView: HomeViewCallback? = null

    /**
     * addChildViews creates itemsPerRow * rowCount item views, here 5 * 1 = 5, each below the
     * previous, so they form one column.
     */
    private var itemsPerRow = 5
    private var rowCount = 1

    /**
     * Item views in creation order; the view at index i is bound to data.children[i].
     */
    private val childViews = ArrayList<HomeVerticalFullView>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    /**
     * Order matters: initSizes fills the margins and itemWidth that the layout params use, and
     * initViews must set contentLayout before addChildViews reads it, or the lateinit access
     * throws.
     */
    fun init() {
        initSizes()
        initViews()
        addChildViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.layout_custom_msg, this)
        titleView = root.findViewById<ThemeTextView>(R.id.title)
        titleView.setTypeface(null, Typeface.BOLD)
        titleMoreView = root.findViewById<ThemeTextView>(R.id.title_more)
        barIconView = root.findViewById<ThemeImageView>(R.id.bar_icon)
        contentLayout = root.findViewById<RelativeLayout>(R.id.content_layout)
        buttonLayout = root.findViewById<CustonButtonsLayoutView>(R.id.button_layout)
    }

    private fun initSizes() {
        topMargin = ScreenUtil.dip2px(context, 16f)
        leftMargin = ScreenUtil.dip2px(context, 12f)
        rightMargin = ScreenUtil.dip2px(context, 12f)
        bottomMargin = 0

        // calcItemWidth reads leftMargin and rightMargin, so it must run after they are set; with
        // 36 px side margins on a 1080 px screen the width is 1080 - 36 - 36 = 1008 px.
        itemWidth = calcItemWidth().toInt()
        val totalHeight = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(context, 44f)
        itemHeight = (totalHeight / 2)
    }

    private fun addChildViews() {
        // Clearing both the layout and the list keeps childViews in step with the views shown when
        // setData calls this again.
        contentLayout.removeAllViews()
        childViews.clear()
        val start = 0
        val count = itemsPerRow * rowCount
        val end = count - 1
        var lastAddedView: View? = null
        for (index in start..end) {
            val childView = HomeVerticalFullView(context)

            val layoutParams = RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = leftMargin
            layoutParams.rightMargin = rightMargin
            layoutParams.topMargin = topMargin
            layoutParams.bottomMargin = bottomMargin
            // The first item has no rule and sits at the top; each later item is placed below the
            // view added in the previous pass, using that view's id.
            if (lastAddedView != null) {
                layoutParams.addRule(RelativeLayout.BELOW, lastAddedView.id)
            }

            childView.tag = index
            // ids start at 100 so each item can be placed below the previous one
            childView.id = 100 + index
            lastAddedView = childView

            childViews.add(childView)
            contentLayout.addView(lastAddedView, layoutParams)
        }
    }

    override fun setData(dynamicViewData: DynamicViewData) {
        this.data = dynamicViewData
        // Copied to a local val so the null checks below can smart-cast a mutable property.
        val data = this.data

        if (data != null && data.children != null) {
            val children = data.children
            // A rebuild happens when the child count differs from the views present, but it always
            // makes itemsPerRow * rowCount views.
            if (children?.size != contentLayout.childCount) {
                addChildViews()
            }
        }

        bindTitle()
        setChildViewData(this.data?.children)
        bindButtons()
    }

    override fun getData(): DynamicViewData? {
        return data
    }

    override fun setIView(iView: DynamicViewCallback) {
        // Callbacks that are not HomeViewCallback are ignored, and any earlier value stays in
        // place.
        if (iView is HomeViewCallback) {
            this.iView = iView
        }
    }

    override fun setBarTitle(resId: Int) {
        barIconView.setImageResource(resId)
    }

    private fun bindTitle() {
        titleView.text = data?.view?.title
        val button = data?.view?.button
        // A null or empty button text hides the "more" link; otherwise it shows that text and
        // forwards clicks with the current data and callback.
        if (TextUtils.isEmpty(button)) {
            titleMoreView.visibility = View.GONE
        } else {
            titleMoreView.text = data?.view?.button
            titleMoreView.visibility = View.VISIBLE
            titleMoreView.setOnClickListener(HomeBaseView.DynamicViewClickListener(this, data, iView))
        }
    }

    private fun setChildViewData(children: java.util.ArrayList<DySubViewActionBase>?) {
        // With no children the view takes the base class's gone layout params and skips binding;
        // otherwise it gets the normal params back, so a view that received an empty payload shows
        // again.
        if (children == null || children.size == 0) {
            val layoutParams = getGoneLayoutParams()
            setLayoutParams(layoutParams)
            return
        }
        setLayoutParams(getNormalLayoutParams())
        childViews.forEachIndexed { index, homeVerticalFullView ->
            if (index < children.size) {
                val child = children[index]
                ImageLoader.getInstance().loadImage(context, child.view?.pic, homeVerticalFullView.cover)

                // A non-empty description wins; the descriptions list is used only when the
                // description is empty.
                if (!TextUtils.isEmpty(child.view?.description)) {
                    homeVerticalFullView.setMsg(child.view?.title, child.view?.description, child.view?.tip, child.view?.tags)
                } else if (child.view?.descriptions != null && (child.view?.descriptions?.size ?: 0) > 0) {
                    val length = child.view?.descriptions?.size ?: 0
                    var down = ""
                    var mid = ""
                    if (length != 0) {
                        // Only the first two entries are kept: ["a", "b", "c"] gives down = "a"
                        // and mid = "b", passed in the description and tip positions of setMsg.
                        for (index in 0 until (child.view?.descriptions?.size ?: 0)) {
                            when(index){
                                0 -> down = child.view?.descriptions?.get(index) ?: ""
                                1 -> mid = child.view?.descriptions?.get(index) ?: ""
                            }
                        }
                        homeVerticalFullView.setMsg(child.view?.title, down, mid, child.view?.tags)
                    }
                }

                // Any icon value other than "1", null included, passes 0 to setIcon.
                when (child.view?.icon) {
                    "1" -> { // 等待
                        homeVerticalFullView.setIcon(R.drawable.wait_icon)
                    }
                    else -> {
                        homeVerticalFullView.setIcon(0)
                    }
                }
                // set listener
                val dyData = this.data!!
                homeVerticalFullView.setOnClickListener(HomeBaseView.SubViewClickListener(this, dyData, child, index, iView))
            }
        }

    }

    private fun bindButtons() {
        val buttons = data?.view?.buttons
        // Null or empty buttons hide the row; otherwise the button layout gets the data, this view
        // and the callback.
        if (buttons == null || (data?.view?.buttons?.size ?: 0) == 0) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.setButton(this.data, this, this.iView)
        }

    }

    private fun calcItemWidth(): Float {
        val totalWidth = ScreenUtil.getScreenWidth() - leftMargin - rightMargin
        return totalWidth.toFloat()
    }

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase> {
        val visiableList = ArrayList<DySubViewActionBase>()
        try {
            for (i in childViews.indices) {
                if (isViewVisible(childViews[i])) {
                    // Stores the item's slot index on its data entry before adding it to the
                    // result.
                    data!!.children!![i].itemSeq = i
                    visiableList.add(data!!.children!![i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return visiableList
    }

}
