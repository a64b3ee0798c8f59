/*
 * Builds a ConstraintLayout panel that inflates its own layout into itself and shows a remaining
 * count, an extra tip, a "buy instead" entry, an auto-buy toggle and a confirm button. Button
 * clicks are forwarded to nullable lambdas that the owner assigns. The toggle state is kept in
 * isAutoBuySelected, which callers can read but only this view can change. setData fills the
 * texts, with fallbacks when the info is null.
 */
package com.qq.ac.android.evrovik.vclubprivilege

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.LayoutWelroTorPrivilegeViewBinding
import com.qq.ac.android.reader.comic.pay.data.WelroTorPrivilegeInfo
import app.pag.text.TypefaceSpan as CustomTypefaceSpan

class WelroTorPrivilegeView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    /**
     * While this is null, taps on the buy-ticket row do nothing.
     */
    var buyTicketClickListener: (() -> Unit)? = null
    var confirmClickListener: (() -> Unit)? = null

    /**
     * Starts false for each new view and is flipped only by taps on the auto-buy row.
     */
    var isAutoBuySelected = false
        private set

    /**
     * Passing this as the parent attaches the inflated views as children of this layout.
     */
    private val binding = LayoutWelroTorPrivilegeViewBinding.inflate(LayoutInflater.from(context), this)// attach this

    /**
     * Loaded from assets on first use, which happens during init through bindUseCountText.
     */
    private val tScanFont: Typeface by lazy {
        Typeface.createFromAsset(this.context.assets, "TencentSansW7-Regular.otf")
    }

    init {
        // A clickable view consumes its touches, so taps on blank parts of the panel do not reach
        // views beneath it.
        isClickable = true
        bindUseCountText()
        updateAutoBuyIcon()
        binding.layoutAutoBuy.setOnClickListener(::onAutoBuyClick)
        binding.layoutBuyTicket.setOnClickListener(::onBuyTicketClick)
        binding.btnConfirm.setOnClickListener(::onConfirmClick)
    }

    private fun onAutoBuyClick(view: View) {
        isAutoBuySelected = !isAutoBuySelected
        updateAutoBuyIcon()
    }

    private fun onBuyTicketClick(view: View) {
        buyTicketClickListener?.invoke()
    }

    private fun onConfirmClick(view: View) {
        confirmClickListener?.invoke()
    }

    private fun bindUseCountText() {
        val text = "使用1张"
        val spannableText = SpannableString(text)
        // Both spans cover only the range 2 to 3, that is, the single character at index 2, giving
        // it the custom typeface at 32 dp.
        val position = 2 // TScan-Font 字体在 index=2 的位置
        spannableText.setSpan(
            CustomTypefaceSpan(tScanFont), position, position + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(AbsoluteSizeSpan(32, true), position, position + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvUseCount.text = spannableText
    }

    private fun updateAutoBuyIcon() {
        if (isAutoBuySelected) {
            binding.ivAutoBuy.setImageResource(DrawableRes2.bg_v_club_privilege_select)
        } else {
            binding.ivAutoBuy.setImageResource(DrawableRes2.bg_v_club_privilege_unselect)
        }
    }

    /**
     * A null info shows a count of 0, a null extra tip and the default buy-instead text.
     */
    fun setData(info: WelroTorPrivilegeInfo?) {
        binding.tvRemainCount.text = "剩余会员任读券：${info?.remainNum ?: 0}张"
        binding.tvExtraTip.text = info?.extraTip
        binding.tvBuyTicket.text = info?.tip ?: "本次不使用，去购买"
    }
}
