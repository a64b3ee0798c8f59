/*
 * Routes calls from a web page's JavaScript bridge, by event tag, to request, reporting and
 * page-id handlers, and sends results back as JSON. Synchronous handlers return their JSON
 * straight away. The Get, Post and NativeWebInterface handlers return null at once, run the
 * network call on the read-page executor, and later deliver their JSON through callbackAsync. For
 * Post, buildHttpPostRequest parses the page's params and then adds login, device and signing
 * fields to the form data in a fixed order. It then attaches headers, and httpPost decrypts or
 * forwards the response.
 */
package app.hybrid.bridge

import android.net.Uri
import android.text.TextUtils
import app.dialog2.ApiClient as HttpClient
import app.holder.InstanceHolder
import app.hybrid.PageReferable as DayNightObserver
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import app.report.ErrorReporter2
import com.ac.android.library.common.hybride.JsBridge
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.NetworkManager
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ExecutorManager
import com.qq.ac.android.utils.PrefUtil
import com.qq.ac.android.utils.SignUtil
import com.qq.ac.android.utils.StringUtils3
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject as OrgJSONObject
import org.json.JSONException

/**
 *  get params
 *  {
 *      url:''
 *      ...
 *  }
 */
abstract class HybridBridge : JsBridge(), HybridEventHandler {
    /**
     * Subclasses supply the timing sink; timing calls it only when the page sent both a tag and a
     * stamp.
     */
    abstract fun report(
        tag: String,
        stamp: Long,
        hybridParams: HybridParams
    )

    /**
     * A non-null return is the immediate answer to the page. A null return from Get, Post or
     * NativeWebInterface means the answer will come later through callbackAsync. An unknown tag
     * falls to getUnfoundParams.
     */
    override fun switchEvent(
        tag: String?,
        json: JSONObject?,
        hybridParams: HybridParams
    ): JSONObject? {
        tag?.let {
            return when (tag) {
                "Get" -> get(json, hybridParams)
                "Post" -> post(json, hybridParams)
                "Report" -> report(json, hybridParams)
                "ReportPreset" -> reportPreset(json, hybridParams)
                "Timing" -> timing(json, hybridParams)
                "NativeWebInterface" -> getNativeWebInterfaceData(
                    json,
                    hybridParams
                )
                else -> getUnfoundParams()
            }
        }
        // Reached only when tag is null.
        return getUnfoundParams()
    }

    /**
     * Reads params.data; fastjson's getJSONObject gives null for a missing key, so a missing level
     * leaves both ids empty.
     */
    private fun reportPreset(json: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val data = json?.getJSONObject("params")?.getJSONObject("data")
        val pageId = if (data != null && contains(data, "page_id")) data.getString("page_id") else ""
        val contextId = if (data != null && contains(data, "context_id")) data.getString("context_id") else ""
        // Only page_id is required; an empty context_id is still stored.
        if (TextUtils.isEmpty(pageId)) {
            return getErrorParams("设置失败")
        }
        reportPresetPageId(hybridParams, pageId, contextId)
        return getSuccessParams("设置成功")
    }

    /**
     * Stores both ids against the page through PageParamsUtil; a page that is also a
     * DayNightObserver is told the page id directly as well.
     */
    private fun reportPresetPageId(hybridParams: HybridParams?, pageId: String, contextId: String) {
        PageParamsUtil.setPageId(hybridParams?.page, pageId)
        PageParamsUtil.setContextId(hybridParams?.page, contextId)
        if (hybridParams?.page !is DayNightObserver) {
            return
        }
        (hybridParams?.page as DayNightObserver).setPageId(pageId)
    }

    private fun timing(json: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val paramsJson = json?.getJSONObject("params")
        val tag = paramsJson?.getString("tag")
        val stamp = paramsJson?.getLong("stamp")
        // The timing is passed on only if both tag and stamp are present; otherwise it is dropped
        // without an error.
        tag?.let {
            if (stamp != null) {
                report(tag, stamp, hybridParams)
            }
        }
        // Success is returned whether or not a timing was passed on.
        return getSuccessParams("上报成功")
    }

