/*
 * Renders a clickable top bar for a recharge gift. setData shows progress toward the next gift
 * level, while showLimitedState and showUnlockState hide that progress group and swap in a fixed
 * background. Each of the three entry points installs its own click handler on the background
 * image, so whichever was called last decides what topBarClickListener receives.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.LayoutRechargePrizeTopBarBinding
import com.qq.ac.android.evrovik.dq.bean.DqRechargeGift
import app.image.ImageLoader2

class RechargePrizeTopBar @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    private val binding = LayoutRechargePrizeTopBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Being clickable makes the bar consume touches that land on it instead of passing them to
        // views beneath.
        isClickable = true
    }

    /**
     * Receives "1" from the recharge and unlock handlers and "2" from the limited handler. When it
     * is null, clicks do nothing.
     */
    var topBarClickListener: ((String) -> Unit)? = null

    companion object

    private fun onRechargeClick(view: View) {
        topBarClickListener?.invoke("1")
    }

    private fun onLimitedClick(view: View) {
        topBarClickListener?.invoke("2")
    }

    private fun onUnlockClick(view: View) {
        topBarClickListener?.invoke("1")
    }

    fun showLimitedState() {
        binding.apply {
            group.visibility = View.GONE
            background.setImageResource(DrawableRes2.bg_limited_recharge_prize_top_bar)
            background.setOnClickListener(::onLimitedClick)
        }
    }

    fun showUnlockState() {
        binding.apply {
            group.visibility = View.GONE
            background.setImageResource(DrawableRes2.bg_recharge_prize_top_bar_unlock)
            background.setOnClickListener(::onUnlockClick)
        }
    }

    fun setData(dqRechargeGift: DqRechargeGift) {

        binding.apply {
            // Reset to visible first because an earlier show*State call may have hidden the group.
            group.visibility = View.VISIBLE
            progressBar.max = dqRechargeGift.getLevelMax()
            progressBar.progress = dqRechargeGift.getLevelProgress()
            if (dqRechargeGift.isFinal()) {
                group.visibility = View.GONE
            }else{
                if (dqRechargeGift.isUnlock()) {
                    tips.setTextColor(ContextCompat.getColor(context,ColorRes2.color_dq_pay_unlock_text))
                    tips.text = "解锁啦！去领取"
                }else{
                    tips.setTextColor(ContextCompat.getColor(context,ColorRes2.text_color_3))
                    val levelLeftStr = dqRechargeGift.getLevelLeft().toString()
                    val levelLeftText = SpannableString("还差${levelLeftStr}点券解锁")
                    // The span starts at 2 to skip the two-character prefix and covers just the
                    // number. With a level left of 15, the text is 还差15点券解锁 and indices 2 and 3
                    // are colored.
                    levelLeftText.setSpan( ForegroundColorSpan(ContextCompat.getColor(context,ColorRes2.color_dq_pay_unlock_text)),2,2+levelLeftStr.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tips.text= levelLeftText
                }

            }

            // The default background is set before any remote load, so an image left by the
            // limited or unlock state is replaced. A non-empty interceptBackground then loads over
            // it.
            background.setImageResource(DrawableRes2.bg_recharge_prize_top_bar)

            dqRechargeGift.interceptBackground.run {
                if (!this.isNullOrEmpty()) {
                    ImageLoader2.getInstance().load(context, dqRechargeGift.interceptBackground, this@apply.background)
                }
            }

            background.setOnClickListener(::onRechargeClick)
        }
    }
}
