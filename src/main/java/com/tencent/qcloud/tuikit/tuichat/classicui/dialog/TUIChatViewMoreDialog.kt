/*
 * A bottom-anchored dialog offering restart or cancel, which reports the choice through callback.
 * Restart first broadcasts a TUICore event carrying the character id, then calls callback(true);
 * cancel calls callback(false). Both buttons then dismiss the dialog. Back presses and outside
 * taps are disabled, so these buttons are the only ways to close it.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.qq.ac.tuiacbase.dialog.FullScreenDialog
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.databinding.TuiChatPageMoreDialogBinding

class TUIChatViewMoreDialog constructor(
    val activityContext: Activity,
    private val chatInfo: ChatInfo,
    private var callback: (refresh: Boolean) -> Unit
) : FullScreenDialog(activityContext) {

    /**
     * Inflated during construction and set as content in init, so the views exist before onCreate
     * attaches the listeners.
     */
    val binding = TuiChatPageMoreDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
    }

    private fun initView() {
        binding.tuiChatMoreRestartIconLayout.setOnClickListener {
            onClickRestart()
            // The event is sent before the callback runs, so the caller refreshes after the
            // restart has been broadcast.
            callback.invoke(true)
            dismiss()
        }
        binding.tuiChatMoreCancelLayout.setOnClickListener {
            callback.invoke(false)
            dismiss()
        }
    }

    private fun onClickRestart() {
        TUICore.notifyEvent(
            "eventKeyMessageEvent",
            "eventSubKeyMessageBarRestart",
            hashMapOf<String, Any?>(
                "characterId" to chatInfo.characterId
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setCanceledOnTouchOutside(false)
        // With cancelling off, the callback always receives an explicit choice.
        setCancelable(false)
        initView()
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity?, info: ChatInfo?, callback: (refresh: Boolean) -> Unit) {
            // A null activity is a no-op.
            activity ?: return
            activity.runOnUiThread {
                // Creation and show are posted to the UI thread; the !! throws there if info is
                // null.
                TUIChatViewMoreDialog(activity, info!!, callback).show()
            }
        }
    }
}
