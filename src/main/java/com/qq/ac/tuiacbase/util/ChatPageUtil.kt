/*
 * Broadcasts chat-page input switches on the default EventBus and logs each one. It also exposes
 * the application instance as a Context.
 */
package com.qq.ac.tuiacbase.util

import android.content.Context
import com.qq.ac.android.FrameworkApplication
import event.ChatPageUserInputEnabledEvent
import event.ChatPageUserInputEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus

object ChatPageUtil {

    @JvmStatic
    fun setChatPageUserInputEnabled(enabled: Boolean) {
        // Both events carry the same flag, so subscribers to either one see the change. The
        // vertical-scroll setter below posts only the first event.
        EventBus.getDefault().post(ChatPageUserInputEvent(enabled))
        EventBus.getDefault().post(ChatPageUserInputEnabledEvent(enabled))
        LogsManager.debug(
            "TUIUtil",
            "setChatPageUserInputEnabled: $enabled"
        )
    }

    @JvmStatic
    fun setChatPageVerticalScrollEnabled(enabled: Boolean) {
        EventBus.getDefault().post(ChatPageUserInputEvent(enabled))
        LogsManager.debug(
            "TUIUtil",
            "setChatPageVerticalScrollFEnabled: $enabled"
        )
    }

    val appContext: Context
        get() = FrameworkApplication.getInstance()
}
