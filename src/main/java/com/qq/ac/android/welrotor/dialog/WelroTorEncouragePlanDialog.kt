/*
 * Shows a full-screen encourage-plan dialog with a styled title, a background picture and one
 * button that only dismisses. setEncouragePlanInfo must be called before the view is created,
 * because onViewCreated reads the lateinit field directly. PaySuccessDialog does this before
 * calling show. StringUtils.extractBracketedPositions splits the title into plain text and index
 * ranges, and each range gets a color span and a 1.3× size span. Any exception during that styling
 * is reported through LogsManager and leaves the title unchanged.
 */
package com.qq.ac.android.welrotor.dialog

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
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.image.ImageLoader
import app.drawable.CornerDrawable
import app.log.LogsManager

/**
 * V会员鼓励计划弹窗
 */
class WelroTorEncouragePlanDialog : BaseFullScreenDialogFragment() {
    /**
     * Inflated lazily with the fragment's context on first access from onCreateView.
     */
    private val lazyBinding = lazy {
        DialogWelrotorEncouragePlanBinding.inflate(LayoutInflater.from(context))
    }
    private val binding by lazyBinding

    private lateinit var encouragePlanInfo: WelroTorPayConfig.EncouragePlanInfo

    fun setEncouragePlanInfo(encouragePlanInfo: WelroTorPayConfig.EncouragePlanInfo) {
        this.encouragePlanInfo = encouragePlanInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleTv = binding.titleTv
        titleTv.setBackground(CornerDrawable().apply {
            setRadiusDpRes(4)
            setColor(Color.WHITE)
        })

        val sureBtn = binding.sureBtn
        sureBtn.setBackground(CornerDrawable().apply {
            setRadiusDpRes(18)
            setColor(view.resources.getColor(R.color.color_3))
        })

        // Throws if setEncouragePlanInfo was not called, because this read sits outside the try
        // block in applyTitleSpans.
        applyTitleSpans(encouragePlanInfo.title)
        ImageLoader.forImageView(binding.bgImg).displayCover(encouragePlanInfo.pic, binding.bgImg)

        binding.sureBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 解析标题，为其中标出的部分设置颜色和大小
     */
    private fun applyTitleSpans(s: String?) {
        try {
            // A null title returns early, so titleTv keeps whatever text the layout gave it.
            s ?: return
            // first is used as (start, end) index ranges into second, and second becomes the shown
            // text. A range outside that text makes setSpan throw, which the catch below handles.
            val pair = StringUtils.extractBracketedPositions(s)
            val positionPairs = pair.first
            val plainText = pair.second

            val spannable = SpannableStringBuilder(plainText)

            positionPairs.forEach {
                val start = it.first
                val end = it.second

                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF613E")),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // RelativeSizeSpan scales the current size. For example, 14sp text in a range is
                // drawn at 18.2sp.
                spannable.setSpan(
                    RelativeSizeSpan(1.3f),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            // The title is set only after every span has been applied, so a failure partway leaves
            // the previous title text.
            binding.titleTv.text = spannable
        } catch (e: Exception) {
            // The exception is reported with this class name as the tag and is not rethrown, so
            // the dialog still shows.
            LogsManager.reportException("WelroTorEncouragePlanDialog", e)
        }
    }
}
