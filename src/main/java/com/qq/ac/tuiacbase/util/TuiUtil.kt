/*
 * Forwards chat-page input and scrolling switches to the default EventBus as events and logs each
 * change; it also returns the framework Application as a Context.
 */
package com.qq.ac.tuiacbase.util

import android.app.Application
import android.content.Context
import com.qq.ac.android.FrameworkApplication
import event.ChatPageUserInputEnabledEvent
import event.ChatPageUserInputEvent
import logging.Logger
import org.greenrobot.eventbus.EventBus

object TuiUtil {

    @JvmStatic
    fun setChatPageUserInputEnabled(enabled: Boolean) {
        // Both events carry the same flag, so subscribers of either type see the change.
        EventBus.getDefault().post(ChatPageUserInputEvent(enabled))
        EventBus.getDefault().post(ChatPageUserInputEnabledEvent(enabled))
        Logger.log("TUIUtil", "setChatPageUserInputEnabled: $enabled")
    }

    @JvmStatic
    fun setChatPageVerticalScrollEnabled(enabled: Boolean) {
        // Only ChatPageUserInputEvent is posted here. The input-enabled variant also posts
        // ChatPageUserInputEnabledEvent.
        EventBus.getDefault().post(ChatPageUserInputEvent(enabled))
        Logger.log("TUIUtil", "setChatPageVerticalScrollFEnabled: $enabled")
    }

    fun getContext(): Context {
        // The Application itself is returned, so this context is not tied to any activity.
        val instance: Application = FrameworkApplication.getInstance()
        return instance
    }
}
