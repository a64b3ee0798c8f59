/*
 * Inflates the ad-unlock layout and keeps references to its two tags and account line. setData
 * then fills these from an EvroVikInfo, and both constructors bind the references first.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.EvroVikInfo

class UnReadAdView : ConstraintLayout {
    private lateinit var adTag: TextView
    private lateinit var buyTag: TextView
    private lateinit var accountMsg: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_unread_ad, this)
        val adBtn: TextView = findViewById(ViewIds.ad_btn)
        val buyBtn: TextView = findViewById(ViewIds.buy_btn)
        adTag = findViewById(ViewIds.left_tag)
        buyTag = findViewById(ViewIds.right_tag)
        accountMsg = findViewById(ViewIds.account_msg)
    }

    /**
     * Each call rewrites all three texts. For adRemainCount 3, the left tag reads 今日剩3次, and the
     * account line shows dqCount and ydCount separated by two spaces.
     */
    fun setData(info: EvroVikInfo) {
        adTag.text = "今日剩${info.adRemainCount}次"
        buyTag.text = info.minDiscountMsg
        accountMsg.text = "我的：点券${info.dqCount}  阅点${info.ydCount}"

    }
}
