/*
 * Turns named JS bridge actions into native work on the current Android screen and answers each
 * with a JSONObject result. dispatch picks a private handler by action name. Handlers read their
 * arguments from the optional params object and reach either the top activity from
 * ActivitiesManager or the activity and host carried by HybridParams. They then call into
 * BridgeWebHost, InstanceHolder, ToastHelper or window flags. Page callbacks are stored keyed by
 * the host's hash code or handed to the host. EditorCallback holds the editor's callback names and
 * sends filtered, escaped text back through the subclass's evaluateCallback.
 */
package app.jsbridge

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.EditText
import app.holder.InstanceHolder
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.utils.TimeUtils2
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor
import fromId.ResStrings
import toast.ToastHelper
import app.hybrid.params.HybridHost
import hybrid.HybridHandler
import hybrid.HybridParams

/**
 * Web JS Bridge Method Dispatcher
 *
 * Routes JS bridge calls from WebView pages to native implementations.
 *
 * Core architecture:
 *  - dispatch() routes calls by action name
 *  - Individual methods handle specific JS API calls
 *  - openWebUrl() opens web pages in a WebView
 *  - Screen shot capture and saving
 *  - TopBar control
 *  - Screen rotation control
 *  - Opening other apps via scheme URL
 *  - Native editor with callback to JS page
 */
abstract class WebJsBridge : WebInterfaceHelper(), HybridHandler {

    /**
     * Each action string maps to one handler, and the match is case-sensitive. A null or
     * unrecognised action gets buildVersionNotSupportedJson, so a new API needs its own branch
     * here.
     */
    override fun dispatch(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when (action) {
            "PopTopBar" -> popTopBar(params)
            "OpenUrl" -> openUrl(params, hybridParams)
            "CallUpClient" -> callUpClient(params)
            "Toast" -> toast(params)
            "Screenshot" -> screenshot()
            "ChangeOrientation" -> changeOrientation(params)
            "Back_v2" -> back(params, hybridParams)
            "ShareImage" -> shareImage(params, hybridParams)
            "SetScreenOn" -> setScreenOn(params, hybridParams)
            "SaveImage" -> saveImage(params, hybridParams)
            "SetActiveConfig" -> setActiveConfig(params, hybridParams)
            "SetAppearConfig" -> setAppearConfig(params, hybridParams)
            "SetDisappearConfig" -> setDisappearConfig(params, hybridParams)
            "SetWebBackConfig" -> setWebBackConfig(params, hybridParams)
            "SaveImageWithUrl" -> saveImageWithUrl(params, hybridParams)
            "PopNativeEditor" -> popNativeEditor(params, hybridParams)
            "GetBasicInfo" -> getBasicInfo(hybridParams)
            "Close" -> close()
            "SupportList" -> supportList()
            else -> buildVersionNotSupportedJson()
        }
    }

    /** Back navigation handler - implemented by subclass */
    abstract fun back(params: JSONObject?, hybridParams: HybridParams): JSONObject

    /** Passes the editor text to the JS callback - implemented by subclass */
    abstract fun evaluateCallback(callback: String, result: String?, hybridParams: HybridParams)

    /**
     * Pop native top bar for web pages.
     * Supports visible_type "1" and "2".
     */
    private fun popTopBar(params: JSONObject?): JSONObject {
        // The top activity must be a BridgeWebHost; otherwise the page-missing fail result is
        // returned without reading params.
        val act = ActivitiesManager.getTopActivity()
        return if (act is BridgeWebHost) {
            val visibleType = params?.getString("visible_type")
            if (visibleType.isNullOrEmpty()) {
                buildStatusMinus1Json("参数为空")
            } else {
                // Any non-empty value reaches setTopBarType. buildTopBarResult then shapes the
                // reply: status 2 with the value echoed for "1" or "2", and status -1 for
                // something like "3".
                act.setTopBarType(visibleType)
                buildTopBarResult(visibleType)
            }
        } else {
            buildFailJson("页面不存在")
        }
    }

