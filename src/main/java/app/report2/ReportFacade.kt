/*
 * Holds one ReportClient and forwards every reporting and app-info call to it, exposing them as
 * static methods for Java callers through @JvmStatic. setCallback must run before any other
 * member, since callback is lateinit and reading it unset throws
 * UninitializedPropertyAccessException. Several getters return client methods under different
 * names: getAppVersionCode returns getNetworkType and isDebug returns isInForeground. The value
 * returned is whatever the client gives for that method.
 */
package app.report2

import app.ralratix.beacon.ReportTarget
import org.json.JSONObject

object ReportFacade {
    private lateinit var callback: ReportClient

    /**
     * Calling this again replaces the client for all later calls.
     */
    fun setCallback(callback: ReportClient) {
        this.callback = callback
    }

    @JvmStatic
    fun reportOfferError(iReport: ReportTarget, offerId: String, pf: String, payload: String?, weight: Int?, size: Int?) {
        callback.reportError(iReport, offerId, pf, payload, weight, size)
    }

    @JvmStatic
    fun reportEvent(category: String?, action: String?, body: String?) {
        callback.reportMessage(category, action, body)
    }

    @JvmStatic
    fun reportMeter(meterName: String, resource: String?, event: String?, payload: JSONObject?) {
        callback.reportJson(meterName, resource, event, payload)
    }

    @JvmStatic
    fun reportOffer(offerId: String, pf: String, weight: Int?, size: Int?) {
        callback.reportEvent(offerId, pf, weight, size)
    }

    @JvmStatic
    fun reportParams(map: Map<String, String>) {
        callback.setExtras(map)
    }

    @JvmStatic
    fun getAppId(): String = callback.getUuid()
    @JvmStatic
    fun getUserId(): String = callback.getSessionKey()
    @JvmStatic
    fun getVersionName(): String = callback.getVersionName()
    @JvmStatic
    fun getAppVersionCode(): Int = callback.getNetworkType()
    @JvmStatic
    fun getChannel(): String = callback.getChannel()
    @JvmStatic
    fun getReportKey(): String = callback.getAppKey()

    @JvmStatic
    fun isDebug(): Boolean = callback.isInForeground()
    @JvmStatic
    fun isReportEnabled(): Boolean = callback.isEnabled()
    @JvmStatic
    fun isFirstLaunch(): Boolean = callback.isReady()
}
