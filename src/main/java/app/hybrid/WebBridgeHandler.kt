/*
 * Dispatches named actions from web pages to native Android behaviour and returns a JSON result
 * object for each one. switchEvent is the single entry point: it maps the action string to a
 * private handler. Each handler reads its arguments from the optional params object and acts on
 * either the top activity from ActivitiesManager or the activity and page carried in HybridParams.
 * It builds its reply with the inherited get*Params helpers or as a hand-built object with status
 * 2. When the top activity implements HybridPage, it receives UI requests such as top bar,
 * orientation, native editor and screenshot; any other activity gets an error instead. Subclasses
 * supply backV2 and callbackNativeEditorText, and the latter receives editor text already escaped
 * by EditorCallbackWatcher.
 */
package app.hybrid

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.WindowManager
import android.widget.EditText
import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridHost
import app.hybrid.params.HybridParams
import app.resources.AppResources
import toast.ToastUtil2
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.ac.android.library.common.hybride.JsBridge
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.StringUtils3
import com.qq.ac.android.utils.TimeUtil
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor

abstract class WebBridgeHandler : JsBridge(), HybridEventHandler {

    /**
     * Routes native editor events to web callbacks; a null callback or callbackChange means the
     * matching event is ignored.
     */
    class EditorCallbackWatcher(
        private val callback: String?,
        private val callbackChange: String?,
        private val handler: WebBridgeHandler,
        private val hybridParams: HybridParams
    ): OnCommentInputListener {
        /**
         * Null or empty content, as judged by StringUtils3, does nothing and does not clear the
         * editor. Content containing emoji shows a toast and is dropped before any callback runs.
         */
        private fun dispatchEditorText(callbackName: String?, text: EditText, content: String, clear: Boolean) {
            if (!StringUtils3.isEmptyOrNullString(content)) {
                if (InstanceHolder.getInstance().containsEmoji(content)) {
                    ToastUtil2.showNormal("不支持输入Emoji表情")
                    return
                }
                // Backslashes are escaped first so that the backslashes added by the later
                // replacements are not doubled. The result can sit inside a single-quoted
                // JavaScript string literal, where U+2028 and U+2029 also end a line; for example
                // a'b followed by a newline becomes a\'b\n.
                val fixContent = content
                    .replace("\\", "\\\\")
                    .replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029")
                callbackName?.let {
                    handler.callbackNativeEditorText(it, fixContent, hybridParams)
                }
                // Clearing happens only after a dispatch, so an emoji rejection leaves the typed
                // text in place for the user to edit.
                if (clear) {
                    text.setText("")
                }
            }
        }

        /**
         * Confirm sends the text to callback and then clears the editor, while onChange below
         * sends it to callbackChange and keeps the text.
         */
        override fun onConfirm(editor: EditText, content: String) {
            callback?.let { dispatchEditorText(it, editor, content, true) }
        }

        override fun onChange(editor: EditText, content: String) {
            callbackChange?.let { dispatchEditorText(it, editor, content, false) }
        }
    }

    /**
     * A null or unrecognised action falls through to getUnfoundParams; each handler checks for a
     * null params object itself.
     */
    override fun switchEvent(action: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when(action) {
            "SupportList" -> supportList()
            "Close" -> finishAction()
            "Toast" -> toast(params)
            "ShareImage" -> shareImage(params, hybridParams)
            "SaveImage" -> saveImage(params, hybridParams)
            "SaveImageWithUrl" -> saveImageWithUrl(params, hybridParams)
            "OpenUrl" -> openUrl(params, hybridParams)
            "PopTopBar" -> popTopBar(params)
            "PopNativeEditor" -> popNativeEditor(params, hybridParams)
            "SetWebBackConfig" -> setWebBackConfig(params, hybridParams)
            "SetAppearConfig" -> setAppearConfig(params, hybridParams)
            "SetDisappearConfig" -> setDisappearConfig(params, hybridParams)
            "ChangeOrientation" -> changeOrientation(params)
            "SetActiveConfig" -> setActiveConfig(params, hybridParams)
            "Back_v2" -> backV2(params, hybridParams)
            "SetScreenOn" -> setScreenOn(params, hybridParams)
            "GetBasicInfo" -> getBasicInfo(hybridParams)
            "CallUpClient" -> callUpClient(params)
            "Screenshot" -> screenShot()
            else -> {
                getUnfoundParams()
            }
        }
    }

    /**
     * Delivers value to the named web callback; the value has already been escaped by
     * EditorCallbackWatcher.
     */
    abstract fun callbackNativeEditorText(callback: String, value: String?, hybridParams: HybridParams)

    abstract fun backV2(params: JSONObject?, hybridParams: HybridParams): JSONObject