    /**
     * Build top bar operation result JSONObject.
     */
    private fun buildTopBarResult(visibleType: String): JSONObject {
        // The catch turns any exception raised while building the JSON into a fail result carrying
        // the exception text.
        return try {
            val itemJo = JSONObject()
            when (visibleType) {
                "1", "2" -> {
                    itemJo.put("status", 2)
                    itemJo.put("msg", "设置成功")
                    val dataJo = JSONObject()
                    dataJo.put("visible_type", visibleType)
                    itemJo.put("data", dataJo)
                }
                else -> {
                    itemJo.put("status", -1)
                    itemJo.put("msg", "参数只支持1或2")
                }
            }
            itemJo
        } catch (e: Exception) {
            buildFailJson(e.toString())
        }
    }

    /** Open web URL in a WebView */
    private fun openUrl(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // A missing top activity fails first. After that only a null params object is rejected, so
        // an absent "url" is still passed to openWebUrl as null.
        val act = ActivitiesManager.getTopActivity()
        return if (act != null) {
            val url = params?.getString("url")
            val type = params?.getString("type")
            // Only the exact type "fullscreen" selects full screen; null or any other value opens
            // normally.
            val isFullScreen = "fullscreen" == type
            if (params != null) {
                openWebUrl(url, isFullScreen, hybridParams)
            } else {
                buildEmptyParamsJson()
            }
        } else {
            buildFailJson("页面不存在")
        }
    }

    /**
     * Open web URL in a WebView.
     * Returns a key hashed from the login key and the current date.
     */
    fun openWebUrl(url: String?, isFullScreen: Boolean, hybridParams: HybridParams): JSONObject {
        val itemJo = JSONObject()
        try {
            // Opens with the activity carried in hybridParams, not the top activity that openUrl
            // checked.
            val currentActivity = hybridParams.getActivity()
            InstanceHolder.getInstance().openWebView(currentActivity, url, "示例应用", isFullScreen)
            itemJo.put("status", 2)
            itemJo.put("msg", "跳转成功")
            val dataJo = JSONObject()
            // The key hashes the literal prefix joined with the login open key and the current
            // date. It therefore differs whenever the open key or the date differs.
            val md5Key = Md5Utils2.hashString(
                "Client|OpenUrl|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()
            )
            dataJo.put("key", md5Key)
            itemJo.put("data", dataJo)
        } catch (e: Exception) {
            // Any exception while opening or hashing replaces the whole reply with a fail result.
            return buildFailJson(e.toString())
        }
        return itemJo
    }

    /** Open another app via scheme URL */
    private fun callUpClient(params: JSONObject?): JSONObject {
        if (params == null) {
            return buildEmptyParamsJson()
        }

        return try {
            val str = params.getString("scheme_url")
            // Null or a null-like string gives the empty-parameter fail. A scheme InstanceHolder
            // refuses and any exception, for example from parsing or starting the activity, both
            // produce the same "cannot open other app" reply via buildSuccessJson.
            if (!StringFormatUtils2.isNullOrNullString(str)) {
                if (InstanceHolder.getInstance().canOpenScheme(str)) {
                    val uri = Uri.parse(str)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // The new-task flag starts the target outside the current activity's task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ActivitiesManager.getTopActivity().startActivity(intent)
                    buildStatus2Json("跳转成功")
                } else {
                    buildSuccessJson("不能打开其他APP")
                }
            } else {
                buildFailJson("参数为空")
            }
        } catch (e: Exception) {
            buildSuccessJson("不能打开其他APP")
        }
    }

    /** Show toast from JS side */
    private fun toast(params: JSONObject?): JSONObject {
        // Both "type" and "text" keys must be present, though their values may still be null. An
        // unknown type is rejected later in showToast.
        return if (params != null && hasKey(params, "type") && hasKey(params, "text")) {
            showToast(params.getString("type"), params.getString("text"))
        } else {
            buildEmptyParamsJson()
        }
    }

