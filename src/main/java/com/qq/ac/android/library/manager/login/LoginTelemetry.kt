/*
 * Reports one failed login step in two ways: as a count on a meter named after the failing step,
 * tagged with app version, error code and login state, and as a JSON log record that carries those
 * fields plus message, extra data, the faked uin and the qimei value. Callers build a
 * LoginFailParams and pass it to reportLoginFailure.
 */
package com.qq.ac.android.library.manager.login

import com.qq.ac.android.opentelemetry.AcOpenTelemetry
import com.qq.ac.android.opentelemetry.log.AcTelemetryLog
import io.opentelemetry.api.common.Attributes
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object LoginTelemetry {
    @JvmStatic
    fun reportLoginFailure(params: LoginFailParams) {
        // When no meter comes back, the method returns here, so the log record below is skipped as
        // well.
        val meter =
            AcOpenTelemetry.getMeter()?.createMeter(
                "custom_metrics_login",
                params.meterName.value,
            ) ?: return
        // verName falls back to "" when the dependence gives no version name.
        val attributes =
            Attributes.builder()
                .put("verName",InnerLoginManager.requireDependence().versionName ?: "")
                .put("errCode", params.errCode)
                .put("loginState", params.loginState)
                .build()
        // Each call adds 1 to the count.
        meter.recordMetric(1, "login fail", attributes)
        JSONObject().apply {
            put("userId", InnerLoginManager.fakedUin)
            put("loginState", params.loginState)
            put("errMsg", params.errMsg)
            put("errCode", params.errCode)
            put("ext", params.ext)
            put("qimei36", InnerLoginManager.requireDependence().qimei)
            put("loginState", params.loginState)
        }.let {
            AcTelemetryLog.Login.report(it)
        }
    }

    class LoginFailParams(
        val meterName: MeterName,
        val loginState: String?,
        val errCode: String?,
        val errMsg: String?,
        val ext: JSONObject?,
    )

    /**
     * Each value names the meter within "custom_metrics_login"; for example, refreshtoken gives
     * "refreshtoken.fail".
     */
    enum class MeterName(val value: String) {
        getAccessToken("getAccessToken.fail"),
        getPlatformInfo("getPlatformInfo.fail"),
        getUserInfo("getUserInfo.fail"),
        refreshtoken("refreshtoken.fail")
    }
}
