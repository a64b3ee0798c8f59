/*
 * Gathers device identifiers and hands them both to the Qimei SDK strategy and to BeaconReport.
 * setBeaconPrivateInfo drives the work: it asks OaidManager for the OAID, reads the Android ID and
 * the telephony identifiers through DeviceInfoMonitor, and sets a fixed MAC string and the Pandora
 * build model. The Android ID and telephony readers cache their results in BeaconInfoConfig shared
 * preferences, so once a non-empty value is stored, later calls return it without reading the
 * system again. A non-empty OAID also starts the app-load report request.
 */
package com.qq.ac.android.report.beacon

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import app.dialog2.ApiClient

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.report.beacon.config.BeaconInfoConfig
import com.qq.ac.android.utils.LogUtil
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qimei.sdk.QimeiSDK
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The request runs on the IO dispatcher, so the caller (including the OAID callback) returns at
 * once. A failure is only logged and is not retried.
 */
private fun launchReportAppInfo() {
    GlobalScope.launch(Dispatchers.IO) {
        try {
            ApiClient.executeRequest(ApiClient.getRequestUrl("Support/reportAppLoadInfo"))
        } catch (e: Exception) {
            LogUtil.error(e.message)
        }
    }
}

fun reportAppLoadInfo() {
    launchReportAppInfo()
}

/**
 * Calls block on the calling thread, with either the cached value or the result of one read of
 * ANDROID_ID. If that read throws, block is not called at all.
 */
fun getAndroidIdAsync(block: (android: String?) -> Unit) {
    val sp = EasySharedPreferences.INSTANCE.config(BeaconInfoConfig::class.java)
    // The cache test checks for empty as well as null, so a stored null or empty value makes the
    // next call read the setting again.
    if (!sp.privateInfoAndroid.isNullOrEmpty()) {
        block(sp.privateInfoAndroid)
        LogUtil.debug("BeaconPrivateInfo", "getAndroidID from SharedPreferences:" + sp.privateInfoAndroid)
        return
    }
    try {
        val androidID: String? = DeviceInfoMonitor.getString(
            FrameworkApplication.getInstance().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The lowercased value is stored before block runs. A null ANDROID_ID stores null, and
        // block receives null.
        sp.privateInfoAndroid = androidID?.toLowerCase()
        block(sp.privateInfoAndroid)
        LogUtil.debug("BeaconPrivateInfo", "getAndroidID:" + sp.privateInfoAndroid)
    } catch (e: Exception) {
        LogUtil.error(e.message)
    }
}

fun getImeiInfoAsync(block: (imei: String?, imei2: String?, imsi: String?, meid: String?) -> Unit) {
    // On API 29 and above the method returns without calling block, so callers get no IMEI data
    // there. From API 23 to 28 the runtime READ_PHONE_STATE permission must be granted. Below 23
    // no permission check is made.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        return
    } else if (Build.VERSION.SDK_INT in 23..28 && ContextCompat.checkSelfPermission(
            FrameworkApplication.getInstance(),
            Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return
    }
    val sp = EasySharedPreferences.INSTANCE.config(BeaconInfoConfig::class.java)
    // Only IMEI decides a cache hit. If IMEI was stored empty, every call rereads all four values,
    // even when IMSI or MEID were cached.
    if (!sp.privateInfoIMEI.isNullOrEmpty()) {
        block(
            sp.privateInfoIMEI,
            sp.privateInfoIMEI2,
            sp.privateInfoIMSI,
            sp.privateInfoMEID
        )
        LogUtil.debug("BeaconPrivateInfo", "getIMEI from SharedPreferences:" + sp.privateInfoIMEI)
        return
    }
    try {
        EasySharedPreferences.INSTANCE.config(BeaconInfoConfig::class.java).let {
            val tm =
                FrameworkApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            it.privateInfoIMEI = DeviceInfoMonitor.getDeviceId(tm)?.toLowerCase()
            // Below API 26 this code reads no per-slot IMEI or MEID, so both copy the device ID.
            // For example, a device ID of "abc" gives imei2 = meid = "abc".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                it.privateInfoIMEI2 = it.privateInfoIMEI
                it.privateInfoMEID = it.privateInfoIMEI
            } else {
                it.privateInfoIMEI2 = DeviceInfoMonitor.getImei(tm, 1)?.toLowerCase()
                it.privateInfoMEID = DeviceInfoMonitor.getMeid(tm)?.toLowerCase()
            }
            it.privateInfoIMSI = DeviceInfoMonitor.getSubscriberId(tm)?.toLowerCase()
            LogUtil.debug("BeaconPrivateInfo", "getIMEI :" + it.privateInfoIMEI)
        }
    } catch (e: Throwable) {
        LogUtil.error(e.message)
    }
    // Block runs even when a read threw, with whatever the preferences hold by then, which may be
    // null or only partly updated values.
    block(
        sp.privateInfoIMEI,
        sp.privateInfoIMEI2,
        sp.privateInfoIMSI,
        sp.privateInfoMEID
    )
}

private fun getFakeMacAddress(): String {
    return "02:00:00:00:00:00"
}

/**
 * The lookups are started in this order, but the OAID callback can arrive later. Through
 * OaidManager.fetchOaid it can also arrive twice, and each time it sets the OAID again and sends
 * another app-load report.
 */
fun setBeaconPrivateInfo() {
    val qimeiSDK = QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY")
    qimeiSDK.strategy.apply {
        OaidManager.fetchOaid { oaid ->
            if (oaid.isNotEmpty()) {
                setOAID(oaid)
                BeaconReport.getInstance().setOAID(oaid)
                reportAppLoadInfo()
            }
        }

        getAndroidIdAsync { android ->
            setAndroidId(android)
        }

        getImeiInfoAsync { imei, imei2, imsi, meid ->
            setIMEI(imei)
            setIMSI(imsi)

            BeaconReport.getInstance().setImei(imei)
            BeaconReport.getInstance().setImei2(imei2)
            BeaconReport.getInstance().setImsi(imsi)
            BeaconReport.getInstance().setMeid(meid)
        }
        // The same fixed string from getFakeMacAddress goes to both Beacon and the Qimei strategy.
        BeaconReport.getInstance().setMac(getFakeMacAddress())
        setMAC(getFakeMacAddress())

        val buildModel = Pandora.getModel()
        setBuildModel(buildModel)
        BeaconReport.getInstance().setModel(buildModel)
    }
}
