package com.qq.ac.android.report

import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.report.util.ComicBeaconConfig
import videoreport.VideoReportInitializer as VideoReportInit

object BeaconInitReportUtil {
    /**
     * The bean goes to both ComicBeaconConfig and VideoReportInit public params. report
     * differs only in calling applyUserInfo.
     */
    fun initWithBeaconInfo(info: BeaconInitBean) {
        ComicBeaconConfig.setBeaconInfo(info)
        VideoReportInit.setCommonParams(info)
    }

    fun report(info: BeaconInitBean) {
        ComicBeaconConfig.applyUserInfo(info)
        VideoReportInit.setCommonParams(info)
    }
}
