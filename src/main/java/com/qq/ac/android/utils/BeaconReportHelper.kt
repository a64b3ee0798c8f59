/*
 * Links Beacon reporting to the app's debug tooling and supplies the values Beacon starts with.
 * eventListener passes each reported event to logBeaconEvent, which posts it on the default
 * EventBus only while the debug message switch is on. createBeaconInitBean reads login, preference
 * and mode state when it is called, so each bean holds those values as they stood at that moment.
 */
package com.qq.ac.android.utils

import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.report.bean.BeaconInitBean
import com.qq.ac.android.report.util.BeaconReporter
import com.qq.ac.android.service.DebugLogService
import com.qq.ac.android.teen.manager.TeenManager
import fd.BeaconEvent
import app.user.UserStatusChecker
import org.greenrobot.eventbus.EventBus
import app.brivonix.BrivoNixHelper
import xa.AdTagTracker

object BeaconReportHelper {

    val eventListener = BeaconReporter.BeaconListener { eventName, map ->
        logBeaconEvent(eventName, map)
    }

    // 调试开关打开时转发Beacon事件
    private fun logBeaconEvent(eventName: String, map: Map<String, String>?) {
        if (PrefUtil.isMtaDebugMsgSwitch()) {
            // Either Beacon log type lets every event through. OnReadingTime events are posted
            // whatever the log type is, but still only while the switch is on.
            if ("TYPE_BEACON" == DebugLogService.logType
                || "TYPE_BEACON_WITHOUT_TABTEST" == DebugLogService.logType
                || "OnReadingTime" == eventName
            ) {
                EventBus.getDefault().post(BeaconEvent(eventName, map))
            }
        }
    }

    /**
     * 创建埋点初始化所需数据
     */
    fun createBeaconInitBean(): BeaconInitBean {
        return BeaconInitBean(
            LoginManager.getUserId(),
            PrefUtil.getUserSexual(),
            AdTagTracker.adTag,
            TeenManager.getTeenModeStatus(),
            PrefUtil.isFirstActive(),
            LoginManager.isQQLogin(),
            VideoLoginManager.getVideoUid(),
            VideoLoginManager.getVideoLoginType(),
            BrivoNixHelper.getBrivoNix(),
            UserStatusChecker.getUserStatus()
        )
    }

}
