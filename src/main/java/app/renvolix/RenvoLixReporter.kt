package app.renvolix

import com.qq.ac.android.report.beacon.BeaconReporter
import java.net.InetAddress

/**
 * Reports the outcome of the connection race for one host through the beacon reporter.
 * notRaceReason: 0 raced, 1 first route IPv4, 2 no route, 3 single-stack network; a host outside
 * the race list passes the index of its first IPv6 address (-1 for none).
 */
object RenvoLixReporter {

    private const val EVENT_NAME = "RenvoLix"

    @JvmStatic
    fun reportRenvoLix(
        hostDomain: String,
        spendTime: Long = 0,
        successIp: InetAddress? = null,
        raceWin: Boolean = false,
        notRaceReason: Int = 3,
        reportFailedIP: Boolean = true
    ) {
        val params = HashMap<String, String>()
        params["host_domain"] = hostDomain
        params["spend_time"] = spendTime.toString()
        params["success_ip"] = successIp?.hostAddress ?: ""
        params["race_win"] = if (raceWin) "1" else "0"
        params["not_race_reason"] = notRaceReason.toString()
        params["report_failed_ip"] = if (reportFailedIP) "1" else "0"
        BeaconReporter.reportEvent(EVENT_NAME, params)
    }
}
