/*
 * Supplies the crash-report module's ApiResult interface with app facts. Each value is read on
 * demand from the app's singletons and managers: login key, beacon id, supported ABIs, channel,
 * version, device model, the hot-patch load result and the foreground activity. Nothing is cached,
 * so each call reflects the state at that moment.
 */
package com.qq.ac.impl

import android.app.Application
import crashreport.ApiResult
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.AppPreferences
import com.tencent.mobileqq.pandora.Pandora

class AppInfoDelegate:ApiResult {
    override fun getBuglyAppId(): String {
        return "YOUR_APP_ID"
    }

    override fun getOpenKey(): String? {
        return LoginManager.getOpenKey()
    }

    override fun getQimei36(): String? {
        return BeaconReporter.getDefaultModId()
    }

    override fun getSupportedAbis(): String {
        return AppPreferences.getSupportedSystemBitAbis()
    }

    override fun getPatchInfo(): String {
        // A null load result means no patch load was recorded, and the method returns an empty
        // string. Otherwise, fields of a missing patchInfo print as "null". For example, a result
        // whose name is OK with no patchInfo gives "{result=OK type=null configId=null
        // configType=null id=null version=null ".
        val loadResult = FrameworkApplication.getApplicationLike().loadResult

        return if (loadResult != null) {
            val info = loadResult.patchInfo
            buildString {
                append("{").append("result=")
                append(loadResult.result.name)
                append(" type=").append(info?.patchType)
                append(" configId=").append(info?.configId)
                append(" configType=").append(info?.configType)
                append(" id=").append(info?.patchId)
                append(" version=").append(info?.version)
                append(" ")
            }
        } else {
            ""
        }
    }

    override fun getBuglyDir(): String {
        // The log dir is joined to "bugly/" with no separator, so it must already end in a slash
        // for the path to land in a bugly subfolder.
        return "${PathManager.getLogDir()}bugly/"
    }

    override fun getApplication(): Application {
        return FrameworkApplication.getInstance()
    }

    override fun getChannel(): String? {
        return DeviceManager.getInstance().channelId
    }

    override fun getCurrentActivity(): String {
        // Returns an empty string when no activity is tracked.
        return ActivitiesManager.currentActivity()?.javaClass?.simpleName ?: ""
    }

    override fun getModel(): String {
        return Pandora.getModel()
    }

    override fun getVersionName(): String {
        return DeviceManager.getInstance().versionName
    }

    // This build comes from no build server, so it carries no build id.
    override fun getRdmUuid(): String {
        return ""
    }
}
