/*
 * Inflates the wait-to-read layout and fills its headline and account line from an EvroVikInfo. It
 * styles the wait time inside the headline so that it stands out.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ThemeColors

class UnReadCdingView : ConstraintLayout {
    private lateinit var headMsg: TextView
    private lateinit var accountMsg: TextView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_unread_cding, this)
        val buyBtn: TextView = findViewById(ViewIds.buy_btn)
        accountMsg = findViewById(ViewIds.account_msg)
        headMsg = findViewById(ViewIds.head_msg)
    }

    fun setData(info: EvroVikInfo) {

        // The wait time follows a two-character prefix, so both spans start at index 2 and run for
        // its length. With waitTimeText 3小时, the spans cover indices 2 through 4. A null
        // waitTimeText gives a zero-length range at 2.
        val headMsgStr = SpannableString("再等${info.waitTimeText}\n可以免费看")
        // The size is converted from 19sp to pixels because this AbsoluteSizeSpan constructor
        // takes pixels.
        headMsgStr.setSpan(AbsoluteSizeSpan(ScreenUtils.spToPx(19f)),2,2+ (info.waitTimeText?.length?:0),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        headMsgStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ThemeColors.getProductColor())),2,2+ (info.waitTimeText?.length?:0),Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        headMsg.text = headMsgStr
        accountMsg.text = "我的：点券${info.dqCount}  阅点${info.ydCount}"
    }
}
