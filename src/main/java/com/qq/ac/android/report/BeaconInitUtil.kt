/*
 * Passes one BeaconInitBean to BeaconReporter and to VideoReportInitializer common params; both
 * entry points set those params the same way.
 */
package com.qq.ac.android.report

import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.report.util.BeaconReporter
import videoreport.VideoReportInitializer

object BeaconInitUtil {
    fun initBeacon(info: BeaconInitBean) {
        BeaconReporter.applyBeaconInfo(info)
        VideoReportInitializer.setCommonParams(info)
    }

    /**
     * Differs from initBeacon only by calling BeaconReporter.setUserInfo instead of
     * applyBeaconInfo.
     */
    fun initBeaconCached(info: BeaconInitBean) {
        BeaconReporter.setUserInfo(info)
        VideoReportInitializer.setCommonParams(info)
    }
}
