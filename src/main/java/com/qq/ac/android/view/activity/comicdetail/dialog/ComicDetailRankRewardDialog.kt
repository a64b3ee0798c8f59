/*
 * Shows the result of claiming a rank reward red packet. newInstance stores the error code,
 * message, response and confirm callback on a new dialog, and onViewCreated then runs initView
 * before bindListeners. initView picks the content by error code: code 2 with at least one prize
 * fills the title, name, description and icon from the first prize; -8000 shows an error toast and
 * dismisses; any other code, or 2 with no prizes, goes through showResultMessage. The rewardStatus
 * set on the way is sent by the view report in initView and by the click report in onConfirmClick.
 */
package com.qq.ac.android.view.activity.comicdetail.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.ComicRewardPrizeResponse
import com.qq.ac.android.databinding.DialogComicDetailRankRewardBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment

import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import toast.ToastHelper

class ComicDetailRankRewardDialog : BaseFullScreenDialogFragment() {

    private var binding: DialogComicDetailRankRewardBinding? = null
    /**
     * Throws if read while binding is null, which is before onCreateView and after onDestroyView.
     */
    private val dialogBinding get() = binding!!
    
    // 从外部传入的参数
    private var reportData: ReportTarget? = null
    /**
     * Supplies prizeFrom for the titles and prizes for the success view; if it is null, the name
     * is empty and code 2 falls to the prize error message.
     */
    private var rewardResponse: ComicRewardPrizeResponse? = null // 完整的奖励数据
    private var callback: (() -> Unit)? = null // 点击确认按钮时的回调
    
    // 奖励领取状态
    private var errorCode: Int = 200 // 2:成功领取 -8001:已领取 -8002:红包抢光
    private var errorMsg: String = ""
    /**
     * Stays empty until initView or showResultMessage sets it: "1" for code 2, "2" for -8001, "0"
     * for -8002. For code 2 with no prizes it keeps "1", since showResultMessage(-1, ...) does not
     * change it.
     */
    private var rewardStatus: String = ""

    companion object {

        /**
         * Assigns the values straight to fields, which initView reads once the view exists.
         */
        fun newInstance(
            reportData: ReportTarget?, 
            errorCode: Int, // 2:成功领取 -8001:已领取 -8002:红包抢光
            errorMsg: String,
            rewardResponse: ComicRewardPrizeResponse?,
            callback: (() -> Unit)?
        ): ComicDetailRankRewardDialog {
            val dialog = ComicDetailRankRewardDialog()
            dialog.reportData = reportData
            dialog.errorCode = errorCode
            dialog.errorMsg = errorMsg
            dialog.rewardResponse = rewardResponse
            dialog.callback = callback
            return dialog
        }
    }


       /**
     * 绑定监听器
     * 负责设置所有UI组件的事件监听
     */
    private fun bindListeners() {
        // Close and background taps only dismiss; only the confirm button invokes the callback and
        // sends a click report.
        dialogBinding.apply {
            // 设置关闭按钮监听器
            dialogClose.setOnClickListener(::onCloseClick)
            // 设置确认按钮监听器
            dialogButton.setOnClickListener(::onConfirmClick)
            // 设置根布局点击监听器（点击空白区域关闭弹窗）
            root.setOnClickListener(::onRootClick)
            // 设置内容区域点击监听器（阻止点击事件冒泡）
            // 注意：必须在 content 上处理点击，不能只在 root 上处理，避免点击内容区域关闭弹窗
            dialogContent.setOnClickListener(::onContentClick)
        }
    }

   private fun onCloseClick(v: View) {
       dismiss()
   }
   /**
    * Runs the callback first, skipped if it is null, then reports the click with rewardStatus,
    * then dismisses.
    */
   private fun onConfirmClick(v: View) {
       callback?.invoke()
       // 上报
       BeaconReportUtil.reportPageClick(
        ReportBuilder()
            .withPageInfo(reportData)
            .withEventType("comic_reward_gift")
            .withCategory("comic_reward_rank")
            .withExts(rewardStatus)
    )
       dismiss()
   }
   private fun onRootClick(v: View) {
       dismiss()
   }
   private fun onContentClick(v: View) {
       // 阻止点击事件冒泡，避免点击内容区域时关闭弹窗
   }


