/*
 * Confirms a sent gift in a plain full-screen Dialog pinned to the bottom of the screen. The
 * binding is inflated and set as content during construction. onCreate then places the window,
 * turns off cancelling by back press and by outside touch, and fills in the gift and back-gift
 * pictures, names and unlock text. The receive button reports a click carrying the chat id, unlock
 * days and device id, then dismisses; it is the only close path this class offers.
 */
package com.qq.ac.tuiacbase.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.qq.ac.ac.tuiacbase.databinding.TuiGiftSendSuccessDialogBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import imageloader.loadImage
import app.report.facade.ReportDispatcher
import app.tui.DeviceUtil

class TUIGiftSendSuccessDialog(
    val context: Activity,
    private val gift: TUIChatGift,
    private val chatId: String?
): FullScreenDialog(context) {

    /**
     * Inflated while the object is built, so the view exists before onCreate positions the window.
     */
    private val binding: TuiGiftSendSuccessDialogBinding = TuiGiftSendSuccessDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, which has already stretched the window to match the parent on
        // both axes.
        window?.setGravity(Gravity.BOTTOM)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()
    }

    private fun initView() {
        binding.tuiGiftSendItemImg.loadImage(gift.giftPic)
        binding.tuiGiftSendItemName.text = gift.giftName
        binding.tuiGiftBackImg.loadImage(gift.backGiftPic)
        binding.tuiGiftBackName.text = gift.backGiftName

        // An all-character gift shows one total count; any other gift shows unlockDay and the
        // per-day limit. For example, unlockDay 3 with dayChatLimit 20 reads "3条畅聊 20条/天".
        if (gift.isAllCharacterGift()) {
            binding.tuiGiftSuccessDesc.text = "畅聊${gift.unlockTimes}条\n(全部角色可用)"
        } else {
            binding.tuiGiftSuccessDesc.text = "${gift.unlockDay}条畅聊 ${gift.dayChatLimit}条/天\n(当前角色可用)"
        }

        binding.tuiGiftReceive.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        ReportDispatcher.reportClick(
            ReportBuilder()
                .withPageInfoIds("ChatPage")
                .withEventType("gift_send")
                .withCategory("get")
                .withExts(chatId, gift.unLockDay, DeviceUtil.getDeviceId())
        )

        dismiss()
    }
}
