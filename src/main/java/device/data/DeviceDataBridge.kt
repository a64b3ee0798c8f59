/*
 * Lets hybrid web pages store and read per-domain data and query device information through a JS
 * bridge event switch. switchEvent maps an event name to a handler. The storage handlers (add,
 * update, delete, select, select-all) reply at once with a success object, do the real work on the
 * read-page executor, and later send the result back through callbackAsync. Each storage worker
 * keys its data by a domain taken from the calling page URL, and reads its payload from the FMDB
 * object inside the "params" string. Identity, device config and the ad recommendation switch are
 * answered synchronously from InstanceHolder, LoginManager and shared preferences.
 */
package device.data

import app.hybrid.HybridPage
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import com.ac.android.library.common.hybride.JsBridge
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.StringFormatUtils2
import app.hybrid2.H5CacheFacade
import app.holder.InstanceHolder
import java.util.regex.Pattern

/**
 * Abstract; subclasses get the whole event table through switchEvent and inherit getSuccessParams,
 * getErrorParams, getUnfoundParams and callbackAsync from JsBridge.
 */
abstract class DeviceDataBridge : JsBridge(),HybridEventHandler {
    /**
     * The only "key" value jumpDeviceConfig accepts; any other value gets an error reply.
     */
    private val JUMP_PUSH = "push"

