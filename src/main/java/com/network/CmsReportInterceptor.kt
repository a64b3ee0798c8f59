/*
 * Times each OkHttp call and reports it to HTTP monitoring, and records per-host IPv6 outcomes,
 * but only for requests whose host is in the configured server host list. intercept drives the
 * flow: a 200 from a server host goes to reportSuccess and then to handleErrorCode, which reads
 * the body's error_code, reports it as a business event and rebuilds the response around the body
 * it consumed. Any other status, or an exception, goes to reportFailure. Both report paths build
 * their payload in buildReportData, which also logs and posts a network message event.
 * logRequestError writes a full dump of every non-200 response, and of exceptions raised while the
 * response is missing or 200.
 */
package com.network

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.aclog.ACLogs
import com.qq.ac.android.bean.RequestLog
import com.qq.ac.android.core.constant.UriConfig
import com.qq.ac.android.eventbus.event.NetMsgEvent
import com.qq.ac.android.library.monitor.cms.ACBusinessMonitor
import com.qq.ac.android.library.monitor.cms.ACBusinessReport
import com.qq.ac.android.library.monitor.cms.HttpMonitor
import com.qq.ac.android.library.monitor.cms.data.HttpReportData
import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.LogUtil
import java.io.IOException
import java.io.Serializable
import java.nio.charset.Charset
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.greenrobot.eventbus.EventBus

class CmsReportInterceptor : Interceptor {
    /**
     * Gson target that keeps only error_code from a response body, so errorCode reads as 0 when
     * the field is absent.
     */
    inner class ErrorCode : Serializable {
        @SerializedName("error_code")
        var errorCode = 0
    }

