/*
 * Backs a JavaScript bridge: instance helpers build JSON replies for scripts, each a status code
 * plus msg, and run work on the main thread. The companion keeps static SparseArray tables keyed
 * by an int bridge or instance id, which record callback names for resume, pause, pay and generic
 * actions. Callers fill these tables first, through putCallBack or the public arrays.
 * checkHideCallBack, checkShowCallBack and dispatchEvent later read them and call into the page by
 * loading javascript: URLs into the WebView. Of the methods here, only checkShowCallBack removes
 * entries.
 */
package com.ac.android.library.common.hybride

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.holder.InstanceHolder
import toast.ToastHelper
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.FileUtil
import com.qq.ac.android.utils.StringUtils3 as StringUtil
import com.tencent.smtt.sdk.WebView
import com.qq.ac.android.eventbus.event.HybridePageEvent as HybridPageEvent
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap
import res.AppResources

open class JsBridge {

    /**
     * 是否包含相关节点
     */
    fun contains(`object`: JSONObject?, key: String): Boolean {
        // A null object gives false, and so does a key that is present but mapped to null.
        if (`object` == null)
            return false
        return `object`[key] != null
    }

    /**
     * 获取相关错误code信息
     */
    fun getAbandonedParams(msg: String?): JSONObject {
        // Status -3. On JSONException an object without a status is returned, the same as in every
        // builder below.
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = -3
            result["msg"] = msg
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 将js中数组转换为String数组
     */
    fun getArrayParams(params: String): Array<String> {
        // Strips all brackets and double quotes, then splits on commas: ["a","b"] gives a and b,
        // and [] gives one empty string rather than an empty array.
        var result = params.replace("[", "")
        result = result.replace("]", "")
        result = result.replace("\"".toRegex(), "")
        return result.split(",".toRegex()).toTypedArray()
    }

    /**
     * 返回空信息
     */
    fun getEmptyData(msg: String?): JSONObject {
        // getEmptyData, getEmptyParams and getErrorParams(msg) all send status -1, so only msg
        // tells them apart.
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = -1
            result["msg"] = msg
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取相关错误code信息
     */
    fun getEmptyParams(): JSONObject {
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = -1
            result["msg"] = "参数为空"
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取相关错误code信息
     */
    fun getErrorParams(msg: String?): JSONObject {
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = -1
            result["msg"] = msg
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取相关错误code信息
     */
    fun getErrorParams(msg: String?, errCode: Int): JSONObject {
        // The other builders fix the status: 2 success, 1 warning, -2 unsupported version, -3
        // abandoned, -99 not logged in.
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = errCode
            result["msg"] = msg
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取成功的相关信息
     */
    fun getSuccessParams(msg: String?): JSONObject {
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = 2
            result["msg"] = msg
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    fun getSuccessParamsWithKey(msg: String?, key: String?): JSONObject {
        val result: JSONObject
        try {
            // Adds data.key, so key k gives {status:2, msg, data:{key:k}}; data is added even when
            // key is null.
            result = JSONObject()
            result["status"] = 2
            result["msg"] = msg
            val data = JSONObject()
            data["key"] = key
            result["data"] = data
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取未找到的相关错误code信息
     */
    fun getUnfoundParams(): JSONObject {
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = -2
            result["msg"] = "当前APP版本不支持此功能，请更新到最新版腾讯动漫APP"
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取未登录的相关错误code信息
     */
    fun getUnloginParams(): JSONObject {
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = -99
            result["msg"] = "未登录"
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * 获取错误或者警告code信息
     */
    fun getWarningParams(msg: String?): JSONObject {
        val result: JSONObject
        try {
            result = JSONObject()
            result["status"] = 1
            result["msg"] = msg
        } catch (e: JSONException) {
            return JSONObject()
        }

        return result
    }

    /**
     * Rebuilt on every read, e.g. Weex/<weexVersion> (<brand>; Android 30)
     * QQAC_Client_Android/<versionName>.
     */
    protected val weexUA: String
        get() = "Weex/" + InstanceHolder.getInstance().weexVersion + " (" + Build.BRAND + "; Android " + Build.VERSION.SDK_INT + ") QQAC_Client_Android/" + InstanceHolder.getInstance().getVersionName()

    /**
     * 提供webview上UI线程回调
     */
    fun runOnUIThread(run: Runnable) {
        // Off the main thread the runnable is queued and this returns at once; on the main thread
        // it runs before returning.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(run)
        } else {
            run.run()
        }
    }

    /**
     * 保存bitmap到本地
     */
    fun saveBitmapToPath(activity: Activity?, cache: Bitmap, path: String): String? {
        var path = path
        // The directory check is retried once, and the save-failed toast appears only when both
        // attempts fail.
        if (!FileUtil.ensureDirectory(path)) {
            if (!FileUtil.ensureDirectory(path)) {
                ToastHelper.showToast(FrameworkApplication.getInstance().getString(AppResources.pic_save_failed))
                path = ""
            }
        }
        val out = ByteArrayOutputStream()
        // The bitmap is encoded as JPEG at quality 100 in memory and written with the current time
        // in milliseconds as the file name; the result is whatever writeFile returns.
        cache.compress(Bitmap.CompressFormat.JPEG, 100, out)
        val result = FileUtil.writeFile(out.toByteArray(), path, System.currentTimeMillis().toString() + "")
        try {
            out.close()
        } catch (e: Exception) {

        }

        return result
    }

    /**
     * These tables are static, so all JsBridge instances share them, and entries stay until they
     * are removed.
     */
    companion object {

        // 记录对应的resume pause的callback方法
        @JvmField
        val onResumeCallback = SparseArray<String>()

        /**
         * Looked up by getPauseCallback and getResumeCallback with the same id; a missing id gives
         * null.
         */
        @JvmField
        val onPauseCallback = SparseArray<String>()

        // 保存到webview中一些callback动作
        @JvmField
        val callBackActionName = SparseArray<String>()

        /**
         * Action, function and param names share one id key. Both check*CallBack methods send only
         * when callbackKey, action and function are all non-blank.
         */
        @JvmField
        val callBackFunctionName = SparseArray<String>()

        @JvmField
        val callBackParam = SparseArray<String>()

        /**
         * Per-bridge map from a JS key to a script callback name, filled by putCallBack and read
         * by dispatchEvent.
         */
        private val callBackMap = SparseArray<HashMap<String, String>>()

        /**
         * 待支付回调
         */
        @JvmField
        val onPayCallback = SparseArray<String>()

        /**
         * Evaluated once when the companion is initialized, so FrameworkApplication must already
         * be available at that point.
         */
        private val SCREEN_SHOT_TOPIC_PATH = FrameworkApplication.getInstance().getFilesDir().toString() + File.separator + "screen_shot_topic"

        /**
         * 发送callback回调
         */
        @JvmStatic
        fun checkHideCallBack(webView: WebView?, callbackKey: String?, id: Int) {
            // Calls callbackKey(action, function[, param]) in the page without removing the
            // entries, so another call for the same id sends it again.
            if (!StringUtil.isBlank(callbackKey) && !StringUtil.isBlank(callBackActionName.get(id)) && !StringUtil.isBlank(callBackFunctionName.get(id))) {
                if (!StringUtil.isBlank(callBackParam.get(id))) {
                    webView?.loadUrl("javascript:" + callbackKey + "('" + callBackActionName.get(id) + "','" + callBackFunctionName.get(id) + "','" + callBackParam.get(id) + "');")
                } else {
                    webView?.loadUrl("javascript:" + callbackKey + "('" + callBackActionName.get(id) + "','" + callBackFunctionName.get(id) + "');")
                }
            }
        }

        /**
         * 发送callback回调，并清除已发送的回调
         */
        @JvmStatic
        fun checkShowCallBack(webView: WebView?, callbackKey: String?, id: Int) {
            if (!StringUtil.isBlank(callbackKey) && !StringUtil.isBlank(callBackActionName.get(id)) && !StringUtil.isBlank(callBackFunctionName.get(id))) {
                if (!StringUtil.isBlank(callBackParam.get(id))) {
                    webView?.loadUrl("javascript:" + callbackKey + "('" + callBackActionName.get(id) + "','" + callBackFunctionName.get(id) + "','" + callBackParam.get(id) + "');")
                } else {
                    webView?.loadUrl("javascript:" + callbackKey + "('" + callBackActionName.get(id) + "','" + callBackFunctionName.get(id) + "');")
                }
                // Removal happens after the send even when webView is null and nothing was loaded.
                callBackActionName.remove(id)
                callBackFunctionName.remove(id)
                callBackParam.remove(id)
            }
        }

        @JvmStatic
        fun getCallBackMap(jsbId: Int): HashMap<String, String> {
            // A missing id gets a fresh empty map that is not stored, so writes to it are lost.
            return callBackMap.get(jsbId) ?: return HashMap()
        }

        @JvmStatic
        fun getPauseCallback(instanceID: Int): String? {
            return onPauseCallback.get(instanceID)
        }

        @JvmStatic
        fun getResumeCallback(instanceID: Int): String? {
            return onResumeCallback.get(instanceID)
        }

        fun getCallBackTable(): SparseArray<HashMap<String, String>> {
            return callBackMap
        }

        fun getScreenShotTopicPath(): String {
            return SCREEN_SHOT_TOPIC_PATH
        }

        /**
         * 将js的callback方法加入缓存
         */
        fun putCallBack(jsbId: Int, js: String, callback: String) {
            // The first callback for an id creates its map, and a repeated js key replaces the old
            // callback.
            if (getCallBackTable().get(jsbId) == null) {
                val jsMap = HashMap<String, String>()
                jsMap[js] = callback
                getCallBackTable().put(jsbId, jsMap)
            } else {
                val jsMap = getCallBackTable().get(jsbId)
                jsMap[js] = callback
            }
        }

        /**
         * 消息分发
         */
        fun dispatchEvent(webView: WebView?, data: HybridPageEvent, jsbId: Int) {
            val eventName = data.eventName
            val eventParams = data.callBackResult
            // An ActiveCallback of type become or resign calls the stored SetActiveConfig callback
            // with no arguments, if one exists and webView is non-null. Every other event,
            // including other ActiveCallback types, goes to window.ek.emit when the page defines
            // it.
            if (eventName == "ActiveCallback" && eventParams["type"] == "become") {
                // 从后台到前台
                val becomeCallback = getCallBackMap(jsbId)["WebView/SetActiveConfig_become"]
                if (!StringUtil.isEmptyOrNullString(becomeCallback) && webView != null) {
                    webView.loadUrl("javascript:$becomeCallback()")
                }
            } else if (eventName == "ActiveCallback" && eventParams["type"] == "resign") {
                // 从前台到后台
                val resignCallback = getCallBackMap(jsbId)["WebView/SetActiveConfig_resign"]
                if (!StringUtil.isEmptyOrNullString(resignCallback) && webView != null) {
                    webView.loadUrl("javascript:$resignCallback()")
                }
            } else {
                // eventParams is inserted by its string form as the second argument.
                val js = "javascript: window.ek&&ek.emit&&ek.emit('" + eventName + "'," + eventParams + ")"
                webView?.loadUrl(js)
            }
        }
    }

    /**
     * Each instance owns its own main-looper Handler, used by runOnUIThread.
     */
    private val handler = Handler(Looper.getMainLooper())
}
