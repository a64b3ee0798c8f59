/*
 * Serves named calls from a web page through one dispatcher. A few calls return device, login or
 * switch state at once. The five cache calls (add, update, delete, select, get-all) reply at once
 * with an acknowledgement and then do their work on the read-page executor. Each background task
 * reads topBarType from the hosting BridgeWebHost and reduces it with extractDomain to a path
 * segment that scopes every cache entry. It then calls H5CacheFacade and hands the resulting JSON
 * text to sendResult. Request data sits under params, whose text is parsed again to reach an FMDB
 * object, and replies use status 2 for success and -1 for failure.
 */
package app.hybrid2

import app.holder.InstanceHolder
import app.hybrid.HybridHandler
import app.hybrid.HybridParams
import app.jsbridge.BridgeWebHost
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.StringFormatUtils2
import java.util.regex.Pattern

/**
 * Keeps no mutable state, only the push key constant, so each call stands on its own.
 */
abstract class FmdbBridgeHandler : WebInterfaceHelper(), HybridHandler {

    /**
     * The only key that jumpDeviceConfig accepts.
     */
    private val pushKey = "push"

    /**
     * Names must match exactly, capitalization included. Any other name, and a null apiName, gets
     * buildVersionNotSupportedJson.
     */
    override fun handle(apiName: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when (apiName) {
            "GetIdentityCode" -> getIdentityCode()
            "GetDeviceConfig" -> getDeviceConfig()
            "getAdRecommendationSwitch" -> getAdRecommendationSwitch()
            "setAdRecommendationSwitch" -> setAdRecommendationSwitch(params)
            "JumpDeviceConfig" -> jumpDeviceConfig(params, hybridParams)
            "AddUpdateData" -> addUpdateData(params, hybridParams)
            "UpdateData" -> updateData(params, hybridParams)
            "DeleteData" -> deleteData(params, hybridParams)
            "SelectData" -> selectData(params, hybridParams)
            "GetAllData" -> getAllData(hybridParams)
            else -> buildVersionNotSupportedJson()
        }
    }

    /**
     * 获取身份码
     */
    private fun getIdentityCode(): JSONObject {
        return buildIdentityCode()
    }

    /**
     * Builds a status-2 reply of device identifiers from InstanceHolder; imei and qimei both take
     * getQIMEI. login_id is a number parsed from the login id when logged in and the string
     * unLogin otherwise, so the page must accept both types.
     */
    private fun buildIdentityCode(): JSONObject {
        return JSONObject().apply {
            put("status", 2)
            put("msg", "获取成功")
            val dataJson = JSONObject().apply {
                put("imei", InstanceHolder.getInstance().getQIMEI())
                put("qimei", InstanceHolder.getInstance().getQIMEI())
                put("qimei36", InstanceHolder.getInstance().getQIMEI36())
                put("oaid", InstanceHolder.getInstance().getOAID())
                if (LoginManager.isLogin()) {
                    val loginId = LoginManager.getLoginId()
                    put("login_id", StringFormatUtils2.parseLong(loginId ?: ""))
                } else {
                    put("login_id", "unLogin")
                }
            }
            put("data", dataJson)
        }
    }

    /**
     * 获取设备配置
     */
    private fun getDeviceConfig(): JSONObject {
        // Every value is put as a string: gender is the stringified user setting, nightTheme is
        // always 1, and push is 2 when notifications are enabled and 1 when they are not.
        return try {
            JSONObject().apply {
                val dataJson = JSONObject().apply {
                    put("gender", AppPreferences.getUserSexual().toString())
                    put("nightTheme", "1")
                    val pushState = InstanceHolder.getInstance().isPushEnabled()
                    put("push", if (pushState) "2" else "1")
                }
                put("status", 2)
                put("data", dataJson)
            }
        } catch (e: JSONException) {
            buildFailJson(e.toString())
        }
    }