    //从错误的url中解析module和name
    private fun handleErrorCode(request: Request?, response: Response): Response {
        // A missing body returns the response untouched, since there is nothing to parse or
        // rebuild.
        if (response.body() == null) {
            return response
        }
        val path: String = request!!.url().encodedPath()
        var string: String? = null
        try {
            if (TextUtils.isEmpty(path)) {
                return response
            }

            // Splitting on a leading slash yields an empty first element, so "/a/b/c" gives ["",
            // "a", "b", "c"]; paths with fewer than three segments return the response unchanged.
            val names: Array<String> = path.split("/").toTypedArray()
            if (names.size < 4) {
                return response
            }

            // For "/a/b/c", module is "b" and name is "c".
            val module: String = names[2]
            val name: String = names[3]

            //里面读取流会导致 response不可用，需要获取body的字符串然后重设置
            string = response.body()!!.string()
            val errorCodeResponse: ErrorCode? =
                GsonUtil.fromJson<ErrorCode>(string, ErrorCode::class.java)
            // The rebuilt body has no media type; returning it instead of the original is what
            // keeps the body readable downstream.
            val newResponse: Response = response.newBuilder()
                .body(ResponseBody.create(null as MediaType?, string)) //必须要把body保存
                .build()

            // When the body does not parse to an ErrorCode, the rebuilt response is still returned
            // but nothing is reported.
            if (errorCodeResponse == null) {
                return newResponse
            }
            val errorCode: Int = errorCodeResponse.errorCode

            val event: ACBusinessReport = ACBusinessReport()
            // Example: error_code 5 on path "/a/b/c" reports type "5" with name "b/c".
            event.setType("" + errorCode.toString())
            event.setName("$module/$name")
            // error code 2 is not reported as a business error
            if (errorCode != 2) {
                ACBusinessMonitor.report(event)
            }
            return newResponse
        } catch (e: Exception) {
            LogUtil.logError(e.message)
            if (string != null) {
                return response.newBuilder()
                    .body(ResponseBody.create(null as MediaType?, string))
                    .build()
            }
            return response
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Taken before proceed, so the success cost time covers the whole downstream chain.
        val startTime = System.currentTimeMillis()
        var request: Request? = null
        var response: Response? = null
        try {
            request = chain.request()
            response = chain.proceed(request)
            if (isServerRequest(request)) {
                // Only exactly 200 counts as success; other 2xx codes go to reportFailure.
                if (response != null && response.code() == 200) {
                    reportSuccess(startTime, request, response, chain.call())
                    // Runs after reportSuccess, so the report sees the original response before
                    // its body is read and replaced.
                    response = handleErrorCode(request, response)
                } else {
                    reportFailure(request, response, chain.call())
                }
            }
            // Returns the rebuilt response from handleErrorCode on the 200 path.
            return response!!
        } catch (e: Exception) {
            if (isServerRequest(request)) {
                reportFailure(request, response, chain.call())
            }
            // Non-200 responses are left to the finally block, so each is dumped once; here the
            // exception message becomes the cause.
            if (response == null || response.code() == 200) {
                logRequestError(request, response, startTime, e.message)
            }
            throw e
        } finally {
            // non-200 responses are logged on every path
            if (response != null && response.code() != 200) {
                logRequestError(request, response, startTime, "")
            }
        }
    }

    /**
     * With no response the code stays -4095 and the message and both IPs are empty; a response
     * fills them from its status and headers.
     */
    private fun buildReportData(request: Request?, response: Response?): HttpReportData {
        // -4095 marks a request that got no response
        var errorCode = (-4095).toString()
        var protocol = ""
        var contentLength = 0L
        var ipType: String? = "0"
        val errorMessage: String
        val clientIp: String?
        val serverIp: String?
        if (response != null) {
            errorCode = response.code().toString()
            if (response.message() != null) {
                var message: String = response.message()
                // Messages are cut to their first 200 characters.
                if (message.length > 200) {
                    message = message.substring(0, 200)
                }
                errorMessage = message
            } else {
                errorMessage = ""
            }
            if (response.headers() != null) {
                // Each header value is null when the header is absent, replacing the "0" default
                // for ipType.
                ipType = response.headers().get("IP-TYPE")
                clientIp = response.headers().get("Client-IP")
                serverIp = response.headers().get("Server-IP")
            } else {
                clientIp = ""
                serverIp = ""
            }
            if (response.body() != null) {
                contentLength = response.body()!!.contentLength()
            }
            protocol = response.protocol()?.toString() + ""
        } else {
            errorMessage = ""
            clientIp = ""
            serverIp = ""
        }
        // The same text goes to the debug log and to EventBus subscribers as a NetMsgEvent.
        val logMessage = "ServerAPI: host = ${request?.url()?.host()}, " +
            "v6Switch = ${if (MonitorConf.isEvent40002On()) "on" else "off"}, " +
            "ipType = $ipType, protocol = $protocol, url = ${request?.url()?.toString()}"
        ACLogs.debug("CmsReportInterceptor", "$logMessage, errorCode = $errorCode")
        EventBus.getDefault().post(NetMsgEvent(logMessage))

        val reportData = HttpReportData()
        // Requires a non-null request.
        reportData.setPath(request!!.url().encodedPath())
        reportData.setErrorCode(errorCode)
        reportData.setErrorMessage(errorMessage)
        reportData.setIpType(ipType)
        reportData.setV6Switch(MonitorConf.isEvent40002On())
        reportData.setClientIp(clientIp)
        reportData.setServerIp(serverIp)
        reportData.setHost(request.url()?.host())
        reportData.setProtocol(protocol)
        reportData.setContentLength(contentLength.toString())
        reportData.setEventType(10)
        return reportData
    }

    private fun isServerRequest(request: Request?): Boolean {
        // Matches the host exactly against serverHosts; a null request or host is never treated as
        // a server request.
        return if (request == null || request.url() == null || request.url().host() == null) {
            false
        } else listOf(*serverHosts).contains(request.url().host())
    }

    private fun recordIpv6Result(host: String?, code: Int?) {
        // 403 counts as success alongside 200; a null code (no response) is recorded as a failure.
        if (code != 200 && code != 403) {
            IPV6Gray.recordFailure(host)
        } else {
            IPV6Gray.recordSuccess(host)
        }
    }

    private fun reportFailure(request: Request?, response: Response?, call: Call?) {
        val reportData = buildReportData(request, response)
        reportData.setConnectionInfo(ConnectionRecord.getRecord(call).toString())
        // Failures carry a fixed cost time of "0".
        reportData.setCostTime("0")
        HttpMonitor.reportFailure(reportData)
        recordIpv6Result(request?.url()?.host(), response?.code())
    }

    private fun reportSuccess(
        startTime: Long,
        request: Request?,
        response: Response,
        call: Call?
    ) {
        val reportData = buildReportData(request, response)
        reportData.setConnectionInfo(ConnectionRecord.getRecord(call).toString())
        // Example: start at 1000 ms and report at 1250 ms gives "250".
        reportData.setCostTime((System.currentTimeMillis() - startTime).toString())
        HttpMonitor.reportSuccess(reportData)
        recordIpv6Result(request?.url()?.host(), response.code())
    }

    private fun logRequestError(
        request: Request?,
        response: Response?,
        startTime: Long,
        cause: String?
    ) {
        // Builds a text dump of the request and response, writes it to the local log and, for
        // server hosts, reports it as an exception.
        try {
            val requestLog = RequestLog()
            if (request != null) {
                requestLog.setUrl(request.url().toString())
                val buffer = Buffer()
                if (request.body() != null) {
                    // The request body is copied into a separate buffer to capture the posted
                    // text.
                    request.body()!!.writeTo(buffer)
                    requestLog.setPost(buffer.readUtf8())
                    buffer.close()
                }
                val headers: String = request.headers().toString()
                // Joins headers onto one line: "A: 1\nB: 2\n" becomes "A\1\B\2\".
                requestLog.setHeader(headers.replace("\n", "\\").replace(": ", "\\"))
            }
            if (response != null) {
                requestLog.setHttpCode(response.code())
                // Reads a clone of the bytes already buffered, so the response body is not drained
                // for its consumer.
                val buffer = response.body()!!.source().buffer()
                val charset = Charset.forName("utf-8")
                requestLog.setBody(buffer.clone().readString(charset))
            }
            val consumeTime = System.currentTimeMillis() - startTime
            val buffer = StringBuffer("[okHttpRequest:]")
            buffer.append("\n")
            buffer.append("url: ")
            buffer.append(requestLog.getUrl())
            buffer.append("\n")
            buffer.append("post: ")
            buffer.append(requestLog.getPost())
            buffer.append("\n")
            buffer.append("consumeTime: ")
            buffer.append("$consumeTime ms")
            buffer.append("\n")
            buffer.append("header: ")
            buffer.append(requestLog.getHeader())
            buffer.append("\n")
            buffer.append("code: ")
            buffer.append(requestLog.getHttpCode())
            buffer.append("\n")
            buffer.append("response: ")
            buffer.append(requestLog.getResponseBody())
            // Written for every request, whereas the exception report below is sent only for
            // server hosts.
            LogUtil.writeLog("okhttp-exception", "$buffer,cause:$cause", "comic_http_error")
            if (isServerRequest(request)) {
                ACLogs.reportException(
                    "CmsReportInterceptor",
                    null,
                    hashMapOf(Pair("param", "$buffer,cause:$cause"))
                )
            }
        } catch (e: Exception) {
            // Any failure while building the dump is printed and swallowed, so logging never
            // throws into intercept.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Copied once from UriConfig.SERVER_HOSTS when the companion is first used.
         */
        private val serverHosts: Array<String> = (UriConfig.SERVER_HOSTS.toTypedArray() as Array<String>)
    }
}
