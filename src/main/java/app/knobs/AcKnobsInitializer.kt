package app.knobs

import android.content.Context
import app.log.LogsManager

/**
 * Starts the remote-switch module with the device details it needs, and keeps the user and
 * channel ids handed in later. No switch service is reachable here, so the app start and the
 * events are written to the log only.
 */
object AcKnobsInitializer {
    private const val TAG = "AcKnobsInitializer"

    private var userId: String? = null
    private var channel: String? = null

    fun init(context: Context, deviceInfo: DeviceInfo2) {
        LogsManager.info(TAG, "init ${context.packageName} appId=${deviceInfo.appId} brand=${deviceInfo.brand} model=${deviceInfo.model}")
    }

    /** A null id stands for the logged-out user. */
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    fun setChannel(channel: String?) {
        this.channel = channel
    }

    fun reportAppStart() {
        LogsManager.info(TAG, "app start userId=$userId channel=$channel")
    }

    fun reportEvent(event: String?) {
        LogsManager.info(TAG, "event $event userId=$userId channel=$channel")
    }
}
