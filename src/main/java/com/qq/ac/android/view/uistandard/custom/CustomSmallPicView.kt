/*
 * Shows one picture from the first data entry as a banner with 13 dp rounded top corners. Its
 * width is the screen width minus 12 dp on each side, and it has no bottom margin. The
 * constructors run initDimensions before initView because the layout parameters read the stored
 * width and margins. A click anywhere on the view goes to the first entry.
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

class CustomSmallPicView: HomeItemCommonView {

    private var itemWidth = 0
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0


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
        removeAllViews()
        mContentView = CustomSmallBannerView(context)
        mContentView.setCorner(CustomSmallBannerView.CornerType.top)
        mContentView.setCornerRadiusInDP(13)
        val lp = RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
        lp.topMargin = topMargin
        lp.leftMargin = leftMargin
        lp.rightMargin = rightMargin
        addView(mContentView, lp)
    }

    private fun computeWidth(): Float {
        // Relies on leftMargin and rightMargin being set just before it in initDimensions; if both
        // were zero it would return the full screen width.
        return (ScreenUtils.getScreenWidth() - leftMargin - rightMargin).toFloat()
    }

    private fun initDimensions() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        itemWidth = computeWidth().toInt()
    }

    override fun setData(dataList: List<DySubViewActionBase>) {
        // Empty input is ignored, so the earlier picture and click listener stay.
        if (dataList.isEmpty()) {
            return
        }
        super.setData(dataList)
        val info = dataList[0]
        // Only the picture is passed; the title is always empty.
        mContentView.setMsg(info.view?.pic ?: "","")
        setOnClickListener(ItemClickListener(clickListener, info))
    }
}
