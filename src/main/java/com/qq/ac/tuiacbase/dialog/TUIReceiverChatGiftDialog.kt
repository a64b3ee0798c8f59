/*
 * Offers a free-chat reward in a full-screen dialog fragment. show copies the character, chat and
 * page ids, the free count and a result code onto a new instance and adds it. onCreateView sets
 * the label, reports a page view and wires the receive button. Pressing receive calls
 * receiveChatGift on a new TUIChatViewModel and toasts the returned message. On success it
 * broadcasts a TUICore event with the character id and dismisses. A click report is sent on every
 * press, whatever the outcome.
 */
package com.qq.ac.tuiacbase.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.qq.ac.ac.tuiacbase.databinding.TuiReceiverChatGiftDialogBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.tuiacbase.request.TUIChatViewModel
import com.tencent.qcloud.tuicore.TUICore
import app.ralratix.beacon.ReportTarget as IReport
import app.report.facade.ReportDispatcher
import app.toast.ToastHelper

class TUIReceiverChatGiftDialog: BaseFullScreenDialogFragment() {

    private val binding: TuiReceiverChatGiftDialogBinding by lazy {
        TuiReceiverChatGiftDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    private var pageId: String? = null
    private var characterId: String? = null
    private var chatId: String? = null
    /**
     * Both default to -1 until show copies in the caller's values.
     */
    private var freeTimes: Int = -1
    private var resultCode: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initView()
        return binding.root
    }

    private fun initView() {
        binding.tuiGiftSendItemName.text = "免费畅聊+$freeTimes"
        // A null or an empty chatId both become "0", so the reports and the click handler always
        // get a non-empty id.
        val tempChatId = if (chatId.isNullOrEmpty()) {
            "0"
        } else {
            chatId ?: "0"
        }
        binding.tuiGiftReceive.setOnClickListener {
            onReceiveClick(tempChatId, it)
        }

        ReportDispatcher.reportPageView(
                ReportBuilder()
                    .withPageInfo(context as IReport)
                    .withEventType("free_times")
                    .withExts(pageId, tempChatId, getReceiveFlag())
        )
    }

    private fun getReceiveFlag(): String {
        // The flag is "1" only for result code 121005 and "0" for anything else, including the -1
        // default.
        return if (resultCode == 121005) {
            "1"
        } else {
            "0"
        }
    }

    private fun onReceiveClick(chatId: String, view: View) {
        // A null message is toasted as an empty string. On failure the dialog stays open, so the
        // user can press again.
        TUIChatViewModel().receiveChatGift(characterId) { success, msg ->
            ToastHelper.showToast(msg.orEmpty())
            if (success) {
                val data = HashMap<String, Any>()
                // A null characterId is sent as an empty string under the "characterId" key.
                data["characterId"] = characterId ?: ""
                TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageReceiverChatGiftSuccess", data)
                dismiss()
            }
        }

        ReportDispatcher.reportClick(
            ReportBuilder()
                .withPageInfo(context as IReport)
                .withEventType("free_times")
                .withCategoryName("get")
                .withExts(pageId, chatId, getReceiveFlag())
        )
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity?, characterId: String?, chatId: String?, pageId: String?, freeTimes: Int, resultCode: Int) {
            activity ?: return

            activity.supportFragmentManager.beginTransaction()
                .add(TUIReceiverChatGiftDialog().apply {
                    this.characterId = characterId
                    this.chatId = chatId
                    this.pageId = pageId
                    this.freeTimes = freeTimes
                    this.resultCode = resultCode
                }, "tag")
                .commitAllowingStateLoss()
        }
    }
}
