/*
 * Places and queries payment orders against a remote pay API over HTTP. The public place methods
 * fix the channel, the charge type and which identity value fills each field, then all pass
 * through placeOrderInternal. placeOrderInternal derives the fromad tag with buildOrderId, formats
 * the amount, builds a URL-encoded form and a Cookie header, and posts them. queryOrder reuses
 * buildBaseUrl and buildCookie but sends a GET. Both request paths run on Dispatchers.IO through
 * one shared client, and they turn non-2xx replies and caught exceptions into a YwApiResponse, so
 * callers check its code instead of catching.
 */
package com.ixlefen.pay.yw

import app.log.LogsManager
import com.alibaba.fastjson.JSON
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import app.account.AccountInfo2
import java.util.Locale
import java.util.concurrent.TimeUnit

object YwPay {

    /**
     * buildOrderId matches these keys as substrings of the fromad prefix before the first dash;
     * every value here is true, and an entry set to false would be skipped.
     */
    private val supportedChannels = mapOf(
        "m_wx" to true,
        "m_qq" to true,
        "qqconnect" to true,
        "wechat" to true,
        "wechat_wx" to true,
    )

    /**
     * One client serves every request, and connect, read and write each have their own 30-second
     * limit.
     */
    private val client = NetOkHttpMonitor.inspectOkHttp(OkHttpClient.Builder()
        .addInterceptor(LoggingInterceptor())
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS))

    /**
     * These are custom getters, so each read calls AccountInfo2 again and reflects the account
     * state at the time of the call.
     */
    val deviceId get() = AccountInfo2.deviceId()

    // App id depends on the login type
    val appId get() = if (AccountInfo2.loginType() == 2) 1450008394 else 1450007864

    val deviceModel get()  = AccountInfo2.deviceModel()

    /**
     * Adds 1,000,000,000,000 to the account's server time on every read; both subscription
     * builders send the sum as userGuid.
     */
    val serverTime get() = AccountInfo2.serverTime() + 1000_000_000_000L

    /**
     * The subscription builders send this token as qimei, which also fills the imei form field.
     */
    suspend fun getUserToken(): String {
        return AccountInfo2.userToken()
    }

    /**
     * The subscription builders submit this value as the version form field.
     */
    suspend fun getSessionKey(): String {
        return AccountInfo2.sessionKey()
    }

    /**
     * The return type is non-null, so the builders that use it always send the openId form field
     * and the acLoginOpenId cookie entry.
     */
    suspend fun getOpenId(): String {
        return AccountInfo2.openId()
    }

    /**
     * Joins the parts with "; ", e.g. ywkey K, guid 42, appId A, login type 2 and openId O give
     * "ywkey=K; ywguid=42; acLoginAppId=A; acLoginType=2; acLoginOpenId=O".
     */
    private fun buildCookie(ywkey: String, guid: Long, appId:String, openId: String?): String {
        val list = mutableListOf<String>()
        list.add("ywkey=$ywkey")
        list.add("ywguid=$guid")
        list.add("acLoginAppId=$appId")
        // The login type is read from AccountInfo2 when the cookie is built rather than passed in.
        list.add("acLoginType=${AccountInfo2.loginType()}")
        // A null openId leaves the entry out instead of sending an empty value.
        openId?.let { list.add("acLoginOpenId=$it") }
        return list.joinToString("; ")
    }

    /**
     * Converts fen to yuan with two decimals, so 1999 becomes "19.99" and 5 becomes "0.05".
     * String.format uses Locale.US, so the decimal separator is always a dot.
     */
    private fun formatYuan(ywAmount: Int): String {
        return String.format(Locale.US, "%.2f", ywAmount / 100.0)
    }

    /**
     * Only the host depends on isProd; the path is appended after a slash, so "placeOrder" ends in
     * "/union/placeOrder".
     */
    private fun buildBaseUrl(path: String, isProd: Boolean): String {
        val baseUrl = if (isProd) {
            "https://pay.northwind.example/api/v2/union"
        } else {
            "https://oapay.northwind.example/api/v2/union"
        }
        return if (isProd) "$baseUrl/$path" else "$baseUrl/$path"
    }

    private fun buildOrderId(fromAd: String?, source: String, channelId: Int): String {
        // A null or empty fromAd falls back to "default".
        val adDesc = fromAd.takeIf { !it.isNullOrEmpty() } ?: "default"
        val payChannel = channelName(channelId)
        // Only the first dash matters: the prefix before it is checked against the channel keys,
        // and everything after it is kept verbatim.
        if (adDesc.contains("-")) {
            val carousel = adDesc.substring(0, adDesc.indexOf("-"))
            var contains = false
            // return@forEach only ends the current lambda call, so the remaining entries are still
            // checked; once the flag is set it stays true.
            supportedChannels.forEach { (key, v) ->
                if (v && carousel.contains(key)) {
                    contains = true
                    return@forEach
                }
            }
            if (contains) {
                val substring = adDesc.substring(adDesc.indexOf("-") + 1)
                // For example, "m_wx_top-spring" with channelId 2 has the prefix "m_wx_top", which
                // contains "m_wx", so the result is "spring-wechat".
                return "$substring-$payChannel"
            } else {
                // When no key matches the prefix, the tag is returned unchanged and gets no pay
                // channel suffix.
                return adDesc
            }
        } else {
            val channel = AccountInfo2.channel()
            // For example, a null fromAd with source "android", channelId 1 and account channel C
            // gives "C-android-C-default-alipay".
            return "$channel-$source-$channel-$adDesc-$payChannel"
        }
    }

    /**
     * Gives the pay channel suffix for fromad: placeOrder sends 1 (alipay), placeDirectOrder sends
     * 2 (wechat), and any other id yields "unknown" rather than an error.
     */
    private fun channelName(channelId: Int): String = when (channelId) {
        2 -> "wechat"
        1 -> "alipay"
        4 -> "qq"
        7 -> "iap"
        else -> "unknown"
    }

    /**
     * The blocking execute call runs inside Dispatchers.IO, so callers may invoke this from any
     * dispatcher.
     */
    suspend fun placeOrderInternal(
        channelId: Int,
        channelType: Int,
        chargeType: Int,
        ywAmount: Int,
        userGuid: Long,
        sessionKey: String,
        appId: String,
        qimei: String,
        version: String,
        userType: Int = 0,
        returnUrl: String? = null,
        ver: Int = 1,
        source: String = "android",
        openId: String? = null,
        fromAd: String? = null,
        clientOrderId: String? = null,
        productType: String? = null,
        productId: String? = null,
        appType: String? = null,
        itemId: String? = null,
        ext: String? = null,
        dyttParam: String? = null,
        customAmount: String? = null,
        ixlefenAppId: Int = 1450008394,
        isProd: Boolean = true
    ): YwApiResponse = withContext(Dispatchers.IO) {

        try {
            val baseUrl = buildBaseUrl("placeOrder", isProd)
            val realFromAd = buildOrderId(fromAd, source, channelId)
            LogsManager.debug("YwPay", "[PlaceOrder] used fromAd: $realFromAd baseUrl = $baseUrl")
            // customAmount is sent as given and skips formatting, while ywamount carries the
            // integer value in either case.
            val amountStr = customAmount ?: formatYuan(ywAmount)

            // Build form body
            val formBodyBuilder = FormBody.Builder()
                .add("appId", ixlefenAppId.toString())
                .add("areaId", "3")
                .add("userGuid", userGuid.toString())
                .add("userType", userType.toString())
                .add("channelId", channelId.toString())
                .add("channelType", channelType.toString())
                .add("chargeType", chargeType.toString())
                .add("imei", qimei)
                .add("qimei", qimei)
                .add("ywamount", ywAmount.toString())
                .add("amount", amountStr)
                .add("sessionyw", sessionKey)

            // A null returnUrl is replaced by the prod host, for non-prod requests too.
            formBodyBuilder.add("returnUrl", returnUrl ?: "https://pay.northwind.example")
                .add("ver", ver.toString())
                .add("version", version)
                .add("source", source)
                .add("fromad", realFromAd)

            // Optional fields are appended only when non-null, so the server sees them absent
            // rather than empty.
            openId?.let { formBodyBuilder.add("openId", it) }
            clientOrderId?.let { formBodyBuilder.add("clientOrderId", it) }
            productType?.let { formBodyBuilder.add("productType", it) }
            productId?.let { formBodyBuilder.add("productId", it) }
            appType?.let { formBodyBuilder.add("appType", it) }
            itemId?.let { formBodyBuilder.add("itemId", it) }
            ext?.let { formBodyBuilder.add("ext", it) }
            dyttParam?.let { formBodyBuilder.add("dyttParam", it) }

            // sessionKey goes out twice, as the sessionyw form field and as the ywkey cookie.
            val cookie = buildCookie(sessionKey, userGuid, appId, openId)
            val formBody = formBodyBuilder.build()

            // Rebuilds name=value pairs from the decoded values and masks only sessionyw; the
            // Cookie header, which carries the same key, is not part of this log.
            if (!isProd) {
                val bodyString = formBody.let { body ->
                    val sb = StringBuilder()
                    for (i in 0 until body.size()) {
                        if (i > 0) sb.append('&')
                        sb.append(body.name(i)).append('=').append(if (body.name(i) == "sessionyw") "***" else body.value(i))
                    }
                    sb.toString()
                }
                LogsManager.debug("YwPay", "[PlaceOrder] non-prod formBodyBuilder: $bodyString")
            }

            val request = Request.Builder()
                .url(baseUrl)
                .post(formBody)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Cookie", cookie)
                .header("User-Agent", "Mozilla/5.0 (compatible; YWPay-Android/1.0)")
                .build()

            // use closes the response on both return paths.
            client.newCall(request).execute().use { response ->
                val responseBody = response.body()?.string() ?: ""
                if (!isProd) {
                    LogsManager.debug("YwPay", "[PlaceOrder] non-prod response: code=${response.code()}, body=$responseBody")
                }
                // A non-2xx reply returns the HTTP status as its code, which keeps it apart from
                // the -1 used for exceptions.
                if (!response.isSuccessful) {
                    return@withContext YwApiResponse(
                        code = response.code(),
                        msg = "HTTP请求失败: ${response.code()}, 响应: $responseBody"
                    )
                }
                val json = JSON.parseObject(responseBody)
                YwApiResponse.fromJson(json)
            }
        } catch (e: Exception) {
            // Any Exception from building the request, sending it or parsing the JSON ends here
            // and maps to code -1 with the exception message.
            LogsManager.error("YwPay", "[PlaceOrder] Exception: ${e.message}")
            YwApiResponse(
                code = -1,
                msg = "请求异常: ${e.message}"
            )
        }
    }

    /**
     * This is the alipay path: channelId 1, channelType 2, chargeType 0. The source argument is
     * sent as the version field, while the source form field and buildOrderId keep the "android"
     * default.
     */
    suspend fun placeOrder(
        ywamount: Int,
        userGuid: Long,
        sessionyw: String,
        acLoginAppId: String,
        qimei: String,
        openId: String?,
        source: String,
        fromad: String?,
        isProd: Boolean
    ): YwApiResponse {
        return placeOrderInternal(
            channelId = 1,
            channelType = 2,
            chargeType = 0,
            ywAmount = ywamount,
            userGuid = userGuid,
            sessionKey = sessionyw,
            appId = acLoginAppId,
            qimei = qimei,
            version = source,
            openId = openId,
            fromAd = fromad,
            isProd = isProd
        )
    }

    /**
     * VIP会员购买订单
     */
    suspend fun placeWelroTorOrder(
        channelId: Int,
        productType: String,
        productId: String,
        ver: Int,
        ywAmount: Int,
        customAmount: String? = null,
        fromAd: String? = null,
        isProd: Boolean = true,
        channelType: Int = 2
    ): YwApiResponse {
        // chargeType 2, and ixlefenAppId keeps its default rather than the login-type-dependent
        // appId. The three suspend getters are called in argument order when this runs.
        return placeOrderInternal(
            channelId = channelId,
            channelType = channelType,
            chargeType = 2,
            ywAmount = ywAmount,
            userGuid = serverTime,
            sessionKey = deviceModel,
            appId = deviceId,
            qimei = getUserToken(),
            version = getSessionKey(),
            ver = ver,
            openId = getOpenId(),
            fromAd = fromAd,
            productType = productType,
            productId = productId,
            customAmount = customAmount,
            isProd = isProd
        )
    }

    /**
     * VIP会员连续订阅订单
     */
    suspend fun placeWelroTorContinuousOrder(
        channelId: Int,
        productId: String,
        ywAmount: Int,
        customAmount: String?,
        productType: String,
        ver: Int,
        fromAd: String?,
        ext: String?,
        isProd: Boolean
    ): YwApiResponse {
        // chargeType 4 with channelType fixed at 2. ixlefenAppId follows appId, so it changes with
        // the login type at call time.
        return placeOrderInternal(
            channelId = channelId,
            channelType = 2,
            chargeType = 4,
            ywAmount = ywAmount,
            userGuid = serverTime,
            sessionKey = deviceModel,
            appId = deviceId,
            qimei = getUserToken(),
            version = getSessionKey(),
            source = "android",
            openId = getOpenId(),
            fromAd = fromAd,
            productType = productType,
            productId = productId,
            ext = ext,
            customAmount = customAmount,
            ver = ver,
            ixlefenAppId = appId,
            isProd = isProd
        )
    }

    /**
     * 直接服务端支付
     * @param ywamount 金额，单位为分
     * @param guid 用户guid
     * @param ywkey Cookie中的ywkey，用户token
     * @param channelType 渠道类型
     * @param source 提交为version字段
     * @param openId openId
     * @param fromad 广告标识
     */
    suspend fun placeDirectOrder(
        ywamount: Int,
        guid: Long,
        ywkey: String,
        channelType: Int,
        acLoginAppId: String,
        qimei: String,
        openId: String?,
        source: String,
        fromad: String?,
        isProd: Boolean
        ): YwApiResponse {

        // This is the wechat path: channelId 2 with a caller-chosen channelType; as in placeOrder,
        // source ends up in version, and ywkey becomes both sessionyw and the ywkey cookie.
        return placeOrderInternal(
            channelId = 2,
            channelType = channelType,
            chargeType = 0,
            ywAmount = ywamount,
            userGuid = guid,
            sessionKey = ywkey,
            appId = acLoginAppId,
            qimei = qimei,
            version = source,
            openId = openId,
            fromAd = fromad,
            isProd = isProd
        )
    }

    /**
     * 查询订单状态
     * @param orderId 订单号
     * @param userGuid 用户guid
     * @param sessionYw 用户token
     * @param acLoginAppId 登录AppId
     * @param openId openId
     * @return YwApiResponse 包含订单查询结果
     */
    suspend fun queryOrder(
        orderId: String,
        userGuid: Long,
        sessionYw: String,
        acLoginAppId: String,
        openId: String?,
        appId: Int,
        isProd: Boolean
    ): YwApiResponse = withContext(Dispatchers.IO) {
        try {
            // The URL is queryOrder/{orderId} with appId as a query parameter, and orderId is
            // concatenated as given.
            val baseUrl = buildBaseUrl("queryOrder", isProd) + "/$orderId" + "?appId=$appId"

            // The session travels only in this cookie, which is built from the same parts as when
            // placing an order.
            val cookie = buildCookie(sessionYw, userGuid, acLoginAppId, openId)

            val request = Request.Builder()
                .url(baseUrl)
                .get()
                .header("Content-Type", "application/json")
                .header("Cookie", cookie)
                .build()

            // Logs a copy of the headers with Cookie removed; the request itself keeps the header.
            LogsManager.debug("YwPay", "[QueryOrder] request header: ${request.headers().newBuilder().removeAll("Cookie").build()}")

            // The call executes outside use, and the following use call closes the response
            // whether or not the status is successful.
            val response = client.newCall(request).execute()
            val result = response.use { if (response.isSuccessful) {
                val responseBody = response.body()?.string() ?: ""
                val json = JSON.parseObject(responseBody)
                YwApiResponse.fromJson(json).also {
                    // YwApiResponse decides isSuccess from the parsed JSON, separately from the
                    // HTTP status checked above.
                    if (it.isSuccess) {
                        LogsManager.debug("YwPay", "[QueryOrder] success from northwind server, orderId: $orderId, data: ${it.data}")
                    } else {
                        LogsManager.debug("YwPay", "[QueryOrder] Error: ${it.msg}")
                    }
                }
            } else {
                // A non-2xx status returns that status as the code, with no attempt to parse the
                // body.
                LogsManager.debug("YwPay", "[QueryOrder] Error: HTTP ${response.code()}")
                YwApiResponse(
                    code = response.code(),
                    msg = "HTTP错误: ${response.code()}",
                    System.currentTimeMillis()
                )
            } }
            result
        } catch (e: Exception) {
            LogsManager.error("YwPay", "[QueryOrder] Exception: ${e.message}")
            // Unlike placeOrderInternal, both failure responses here also pass the current time in
            // milliseconds as a third argument.
            YwApiResponse(
                code = -1,
                msg = "网络请求异常: ${e.message}",
                System.currentTimeMillis()
            )
        }
    }
}