    /////////增
    private fun addUpdateData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        //执行数据库动作
        ThreadPoolManager.getReadPageExecutor().execute {
            // Runs on the executor thread, after addUpdateData has already returned. A result is
            // produced only when the activity is a HybridPage; otherwise the page gets nothing
            // beyond the immediate reply.
            val activity = hybridParams.activity
            if (activity is HybridPage) {
                val object1 = onDeviceAddData(activity.getPageUrl(), params)
                // A null result skips the callback, so the page never hears about that call.
                if (object1 != null) callbackAsync(object1.toString(), hybridParams)
            }
        }
        // This reply means the call was accepted, not that storage worked; the real status arrives
        // later through callbackAsync.
        return getSuccessParams("调用成功")
    }

    ////////删字段
    private fun deleteData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        //执行数据库动作
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is HybridPage) {
                val js = onDeviceDeleteData(activity.getPageUrl(), params)
                if (js != null) callbackAsync(js.toString(), hybridParams)
            }
        }
        return getSuccessParams("调用成功")
    }

    private fun getAdRecommendationSwitch(): JSONObject?{
        var json:JSONObject
        try {
            // Status 2 is the success code used across this class, and -1 marks failure.
            var status = 2
            json = JSONObject()

            val jsonData = JSONObject()
            // Defaults to true when the preference has never been written, so the switch reads as
            // on until a page turns it off.
            val terminalSwitch = EasySharedPreferences.INSTANCE.get(GDT_RECOMMEND_SWITCH, true)

            jsonData.put("device",terminalSwitch)
            json.put("status", status)
            json.put("data", jsonData)
        } catch (e: JSONException) {
            json = getErrorParams(e.toString())
        }
        return json
    }

    private fun setAdRecommendationSwitch(params:JSONObject?): JSONObject?{
        // The boolean sits under a nested "params" object; if that object is missing, the page
        // gets an error and nothing is written.
        val data = params?.getJSONObject("params")
        if (data == null) {
            return getErrorParams("参数错误")
        }
        // getBoolean gives null when "device" is absent. In that case nothing is stored, but
        // success is still returned.
        val type = data!!.getBoolean("device")
        if (type != null) {
            EasySharedPreferences.INSTANCE.put(
                GDT_RECOMMEND_SWITCH,
                type
            )
        }
        return getSuccessParams("设置成功")
    }

    ////////查询指定字段
    private fun selectData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is HybridPage) {
                val json = onDeviceSelectData(activity.getPageUrl(), params)
                if (json != null) callbackAsync(json.toString(), hybridParams)
            }
        }
        return getSuccessParams("调用成功")
    }


    ///////// 查全部
    private fun getAllData(hybridParams: HybridParams): JSONObject {
        //执行数据库动作
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is HybridPage) {
                val object1 = onDeviceSelectAllData(activity.getPageUrl())
                // Unlike the other workers, this one calls back without a null check.
                callbackAsync(object1.toString(), hybridParams)
            }
        }
        return getSuccessParams("调用成功")
    }

    ////////////修改
    private fun updateData(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        //执行数据库动作
        ThreadPoolManager.getReadPageExecutor().execute {
            val activity = hybridParams.activity
            if (activity is HybridPage) {
                val json = onDeviceUpdateData(activity.getPageUrl(), params)
                if (json != null) callbackAsync(json.toString(), hybridParams)
            }
        }
        return getSuccessParams("调用成功")
    }

    //////////获取 IMEI
    private fun getIdentityCode(): JSONObject? {
        return identityCodeJsonObject
    }

    //////////设备标识及登录 id
    private val identityCodeJsonObject: JSONObject
        get() {
            // Built fresh on every read, so login state and identifiers are current at the moment
            // of the call.
            val json = JSONObject()
            json.put("status", 2)
            json.put("msg", "获取成功")
            val jsonData = JSONObject()
            // Both "imei" and "qimei" are filled from getQIMEI, so the two fields always carry the
            // same value.
            jsonData.put("imei", InstanceHolder.getInstance().getQIMEI())
            jsonData.put("qimei", InstanceHolder.getInstance().getQIMEI())
            jsonData.put("qimei36", InstanceHolder.getInstance().getQIMEI36())
            jsonData.put("oaid", InstanceHolder.getInstance().getOAID())
            if (LoginManager.isLogin()) {
                val uin = LoginManager.getUin()
                // A logged-in user gets a numeric id parsed from the uin, with a null uin passed
                // as an empty string. A logged-out user gets the string "unLogin", so the field's
                // type depends on login state.
                jsonData.put("login_id", StringFormatUtils2.parseLong(uin ?: ""))
            } else {
                jsonData.put("login_id", "unLogin")
            }
            json.put("data", jsonData)
            return json
        }

    //////// 去打开设置界面
    private fun jumpDeviceConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val data = params?.getJSONObject("params")
        if (data == null) {
            return getErrorParams("参数错误")
        }
        val type = data!!.getString("key")
        return if (type == JUMP_PUSH) {
            // Opens the push settings screen for the hosting activity, passing -1 as the second
            // argument.
            InstanceHolder.getInstance().openPushSetting(hybridParams.activity, -1)
            getSuccessParams("打开成功")
        } else {
            getErrorParams("参数错误")
        }
    }

    private fun getDeviceConfig(): JSONObject? {
        val json: JSONObject?
        try {
            var status = 2
            val jsonData = JSONObject()
            // Gender is sent as the string form of the stored value, not as a number.
            jsonData.put("gender", PreferenceHelper.getUserSexual().toString())
            jsonData.put("nightTheme", if (true) "1" else "0")
            // Push is "2" when enabled and "1" when disabled, matching the 2/-1 style of status
            // codes only loosely; pages must use these exact strings.
            jsonData.put("push", if (InstanceHolder.getInstance().isPushEnabled()) "2" else "1")
            json = JSONObject()
            json.put("status", status)
            json.put("data", jsonData)
        } catch (e: JSONException) {
            return getErrorParams(e.toString())
        }
        return json
    }


    private fun getParamData(params: String?): Map<String, Any>? {
        // A null or empty string gives null, which the caller passes on to H5CacheFacade.
        if (params == null || params!!.length == 0) return null
        val param: MutableMap<String, Any> = HashMap()
        val jsonObject = JSON.parseObject(params)
        // Only the FMDB object is read; any other top-level keys in the payload are ignored.
        val data = jsonObject?.getJSONObject("FMDB")
        if (data != null) {
            // Copies each FMDB entry unchanged, so nested objects stay as fastjson values in the
            // map.
            for ((key, value) in data) {
                val strKey = key as String
                param[strKey] = value
            }
        }
        return param
    }

    private fun getKeyList(params: String?): List<String>? {
        // A null or empty string gives null.
        if (params == null || params!!.length == 0) return null
        val param: MutableList<String> = ArrayList()
        val jsonObject = JSON.parseObject(params)
        val data = jsonObject?.getJSONObject("FMDB")
        // Expects FMDB.keyList as an array, e.g. {"FMDB":{"keyList":["a","b"]}} gives ["a","b"].
        val array: JSONArray? = data?.getJSONArray("keyList")
        if (array != null && array!!.size > 0) {
            for (i in 0 until array!!.size) {
                // A non-string element throws here, and the exception is caught by the calling
                // worker's catch block.
                val strKey = array!![i] as String
                param.add(strKey)
            }
        } else {
            // A missing or empty keyList gives null rather than an empty list.
            return null
        }
        return param
    }

    //////////// 增
    private fun onDeviceAddData(url: String?, params: JSONObject?): JSONObject? {
        val json: JSONObject
        val param = params?.getString("params")
        // Computed before the try, so an unmatched URL still yields a usable empty domain.
        val domain = getUriDomain(url)
        try {
            val group = getParamData(param)
            // Parse errors from getParamData are caught below and reported as a storage failure
            // with status -1.
            val isSuccess = H5CacheFacade.saveMap(group, domain)
            var data: JSONObject? = null
            var msg: String
            var status: Int
            var json = JSONObject()
            if (isSuccess) {
                // Parses the payload a second time so the reply can echo back the FMDB object
                // exactly as it was sent.
                val jsonObject = JSON.parseObject(param)
                data = jsonObject?.getJSONObject("FMDB")
                status = 2
                msg = "数据存储成功"
                val jsonData = JSONObject()
                // On success the reply carries the stored FMDB data plus the domain it was saved
                // under.
                jsonData.put("FMDB", data)
                jsonData.put("domain",domain)
                json.put("status", status)
                json.put("msg", msg)
                json.put("data", jsonData)
            } else {
                status = -1
                msg = "数据存储失败"
                json.put("status", status)
                json.put("msg", msg)
            }
            return json
        } catch (e: Exception) {
            e.printStackTrace()
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", "数据存储失败")
        }
        return json
    }

    ////////////   删字段
    private fun onDeviceDeleteData(url: String?, params: JSONObject?): JSONObject? {
        var json: JSONObject
        val param = params?.getString("params")
        val domain = getUriDomain(url)
        try {
            val group = getKeyList(param)
            // removeKeys receives null when keyList is missing or empty; what it does then depends
            // on H5CacheFacade.
            val isSuccess = H5CacheFacade.removeKeys(group, domain)
            var status: Int
            var msg: String? = ""
            json = JSONObject()
            if (isSuccess) {
                status = 2
                // Success means removeKeys returned true; the reply carries no list of the keys
                // removed.
                msg = "部分字段删除成功"
                json.put("status", status)
                json.put("msg", msg)
            } else {
                status = -1
                msg = "字段删除失败"
                json.put("status", status)
                json.put("msg", msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", "字段删除失败")
        }
        return json
    }


    ////////////  修改
    private fun onDeviceUpdateData(url: String?, params: JSONObject?): JSONObject? {
        var json: JSONObject
        val param = params?.getString("params")
        val domain = getUriDomain(url)
        try {
            val group = getParamData(param)
            // Unlike add, this goes through saveMapEntries; both take the same FMDB map and
            // domain.
            val isSuccess = H5CacheFacade.saveMapEntries(group, domain)
            var data: JSONObject? = null
            var msg: String
            var status: Int
            json = JSONObject()
            if (isSuccess) {
                val jsonObject = JSON.parseObject(param)
                data = jsonObject?.getJSONObject("FMDB")
                status = 2
                msg = "数据存储成功"
                json.put("status", status)
                json.put("msg", msg)
                // "domain" is written into the echoed FMDB object itself, not into a wrapper as in
                // the add reply.
                if (data != null){
                    data.put("domain",domain)
                }
                json.put("data", data)
            } else {
                status = -1
                msg = "数据存储失败"
                json.put("status", status)
                json.put("msg", msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", "数据存储失败")
        }
        return json
    }

    /////////////查询指定字段
    private fun onDeviceSelectData(url: String?, params: JSONObject?): JSONObject? {
        var json: JSONObject
        try {
            val param = params?.getString("params")
            val domain = getUriDomain(url)
            // A missing keyList becomes null and is handed straight to getByKeys.
            val group = getKeyList(param)
            val data = H5CacheFacade.getByKeys(group, domain)
            var status = 0
            var msg: String
            json = JSONObject()
            // Both a null result and an empty map count as "not found", with status -1.
            if (data != null && !data.isEmpty()) {
                val jsonData = JSONObject()
                status = 2
                msg = "查询成功"
                for ((key, value) in data) {
                    // Each stored value goes through setJsonElement so org.json values become
                    // fastjson values before being nested into the reply.
                    setJsonElement(key to value, jsonData)
                }
                json.put("status", status)
                json.put("msg", msg)
                val result = JSONObject()
                // The reply shape {"FMDB": {...}, "domain": d} is shared with
                // onDeviceSelectAllData.
                result.put("FMDB", jsonData)
                result.put("domain", domain)
                json.put("data", result)
            } else {
                status = -1
                msg = "查询不到结果"
                json.put("status", status)
                json.put("msg", msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", "查询数据失败")
        }
        return json
    }

    ////////////  全部查询
    private fun onDeviceSelectAllData(url: String?): JSONObject? {
        var json: JSONObject
        try {
            val domain = getUriDomain(url)
            // Returns every stored entry for this domain; with an unmatched URL the domain is the
            // empty string.
            val data = H5CacheFacade.getAllByDomain(domain)
            var status = 0
            var msg: String
            json = JSONObject()
            if (data != null && !data.isEmpty()) {
                val jsonData = JSONObject()
                status = 2
                msg = "获取数据成功"
                for ((key, value) in data) {
                    setJsonElement(key to value, jsonData)
                }
                json.put("status", status)
                json.put("msg", msg)
                val result = JSONObject()
                result.put("FMDB", jsonData)
                result.put("domain", domain)
                json.put("data", result)
            } else {
                status = -1
                msg = "获取不到结果"
                json.put("status", status)
                json.put("msg", msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", "获取数据失败")
        }
        return json
    }


    /////////json元素转换
    private fun setJsonElement(ob: Pair<String, Any?>, data: JSONObject) {
        try {
            // Values of the org.json types are converted by serializing them to text and parsing
            // that text with fastjson, so they nest as real JSON rather than as strings.
            if (ob.second is org.json.JSONObject) {
                val json = JSON.parseObject(ob.second.toString())
                data.put(ob.first, json)
            } else if (ob.second is org.json.JSONArray) {
                val jsonArray = JSON.parseArray(ob.second.toString())
                data.put(ob.first, jsonArray)
            } else {
                // Any other value, including null, is put as it is.
                data.put(ob.first, ob.second)
            }
        } catch (e: Exception) {
            // A failed conversion is only logged, so that key is left out of the reply while the
            // rest still go out.
            e.printStackTrace()
        }
    }

    //获取域名
    private fun getUriDomain(uri: String?): String {
        try {
            // Captures the first path segment after any of the listed host prefixes. For example,
            // if a prefix is followed by "abc/index.html", group 1 is "abc". Without a slash after
            // that segment, nothing matches.
            val pattern =
                Pattern.compile("(?:m\\.ac\\.qq\\.com\\/event\\/|event\\.ac\\.qq\\.com\\/|sparta\\.html5\\.qq\\.com\\/event\\/|gtimgcdn\\.ac\\.qq\\.com\\/|gtimg\\.ac\\.qq\\.com\\/)(.+?)\\/")
            // A null uri makes matcher throw; that exception is caught below and the result falls
            // back to the empty string.
            val matcher = pattern.matcher(uri)
            if (matcher.find()) {
                return matcher.group(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every unmatched or failing URL maps to the same empty domain, so such pages all share
        // one storage bucket.
        return ""
    }


    override fun switchEvent(
        event: String?,
        params: JSONObject?,
        hybridParams: HybridParams
    ): JSONObject? {
        // Event names are matched exactly and are case-sensitive. The two ad switch events start
        // in lower case while the rest start in upper case.
        if (event == null) return getUnfoundParams()
        when (event) {
            "SelectData" -> return selectData(params, hybridParams)
            "AddUpdateData" -> return addUpdateData(params, hybridParams)
            "UpdateData" -> return updateData(params, hybridParams)
            "DeleteData" -> return deleteData(params, hybridParams)
            "GetAllData" -> return getAllData(hybridParams)
            "GetIdentityCode" -> return getIdentityCode()
            "GetDeviceConfig" -> return getDeviceConfig()
            "JumpDeviceConfig" -> return jumpDeviceConfig(params, hybridParams)
            "getAdRecommendationSwitch" ->return getAdRecommendationSwitch()
            "setAdRecommendationSwitch" ->return setAdRecommendationSwitch(params)
            else -> return getUnfoundParams()
        }
    }

    companion object {
        /**
         * The preference key read by getAdRecommendationSwitch and written by
         * setAdRecommendationSwitch; changing it loses any value already stored under the old key.
         */
        const val GDT_RECOMMEND_SWITCH = "GDT_AD_RECOMMEND_SWITCH"
    }
}