    /**
     * Finishes whatever activity is on top, which need not be the page in hybridParams, and
     * reports success even when no activity exists.
     */
    private fun finishAction(): JSONObject {
        val activity = ActivitiesManager.getTopActivity()
        if (activity != null) {
            activity.finish()
        }
        return getSuccessParams("调用成功")
    }

    /**
     * 弹toast
     */
    private fun toast(params: JSONObject?): JSONObject {
        // Both type and text keys must be present; otherwise the empty-params result is returned
        // and no toast is shown.
        if (params != null && contains(params, "type") && contains(params, "text")) {
            val type = params.getString("type")
            val text = params.getString("text")
            return toast(type, text)
        }
        return getEmptyParams()
    }

    private fun toast(type: String?, text: String): JSONObject {
        ActivitiesManager.getTopActivity()
        // Only success, warn and normal show a toast; any other type, including null, returns an
        // error and shows nothing.
        when (type) {
            "success" -> ToastUtil2.showSuccess(text)
            "warn" -> ToastUtil2.showWarning(text)
            "normal" -> ToastUtil2.showNormal(text)
            else -> return getErrorParams("type类型错误")
        }
        return getSuccessParams("弹出toast成功")
    }

    /**
     * 分享图片：
     */
    private fun shareImage(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // A missing params or picUrl passes null to shareImage, and a null shareAction skips
        // sharing entirely; success is reported in every case.
        val picUrl = params?.getString("picUrl")
        hybridParams.shareAction?.shareImage(picUrl)
        return getSuccessParams("接口调用成功")
    }

    /**
     * 保存图片到本地
     */
    private fun saveImage(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Image data is read from androidImgData here, whereas saveImageWithUrl below reads url.
        // Both report success whatever saveImage does.
        val imgData = params?.getString("androidImgData")
        InstanceHolder.getInstance().saveImage(imgData, hybridParams.activity)
        return getSuccessParams("接口调用成功")
    }

    private fun saveImageWithUrl(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val imgData = params?.getString("url")
        InstanceHolder.getInstance().saveImage(imgData, hybridParams.activity)
        return getSuccessParams("接口调用成功")
    }

    /**
     * 获取app支持接口列表
     */
    private fun supportList(): JSONObject {
        // Builds the list of supported actions by reflection over a constant class's declared
        // fields. Each field name is split at its first underscore into a group key and an action
        // name, so WebView_Close and WebView_Toast give {"WebView": ["Close", "Toast"]}. Any
        // exception becomes an error result, such as a missing class, or a name without an
        // underscore, where indexOf returns -1 and substring throws.
        return try {
            val clazz = Class.forName("com.qq.ac.android.core.constant.JsCallbackConstant")
            val fields = clazz.declaredFields
            val data = JSONObject()
            for (field in fields) {
                val name = field.name
                val i: Int = name.indexOf("_")
                val key = name.substring(0, i)
                val value = name.substring(i + 1, name.length)
                val jsonArray = if (data.containsKey(key)) {
                    data.getJSONArray(key)
                } else JSONArray()
                jsonArray.add(value)
                // Storing the array again matters only the first time a key appears; for an
                // existing key it puts back the same array.
                data[key] = jsonArray
            }
            val result: JSONObject = JSONObject()
            result["status"] = 2
            result["msg"] = "获取成功"
            result["data"] = data
            result
        } catch (e: Exception) {
            getErrorParams(e.toString())
        }
    }

    /**
     * 打开网页，可以是半屏，可以是全屏
     */
    private fun openUrl(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Returns an error when no activity is on top. A null params gives empty params, but a
        // present params without url still calls openUrl with null. Fullscreen is chosen only for
        // type exactly "fullscreen"; anything else, including a missing type, opens half screen.
        return if (ActivitiesManager.getTopActivity() != null) {
            val url = params?.getString("url")
            val screenType = params?.getString("type")
            val fullscreen = "fullscreen" == screenType
            params?.let { openUrl(url, fullscreen, hybridParams) } ?: getEmptyParams()
        } else {
            getErrorParams("页面不存在")
        }
    }


    /**
     * Opens the url in a web view over hybridParams.activity. Any exception from opening or
     * hashing returns an error rather than the partly filled result.
     */
    fun openUrl(url: String?, fullscreen: Boolean, hybridParams: HybridParams): JSONObject {
        val result = JSONObject()
        try {
            InstanceHolder.getInstance().openWebView(hybridParams.activity, url, "示例应用", fullscreen)
            result["status"] = 2
            result["msg"] = "跳转成功"
            val data = JSONObject()
            // The key is an MD5 of Client|OpenUrl|, the login open key and today's date string
            // joined by pipes, so it differs whenever the open key or the date string differs.
            data["key"] = Md5Utils2.hashString("Client|OpenUrl|" + LoginManager.getOpenKey() + "|" + TimeUtil.getTodayDateString())
            result["data"] = data
        } catch (e: Exception) {
            return getErrorParams(e.toString())
        }
        return result
    }

