/*
 * Answers DeviceInfo2 queries from Pandora, the login manager and the beacon reporter, and returns
 * fixed strings for the user id, token and app id. IMEI and IMSI are never given and always come
 * back null.
 */
package app.bootstrap

import android.content.Context
import app.knobs.DeviceInfo2
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.tencent.mobileqq.pandora.Pandora

class DeviceInfoDependence(private val context: Context) : DeviceInfo2 {
    override fun getImei(): String? {
        return null
    }

    override fun getImsi(): String? {
        return null
    }

    override fun getAndroidId(): String? {
        return Pandora.getAndroidID(this.context)
    }

    override fun getBrand(): String {
        return Pandora.getBrand()
    }

    override fun getGuid(): String? {
        val openKey = LoginManager.getOpenKey()
        // An empty open key counts as no guid, so callers get null rather than an empty string.
        return if (openKey.isEmpty()) null else openKey
    }

    override fun getModel(): String {
        return Pandora.getModel()
    }

    override fun getQimei(): String? {
        // Any Throwable from the reporter is caught and turned into null, so a reporter that
        // cannot answer does not break the caller; the value returned is the default page id.
        return try {
            BeaconReporter.getDefaultPageId()
        } catch (_: Throwable) {
            null
        }
    }

    override fun getQimei36(): String? {
        return try {
            BeaconReporter.getDefaultModId()
        } catch (_: Throwable) {
            null
        }
    }

    override fun getUserId(): String {
        return "accomic"
    }

    override fun getToken(): String {
        return "1"
    }

    override fun getAppId(): String {
        return "101"
    }

    override fun isTestDevice(): Boolean {
        // The device counts as a test device only when switch 40085 is not in mode one.
        return !MonitorConfManager.isModeOne("40085")
    }
}
