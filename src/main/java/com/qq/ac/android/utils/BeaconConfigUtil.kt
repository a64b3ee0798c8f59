/*
 * Supplies the values and the warning hook used to set up beacon reporting. createBeaconInitBean
 * snapshots login, VIP, teen-mode, referrer and user-status values at the moment it is called.
 * getBeaconListener always returns the same listener, which forwards beacon warnings to EventBus
 * for in-app debug display.
 */
package com.qq.ac.android.utils

import tracking.AdTagReporter
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.service.DebugLogService
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.eventbus.event.ReportBeaconMsgEvent
import org.greenrobot.eventbus.EventBus
import app.referrer.HuaweiReferrerReader
import app.user.UserStatusChecker

object BeaconConfigUtil {
    private val beaconListener = object : ComicBeaconConfig.BeaconWarningListener {
        override fun onWarning(eventName: String, params: MutableMap<String, String>?) {
            dispatchBeaconEvent(eventName, params)
        }
    }

    /**
     * Posts a ReportBeaconMsgEvent only when the debug-message switch is on and either the debug
     * log type is one of the two beacon types or the event is OnReadingTime; otherwise the warning
     * is dropped.
     */
    private fun dispatchBeaconEvent(eventName: String, params: MutableMap<String, String>?) {
        if (AppPreferences.isMtaDebugMsgSwitch()) {
            if ("TYPE_BEACON" == DebugLogService.getLogType() ||
                    "TYPE_BEACON_WITHOUT_TABTEST" == DebugLogService.getLogType() ||
                    "OnReadingTime" == eventName) {
                EventBus.getDefault().post(ReportBeaconMsgEvent(eventName, params))
            }
        }
    }

    fun createBeaconInitBean(): BeaconInitBean {
        return BeaconInitBean(LoginManager.getOpenKey(), AppPreferences.getUserSexual(),
                AdTagReporter.getAdTag(), TeenManager.getTeenModeValue(), AppPreferences.isFirstActive(),
                LoginManager.isVip(), VideoLoginManager.isVip(), VideoLoginManager.getVideoUid(),
                HuaweiReferrerReader.referrer, UserStatusChecker.getUserStatus())
    }

    fun getBeaconListener(): ComicBeaconConfig.BeaconWarningListener {
        return beaconListener
    }
}