    /** Show toast with type and text */
    private fun showToast(type: String?, text: String?): JSONObject {
        val act = ActivitiesManager.getTopActivity()
        // Each recognised type picks a ToastHelper style: "success" shows the default toast,
        // "warn" the notice toast, and "normal" the error toast. Any other type, including null,
        // fails without showing anything.
        return when {
            "success" == type -> {
                ToastHelper.showDefaultToast(text)
                buildStatus2Json("弹出toast成功")
            }
            "warn" == type -> {
                ToastHelper.showNoticeToast(text)
                buildStatus2Json("弹出toast成功")
            }
            "normal" == type -> {
                ToastHelper.showErrorToast(text)
                buildStatus2Json("弹出toast成功")
            }
            else -> {
                buildFailJson("type类型错误")
            }
        }
    }

    /** Screen shot capture and saving */
    private fun screenshot(): JSONObject {
        val act = ActivitiesManager.getTopActivity()
        return if (act is BridgeWebHost) {
            // A null capture shows a "not ready" toast and fails before anything is written.
            val bitmap = act.captureScreen()
            if (bitmap == null) {
                ToastHelper.showErrorToast("界面还未准备好，请稍后再试")
                return buildFailJson("截屏失败，原因：界面还未准备好")
            }

            // When MediaUtils.isFeatureDisabled() is true, the bitmap goes into the gallery
            // through MediaUtils and its file path is read back from the MediaStore DATA column of
            // the returned uri. Otherwise saveBitmap writes it under the public pictures
            // directory. A null path from either branch ends in the save-failed toast and fail
            // result.
            val path: String? = if (MediaUtils.isFeatureDisabled()) {
                val uri = MediaUtils.saveBitmapToGallery(act, bitmap, System.currentTimeMillis().toString())
                try {
                    // A null cursor or any exception from the query leaves path null, which is
                    // reported below as a failed save.
                    val cursor = ContactsMonitor.query(act.contentResolver, uri, null, null, null, null)
                    cursor?.use {
                        it.moveToFirst()
                        it.getString(it.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                saveBitmap(act, bitmap, PathManager.getPublicPicturesDir())
            }

            if (path != null) {
                FileUtils.scanMediaFile(act, path)
                ToastHelper.showDefaultToast("保存成功")
                buildStatus2Json("截屏成功")
            } else {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(ResStrings.pic_save_failed))
                return buildFailJson("截屏失败")
            }
        } else {
            buildFailJson("截屏失败，原因：当前不在web页")
        }
    }

    /** Change screen rotation orientation */
    private fun changeOrientation(params: JSONObject?): JSONObject {
        val act = ActivitiesManager.getTopActivity()
        return if (act != null && act is BridgeWebHost) {
            if (params != null) {
                val status = params.getString("screen_type")
                // A screen_type of "2" passes portrait=false; any other value, including a missing
                // key, passes true.
                act.setOrientation("2" != status)
                buildStatus2Json("调用成功")
            } else {
                buildEmptyParamsJson()
            }
        } else {
            buildFailJson("页面不存在")
        }
    }

    /** Share image from JS bridge */
    private fun shareImage(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // A missing picUrl is passed on as null, and a host without an image click listener does
        // nothing. Either way the reply is the same status-2 success.
        val picurl = params?.getString("picUrl")
        val listener = hybridParams.getImageClickListener()
        listener?.onShareImage(picurl)
        return buildStatus2Json("接口调用成功")
    }

    /** Keep the screen on or let it turn off */
    private fun setScreenOn(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val ison = params?.getString("on")
        val act = hybridParams.getActivity()
        // "2" adds FLAG_KEEP_SCREEN_ON and "1" clears it. A null activity or window skips the flag
        // change but still reports success. Any other value, including null, fails and echoes the
        // received value in the message.
        return if ("2" == ison) {
            act?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            buildStatus2Json("设置成功")
        } else if ("1" == ison) {
            act?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            buildStatus2Json("设置成功")
        } else {
            buildFailJson("设置失败 on=$ison")
        }
    }

    /** Save image from androidImgData */
    private fun saveImage(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val androidImgData = params?.getString("androidImgData")
        // The androidImgData string, possibly null, goes to InstanceHolder.saveImage, and the
        // reply is a fixed success whatever the save does.
        InstanceHolder.getInstance().saveImage(androidImgData, hybridParams.getActivity())
        return buildStatus2Json("接口调用成功")
    }

    /** Register resign and become callbacks */
    private fun setActiveConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        var itemJo: JSONObject
        val callerContext = hybridParams.getHost()
        // Both callback keys must be present, or nothing is stored. Each name is stored under the
        // host's hash code, or 0 when there is no host, with separate resign and become labels.
        if (params != null && hasKey(params, "callback_resign") && hasKey(params, "callback_become")) {
            val callbackResign = params.getString("callback_resign")
            val callbackBecome = params.getString("callback_become")
            WebInterfaceHelper.putCallbackParam(callerContext?.hashCode() ?: 0, "WebView/SetActiveConfig_resign", callbackResign)
            WebInterfaceHelper.putCallbackParam(callerContext?.hashCode() ?: 0, "WebView/SetActiveConfig_become", callbackBecome)
            itemJo = JSONObject()
            itemJo.put("status", 2)
            itemJo.put("msg", "获取成功")
        } else {
            itemJo = buildEmptyParamsJson()
        }
        return itemJo
    }

    /** Set callback to fire when page becomes visible */
    private fun setAppearConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val itemJo = JSONObject()
        itemJo.put("status", 2)
        itemJo.put("msg", "获取成功")
        val context = hybridParams.getHost()
        // Stores the page's callback in callbackTags keyed by the host's hash code, or 0 without a
        // host. A missing "callback" stores null, and success is returned regardless.
        callbackTags.put(context?.hashCode() ?: 0, params?.getString("callback"))
        return itemJo
    }

