/*
 * Welfare entry card in its already-received state. The constructor inflates the layout and scales
 * the picture height and title margins from a 375-wide design to the screen width. setData loads
 * the picture, sets the title and decoration texts and wires the rule button. Rule taps go to the
 * WelfareCardListener shared with CustomLimitCardView, with the item's tip, the module id and the
 * report data.
 */
package com.qq.ac.android.view.uistandard.custom

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import app.log.LogsManager
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 漫画福利入口统一卡片 已领取
 */
@SuppressLint("ViewConstructor")
class CustomLimitCardReceivedView : HomeItemComposeView {
    private val picView: ImageView
    private val ruleView: View
    private val titleLayout: ConstraintLayout
    private val titleView: TextView
    private val descriptionView: TextView
    // 375 与屏幕宽度之比
    private val screenScale: Float
    private var welfareCardListener: CustomLimitCardView.WelfareCardListener? = null

    var onWelfareCardListener: CustomLimitCardView.WelfareCardListener?
        get() = welfareCardListener
        set(onWelfareCardListener) {
            this.welfareCardListener = onWelfareCardListener
        }

    constructor(
        context: Context,
        onWelfareCardListener: CustomLimitCardView.WelfareCardListener?
    ) : super(context) {
        this.welfareCardListener = onWelfareCardListener
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_limit_card_received, this)
        picView = findViewById(ViewIds.pic)
        ruleView = findViewById(ViewIds.rule)
        titleLayout = findViewById(ViewIds.title_layout)
        titleView = findViewById(ViewIds.title)
        descriptionView = findViewById(ViewIds.description)
        // Must be assigned before the adjust calls below, which divide design values by it; on a
        // 1080px screen it is 375/1080 ≈ 0.347.
        screenScale = 375f / ScreenUtils.getScreenWidth()
        adjustPicHeight()

        adjustTitleLayout()
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        ImageLoader2.getInstance().load(context, data.view?.pic, picView)
        setUpText(data)
        ruleView.setOnClickListener { v -> onRuleView(data, v) }
    }

    private fun onRuleView(data: DynamicViewData, v: View) {
        LogsManager.debug("CustomLimitCardReceivedView", "onRuleView clicked")
        welfareCardListener?.onRuleClick(data.view?.tip, moduleId, data.report)
    }

    private fun adjustPicHeight() {
        val params = picView.layoutParams
        // Converts 132 design units to pixels: on a 1080px screen, 132 / (375/1080) ≈ 380px.
        params.height = (132f / screenScale).toInt()
        picView.layoutParams = params
    }

    private fun adjustTitleLayout() {
        val params = titleLayout.layoutParams as ConstraintLayout.LayoutParams
        // Same conversion for margins: at 1080px, 66 gives a 190px end margin and 50 gives a 144px
        // top margin.
        params.marginEnd = (66f / screenScale).toInt()
        params.topMargin = (50f / screenScale).toInt()
        titleLayout.layoutParams = params
    }

    private fun setUpText(data: DynamicViewData) {
        titleView.text = data.view?.title
        // This card shows the decoration field, not description, under the title.
        descriptionView.text = data.view?.decoration
    }
}
