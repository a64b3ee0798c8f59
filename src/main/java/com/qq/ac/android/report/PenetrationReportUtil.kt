/*
 * Fetches a penetration report from PenetrationService through RetrofitExecutor and, on success,
 * forwards each element of the returned list to BeaconReporter.reportTabTest. reportPenetration
 * simply calls getPenetrationReport.
 */
package com.qq.ac.android.report

import api.PenetrationService
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.GsonProvider
import org.json.JSONArray

object PenetrationReportUtil {
    /** The step QimeiManager takes once the device id is ready: fetch the penetration report and report it. */
    fun reportPenetration() = getPenetrationReport()

    fun getPenetrationReport() {
        val service = RetrofitManager.retrofit.create(PenetrationService::class.java)
        // Only onSuccess is overridden here, so the report step runs only for a successful result.
        RetrofitExecutor.executeLegacy({ service.getPenetrationReport() }, object : UiCallback() {
            public override fun onSuccess(result: Any?) {
                reportPenetrationData(result)
            }
        })
    }

    fun reportPenetrationData(result: Any?) {
        try {
            // The result is serialized back to JSON and parsed as a JSONArray. A result that is
            // not an array throws, is caught below, and nothing is reported.
            val array = JSONArray(GsonProvider.toJson(result))
            val length: Int = array.length()
            var i: Int = 0
            while (i < length) {
                val `object` = array.get(i)
                BeaconReporter.reportTabTest(`object`)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
