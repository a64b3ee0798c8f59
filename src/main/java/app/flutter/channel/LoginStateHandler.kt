/*
 * Streams login state to a Flutter event channel. A listen call with the argument listenLoginState
 * stores the sink and subscribes to the EventBus, and a cancel with the same argument drops both.
 * Calls with any other argument are ignored, and the registration checks stop double subscribes.
 */
package app.flutter.channel

import app.event3.LoginEvent
import io.flutter.plugin.common.EventChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginStateHandler : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        if (arguments == "listenLoginState") {
            eventSink = events
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
    }

    override fun onCancel(arguments: Any?) {
        if (arguments == "listenLoginState") {
            eventSink = null
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        if (event.isLoggedOut()) {
            eventSink?.success(true)
        } else if (event.isLoggedIn()) {
            eventSink?.success(false)
        }
    }
}
