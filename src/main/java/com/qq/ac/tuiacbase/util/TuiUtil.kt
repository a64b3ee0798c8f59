package com.qq.ac.tuiacbase.util

import android.app.Application
import android.content.Context
import com.qq.ac.android.FrameworkApplication
import event.ChatEnabledEvent
import event.ChatUserInputEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus

object TuiUtil {

    @JvmStatic
    fun setChatPageUserInputEnabled(enabled: Boolean) {
        // Both events are posted on the default EventBus with the same flag.
        EventBus.getDefault().post(ChatEnabledEvent(enabled))
        EventBus.getDefault().post(ChatUserInputEvent(enabled))
        Logger.log("TUIUtil", "setChatPageUserInputEnabled: $enabled")
    }

    @JvmStatic
    fun setChatPageVerticalScrollEnabled(enabled: Boolean) {
        // Only ChatEnabledEvent is posted here. The input-enabled variant also posts
        // ChatUserInputEvent.
        EventBus.getDefault().post(ChatEnabledEvent(enabled))
        Logger.log("TUIUtil", "setChatPageVerticalScrollFEnabled: $enabled")
    }

    /**
     * Returns the Application instance held by FrameworkApplication.
     */
    fun getContext(): Context {
        val instance: Application = FrameworkApplication.getInstance()
        return instance
    }
}
