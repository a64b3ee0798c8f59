/*
 * Shows one gift entry as an icon plus a caption, both chosen from a gift type code, with the
 * count placed into the caption. setData resolves the icon and the caption from the same type
 * string, so both when blocks must stay in step when a type is added.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.databinding.WelroTorPayListGiftItemBinding

class WelroTorPayListGiftItemView : ConstraintLayout {

    private lateinit var binding: WelroTorPayListGiftItemBinding

    constructor(context: Context) : super(context) {
        binding = WelroTorPayListGiftItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Unknown or null types fall back to cover_default. The daily variants reuse the plain yd and
     * mtp icons.
     */
    private fun getIconRes(type: String?): Int {
        return when (type) {
            "mtp" -> DrawableRes.pay_list_gift_mtp_icon
            "yd" -> DrawableRes.pay_list_gift_yd_icon
            "dct" -> DrawableRes.pay_list_gift_dct_icon
            "daily_yd_count" -> DrawableRes.pay_list_gift_yd_icon
            "daily_mtp_count" -> DrawableRes.pay_list_gift_mtp_icon
            "surprise_gift" -> DrawableRes.pay_list_suprise_gift_icon
            "chapter" -> DrawableRes.pay_list_gift_chapter_icon
            else -> DrawableRes.cover_default
        }
    }

    /**
     * Types not listed here leave the title untouched, so a reused view keeps its earlier caption
     * and size. Two-line captions containing \n use 8f and single-line ones use 10f;
     * setTextSize(float) is in sp. surprise_gift ignores value.
     */
    private fun bindTitle(type: String, value: Int) {
        when (type) {
            "mtp" -> {
                binding.title.text = "${value}月票碎片"
                binding.title.setTextSize(10f)
            }
            "yd" -> {
                binding.title.text = "${value}阅点"
                binding.title.setTextSize(10f)
            }
            "dct" -> {
                binding.title.text = "${value}星愿券"
                binding.title.setTextSize(10f)
            }
            "daily_yd_count" -> {
                binding.title.text = "开通后每日领\n${value}阅点"
                binding.title.setTextSize(8f)
            }
            "daily_mtp_count" -> {
                binding.title.text = "开通后每日领\n${value}月票碎片"
                binding.title.setTextSize(8f)
            }
            "surprise_gift" -> {
                binding.title.text = "彩蛋礼包"
                binding.title.setTextSize(10f)
            }
            "chapter" -> {
                binding.title.text = "免费解锁任意\n${value}个付费章节"
                binding.title.setTextSize(8f)
            }
        }
    }

    fun setData(type: String, value: Int) {
        binding.cover.setImageResource(getIconRes(type))
        bindTitle(type, value)
    }

    companion object

}
