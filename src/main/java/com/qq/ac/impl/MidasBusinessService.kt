/*
 * Answers ReportClient queries from DeviceManager and LoginManager and routes payment reports to
 * BeaconReporter, EventBus and OpenTelemetry; the class holds no state of its own. Getters read
 * their source on each call. reportError sends a beacon report, posts two events and then starts a
 * WelroTor state refresh in the background. reportJson passes through reportPayFail, which records
 * a metric and a Midas log only when a meter is available.
 */
package com.qq.ac.impl

import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.opentelemetry.AcOpenTelemetry
import com.qq.ac.android.opentelemetry.log.AcTelemetryLog
import com.qq.ac.android.evrovik.dq.DqPayType
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.event3.ReportMidasEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.report2.ReportClient
import app.user.UserStatusChecker

class MidasBusinessService : ReportClient {

    /**
     * Both lets stop on null: if getMeter or createMeter returns null, nothing is recorded and no
     * log is sent. Otherwise one count of 1, tagged with version, error code and login type, is
     * recorded, and then the log follows.
     */
    private fun reportPayFail(meterName: String, errCode: String?, errMsg: String?, ext: JSONObject?) {
        AcOpenTelemetry.getMeter()
            ?.let {
                it.createMeter("custom_metrics_pay", meterName)
                    ?.let { meter ->
                        meter.recordMetric(1, "pay fail", io.opentelemetry.api.common.Attributes.builder()
                            .put("verName", DeviceManager.getInstance().versionName)
                            .put("errCode", errCode)
                            .put("loginState", LoginManager.getCurrentLoginType().name)
                            .build())
                        // org.json's put removes the key for a null value, so a null errMsg,
                        // errCode or ext is left out of the log rather than written as null.
                        AcTelemetryLog.Midas.report(JSONObject().apply {
                            put("userId", LoginManager.getOpenKey())
                            put("loginState", LoginManager.getCurrentLoginType().name)
                            put("errMsg", errMsg)
                            put("errCode", errCode)
                            put("ext", ext)
                        })
                    }
            }
    }

    override fun getChannel(): String {
        return DeviceManager.getInstance().channel
    }

    override fun getSessionKey(): String {
        return LoginManager.getUserAccount()
    }

    override fun getUuid(): String {
        return LoginManager.getOpenKey()
    }

    override fun getAppKey(): String {
        return LoginManager.getOpenId()
    }

    override fun isReady(): Boolean {
        return LoginManager.isWxInstalled()
    }

    override fun getVersionName(): String {
        return DeviceManager.getInstance().versionName

    }

    override fun isEnabled(): Boolean {
        return LoginManager.isWxLogin()
    }

    override fun isInForeground(): Boolean {
        return UserStatusChecker.isNewUser()
    }

    override fun getNetworkType(): Int {
        // A fixed enum value; nothing about the device is read.
        return DqPayType.NONE.value
    }

    override fun setExtras(map: Map<String, String>) {
        // Delivered to whichever EventBus subscribers take ReportMidasEvent; nothing is returned.
        EventBus.getDefault().post(ReportMidasEvent(map))
    }

    override fun reportMessage(page: String?, eventCode: String?, args: String?) {
        BeaconReporter.reportRecharge(page, eventCode, args)

    }

    /**
     * The beacon report goes out before the WelroTorEvent is posted.
     */
    override fun reportEvent(offerId: String, pf: String, reportContext: Int?, layerPosition: Int?) {
        BeaconReporter.reportOpenWelroTor(offerId, pf)
        EventBus.getDefault().post(WelroTorEvent(reportContext, layerPosition))
    }

    override fun reportError(iReport: ReportTarget, offerId: String, pf: String, sourceUrl: String?, result: Int?, errCode: Int?) {
        BeaconReporter.reportOpenWelroTor(offerId, pf)
        // This is fastjson's JSONObject, a map set by key, not the org.json type used in
        // reportPayFail.
        val replyObj = com.alibaba.fastjson.JSONObject()
        // The reply carries the same type and error code whatever result or errCode were passed.
        replyObj["type"] = "subscribe"
        replyObj["error_code"] = "4"
        EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", replyObj))
        EventBus.getDefault().post(WelroTorEvent(result, errCode))
        // The WelroTor state refresh is launched in GlobalScope, so no caller cancels it and this
        // method returns before it finishes.
        GlobalScope.launch(Dispatchers.IO) {
            LoginManager.refreshWelroTorState()
        }
    }

    /**
     * Forwards to reportPayFail, so the same null-meter rule applies.
     */
    override fun reportJson(meterName: String, errCode: String?, errMsg: String?, ext: JSONObject?) {
        reportPayFail(meterName, errCode, errMsg, ext)
    }
}