    /**
     * Runs on the read-page executor and returns null at once, so every answer here goes through
     * callbackAsync. On success the page gets {status:"2", msg, data:{resData:<server JSON>}}; on
     * failure it gets status "-1".
     */
    private fun getNativeWebInterfaceData(json: JSONObject?, hybridParams: HybridParams): JSONObject? {
        ThreadPoolManager.getReadPageExecutor().execute { 
            var params: JSONObject? = null
            // Only a failure while reading params gets the parameter-error reply; a missing params
            // key just leaves params null.
            try {
                params = json?.getJSONObject("params")
            } catch (e: Exception) {
                params = JSONObject()
                params.put("status", "-1")
                params.put("msg", "参数错误")
                callbackAsync(params.toString(), hybridParams)
                return@execute
            }

            // Only the exact value "post" takes the signed POST path; any other or missing method
            // goes to the GET branch below.
            val method = params?.getString("method")
            if ("post" == method) {
                val requestKey = params?.getString("requestKey")
                //校正
                var requestKeyTrim: String? = requestKey
                // A single leading slash is removed, so "/a/b" becomes "a/b" before HttpClient
                // builds the URL.
                if (requestKey != null && requestKey.startsWith("/")) {
                    // 去掉第一个"/"
                    requestKeyTrim = requestKey.substring(1)
                }
                val url = HttpClient.signPath(requestKeyTrim)
                val paramsData = params?.getJSONObject("paramsData")
                val paramsMap: HashMap<String, String?>?
                if (paramsData != null) {
                    paramsMap = HashMap()
                    // Every paramsData value is sent as text, so a number 5 becomes "5"; an entry
                    // whose conversion throws is skipped.
                    for ((key, value) in paramsData.entries) {
                        try {
                            paramsMap[key] = if (value is String) value else value.toString()
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    paramsMap = null
                }
                var json: JSONObject? = null
                try {
                    // Any exception from the request or the parse leaves json null, which produces
                    // the status "-1" reply.
                    json = JSON.parseObject(HttpClient.postSigned(url, paramsMap))
                } catch (e: Exception) {
                }
                if (json != null) {
                    val resultData = JSONObject()
                    resultData["status"] = "2"
                    resultData["msg"] = "请求成功"
                    val resData = JSONObject()
                    var res = json
                    resData["resData"] = res
                    resultData["data"] = resData
                    callbackAsync(resultData.toString(), hybridParams)
                } else {
                    var resultData = JSONObject()
                    resultData["status"] = "-1"
                    resultData["msg"] = "网络请求失败，请稍后再试"
                    callbackAsync(resultData.toString(), hybridParams)
                }
            } else {
                // The GET branch builds the same string map, but HttpClient.buildUrl places it in
                // the URL rather than in a signed body.
                val paramsData = params?.getJSONObject("paramsData")
                val paramsMap: HashMap<String, String?>?
                if (paramsData != null) {
                    paramsMap = HashMap()
                    for ((key, value) in paramsData.entries) {
                        try {
                            paramsMap[key] = if (value is String) value else value.toString()
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    paramsMap = null
                }
                val requestKey = params?.getString("requestKey")
                //校正
                var requestKeyTrim: String? = requestKey
                if (requestKey != null && requestKey.startsWith("/")) {
                    // 去掉第一个"/"
                    requestKeyTrim = requestKey.substring(1)
                }
                val url = HttpClient.buildUrl(requestKeyTrim, paramsMap)
                try {
                    val json = JSON.parseObject(HttpClient.fetch(url))
                    if (json != null) {
                        val resultData = JSONObject()
                        resultData["status"] = "2"
                        resultData["msg"] = "请求成功"
                        val resData = JSONObject()
                        var res = json
                        resData["resData"] = res
                        resultData["data"] = resData
                        callbackAsync(resultData.toString(), hybridParams)
                    } else {
                        var resultData = JSONObject()
                        resultData["status"] = "-1"
                        resultData["msg"] = "网络请求失败，请稍后再试"
                        callbackAsync(resultData.toString(), hybridParams)
                    }
                } catch (e: Exception) {
                    var resultData = JSONObject()
                    resultData["status"] = "-1"
                    resultData["msg"] = "网络请求失败，请稍后再试"
                    callbackAsync(resultData.toString(), hybridParams)
                }
            }
        }
        return null
    }

    /**
     * Every data entry except type and report_type is copied as text, keeping data's order in the
     * LinkedHashMap, and null values are skipped. The two excluded keys are read back out to pick
     * the report channel.
     */
    private fun report(json: JSONObject?, hybridParams: HybridParams): JSONObject? {
        var type: String? = null
        var report_type: String? = null
        // ------------  拿到上报json数据
        val paramsJson = json?.getJSONObject("params")
        val data = paramsJson?.getJSONObject("data")
        // ----------  生成上报需要的参数格式
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        if (data != null) {
            for ((key, value) in data.entries) {
                if (key == "type" || key == "report_type") continue
                if (value != null) {
                    params[key] = value.toString()
                }
            }
        }
        //取出type
        type = data?.getString("type")
        report_type = data?.getString("report_type")
        // Adds refer and page_id only when the page did not send its own.
        checkReportMsg(hybridParams, params)
        // ----------  上报
        InstanceHolder.getInstance().reportWithParams(report_type, type ?: "", params)
        return getSuccessParams("上报成功")
    }

    /**
     * 补充页面信息
     */
    private fun checkReportMsg(hybridParams: HybridParams?, params: MutableMap<String, String>) {
        // Without hybridParams there is no page to read ids from, so the map is left as the page
        // sent it.
        if (hybridParams == null) {
            return
        }
        if (!params.containsKey("refer")) {
            params["refer"] = PageParamsUtil.getPrePageId(hybridParams?.page)
        }
        if (!params.containsKey("page_id")) {
            params["page_id"] = PageParamsUtil.getCurPageId(hybridParams?.page)
        }
    }

    /**
     * params is passed on as raw text; it is parsed here only to read isLog, which defaults to
     * false.
     */
    private fun post(json: JSONObject?, hybridParams: HybridParams): JSONObject? {
        json?.let {
            if (contains(json, "params")) {
                val params = json.getString("params")
                val paramsJson = OrgJSONObject(params)
                val isLog = if (paramsJson.has("isLog")) paramsJson.getBoolean("isLog") else false
                httpPost(params, isLog, hybridParams)
                // null tells switchEvent the answer will arrive through callbackAsync from
                // httpPost.
                return null
            }
        }
        //加日志
        reportPostErr("params err params=$json")
        return getEmptyParams()
    }

    /**
     * 上报post网络错误
     */
    private fun reportPostErr(tag: String) {
        // Every post failure is reported under the same exception message, with the detail carried
        // in tag.
        val exception = Exception("H5 post请求错误")
        ErrorReporter2.reportError(exception,tag)
    }

    /**
     * 构造post请求，返回请求与是否需要解密返回值
     */
    private fun buildHttpPostRequest(
        params: String,
        isDebug: Boolean,
        needEncrypt: Boolean,
        hybridParams: HybridParams
    ): Pair<Request?, Boolean>? {
        // Returns null when params has no url, and httpPost answers that with a parameter error.
        // The Boolean in the Pair says whether the response body must be decrypted.
        val paramsJson = OrgJSONObject(params)
        if (!paramsJson.has("url")) {
            return null
        }
        val url = paramsJson.getString("url")
        val uri = Uri.parse(url)
        // data is the form body to send; the helpers below add fields to it in place.
        var data = if (paramsJson.has("data")) paramsJson.getJSONObject("data") else OrgJSONObject()
        val host = uri.host
        //用户登录信息
        addUserLoginInfoRequestParams(host,isDebug,params = paramsJson, data)
        //机型信息
        addDeviceInfoRequestParams(host,isDebug,params = paramsJson, data)
        // The signing helper runs after the login and device helpers, so the fields they add are
        // part of the signed string. The body is built after all three, so tt and rs are sent too.
        val isEncrypt = addNeedEncryptRequestParams(paramsJson, data, needEncrypt)
        //参数构造
        val requestBuilder = FormBody.Builder()
        for (key in data.keys()) {
            val value = data.getString(key)
            requestBuilder.add(key, value)
        }
        // The body is built from data as it stands now. The request gets QQ login headers when the
        // host is under qq.com, or the debug switch is on, and the user is QQ-logged-in; otherwise
        // it gets the normal headers.
        val requestBody = requestBuilder.build()
        //header
        val request = if ((isHostUnder(host, "qq.com") || isDebug) && LoginManager.isQQLogin()) {
            addQQLoginHeader(data, url ,requestBody, hybridParams, params)
        } else {
            addNormalHeader(url, requestBody, hybridParams, params, null)
        }
        return Pair(request, isEncrypt)
    }

    /**
     * An empty params string returns without any callback, so the page gets no reply in that case.
     */
    private fun httpPost(params: String, isLog: Boolean, hybridParams: HybridParams) {
        ThreadPoolManager.getReadPageExecutor().execute {
            val isDebug = PrefUtil.isAvgDebugSwitch()
            if (!StringUtils3.isEmptyOrNullString(params)) {
                var response: Response? = null
                try {
                    // needEncrypt is passed as false, so decryption happens only when the page
                    // asked for needEncrypt "2".
                    val pair = buildHttpPostRequest(params, isDebug, false, hybridParams) ?: run {
                        callbackAsync(getErrorParams("参数错误").toString(), hybridParams)
                        return@execute
                    }
                    val request = pair.first
                    val isEncrypt = pair.second
                    // Only addNormalHeader can yield a null request, when building it throws.
                    if (request == null) {
                        reportPostErr("request ==null params =$params")
                        callbackAsync(getErrorParams("参数错误").toString(), hybridParams)
                        return@execute
                    }

                    val call = NetworkManager.getInstance().getOkHttpClient().newCall(request)
                    response = call.execute()
                    //上报成功
                    if (isLog) {
                        // With isLog set, the page gets a success reply once the call has run, and
                        // the body is never read.
                        callbackAsync(getSuccessParams("请求成功").toString(), hybridParams)
                        return@execute
                    }
                    //成功
                    try {
                        // The encrypted reply is the crypt_str field of the body JSON, decrypted
                        // with a fixed key. The resulting bytes are passed to the page as a
                        // String.
                        if(isEncrypt){
                            val body = response?.body()?.string()
                            var cryptStr = if (body != null) {
                                val jsonData = OrgJSONObject(body)
                                jsonData.getString("crypt_str")
                            } else null
                            val decryptStr = ExecutorManager.decrypt(cryptStr, "YOUR_DECRYPT_KEY")
                            callbackAsync(String(decryptStr), hybridParams)
                            return@execute
                        }
                        // The body must be a JSON object; a null body sends the text "null".
                        val body = response?.body()?.string()
                        val resData = if (body != null) OrgJSONObject(body) else null
                        callbackAsync(resData.toString(), hybridParams)
                        return@execute
                    } catch (e: Exception) {
                        //日志输出
                        reportPostErr("exception 1 e=${e.message}\n params=$params")
                        callbackAsync(getErrorParams("网络请求失败，请稍后再试").toString(), hybridParams)
                    }
                } catch (e: IOException) {
                    //日志输出
                    reportPostErr("exception 2 e=${e.message}\n params=$params")
                    callbackAsync(getErrorParams("网络请求失败，请稍后再试").toString(), hybridParams)
                } catch (e: JSONException) {
                    //日志输出
                    reportPostErr("exception 3 e=${e.message}\n params=$params")
                    callbackAsync(getErrorParams("网络请求失败，请稍后再试").toString(), hybridParams)
                } finally {
                    // Runs on every path after the call, so the response is closed even when the
                    // reply was sent early.
                    response?.close()
                }
            }
        }
    }

    /**
     * 添加正常请求的header
     */
    private fun addNormalHeader(url: String, requestBody: FormBody, hybridParams: HybridParams, params: String, req:Request?):Request?{
        // Adds the GENDER, VERSION and CHANNEL headers, and a User-Agent taken from the WebView
        // or, without one, weexUA. If setting the User-Agent fails, the request is still built
        // without it. If building the request throws, req is returned, and httpPost passes null
        // there.
        try{
            val builder = Request.Builder().url(url).post(requestBody)
                .addHeader("GENDER", PrefUtil.getUserSexual().toString())
                .addHeader("VERSION", InstanceHolder.getInstance().versionName)
                .addHeader("CHANNEL", InstanceHolder.getInstance().channel)

            try {
                val webView = hybridParams.webView
                if (webView != null) {
                    builder.addHeader("User-Agent", webView.settings.userAgentString)
                } else {
                    builder.addHeader("User-Agent", weexUA)
                }
            }catch (e:Exception){
                reportPostErr("exception 6 e=${e.message}\n params=$params")
                e.printStackTrace()
            }

            return builder.build()
        }catch (e:Exception){
            reportPostErr("exception 7 e=${e.message}\n params=$params")
            e.printStackTrace()
        }

        return req

    }

    /**
     * 添加qq登录态header
     */
    private fun addQQLoginHeader(
        data: OrgJSONObject,
        url: String,
        requestBody: FormBody,
        hybridParams: HybridParams,
        params: String
    ):Request{
        // Carries the same base headers as addNormalHeader, plus two Cookie headers holding the
        // uin and the access token.
        data.put("uin",LoginManager.getUin())
        data.put("login_type","4")
        val builder = Request.Builder().url(url).post(requestBody)
            .addHeader("GENDER", PrefUtil.getUserSexual().toString())
            .addHeader("VERSION", InstanceHolder.getInstance().versionName)
            .addHeader("CHANNEL", InstanceHolder.getInstance().channel)
            .addHeader("Cookie", "uin=o" + LoginManager.getUin())
            .addHeader("Cookie", "skey=@" + LoginManager.getAccessToken())

        try {
            val webView = hybridParams.webView
            if (webView != null) {
                builder.addHeader("User-Agent", webView.settings.userAgentString)
            } else {
                builder.addHeader("User-Agent", weexUA)
            }
        }catch (e:Exception){
            reportPostErr("exception 5 e=${e.message}\n params=$params")
            e.printStackTrace()
        }


        return builder.build()
    }

    /**
     * 添加设备信息
     */
    private fun addDeviceInfoRequestParams(host: String?, isDebug: Boolean,
                                           params: OrgJSONObject, data: OrgJSONObject) {
        // Device fields need _DeviceInfo true, plus either a host under ac.qq.com (or the debug
        // switch) or InstanceHolder's force-attach setting.
        if ((host != null && (isHostUnder(host, "ac.qq.com") || isDebug) ||
                InstanceHolder.getInstance().isForceAttachInfo()) &&
            params.has("_DeviceInfo") && params.getBoolean("_DeviceInfo")
        ) {
            val qimei = InstanceHolder.getInstance().qimei
            data.put("qimei", qimei)
            // key is derived by ExecutorManager.generateKey from qimei with a leading underscore.
            data.put("key", ExecutorManager.generateKey(("_$qimei")))
        }
    }

    /**
     * 添加设备需要的加密信息
     */
    private fun addNeedEncryptRequestParams(
        params: OrgJSONObject,
        data: OrgJSONObject,
        needEncrypt: Boolean
    ):Boolean {
        // Signs only when params has needEncrypt equal to the string "2". The returned flag is
        // true when that happens, or when needEncrypt was passed as true.
        var btSign = needEncrypt
        if (params.has("needEncrypt") &&
            "2" == params.getString("needEncrypt")) {
            val timeCurrent = System.currentTimeMillis()
            // The stored server timestamp is in seconds and is turned into milliseconds. Zero
            // means nothing is stored, and the current time is used instead.
            var tt = PrefUtil.getServiceTimeStamp() * 1000
            if (tt == 0L) {
                tt = timeCurrent
            }
            var date = PrefUtil.getServiceTimeCache()
            if (date == 0L) {
                date = timeCurrent
            }
            // Moves the server time forward by the time since it was cached. Example: a stored
            // stamp of 1000 s gives 1,000,000 ms; with a cache time of 5,000 and a current time of
            // 8,000, tt becomes 1,003,000.
            tt = tt + (timeCurrent - date)
            data.put("tt", tt)
            // The values are joined without keys or separators, in the map's iteration order, and
            // a fixed key string is appended before signing.
            val dataMap = StringUtils3.jsonToMap(data.toString())
            val sb = StringBuilder()
            if (dataMap != null) {
                for ((key, realValue) in dataMap.entries) {
                    sb.append(realValue)
                }
            }
            val sceretKey = "YOUR_SIGN_SECRET"
            sb.append(sceretKey)
            btSign = true
            // The signature goes into rs, which is sent with the form body.
            data.put("rs", SignUtil.sign(sb.toString()))
        }
        return btSign
    }

    /**
     * 添加用户登录相关的参数
     */
    private fun addUserLoginInfoRequestParams(
        host: String?, isDebug: Boolean,
        params: OrgJSONObject, data: OrgJSONObject
    ) {
        // Login fields are added only for a host under qq.com or with the debug switch on. The
        // page must also ask with _UserLoginInfo true, or force-attach must be set.
        if (host != null && (isHostUnder(host, "qq.com") || isDebug)) {
            if (params.has("_UserLoginInfo") &&
                params.getBoolean("_UserLoginInfo") ||
                InstanceHolder.getInstance().isForceAttachInfo()) {
                val loginType = LoginManager.getLoginType()
                // A logged-out user gets no login fields, even when they were asked for.
                if (loginType == LoginType.NONE) {
                    return
                }
                data.put("faked_uin", LoginManager.getUin())
                data.put("open_id", LoginManager.getOpenId())
                data.put("access_token", LoginManager.getAccessToken())
                // login_type is "2" for WX login and "4" for every other login type.
                data.put("login_type", if (loginType == LoginType.WX) "2" else "4")
                data.put("ac_token", getToken(LoginManager.getAccessToken()))
            }
        }
    }

    /**
     * Like post, a non-null params key hands the work to the executor and returns null; otherwise
     * getEmptyParams is the immediate reply.
     */
    private fun get(json: JSONObject?, hybridParams: HybridParams): JSONObject? {
        json?.let {
            if (contains(json, "params")) {
                val params = json.getString("params")
                httpGet(params, hybridParams)
                return null
            }
        }
        return getEmptyParams()
    }

    /**
     * A plain GET to params.url with no extra headers. The raw body text is passed to the page
     * unparsed. Empty params returns without a callback.
     */
    private fun httpGet(params: String, hybridParams: HybridParams) {
        ThreadPoolManager.getReadPageExecutor().execute {
            if (!StringUtils3.isEmptyOrNullString(params)) {
                var response: Response? = null
                try {
                    // A missing url makes getString throw JSONException, which is answered with
                    // the network-error reply.
                    val url = OrgJSONObject(params).getString("url")
                    val requestBuilder = Request.Builder()
                    val retrofit = NetworkManager.getInstance().getOkHttpClient()
                        .newCall(requestBuilder.url(url).build())
                    response = retrofit.execute()
                    val body = response?.body()
                    //请求成功，则将结果返回，通过回调函数
                    callbackAsync(body?.string(), hybridParams)
                    return@execute
                } catch (e: IOException) {
                    //请求失败回调
                    callbackAsync(getErrorParams("网络请求失败，请稍后再试").toString(), hybridParams)
                } catch (e: JSONException) {
                    //请求失败回调
                    callbackAsync(getErrorParams("网络请求失败，请稍后再试").toString(), hybridParams)
                } finally {
                    response?.close()
                }
            }
        }
    }

    /**
     * Matches the domain itself or any subdomain, ignoring case. "m.ac.qq.com" is under "qq.com",
     * but "notqq.com" is not, because a dot must come before the domain.
     */
    private fun isHostUnder(host: String?, domain: String): Boolean {
        return host != null &&
            (host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true))
    }

    /**
     * Returns 0 for a null token, and 5381 for an empty one.
     */
    private fun getToken(access_token: String?): Int {
        if (access_token == null) {
            return 0
        }
        var hash = 5381
        for (element in access_token) {
            // The same as hash = hash * 33 + char code, wrapping on Int overflow. For "a" (code
            // 97): 5381 * 33 + 97 = 177670.
            hash += (hash shl 5) + Integer.valueOf(element.code)
        }
        // Clearing the sign bit keeps the result non-negative after any overflow.
        hash = hash and 0x7fffffff
        return hash
    }
}