    /**
     * 操作顶部Bar
     */
    private fun popTopBar(params: JSONObject?): JSONObject {
        // Acts on the top activity rather than hybridParams.page. A null or empty visible_type
        // returns getEmptyData without touching the page. The page receives the value before
        // callUpPopTopbar checks it, so "3" still reaches setTopBarVisible while the reply carries
        // status -1.
        val page = ActivitiesManager.getTopActivity()
        return if (page is HybridPage) {
            val visibleType = params?.getString("visible_type")
            if (!TextUtils.isEmpty(visibleType)) {
                page.setTopBarVisible(visibleType)
                callUpPopTopbar(visibleType)
            } else {
                getEmptyData("参数为空")
            }
        } else {
            getErrorParams("页面不存在")
        }
    }

    /**
     * 顶部Bar设置结果，只接受"1"或"2"
     */
    private fun callUpPopTopbar(visibleType: String?): JSONObject {
        // Only "1" and "2" get status 2 with the value echoed under data; every other value gets
        // status -1 and no data.
        return try {
            val result = JSONObject()
            if ("1" != visibleType && "2" != visibleType) {
                result["status"] = -1
                result["msg"] = "参数只支持1或2"
            } else {
                result["status"] = 2
                result["msg"] = "设置成功"
                val data = JSONObject()
                data["visible_type"] = visibleType
                result["data"] = data
            }
            result
        } catch (e: Exception) {
            getErrorParams(e.toString())
        }
    }

    /**
     * 调起原生输入框
     */
    private fun popNativeEditor(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val page = ActivitiesManager.getTopActivity()
        return if (page is HybridPage) {
            if (params != null) {
                val visibleType = params.getString("visible_type")
                val callback = params.getString("callback")
                val callbackChange = params.getString("callback_change")
                // Every visible_type except "1" shows the editor, including a missing one, and "1"
                // hides it. Each call creates a new EditorCallbackWatcher bound to this handler
                // and hybridParams, so later editor text comes back through
                // callbackNativeEditorText.
                page.showNativeEditor(
                    visible = "1" != visibleType,
                    iNativeEditorWacher = EditorCallbackWatcher(callback, callbackChange, this, hybridParams)
                )
                getSuccessParams("呼起成功")
            } else {
                getEmptyParams()
            }
        } else {
            getErrorParams("呼起失败")
        }
    }

