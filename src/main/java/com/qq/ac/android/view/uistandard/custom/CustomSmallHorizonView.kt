/*
 * Shows one banner card built from the first entry of the data list. The banner is as wide as the
 * screen minus the side margins, and a click anywhere on the view opens that entry. Both
 * constructors call initDimensions before initView, since the banner's layout parameters read the
 * width and margins it stores.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.qq.ac.android.DimenRes
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.CustomSmallBannerView

class CustomSmallHorizonView : HomeItemCommonView {

    private var itemWidth = 0
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private var bottomMargin = 0

    private lateinit var mContentView: CustomSmallBannerView

    constructor(context: Context) : super(context) {
        initDimensions()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimensions()
        initView()
    }

    private fun initView() {
        // Clears existing children so the banner is the only child.
        removeAllViews()
        mContentView = CustomSmallBannerView(context)
        val lp = RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
        lp.topMargin = topMargin
        lp.leftMargin = leftMargin
        lp.bottomMargin = bottomMargin
        lp.rightMargin = rightMargin
        addView(mContentView, lp)
    }

    private fun computeWidth(): Float {
        // For example, a 1080 px screen with 12 dp margins at density 3 (36 px each) gives 1008
        // px. Both margins must be set before this is called.
        return (ScreenUtils.getScreenWidth() - leftMargin - rightMargin).toFloat()
    }

    private fun initDimensions() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = resources.getDimension(DimenRes.home_card_bottom_margin).toInt()
        itemWidth = computeWidth().toInt()
    }

    override fun setData(dataList: List<DySubViewActionBase>) {
        // An empty list is ignored, leaving the previous banner and click listener in place.
        if (dataList.isEmpty()) {
            return
        }
        super.setData(dataList)
        val info = dataList[0]
        mContentView.setMsg(info.view?.pic ?: "", info.view?.title)
        setOnClickListener(ItemClickListener(clickListener, info))
    }
}
