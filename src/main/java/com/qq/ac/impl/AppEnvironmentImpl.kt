/*
 * Supplies the crash reporter's AppEnvironment with app and device facts, each read on demand from
 * the app's managers, login state, preferences and patch loader rather than cached here. Most
 * values pass through unchanged; only the patch summary and the current activity name are built in
 * this class.
 */
package com.qq.ac.impl

import android.app.Application
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.StorageManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.tencent.mobileqq.pandora.Pandora
import crashreport.AppEnvironment

class AppEnvironmentImpl : AppEnvironment {
    override fun getApplication(): Application {
        return FrameworkApplication.getInstance()
    }

    override fun getSupportedAbis(): String {
        return PreferenceHelper.getSupportedSystemBitAbis()
    }

    override fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    override fun getPatchInfo(): String {
        // If the patch loader has no load result yet, the summary is an empty string; otherwise
        // each field is appended as key=value followed by a space.
        val result = FrameworkApplication.getApplicationLike().loadResult
        result ?: return ""
        return StringBuilder().apply {
            append("{")
            append("result=${result.result.name} ")
            // With no patchInfo, the safe calls make every remaining field render as the text
            // null, e.g. "type=null ".
            append("type=${result.patchInfo?.patchType} ")
            append("configId=${result.patchInfo?.configId} ")
            append("configType=${result.patchInfo?.configType} ")
            append("id=${result.patchInfo?.patchId} ")
            append("version=${result.patchInfo?.version} ")
        }.toString()
    }

    override fun getBuglyDir(): String {
        // The bugly folder name is appended directly to whatever StorageManager returns, so any
        // separator between them has to come from that root path.
        val buglyPath = StorageManager.getRootPath() + "bugly/"
        return buglyPath
    }

    override fun getUin(): String? {
        return LoginManager.getUin()
    }

    override fun getChannel(): String? {
        return DeviceManager.getInstance().channelId
    }

    override fun getCurrentActivity(): String {
        // Empty when ActivitiesManager has no current activity.
        return ActivitiesManager.currentActivity()?.javaClass?.simpleName ?: ""
    }

    override fun getModel(): String {
        return Pandora.getModel()
    }

    override fun getQimei36(): String? {
        return BeaconReporter.instance.reportChannelId
    }

    override fun getVersionName(): String {
        return DeviceManager.getInstance().versionName
    }

}