    /**
     * H5推荐数据设置开关-获取
     */
    private fun getAdRecommendationSwitch(): JSONObject {
        return try {
            JSONObject().apply {
                val dataJson = JSONObject().apply {
                    // Defaults to true when the switch has never been saved.
                    val device = EasySharedPreferences.INSTANCE.get(GDT_AD_RECOMMEND_SWITCH_KEY, true)
                    put("device", device)
                }
                put("status", 2)
                put("data", dataJson)
            }
        } catch (e: JSONException) {
            buildFailJson(e.toString())
        }
    }

    /**
     * H5推荐数据设置开关-设置
     */
    private fun setAdRecommendationSwitch(params: JSONObject?): JSONObject {
        // The switch sits one level down, in params.params; a missing inner object fails the call.
        val paramsJson = params?.getJSONObject("params") ?: return buildFailJson("参数错误")
        // fastjson returns null for an absent device field. In that case the stored value stays as
        // it was, but the reply still reports success.
        val device = paramsJson.getBoolean("device")
        if (device != null) {
            EasySharedPreferences.INSTANCE.put(GDT_AD_RECOMMEND_SWITCH_KEY, device)
        }
        return buildStatus2Json("设置成功")
    }

    /**
     * 1.跳转机型系统设置
     */
    private fun jumpDeviceConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // The key sits inside params.params; a missing inner object fails the call.
        val paramJson = params?.getJSONObject("params") ?: return buildFailJson("参数错误")
        val key = paramJson.getString("key")
        // Only push opens a settings screen; any other key, including a missing one, fails.
        return if (key == pushKey) {
            val activity = hybridParams.activity
            InstanceHolder.getInstance().openPushSetting(activity, -1)
            buildStatus2Json("打开成功")
        } else {
            buildFailJson("参数错误")
        }
    }

    /**
     * 2.新增/更新数据
     */
    private fun addUpdateData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // The caller gets the acknowledgement below before the store is touched, and the real
        // outcome reaches the page only through sendResult. If the activity is not a
        // BridgeWebHost, no result is ever sent.
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is BridgeWebHost) {
                val host = activity
                val url = host.topBarType
                // topBarType is passed as the url from which the domain is cut.
                val resultJson = saveData(url, params)
                resultJson?.let {
                    sendResult(it.toString(), hybridParams)
                }
            }
        }
        return buildStatus2Json("调用成功")
    }

    /**
     * Stores every FMDB entry of the request under the page's domain. Example: params text
     * {"FMDB":{"a":1}} with domain abc saves a=1 and replies status 2 with data {FMDB:{a:1},
     * domain:abc}. An empty domain, or no FMDB entries, makes saveMap return false, and the reply
     * is status -1. Parse errors are caught and give the same reply.
     */
    private fun saveData(url: String?, params: JSONObject?): JSONObject {
        val paramsStr = params?.getString("params")
        val domain = extractDomain(url)
        return try {
            val map = parseParamsMap(paramsStr)
            val saveResult = H5CacheFacade.saveMap(map, domain)
            val resultJson = JSONObject()
            if (saveResult) {
                // The text is parsed a second time only to echo the FMDB object back.
                val paramsJson = JSON.parseObject(paramsStr)
                val fmdb = paramsJson?.getJSONObject("FMDB")
                resultJson.apply {
                    put("status", 2)
                    put("msg", "数据存储成功")
                    val data = JSONObject().apply {
                        put("FMDB", fmdb)
                        put("domain", domain)
                    }
                    put("data", data)
                }
            } else {
                resultJson.apply {
                    put("status", -1)
                    put("msg", "数据存储失败")
                }
            }
            resultJson
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject().apply {
                put("status", -1)
                put("msg", "数据存储失败")
            }
        }
    }

    /**
     * 3.更新选中的数据
     */
    private fun updateData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is BridgeWebHost) {
                val host = activity
                val url = host.topBarType
                val resultJson = saveUpdatedData(url, params)
                resultJson?.let {
                    sendResult(it.toString(), hybridParams)
                }
            }
        }
        return buildStatus2Json("调用成功")
    }

    /**
     * Follows the flow of saveData but calls saveMapEntries. The reply's data is the FMDB object
     * itself with domain added to it, not wrapped inside another object.
     */
    private fun saveUpdatedData(url: String?, params: JSONObject?): JSONObject {
        val paramsStr = params?.getString("params")
        val domain = extractDomain(url)
        return try {
            val map = parseParamsMap(paramsStr)
            val saveResult = H5CacheFacade.saveMapEntries(map, domain)
            val resultJson = JSONObject()
            if (saveResult) {
                val paramsJson = JSON.parseObject(paramsStr)
                val fmdb = paramsJson?.getJSONObject("FMDB")
                resultJson.apply {
                    put("status", 2)
                    put("msg", "数据存储成功")
                    // apply writes domain into the parsed FMDB object, so it appears next to the
                    // saved keys.
                    val data = fmdb?.apply { put("domain", domain) }
                    put("data", data)
                }
            } else {
                resultJson.apply {
                    put("status", -1)
                    put("msg", "数据存储失败")
                }
            }
            resultJson
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject().apply {
                put("status", -1)
                put("msg", "数据存储失败")
            }
        }
    }

    /**
     * Returns null for null or empty text, and an empty map when FMDB is absent; both make the
     * save calls return false. Values keep the types fastjson produced.
     */
    private fun parseParamsMap(paramsStr: String?): Map<String, Any>? {
        if (paramsStr.isNullOrEmpty()) {
            return null
        }
        val keyValues = mutableMapOf<String, Any>()
        val jsonResult = JSON.parseObject(paramsStr)
        val fmdb = jsonResult?.getJSONObject("FMDB")
        if (fmdb != null) {
            for (entry in fmdb.entries) {
                keyValues[entry.key] = entry.value
            }
        }
        return keyValues
    }

    /**
     * 4.删除部分字段
     */
    private fun deleteData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is BridgeWebHost) {
                val host = activity
                val url = host.topBarType
                val resultJson = deleteFields(url, params)
                resultJson?.let {
                    sendResult(it.toString(), hybridParams)
                }
            }
        }
        return buildStatus2Json("调用成功")
    }

    /**
     * removeKeys reports success whenever keys and domain are non-empty, even if no stored entry
     * matched, so status 2 does not show that anything was deleted.
     */
    private fun deleteFields(url: String?, params: JSONObject?): JSONObject {
        val paramsStr = params?.getString("params")
        val domain = extractDomain(url)
        return try {
            val keys = parseKeyList(paramsStr)
            val removeResult = H5CacheFacade.removeKeys(keys, domain)
            JSONObject().apply {
                if (removeResult) {
                    put("status", 2)
                    put("msg", "部分字段删除成功")
                } else {
                    put("status", -1)
                    put("msg", "字段删除失败")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject().apply {
                put("status", -1)
                put("msg", "字段删除失败")
            }
        }
    }

    /**
     * Reads FMDB.keyList. A missing or empty list gives null, which removeKeys turns into false
     * and getByKeys into an empty map. An element that is not a string throws ClassCastException,
     * which the caller catches and reports as a failure.
     */
    private fun parseKeyList(paramsStr: String?): List<String>? {
        if (paramsStr == null || paramsStr.isEmpty()) {
            return null
        }
        val keys = mutableListOf<String>()
        val jsonResult = JSON.parseObject(paramsStr)
        val fmdbJson = jsonResult?.getJSONObject("FMDB")
        val keysArray = fmdbJson?.getJSONArray("keyList")
        if (keysArray != null && keysArray.size > 0) {
            for (i in 0 until keysArray.size) {
                keys.add(keysArray[i] as String)
            }
            return keys
        }
        return null
    }

    /**
     * 5.查询选中的数据
     */
    private fun selectData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is BridgeWebHost) {
                val host = activity
                val url = host.topBarType
                val resultJson = querySelectedData(url, params)
                resultJson?.let {
                    sendResult(it.toString(), hybridParams)
                }
            }
        }
        return buildStatus2Json("调用成功")
    }

    /**
     * Keys with no stored entry are simply absent from FMDB in the reply; only when none match
     * does the reply carry status -1.
     */
    private fun querySelectedData(url: String?, params: JSONObject?): JSONObject {
        return try {
            val paramsStr = params?.getString("params")
            val domain = extractDomain(url)
            val keys = parseKeyList(paramsStr)
            val map = H5CacheFacade.getByKeys(keys, domain)
            JSONObject().apply {
                if (!map.isNullOrEmpty()) {
                    put("status", 2)
                    put("msg", "查询成功")
                    val dataJson = JSONObject().apply {
                        for (entry in map.entries) {
                            putEntry(entry, this)
                        }
                    }
                    val data = JSONObject().apply {
                        put("FMDB", dataJson)
                        put("domain", domain)
                    }
                    put("data", data)
                } else {
                    put("status", -1)
                    put("msg", "查询不到结果")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject().apply {
                put("status", -1)
                put("msg", "查询数据失败")
            }
        }
    }

    /**
     * 6.获取域名下的所有字段
     */
    private fun getAllData(hybridParams: HybridParams): JSONObject {
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is BridgeWebHost) {
                val host = activity
                val url = host.topBarType
                val resultJson = buildAllDataJson(url)
                // Unlike the other cache calls, this sends a result without a null check, because
                // buildAllDataJson always returns an object.
                sendResult(resultJson.toString(), hybridParams)
            }
        }
        return buildStatus2Json("调用成功")
    }

    /**
     * Returns every entry stored under the page's domain, wrapped the same way as the select
     * reply. The domain is not checked for emptiness on this path.
     */
    private fun buildAllDataJson(url: String?): JSONObject {
        return try {
            val domain = extractDomain(url)
            val map = H5CacheFacade.getAllByDomain(domain)
            JSONObject().apply {
                if (!map.isNullOrEmpty()) {
                    put("status", 2)
                    put("msg", "获取数据成功")
                    val dataJson = JSONObject().apply {
                        for (entry in map.entries) {
                            putEntry(entry, this)
                        }
                    }
                    val data = JSONObject().apply {
                        put("FMDB", dataJson)
                        put("domain", domain)
                    }
                    put("data", data)
                } else {
                    put("status", -1)
                    put("msg", "获取不到结果")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JSONObject().apply {
                put("status", -1)
                put("msg", "获取数据失败")
            }
        }
    }

    /**
     * H5CacheFacade returns org.json objects for JSON-typed entries. They are turned into fastjson
     * objects by a text round trip so that they nest as JSON in the fastjson reply. A failure
     * drops only that entry, and the rest are still written.
     */
    private fun putEntry(entry: Map.Entry<String, Any>, resultJson: JSONObject) {
        try {
            if (entry.value is org.json.JSONObject) {
                val json = entry.value.toString()
                val jsonObject = JSON.parseObject(json)
                resultJson.put(entry.key, jsonObject)
            } else if (entry.value is org.json.JSONArray) {
                val json = entry.value.toString()
                val jsonArray = JSON.parseArray(json)
                resultJson.put(entry.key, jsonArray)
            } else {
                resultJson.put(entry.key, entry.value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取页面地址中域名后的第一段路径，作为缓存数据的域
     */
    private fun extractDomain(url: String?): String {
        // Example: for a url made of one of the listed prefixes followed by abc/index.html, the
        // lazy group stops at the first slash and yields abc. No match gives an empty string. So
        // does a null url, because matcher throws on it and the catch returns an empty string. The
        // save and delete calls treat an empty domain as failure.
        return try {
            val pattern = Pattern.compile("(?:m\\.comicsite\\.example\\/event\\/|event\\.comicsite\\.example\\/|pages\\.html5\\.example\\/event\\/|imgcdn\\.comicsite\\.example\\/|img\\.comicsite\\.example\\/)(.+?)\\/")
            val matcher = pattern.matcher(url)
            if (matcher.find()) {
                matcher.group(1) ?: ""
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    companion object {
        /**
         * Preference key for the switch that the two recommendation calls read and write.
         */
        private const val GDT_AD_RECOMMEND_SWITCH_KEY = "GDT_AD_RECOMMEND_SWITCH"
    }
}
