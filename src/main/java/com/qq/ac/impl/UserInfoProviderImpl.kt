/*
 * Supplies the device id from BeaconReporter's default mod id, and the user id as the login open
 * key or an empty string when logged out. It subscribes to EventBus on construction so that login
 * events reach loginStateCallback.
 */
package com.qq.ac.impl

import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import app.event3.LoginEvent
import app.identity.DeviceIdentity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoProviderImpl : DeviceIdentity {

    private var loginStateCallback: (() -> Unit)? = null

    /**
     * Registering in init means each instance receives LoginEvent from the moment it is
     * constructed.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun getDeviceId(): String {
        return BeaconReporter.getDefaultModId()
    }

    override fun getUserId(): String {
        val loginManager = LoginManager
        // An empty string, not null, signals that no user is logged in.
        return if (loginManager.isLoggedIn()) {
            loginManager.getOpenKey()
        } else {
            ""
        }
    }

    /**
     * The MAIN thread mode delivers the callback on the Android main thread, whichever thread
     * posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStateChange(event: LoginEvent) {
        loginStateCallback?.invoke()
    }

}
