/*
 * Shows the first data item as a single card in a HorizontalGrid, with its picture, title,
 * description, tag, wait icon, VIP icon and video icon, and makes it clickable. The card's width
 * is the screen width minus 12 dp on each side. For example, on a 1080 px screen at 3 px per dp it
 * is 1080 − 36 − 36 = 1008 px. initDimens must run before initContentView, which sizes the grid
 * from contentWidth.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.HorizontalGrid

/**
 * 横版大图
 */
class CustomBigHorizonView : HomeItemCommonView {
    private val videoIconLimit = 1
    private var vipIconLimit = 0

    private var contentWidth = 0
    private var topMargin = 0
    private var leftMargin = 0
    private var rightMargin = 0
    private lateinit var contentView: HorizontalGrid

    constructor(context: Context) : super(context) {
        initDimens()
        initContentView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initDimens()
        initContentView()
    }

    private fun initContentView() {
        // Clearing existing children first leaves the grid as the only child.
        removeAllViews()
        contentView = HorizontalGrid(context)
        val layoutParams = LayoutParams(contentWidth,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            rightMargin = this@CustomBigHorizonView.rightMargin
            leftMargin = this@CustomBigHorizonView.leftMargin
            topMargin = this@CustomBigHorizonView.topMargin
        }
        contentView.setWidth(contentWidth)
        contentView.tag = 10
        contentView.id = 110
        addView(contentView, layoutParams)
    }

    private fun initDimens() {
        topMargin = resources.getDimension(DimenRes.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        resources.getDimension(DimenRes.home_card_bottom_margin)
        contentWidth=ScreenUtils.getScreenWidth()-leftMargin-rightMargin
    }

    override fun setData(dataList: List<DySubViewActionBase>) {
        // An empty list returns at once, so the card keeps any data it showed before.
        if(dataList.isEmpty()){
            return
        }
        super.setData(dataList)
        val dataItem = dataList.get(0)
        val pic = dataItem.view?.pic ?: ""
        val title = dataItem.view?.title ?: ""
        val description = dataItem.view?.description

        contentView.setMsg(pic, title, description, null, null)

        contentView.setTagMsg(dataItem.view?.tag)
        // Only an icon value of "1" shows the wait icon; any other value passes 0 to setIcon.
        if(dataItem.view?.icon == "1"){
            contentView.setIcon(DrawableRes2.wait_icon)
        }else{
            contentView.setIcon(0)
        }
        // The VIP icon is the icons list's item 0 and the video icon its item 1.
        val vipIcon = dataItem.view?.icons?.getOrNull(vipIconLimit)
        contentView.setVipIcon(vipIcon)
        val videoIcon = dataItem.view?.icons?.getOrNull(videoIconLimit)
        contentView.setVideoIcon(videoIcon)
        // The whole view, not only the grid, takes clicks for the first item.
        setOnClickListener(ItemClickListener(clickListener, dataItem))
    }
}