    /** Set callback to fire when page disappears */
    private fun setDisappearConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val itemJo = JSONObject()
        itemJo.put("status", 2)
        itemJo.put("msg", "获取成功")
        val context = hybridParams.getHost()
        // Same scheme as setAppearConfig, but the callback goes into callbackNames.
        callbackNames.put(context?.hashCode() ?: 0, params?.getString("callback"))
        return itemJo
    }

    /** Finish the top activity */
    private fun close(): JSONObject {
        val act = ActivitiesManager.getTopActivity()
        // With no top activity nothing is finished, yet the call still reports success.
        if (act != null) {
            act.finish()
        }
        return buildStatus2Json("调用成功")
    }

    /** Save image from URL string */
    private fun saveImageWithUrl(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val url = params?.getString("url")
        // Uses the same InstanceHolder.saveImage as saveImage, passing the "url" value instead of
        // androidImgData.
        InstanceHolder.getInstance().saveImage(url, hybridParams.getActivity())
        return buildStatus2Json("接口调用成功")
    }

    /** Set web back interception callback */
    private fun setWebBackConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val context = hybridParams.getHost()
        // Unlike most handlers, this checks the host from hybridParams rather than the top
        // activity. A missing "callback" is handed to the host as null.
        return if (context is BridgeWebHost) {
            val itemJo = JSONObject()
            itemJo.put("status", 2)
            itemJo.put("msg", "获取成功")
            context.setWebBackCallback(params?.getString("callback"))
            itemJo
        } else {
            buildFailJson("当前不在web页")
        }
    }

    /** Return the tab test report of the current activity */
    private fun getBasicInfo(hybridParams: HybridParams): JSONObject {
        // itemJo starts as a status-2 reply. It is replaced by a fail result unless the activity
        // is a HybridHost whose tab test report is non-null and non-empty. Exceptions become a
        // fail result with their message.
        var itemJo = JSONObject()
        return try {
            itemJo.put("status", 2)
            itemJo.put("msg", "数据获取成功")
            val context = hybridParams.getActivity()
            var data: JSONObject? = null
            if (context is HybridHost) {
                data = context.getTabTestReport()
            }
            if (data != null && data.size != 0) {
                itemJo.put("data", data)
            } else {
                itemJo = buildFailJson("信息获取失败，原因:参数解析错误")
            }
            itemJo
        } catch (e: Exception) {
            buildFailJson("信息获取失败，原因:${e.message}")
        }
    }

    /**
     * Pop native editor and set callback for text submission.
     * JS page registers callback; native editor on submit evaluates JS callback.
     */
    private fun popNativeEditor(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val act = ActivitiesManager.getTopActivity()
        return if (act is BridgeWebHost) {
            if (params != null) {
                val status = params.getString("visible_type")
                val callback = params.getString("callback")
                val watcher = params.getString("callback_change")
                // A visible_type of "1" passes hidden=false; any other value or a missing key
                // passes true. The editor gets an EditorCallback bound to this bridge and
                // hybridParams, carrying "callback" and "callback_change", either of which may be
                // null.
                act.showNativeEditor("1" != status, EditorCallback(callback, watcher, this, hybridParams))
                buildStatus2Json("呼起成功")
            } else {
                buildEmptyParamsJson()
            }
        } else {
            buildFailJson("呼起失败")
        }
    }

    /**
     * Class that implements EditTextSetter.
     * Handles emoji filtering and callback evaluation.
     */
    class EditorCallback(
        private val callback: String?,
        private val callbackChange: String?,
        private val bridge: WebJsBridge,
        private val hybridParams: HybridParams
    ) : EditTextSetter {

        /**
         * Shared by setHint and setText. Null or null-like text is ignored, and text containing
         * emoji only shows a toast. Other text is escaped and sent to the given callback through
         * the bridge. The editor is cleared only when shouldClear is true and the text passed both
         * checks.
         */
        private fun handleEditorText(callback: String?, editText: EditText, text: String, shouldClear: Boolean) {
            if (!StringFormatUtils2.isNullOrNullString(text)) {
                if (InstanceHolder.getInstance().containsEmoji(text)) {
                    ToastHelper.showErrorToast("不支持输入Emoji表情")
                    return
                }
                // Escape the text as a JS string literal before it is handed to the JS callback
                val replacedText = escapeJsString(text)
                if (callback != null) {
                    bridge.evaluateCallback(callback, replacedText, hybridParams)
                }
                if (shouldClear) {
                    editText.setText("")
                }
            }
        }

        private fun escapeJsString(text: String): String {
            // The 16 spare characters give room for a few escapes, since escaping never shortens
            // the text.
            val sb = StringBuilder(text.length + 16)
            for (c in text) {
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    '%', '<', '>', '\u2028', '\u2029' -> sb.append(String.format("\\u%04x", c.code))
                    else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
                }
            }
            return sb.toString()
        }

        /**
         * Sends the text to the page's "callback" and clears the editor after an accepted send.
         * Nothing happens when the page gave no "callback".
         */
        override fun setHint(editor: EditText, content: String) {
            if (callback != null) {
                handleEditorText(callback, editor, content, true)
            }
        }

        /**
         * Sends the text to the "callback_change" name and leaves the editor text in place.
         */
        override fun setText(editor: EditText, content: String) {
            if (callbackChange != null) {
                handleEditorText(callbackChange, editor, content, false)
            }
        }
    }

    /** List the JsCallbackConstant field names, grouped by the part before the first "_" */
    private fun supportList(): JSONObject {
        var itemJo = JSONObject()
        return try {
            // Reads the declared fields of JsCallbackConstant by reflection; if the class cannot
            // be found, the exception becomes a fail result.
            val clazz = Class.forName("com.qq.ac.android.core.constant.JsCallbackConstant")
            val fields = clazz.declaredFields
            val methodsJo = JSONObject()
            for (f in fields) {
                val name = f.name
                // Only the first underscore splits the name, so A_B_C gives key "A" and value
                // "B_C". A name with no underscore makes indexOf return -1, substring(0, -1)
                // throws, and the whole list becomes a fail result.
                val index = name.indexOf("_")
                val key = name.substring(0, index)
                val value = name.substring(index + 1)
                // Reuses the array already stored under this key, so fields sharing a prefix
                // collect in one list in the order declaredFields returns them.
                val valuesKa: JSONArray = if (methodsJo.containsKey(key)) {
                    methodsJo.getJSONArray(key)
                } else {
                    JSONArray()
                }
                valuesKa.add(value)
                methodsJo.put(key, valuesKa)
            }
            itemJo.put("status", 2)
            itemJo.put("msg", "获取成功")
            itemJo.put("data", methodsJo)
            itemJo
        } catch (e: Exception) {
            buildFailJson(e.toString())
        }
    }
}
