/*
 * Supports a bridge between web pages and native code. It builds JSON status replies for the page,
 * runs work on the main thread, saves bitmaps, and calls back into a WebView's JavaScript.
 * Callback state lives in static SparseArrays in the companion, keyed by an integer id and shared
 * by every instance. A caller first stores the arguments for an id; checkHideCallBack or
 * checkShowCallBack then builds a javascript: URL from them, and only the show variant clears them
 * afterward. dispatchEvent sends page events either to callback names stored through
 * putCallbackParam or to a generic emitter on window.ek.
 */
package app.webbridge2

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.log.LogsManager
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.tencent.smtt.sdk.WebView
import res.ResStrings
import toast.ToastHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

open class WebInterfaceHelper {

    /**
     * Returns true only when json is non-null and the key maps to a non-null value; a key that is
     * present but holds null counts as absent.
     */
    fun hasKey(json: JSONObject?, key: String): Boolean {
        return if (json == null) {
            false
        } else json[key] != null

    }

    /**
     * Bound to the main looper when the instance is created, so runOnMainThread can post to the UI
     * thread from any thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The status builders share one shape: {"status": code, "msg": text}. If building throws
     * JSONException, they return an empty object instead of failing. This one uses code -3.
     */
    fun buildStatusMinus3Json(msg: String?): JSONObject {
        var json: JSONObject
        try {
            json = JSONObject()
            json.put("status", -3)
            json.put("msg", msg)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    /**
     * Removes every [, ] and double quote, then splits on commas. For example, ["a","b"] yields a
     * and b. Values that contain commas are split apart, and an empty input yields one empty
     * string.
     */
    fun splitParams(params: String): Array<String> {
        var params = params
        params = params.replace("[", "")
        params = params.replace("]", "")
        params = params.replace("\"".toRegex(), "")
        return params.split(",".toRegex()).toTypedArray()
    }

    /**
     * Produces the same reply as buildFailJson: status -1 with the given message.
     */
    fun buildStatusMinus1Json(msg: String?): JSONObject {
        var json: JSONObject

        try {
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", msg)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    /**
     * A fixed status -1 reply whose message says the parameters are empty.
     */
    fun buildEmptyParamsJson(): JSONObject {
        var json: JSONObject

        try {
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", "参数为空")
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    fun buildFailJson(msg: String?): JSONObject {
        var json: JSONObject

        try {
            json = JSONObject()
            json.put("status", -1)
            json.put("msg", msg)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    /**
     * The caller chooses the code; for example, statu 1 gives the same reply as buildSuccessJson.
     */
    fun buildStatusJson(msg: String?, statu: Int): JSONObject {
        var json: JSONObject

        try {
            json = JSONObject()
            json.put("status", statu)
            json.put("msg", msg)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    fun buildStatus2Json(msg: String?): JSONObject {
        var json: JSONObject
        try {
            json = JSONObject()
            json.put("status", 2)
            json.put("msg", msg)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    /**
     * A status 2 reply that also nests the key under data. For example, key "k" gives
     * {"status":2,"msg":msg,"data":{"key":"k"}}.
     */
    fun buildKeyDataJson(msg: String?, key: String?): JSONObject {
        var json: JSONObject
        try {
            json = JSONObject()
            json.put("status", 2)
            json.put("msg", msg)
            val dataJson = JSONObject()
            dataJson.put("key", key)
            json.put("data", dataJson)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    /**
     * Status -2 tells the page that this app build does not support the feature.
     */
    fun buildVersionNotSupportedJson(): JSONObject {
        var ret: JSONObject
        try {
            ret = JSONObject()
            ret.put("status", -2)
            ret.put("msg", "当前APP版本不支持此功能，请更新到最新版示例APP")
        } catch (e: JSONException) {
            ret = JSONObject()
        }


        return ret
    }

    /**
     * Status -99 signals that no user is logged in.
     */
    fun buildNotLoggedInJson(): JSONObject {
        var ret: JSONObject
        try {
            ret = JSONObject()
            ret.put("status", -99)
            ret.put("msg", "未登录")
        } catch (e: JSONException) {
            ret = JSONObject()
        }


        return ret
    }

    /**
     * Status 1 marks success.
     */
    fun buildSuccessJson(msg: String?): JSONObject {
        var json: JSONObject
        try {
            json = JSONObject()
            json.put("status", 1)
            json.put("msg", msg)
        } catch (e: JSONException) {
            json = JSONObject()
        }

        return json
    }

    /**
     * On the main thread the action runs at once, before this returns. From any other thread it is
     * posted and runs later, so callers must not assume it has finished.
     */
    fun runOnMainThread(action: Runnable) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(action)
        } else {
            action.run()
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and hands the bytes to FileUtils. The file name is
     * the current time in milliseconds. The method returns whatever FileUtils returns, which may
     * be null.
     */
    fun saveBitmap(activity: Activity?, cache: Bitmap, path: String): String? {
        var path = path

        // A failed first attempt is followed by a second one. Only if both fail is the error toast
        // shown and the path cleared, and saving still goes ahead afterward.
        if (!FileUtils.createDirectory(path)) {
            if (!FileUtils.createDirectory(path)) {
                ToastHelper.showErrorToast(
                    FrameworkApplication.getInstance().getString(ResStrings.pic_save_failed)
                )
                path = ""
            }
        }

        val baos = ByteArrayOutputStream()
        cache.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val uri: String? = FileUtils.saveBytesAsPng(baos.toByteArray(), path, "" + System.currentTimeMillis())


        // Closing a ByteArrayOutputStream has no effect on its bytes; any exception here is
        // ignored.
        try {
            baos.close()
        } catch (e: Exception) {
        }

        return uri
    }

    companion object {

        /**
         * callbackArgs1 to callbackArgs3 hold, per id, the positional string arguments that
         * checkHideCallBack and checkShowCallBack pass to the page's JavaScript.
         */
        @JvmField
        var callbackTags = SparseArray<String>()
        @JvmField
        var callbackNames = SparseArray<String>()
        @JvmField
        var callbackArgs1 = SparseArray<String>()
        @JvmField
        var callbackArgs2 = SparseArray<String>()
        @JvmField
        var callbackArgs3 = SparseArray<String>()
        /**
         * Maps each id to a table from a config key to a JavaScript function name.
         * putCallbackParam fills it and dispatchEvent reads it.
         */
        private val paramMaps = SparseArray<HashMap<String, String>>()

        @JvmField
        var callbackSubtitles = SparseArray<String>()

        /**
         * Computed when the companion is first initialized, so FrameworkApplication must already
         * have an instance by then.
         */
        val screenShotPath = FrameworkApplication.getInstance().filesDir
            .toString() + File.separator + "screen_shot_topic"

        /**
         * Creates the map for viewId on first use. A repeated key overwrites the earlier value,
         * and the port argument is what gets stored.
         */
        fun putCallbackParam(viewId: Int, key: String, port: String) {
            if (paramMaps.get(viewId) == null) {
                val map = HashMap<String, String>()
                map[key] = port
                paramMaps.put(viewId, map)
            } else {
                paramMaps.get(viewId)[key] = port
            }
        }

        fun getParamMapsSparse(): SparseArray<HashMap<String, String>> {
            return paramMaps
        }

        /**
         * Returns the stored map itself, so edits to it persist. For an unknown id it returns a
         * new empty map that is not stored, so writes to it are lost.
         */
        @JvmStatic
        fun getParamMap(id: Int): HashMap<String, String> {
            return if (getParamMapsSparse().get(id) != null) {
                getParamMapsSparse().get(id)
            } else HashMap()
        }

        @JvmStatic
        fun getCallbackName(id: Int): String? {
            return callbackNames.get(id)
        }

        @JvmStatic
        fun getCallbackTag(id: Int): String? {
            return callbackTags.get(id)
        }

        private fun jsString(value: String?): String {
            val s = value.toString()
            val sb = StringBuilder(s.length)
            for (c in s) {
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    '\u2028' -> sb.append("\\u2028")
                    '\u2029' -> sb.append("\\u2029")
                    '<' -> sb.append("\\u003C")
                    '%' -> sb.append("\\u0025")
                    else -> sb.append(c)
                }
            }
            return sb.toString()
        }

        /**
         * Does nothing when the name is blank. If the third argument for id is non-blank, it calls
         * the function with three quoted arguments; otherwise it uses the first two. For example,
         * name cb with arguments a and b loads javascript:cb('a','b');. A missing argument arrives
         * as 'null'. Unlike the show variant, it leaves the stored arguments in place for later
         * calls.
         */
        @JvmStatic
        fun checkHideCallBack(view: WebView?, callbackName: String?, id: Int) {
            if (StringFormatUtils2.isBlank(callbackName)) {
                // do nothing
            } else if (!StringFormatUtils2.isBlank(callbackArgs3.get(id))) {
                val url = "javascript:$callbackName('${jsString(callbackArgs1.get(id))}','${jsString(callbackArgs2.get(id))}','${jsString(callbackArgs3.get(id))}');"
                view?.loadUrl(url)
                LogsManager.debug("WebInterfaceHelper", "checkHideCallBack url=$url")
            } else {
                val url = "javascript:$callbackName('${jsString(callbackArgs1.get(id))}','${jsString(callbackArgs2.get(id))}');"
                view?.loadUrl(url)
                LogsManager.debug("WebInterfaceHelper", "checkHideCallBack url=$url")
            }
        }

        /**
         * Builds the same calls as checkHideCallBack, but then removes all three arguments for id.
         * A second call without new arguments therefore passes 'null' for each.
         */
        @JvmStatic
        fun checkShowCallBack(view: WebView?, callbackName: String?, id: Int) {
            if (StringFormatUtils2.isBlank(callbackName)) {
                // do nothing
            } else {
                if (!StringFormatUtils2.isBlank(callbackArgs3.get(id))) {
                    val url = "javascript:" + callbackName + "('" + jsString(callbackArgs1.get(id)) + "','" + jsString(callbackArgs2.get(id)) + "','" +
                            jsString(callbackArgs3.get(id)) + "');"
                    view?.loadUrl(url)
                    LogsManager.debug("WebInterfaceHelper", "checkShowCallBack url=$url")
                } else {
                    val url = "javascript:" + callbackName + "('" + jsString(callbackArgs1.get(id)) + "','" + jsString(callbackArgs2.get(id)) + "');"
                    view?.loadUrl(url)
                    LogsManager.debug("WebInterfaceHelper", "checkShowCallBack url=$url")
                }

                // The arguments are cleared even when view is null and nothing was loaded.
                callbackArgs1.remove(id)
                callbackArgs2.remove(id)
                callbackArgs3.remove(id)
            }
        }

        /**
         * An ActiveCallback event with type become or resign calls the no-argument function stored
         * under WebView/SetActiveConfig_become or _resign for this id. If no usable name is
         * stored, nothing is called. Every other event, including ActiveCallback with any other
         * type, goes to window.ek.emit. It passes the escaped event name and the string form of
         * result, and the guard makes it do nothing when ek or emit is absent.
         */
        fun dispatchEvent(view: WebView?, data: HybridePageEvent, id: Int) {
            val event = data.eventName
            val result = data.callBackResult
            if (event == "ActiveCallback" && result["type"] == "become") {
                val callbackName = getParamMap(id)["WebView/SetActiveConfig_become"]
                if (!StringFormatUtils2.isNullOrNullString(callbackName)) {
                    view?.loadUrl("javascript:$callbackName()")
                }
            } else if (event == "ActiveCallback" && result["type"] == "resign") {
                val callbackName = getParamMap(id)["WebView/SetActiveConfig_resign"]
                if (!StringFormatUtils2.isNullOrNullString(callbackName)) {
                    view?.loadUrl("javascript:$callbackName()")
                }
            } else {
                view?.loadUrl("javascript: window.ek&&ek.emit&&ek.emit('${jsString(event)}',$result)")
            }
        }
    }
}