    /**
     * 设置当前web页点击手机返回键时的回调
     */
    private fun setWebBackConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Unlike popTopBar, this checks hybridParams.page rather than the top activity. A missing
        // callback passes null to setWebBackCallback, and success is reported either way.
        return when (val page = hybridParams.page) {
            is HybridPage -> {
                val result = JSONObject()
                result["status"] = 2
                result["msg"] = "获取成功"
                page.setWebBackCallback(params?.getString("callback"))
                result
            }
            else -> {
                getErrorParams("当前不在web页")
            }
        }
    }

    /**
     * 设置前台场景回调
     */
    private fun setAppearConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val result = JSONObject()
        result["status"] = 2
        result["msg"] = "获取成功"
        // Stores the callback in the inherited onResumeCallback, keyed by the page's hashCode. A
        // null params or missing callback passes null to put, and status 2 is returned regardless.
        onResumeCallback.put(hybridParams.page.hashCode(), params?.getString("callback"))
        return result
    }

    /**
     * 设置后台场景回调
     */
    private fun setDisappearConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val result = JSONObject()
        result["status"] = 2
        result["msg"] = "获取成功"
        // Works like setAppearConfig but stores into onPauseCallback.
        onPauseCallback.put(hybridParams.page.hashCode(), params?.getString("callback"))
        return result
    }

    /**
     * 切换屏幕状态
     */
    private fun changeOrientation(params: JSONObject?): JSONObject {
        val page = ActivitiesManager.getTopActivity()
        return if (page is HybridPage) {
            if (params != null) {
                val screenType = params.getString("screen_type")
                // Landscape is requested for every screen_type except "2", so a missing
                // screen_type also switches to landscape; only "2" gives portrait.
                page.setLandscape("2" != screenType)
                getSuccessParams("调用成功")
            } else {
                getEmptyParams()
            }
        } else {
            getErrorParams("页面不存在")
        }
    }

    /**
     * 配置页面失活与激活时的回调
     */
    private fun setActiveConfig(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Both callback_resign and callback_become must be present, or empty params is returned.
        // The two callbacks are then registered for the same page hashCode under two separate
        // action keys, one for each transition.
        val result: JSONObject = if (params != null && contains(params, "callback_resign") && contains(params, "callback_become")) {
            val callbackResign = params.getString("callback_resign")
            val callbackBecome = params.getString("callback_become")
            val page = hybridParams.page
            putCallBack(page.hashCode(), "WebView/SetActiveConfig_resign", callbackResign)
            putCallBack(page.hashCode(), "WebView/SetActiveConfig_become", callbackBecome)
            val data = JSONObject()
            data["status"] = 2
            data["msg"] = "获取成功"
            data
        } else {
            getEmptyParams()
        }
        return result
    }

    private fun setScreenOn(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val on: String? = params?.getString("on")
        val activity = hybridParams.activity
        // "2" sets FLAG_KEEP_SCREEN_ON and "1" clears it; any other value, including null, is an
        // error. A null activity or window skips the flag change but still reports success.
        return if ("2" == on) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            getSuccessParams("设置成功")
        } else if ("1" == on) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            getSuccessParams("设置成功")
        } else {
            getErrorParams("设置失败 on=$on")
        }
    }

    private fun getBasicInfo(hybridParams: HybridParams): JSONObject {
        return try {
            val result = JSONObject()
            result["status"] = 2
            result["msg"] = "数据获取成功"
            val host = hybridParams.activity
            // Data comes only from a host activity that implements HybridHost. A non-HybridHost
            // activity, a null report and an empty report all return the same parse-error result,
            // and the status-2 object built above is discarded.
            val data = if (host is HybridHost) host.getTabTestReport() else null
            if (data == null || data.size == 0) {
                getErrorParams("信息获取失败，原因:参数解析错误")
            } else {
                result["data"] = data
                result
            }
        } catch (e: Exception) {
            getErrorParams("信息获取失败，原因:${e.message}")
        }
    }

    private fun callUpClient(params: JSONObject?): JSONObject {
        if (params == null) {
            return getEmptyParams()
        }
        return try {
            val url = params.getString("scheme_url")
            if (!StringUtils3.isEmptyOrNullString(url)) {
                // The scheme is launched only after canOpenScheme approves it. It opens as an
                // ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK, started from the top activity.
                if (InstanceHolder.getInstance().canOpenScheme(url)) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ActivitiesManager.getTopActivity().startActivity(intent)
                    getSuccessParams("跳转成功")
                } else {
                    getWarningParams("不能打开其他APP")
                }
            } else {
                getErrorParams("参数为空")
            }
        } catch (e: java.lang.Exception) {
            getWarningParams("不能打开其他APP")
        }
    }

    /**
     * 截个屏吧
     */
    private fun screenShot(): JSONObject {
        val page = ActivitiesManager.getTopActivity()
        return if (page is HybridPage) {
            val bitmap = page.captureScreen()
            // A null bitmap means the page could not capture itself yet. The user sees a toast,
            // the web page gets an error, and nothing is saved.
            if (bitmap == null) {
                ToastUtil2.showNormal("界面还未准备好，请稍后再试")
                return getErrorParams("截屏失败，原因：界面还未准备好")
            }

            // When MediaUtils.useMediaStore holds, the bitmap is inserted into MediaStore named by
            // the current millisecond timestamp. The file path is then read back from the _data
            // column of the returned uri, and any failure in that query, such as a missing column,
            // yields null.
            val path: String? = if (MediaUtils.useMediaStore()) {
                val uri = MediaUtils.insertBitmapToMediaStore(page, bitmap, "${System.currentTimeMillis()}")
                try {
                    ContactsMonitor.query(page.contentResolver, uri, null, null, null, null)?.use { cursor ->
                        cursor.moveToFirst()
                        cursor.getString(cursor.getColumnIndex("_data"))
                    }
                } catch (exception: Exception) {
                    null
                }
            } else {
                // Otherwise saveBitmapToPath writes the bitmap into the public pictures directory,
                // and the path it returns may be null.
                val picturePath = PathManager.getPublicPicturesDir()
                this.saveBitmapToPath(page, bitmap, picturePath)
            }
            // A non-null path from either branch goes to the media scanner and is reported as
            // success. A null path shows the save-failed toast and returns an error.
            if (path != null) {
                FileUtils.scanMediaFile(page, path)
                ToastUtil2.showSuccess("保存成功")
                getSuccessParams("截屏成功")
            } else {
                ToastUtil2.showNormal(FrameworkApplication.getInstance().getString(AppResources.pic_save_failed))
                getErrorParams("截屏失败")
            }
        } else {
            getErrorParams("截屏失败，原因：当前不在web页")
        }
    }
}
