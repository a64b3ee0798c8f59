package beacon

import com.qq.ac.android.report.beacon.BeaconReporter

/**
 * The app's numbered event log: logEvent reports the event code as the event's name and its value
 * as the "value" field, through the beacon reporter.
 */
class BeaconEventUtil private constructor() {

    fun logEvent(code: Int, value: String?) {
        BeaconReporter.reportEvent(code.toString(), mapOf("value" to (value ?: "")))
    }

    companion object {
        private val instance = BeaconEventUtil()

        @JvmStatic
        fun getInstance(): BeaconEventUtil = instance
    }
}
