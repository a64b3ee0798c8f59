/*
 * Full-screen dialog presenting an encouragement plan. It shows a title with highlighted segments,
 * a background image loaded from the plan's pic, and a confirm button that only dismisses the
 * dialog. The title is split by StringUtils3.parseBracketTags into character ranges and display
 * text. Each range is coloured orange and enlarged 1.3 times, and any failure is logged, leaving
 * the title text untouched.
 */
package com.qq.ac.android.welrotor

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.R
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.databinding.DialogWelrotorEncouragePlanBinding
import com.qq.ac.android.utils.StringUtils3
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import drawable.RoundRectDrawable
import app.image.ImageLoader as ImageLoaderHelper
import com.qq.ac.android.utils.LogUtil

/**
 * 鼓励续费弹窗
 */
class WelroTorEncouragePlanDialog(
    private val encouragePlanInfo: WelroTorPayConfig.EncouragePlanInfo
) : BaseFullScreenDialogFragment() {

    private val binding by lazy {
        DialogWelrotorEncouragePlanBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rounded backgrounds are built in code: white with radius 4 behind the title, and
        // color_3 with radius 18 behind the button.
        binding.titleTv.background = RoundRectDrawable().apply {
            setRadius(4)
            setColor(Color.WHITE)
        }
        binding.sureBtn.background = RoundRectDrawable().apply {
            setRadius(18)
            setColor(view.resources.getColor(R.color.color_3))
        }
        applyTitleHighlight(encouragePlanInfo.title)
        ImageLoaderHelper.with(binding.bgImg).loadImage(encouragePlanInfo.pic, binding.bgImg)
        binding.sureBtn.setOnClickListener { onSureClick(it) }
    }

    private fun onSureClick(it: View?) {
        dismissAllowingStateLoss()
    }

    private fun applyTitleHighlight(rawTitle: String?) {
        // A null title leaves titleTv with whatever text the layout gave it.
        if (rawTitle == null) {
            return
        }
        try {
            // The ranges index into pair.second, the display text, not into rawTitle. A range
            // outside its length makes setSpan throw, which the catch below handles.
            val pair = StringUtils3.parseBracketTags(rawTitle)
            val list = pair.first
            val title = pair.second
            val spanableStringBuilder: SpannableStringBuilder =
                SpannableStringBuilder(title) // 创建一个可编辑的SpannableStringBuilder
            list.forEach {
                // With SPAN_EXCLUSIVE_INCLUSIVE, a range (2, 5) styles characters 2 to 4. Text
                // later inserted at index 5 would take the style, but text inserted at index 2
                // would not.
                spanableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF613E")),
                    it.first,
                    it.second,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                spanableStringBuilder.setSpan(
                    RelativeSizeSpan(1.3f),
                    it.first,
                    it.second,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // This is set only after all spans succeed, so a partial highlight is never shown.
            binding.titleTv.text = spanableStringBuilder
        } catch (e: Exception) {
            // This catches failures from parsing, from Color.parseColor and from out-of-range
            // spans alike.
            LogUtil.e("WelroTorEncouragePlanDialog", e)
        }
    }

}
