/*
 * A home-feed card that wraps one HomeVerticalFullView cover, sized to the screen width minus 12dp
 * per side and given the standard card top and bottom margins. setData renders only the first
 * item: picture, title, text lines, tags and an optional icon, plus its click handler. Both
 * constructors build and add the cover the same way, so any sizing change must be made in each.
 */
package com.qq.ac.android.view.uistandard.custom

import app.image.ImageLoader2 as ImageLoader
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.HomeVerticalFullView

class CustomVerticalWithRightTextView : HomeItemCommonView {

    /**
     * Assigned in both constructors, which is why it needs no lateinit or initial value.
     */
    private var coverView: HomeVerticalFullView

    private var cardTopMargin :Int = 0
    private var leftMargin :Int = 0
    private var rightMargin :Int = 0
    private var bottomMargin :Int = 0
    private var contentWidth: Int = 0

    constructor(context: Context) : super(context) {
        coverView = HomeVerticalFullView(getContext())
        // The margins must be set before computeContentWidth, which subtracts both side margins
        // from the screen width.
        cardTopMargin = resources.getDimension(R.dimen.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = resources.getDimension(R.dimen.home_card_bottom_margin).toInt()
        contentWidth = computeContentWidth().toInt()
        val layoutParams = RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin
        layoutParams.topMargin = cardTopMargin
        layoutParams.bottomMargin = bottomMargin
        addView(coverView, layoutParams)
    }

    /**
     * Mirrors the one-argument constructor; attrs is only passed to the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        coverView = HomeVerticalFullView(getContext())
        cardTopMargin = resources.getDimension(R.dimen.home_card_top_margin).toInt()
        leftMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        rightMargin = ScreenUtils.dpToPxWithContext(context, 12f)
        bottomMargin = resources.getDimension(R.dimen.home_card_bottom_margin).toInt()
        contentWidth = computeContentWidth().toInt()
        val layoutParams = RelativeLayout.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin
        layoutParams.topMargin = cardTopMargin
        layoutParams.bottomMargin = bottomMargin
        addView(coverView, layoutParams)
    }

    /**
     * Before the margins are assigned, both are 0 and this returns the full screen width.
     */
    private fun computeContentWidth(): Float {
        return ScreenUtils.getScreenWidth().toFloat() - leftMargin - rightMargin
    }

    override fun setData(dataList: List<DySubViewActionBase>) {
        // An empty list returns before super.setData, so the card keeps whatever it showed before.
        if (dataList.isEmpty()) {
            return
        }
        super.setData(dataList)

        val item = dataList[0]

        ImageLoader.getInstance().load(context, item.view?.pic, coverView.cover)
        // A single description wins and tip is the third argument; otherwise descriptions[0] and
        // descriptions[1] become the two texts, so ["A","B","C"] gives A and B and drops C. With
        // neither, setMsg is skipped and the old texts stay.
        if (!TextUtils.isEmpty(item.view?.description)) {
            coverView.setMsg(item.view?.title, item.view?.description, item.view?.tip, item.view?.tags)
        } else if (item.view?.descriptions != null && item.view?.descriptions?.size?:0 > 0 && item.view?.descriptions?.size?: 0 != 0){
            var desLeft = ""
            var desRight = ""
            for (i in 0 until (item.view?.descriptions?.size ?: 0)) {
                if (i == 0) {
                    desLeft = item.view?.descriptions?.get(i) ?: ""
                }
                if (i == 1) {
                    desRight = item.view?.descriptions?.get(i) ?: ""
                }
            }
            coverView.setMsg(item.view?.title, desLeft, desRight, item.view?.tags)
        }
        // Only the exact string "1" shows wait_icon; any other value, null included, passes 0 to
        // setIcon.
        if (item.view?.icon == "1") {
            coverView.setIcon(R.drawable.wait_icon)
        } else {
            coverView.setIcon(0)
        }

        // The click handler is bound to the first item only, the same one rendered above.
        coverView.setOnClickListener(ItemClickListener(clickListener, item))
    }
}
