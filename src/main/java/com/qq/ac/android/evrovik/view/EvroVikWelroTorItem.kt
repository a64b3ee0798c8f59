/*
 * Renders one purchase option card from a GearConfigInfo: optional tips, product name, price,
 * struck-through original price, description and an optional gift row. A selected or unselected
 * background marks the choice. setData fills the content through setTips and then setPrice, while
 * setIsSelected only swaps the background, so content and selection are set independently.
 */
package com.qq.ac.android.evrovik.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.GearConfigInfo
import com.qq.ac.android.databinding.LayoutEvroVikWelrotorItemBinding
import com.qq.ac.android.utils.ScreenUtils

class EvroVikWelroTorItem(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val binding: LayoutEvroVikWelrotorItemBinding

    init {
        binding = LayoutEvroVikWelrotorItemBinding.inflate(
            LayoutInflater.from(context),// 第二個參數是父View
            this,// 第三個參數是否要把此View Add到Parent中
            true
        )
    }

    fun setData(data: GearConfigInfo) {
        setTips(data)
        setPrice(data)
    }

    fun setTips(data: GearConfigInfo) {
        // TextUtils.isEmpty treats null and empty alike, so either one hides the tips with GONE.
        if (TextUtils.isEmpty(data.tips)) {
            binding.tips.visibility = View.GONE
        } else {
            binding.tips.visibility = View.VISIBLE
            binding.tips.text = data.tips
        }
    }

    private fun setPrice(data: GearConfigInfo) {
        binding.title.text = data.productName
        // The price's left margin shrinks as its text grows: three or more characters get 20dp,
        // two get 24dp, and one character, empty text or null get 28dp. For example, "30" gives
        // 24dp. The cast assumes priceText sits directly in a ConstraintLayout.
        val priceLayoutParams = binding.priceText.layoutParams as LayoutParams
        priceLayoutParams.leftMargin = if ((data.priceText?.length ?: 0) >= 3) {
            ScreenUtils.dpToPx(20f)
        } else if ((data.priceText?.length ?: 0) >= 2) {
            ScreenUtils.dpToPx(24f)
        } else {
            ScreenUtils.dpToPx(28f)
        }
        binding.priceText.text = data.priceText
        if (TextUtils.isEmpty(data.originalPriceText)) {
            binding.originalPriceText.visibility = View.GONE
        } else {
            binding.originalPriceText.visibility = View.VISIBLE
            // Strike-through is combined with the existing paint flags.
            binding.originalPriceText.paint.flags =
                binding.originalPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The ¥ sign is added here, and the bean's value is shown after it unchanged.
            binding.originalPriceText.text = "¥${data.originalPriceText}"
        }
        binding.desc.text = data.desc
        val giftInfo = data.giftList
        // A null gift list hides the whole gift row; otherwise the row shows its two counts, each
        // with a fixed unit suffix.
        if (giftInfo == null) {
            binding.giftLayout.visibility = View.GONE
        } else {
            binding.giftLayout.visibility = View.VISIBLE
            binding.giftYdMsg.text = "${giftInfo.ydCount}阅点"
            binding.giftMtpMsg.text = "${giftInfo.mtpCount}月票碎片"
        }
    }

    fun setIsSelected(isSelected: Boolean) {
        if (isSelected) {
            binding.bg.setBackgroundResource(R.drawable.bg_read_pay_welrotor_item_selected)
        } else {
            binding.bg.setBackgroundResource(R.drawable.bg_read_pay_welrotor_item_unselected)
        }

    }

}
