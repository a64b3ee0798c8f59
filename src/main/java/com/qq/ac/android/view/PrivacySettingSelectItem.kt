/*
 * A settings row with a title, a PrivacySwitchButton, a rule-entry text and an arrow, inflated
 * into this ConstraintLayout. The views are looked up once in init and changed later through
 * setters. Each setter returns this so calls can be chained, except setSwitchClick. A missing view
 * id only turns the matching setter into a no-op.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.setting.view.PrivacySwitchButton

class PrivacySettingSelectItem : ConstraintLayout {

    private var title: TextView? = null // 标题
    private var switchButton: PrivacySwitchButton? = null
    private var ruleEntry: TextView? = null
    private var arrow: ImageView? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    private fun onTitleClick(view: View?) {

    }

    init {
        LayoutInflater.from(context).inflate(LayoutRes.item_privacy_select_setting, this)
        title = findViewById<TextView>(ViewIds.title)
        switchButton = findViewById<PrivacySwitchButton>(ViewIds.btn_switch)
        ruleEntry = findViewById<TextView>(ViewIds.rule_entry)
        arrow = findViewById<ImageView>(ViewIds.arrow)
        title?.setOnClickListener { view: View? ->
            onTitleClick(
                view
            )
        }
    }


    /**
     * The value goes straight to View.visibility, so callers pass View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    fun setArrowVisibility(visibility: Int): PrivacySettingSelectItem {
        arrow?.visibility = visibility
        return this
    }

    /**
     * This sets the checked state directly from code. It does not go through the click listener
     * that setSwitchClick installs.
     */
    fun setSwitchChecked(flag: Boolean): PrivacySettingSelectItem {
        switchButton?.isChecked = flag
        return this
    }

    fun setRuleEntryText(msg: String): PrivacySettingSelectItem {
        ruleEntry?.text = msg
        return this
    }


    fun setRuleEntryClick(listener: OnClickListener?): PrivacySettingSelectItem {
        ruleEntry?.setOnClickListener(listener)
        return this
    }

    fun setTitle(msg: String): PrivacySettingSelectItem {
        title?.text = msg
        return this
    }

    /**
     * This returns Unit rather than the item, so it must be the last call in a chain of setters.
     */
    fun setSwitchClick(onClickListener: OnClickListener) {
        switchButton?.setOnClickListener(onClickListener)
    }

}