   /**
     * 显示奖励结果
     * 处理抢光红包或其他错误情况
     */
    private fun showResultMessage(errorCode: Int, errorMsg: String) {
        // The sender name is cut to at most 8 characters; for example, a 12-character name becomes
        // 7 characters plus "...".
        val prizeFrom = rewardResponse?.prizeFrom ?: ""
        var message: String = ""
        val processedPrizeFrom = truncateName(prizeFrom, 8)
        
        // 根据错误码显示不同的消息
        when (errorCode) {
            -8002 -> {
                rewardStatus = "0"
                message = "来晚咯~星推官 $processedPrizeFrom 送出的红包已经抢完啦"
            }
            -8001 -> {
                rewardStatus = "2"
                message = "你已经领取过星推官 $processedPrizeFrom 送出的红包咯~"
            }
        }
        
        // Falls back to the caller's text; for example, the -1 call from initView shows "奖品信息错误".
        if (message.isEmpty()) {
            message = errorMsg
        }
        
        // 设置标题
        val spannableString = SpannableString(message)
        // Colors the first match of the shortened name, if it occurs. A fallback errorMsg may not
        // contain it, and then indexOf gives -1 and no span is added.
        val start = message.indexOf(processedPrizeFrom)
        if (start != -1) {
            val end = start + processedPrizeFrom.length
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#577EFF")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        dialogBinding.dialogTitle.text = spannableString
        
        // 隐藏奖励金额和描述
        dialogBinding.rewardAmount.visibility = View.INVISIBLE
        // Removes the container background that the success path sets to bg_rank_reward_container.
        dialogBinding.rewardContainer.background = null

        // 按钮距离上部分容器更远
        (dialogBinding.dialogButton.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = ScreenUtils.dpToPx(27f)
        // Uses a fixed default image as the background, where the success path loads the prize
        // picture.
        dialogBinding.rewardIcon.setBackgroundResource(com.qq.ac.android.R.drawable.comic_detail_reward_gift_default_icon)
        
        // 重新设置 rewardIcon的宽高
        val layoutParams = dialogBinding.rewardIcon.layoutParams
        // 120dp here, against 90dp for a shown prize picture; the existing params object is
        // changed in place.
        layoutParams.width = ScreenUtils.dpToPx(120f)
        layoutParams.height = ScreenUtils.dpToPx(120f)


    }


    /**
     * 根据领取结果初始化弹窗内容
     * 成功领取时设置标题、奖励名称、描述和图标
     */
    private fun initView() {
        // Chooses the layout from the errorCode given to newInstance.
        when (errorCode) {
            2 -> { // 成功领取
                rewardStatus = "1"
                val prizes = rewardResponse?.prizes
                if (prizes.isNullOrEmpty()) {
                    // -1 matches no branch in showResultMessage, so the title becomes this
                    // fallback text.
                    showResultMessage(-1, "奖品信息错误")
                } else {
                    // 默认使用第一个奖品
                    val firstPrize = prizes[0]
                    val prizeName = firstPrize.prizeName ?: ""
                    val prizeDesc = firstPrize.prizeDesc ?: ""
                    val prizeFrom = rewardResponse?.prizeFrom ?: ""
                    val prizeIcon = firstPrize.prizePic ?: ""
                    val processedPrizeFrom = truncateName(prizeFrom, 8)
                    val message = "恭喜获得由星推官 $processedPrizeFrom 送出的红包咯～"
                    
                    val spannableString = SpannableString(message)
                    val start = message.indexOf(processedPrizeFrom)
                    if (start != -1) {
                        val end = start + processedPrizeFrom.length
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#577EFF")),
                            start,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    dialogBinding.dialogTitle.text = spannableString
                    dialogBinding.rewardAmount.text = prizeName
                    dialogBinding.rewardAmountDesc.text = prizeDesc
                    
                    // 按钮距离上部分容器更远
                    (dialogBinding.dialogButton.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = ScreenUtils.dpToPx(50f)
                    dialogBinding.rewardContainer.setBackgroundResource(R.drawable.bg_rank_reward_container)
                    // Loads prizePic into the icon, or an empty string when prizePic is null.
                    ImageLoader.with(requireContext()).displayCover(prizeIcon, dialogBinding.rewardIcon)
                    // 重新设置 rewardIcon的宽高
                    val layoutParams = dialogBinding.rewardIcon.layoutParams
                    layoutParams.width = ScreenUtils.dpToPx(90f)
                    layoutParams.height = ScreenUtils.dpToPx(90f)
                }
            }
            -8001 -> { // 已领取
                showResultMessage(-8001, errorMsg)
            }
            -8002 -> { // 红包抢光
                showResultMessage(-8002, errorMsg)
            }
            -8000 -> {
                // The dialog is dismissed here, yet the view report below still runs with
                // rewardStatus still empty.
                toastAndDismiss(errorMsg)
            }

            else -> {
                showResultMessage(errorCode, errorMsg)
            }

        }
        // Runs after every branch, including -8000, so each shown or dismissed result sends one
        // view report.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(reportData)
                .withEventType("comic_reward_gift")
                .withExts(rewardStatus)
        )
    }


    private fun toastAndDismiss(message: String) {
        ToastHelper.showErrorToast(message)
        dismiss()
    }

    /**
     * Returns "" for null or empty input. Text longer than maxLength keeps maxLength − 1
     * characters plus "...", so with 8 a 10-character name becomes 7 characters plus "..." (10
     * characters in all).
     */
    private fun truncateName(name: String?, maxLength: Int): String {
        if (TextUtils.isEmpty(name)) return ""
        
        var result = name
        if (result != null && result.length > maxLength) {
            result = result.substring(0, maxLength - 1) + "..."
        }
        return result ?: ""
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = DialogComicDetailRankRewardBinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view is not held; dialogBinding must not be read
        // after this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content is filled before listeners are bound, and for -8000 initView has already called
        // dismiss before bindListeners runs.
        initView()
        bindListeners()
    }
}
