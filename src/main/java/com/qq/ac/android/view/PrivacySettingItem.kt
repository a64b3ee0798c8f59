/*
 * A settings row that inflates a title, a content text, an arrow image and a rule-entry link into
 * this ConstraintLayout, and keeps the text views for later updates. Callers set it up by chaining
 * the setters, since each returns this. Each setter uses a safe call, so it does nothing if the
 * layout lacks that view id.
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

/**
 * 类说明：通用setting item， 标题－详细内容=箭头
 */
class PrivacySettingItem : ConstraintLayout {

    private var titleView: TextView? = null // 标题
    private var buttonText: TextView? = null  //内容
    private var ruleEntry: TextView? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    private fun onTitleClick(view: View?) {

    }

    /**
     * Kotlin runs this init block after the super call in either secondary constructor, so every
     * instance inflates and looks up its views before any setter can be used.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes.item_privacy_setting, this)
        titleView = findViewById<TextView>(ViewIds.title)
        buttonText = findViewById<TextView>(ViewIds.button_text)
        findViewById<ImageView>(ViewIds.button_arrow)
        ruleEntry = findViewById<TextView>(ViewIds.rule_entry)
        titleView?.setOnClickListener { view: View? ->
            onTitleClick(
                view
            )
        }
    }


    fun setButtonText(msg: String): PrivacySettingItem {
        buttonText?.text = msg
        return this
    }

    fun setRuleEntryText(msg: String): PrivacySettingItem {
        ruleEntry?.text = msg
        return this
    }


    fun setRuleEntryClick(listener: OnClickListener?): PrivacySettingItem {
        ruleEntry?.setOnClickListener(listener)
        return this
    }

    fun setTitle(msg: String): PrivacySettingItem {
        titleView?.text = msg
        return this
    }

    /**
     * This replaces the listener that init attached to the title, so onTitleClick no longer runs
     * after this call.
     */
    fun setTitleClick(listener: OnClickListener?): PrivacySettingItem {
        titleView?.setOnClickListener(listener)
        return this
    }
}
