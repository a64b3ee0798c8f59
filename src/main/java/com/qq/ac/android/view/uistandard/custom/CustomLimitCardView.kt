/*
 * Welfare entry card in its claimable state. The constructor scales the picture height and the
 * description and icon margins from a 375-wide design to the screen width. setData loads the
 * picture and icon, fills the description and wires two clicks. Icon taps report a button click
 * with the item's button data, a fixed "tab" and type 2, and rule taps report the tip. Both go to
 * the WelfareCardListener, which the received variant also uses.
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
 * 漫画福利入口统一卡片
 */
@SuppressLint("ViewConstructor")
class CustomLimitCardView : HomeItemComposeView {
    private val picView: ImageView
    private val ruleView: View
    private val descriptionView: TextView
    private val iconView: ImageView
    private var welfareCardListener: WelfareCardListener? = null
    // 375 与屏幕宽度之比
    private val cardScale: Float

    var onWelfareCardListener: WelfareCardListener?
        get() = welfareCardListener
        set(onWelfareCardListener) {
            this.welfareCardListener = onWelfareCardListener
        }

    constructor(context: Context, onWelfareCardListener: WelfareCardListener?) : super(context) {
        this.welfareCardListener = onWelfareCardListener
        LayoutInflater.from(context).inflate(LayoutRes2.view_custom_limit_card, this)
        picView = findViewById(ViewIds.pic)
        ruleView = findViewById(ViewIds.rule)
        descriptionView = findViewById(ViewIds.description)
        iconView = findViewById(ViewIds.icon)
        // Assigned before the three adjust calls, which divide by it; at 1080px it is 375/1080 ≈
        // 0.347.
        cardScale = 375f / ScreenUtils.getScreenWidth()
        adjustPicHeight()
        adjustDescriptionMargin()
        adjustIconMargins()
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        ImageLoader2.getInstance().load(context, data.view?.pic, picView)
        setUpText(data)
        ImageLoader2.getInstance().load(context, data.view?.icon, iconView)
        // Runs after setUpText and overwrites its text, so a null description ends up as an empty
        // string.
        descriptionView.text = data.view?.description ?: ""
        iconView.setOnClickListener { v -> onCardButtonClick(data, v) }
        ruleView.setOnClickListener { v -> onRuleView(data, v) }
    }

    private fun onCardButtonClick(data: DynamicViewData, v: View) {
        // The "tab" string and button type 2 are fixed for this card; only the module id, button
        // and report vary by item.
        welfareCardListener?.onButtonClick(moduleId, data.view?.button, "tab", 2, data.report)
    }

    private fun onRuleView(data: DynamicViewData, v: View) {
        LogsManager.debug("CustomLimitCardView", "onRuleView clicked")
        welfareCardListener?.onRuleClick(data.view?.tip, moduleId, data.report)
    }

    private fun adjustIconMargins() {
        val params = iconView.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = (32f / cardScale).toInt()
        // At 1080px, 32 gives a 92px bottom margin and 151 gives a 434px left margin.
        params.leftMargin = (151f / cardScale).toInt()
        iconView.layoutParams = params
    }

    private fun adjustPicHeight() {
        val params = picView.layoutParams
        params.height = (132f / cardScale).toInt()
        picView.layoutParams = params
    }

    private fun adjustDescriptionMargin() {
        val params = descriptionView.layoutParams as ConstraintLayout.LayoutParams
        // At 1080px, 28 design units become an 80px bottom margin.
        params.bottomMargin = (28f / cardScale).toInt()
        descriptionView.layoutParams = params
    }

    private fun setUpText(data: DynamicViewData) {
        descriptionView.text = data.view?.description
    }

    /**
     * Callback for the welfare cards; this class calls onButtonClick and onRuleClick.
     */
    interface WelfareCardListener {
        fun onButtonClick(
            moduleId: String?,
            button: String?,
            tab: String?,
            buttonType: Int,
            report: Any?
        )

        fun onLoginResult(success: Boolean)
        fun onRuleClick(tip: String?, moduleId: String?, report: Any?)
    }
}
