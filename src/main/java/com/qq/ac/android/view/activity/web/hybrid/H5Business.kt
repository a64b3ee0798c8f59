/*
 * Bridges named service calls from an H5 page to native app-download, device-info, reward-ad and
 * gift-dialog features, and sends each result back to the page. handleService picks a handler by
 * service name, and most handlers return a JSONObject whose status 2 marks success. That result,
 * or null, goes to informPage under the call's callbackId. Reward-ad and gift-dialog outcomes come
 * later, so they reach the page as events: JavaScript that calls window.ek.emit is loaded into the
 * same WebView.
 */
package com.qq.ac.android.view.activity.web.hybrid

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.bootstrap.WebViewFacade
import com.ac.android.library.common.hybride.business.ABusiness
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.GdtRewardManager
import com.qq.e.tg.rewardAD.TangramRewardAD
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicJsBridge
import com.tencent.smtt.sdk.WebView
import hybrid.HybridParams
import app.log.LogsManager
import app.rewardad.RewardAdViewBuilder

class H5Business : ABusiness() {
    /**
     * Every branch gives its result to informPage here, and the method itself always returns null,
     * so ABusiness gets nothing to send. Unknown service names fall through to the superclass.
     */
    override fun handleService(service: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val webView = hybridParams.webView
        val callbackId = hybridParams.callbackId
        // ret can be null, for example when todayTaskRewardAd has no activity or returns its
        // deferred null; informPage then receives a null string.
        val ret = when (service) {
            "InitDownloadApp" -> {
                initDownloadApp(params, hybridParams)
            }
            "TodayTaskRewardAD" -> {
                todayTaskRewardAd(params, hybridParams)
            }
            "StartDownloadApp" -> {
                startDownload(params)
            }
            "PauseDownloadApp" -> {
                pauseDownload(params)
            }
            "CancelDownloadApp" -> {
                cancelDownload(params)
            }
            "GetDownloadInfoList" -> {
                getDownloadInfoList(hybridParams)
            }
            "JoinLordeRio" -> {
                // joinLordeRio only schedules a dialog, so status 2 is sent right away. The
                // dialog's outcome reaches the page later as a JoinLordeRioDialogClosed event.
                joinLordeRio(params, hybridParams)
                val result = JSONObject()
                result.put("status", 2)
                result.put("msg", "ok")
                result
            }
            "CheckUserAppointment" -> {
                checkUserAppointment(params)
            }
            "GetDeviceInfo" -> {
                getDeviceInfo(hybridParams)
            }
            "OpenDownloadApp" -> {
                launchApp(params)
            }
            else -> {
                super.handleService(service, params, hybridParams)
            }
        }
        informPage(webView, callbackId, ret?.toString())
        return null
    }

    /**
     * Results that ABusiness delivers through sendResult take the same informPage path as
     * handleService results, so all replies reach the page alike.
     */
    override fun sendResult(ret: String?, hybridParams: HybridParams) {
        informPage(hybridParams.webView, hybridParams.callbackId, ret)
    }

    /**
     * Reads the gift fields and shows the dialog later on the UI thread; it returns before the
     * user acts. With no activity it returns at once, yet the caller still answers status 2.
     */
    private fun joinLordeRio(paramJson: JSONObject?, params: HybridParams) {
        val activity = params.activity ?: return
        val webView = params.webView
        // Accepts the fields either nested under "params" or at the top level; with a null
        // paramJson every field takes its default below.
        val innerParam = paramJson?.getJSONObject("params") ?: paramJson

        val fansIcon = innerParam?.getString("fans_icon")
        // fastjson's getIntValue yields 0 for a missing key, so the 1 default for title_level
        // applies only when innerParam itself is null.
        val giftId = innerParam?.getIntValue("gift_id") ?: 0
        val giftName = innerParam?.getString("gift_name") ?: ""
        val giftIcon = innerParam?.getString("gift_icon")
        val price = innerParam?.getIntValue("price") ?: 0
        val titleLevel = innerParam?.getIntValue("title_level") ?: 1
        val title = innerParam?.getString("title") ?: ""
        val clubId = innerParam?.getIntValue("club_id") ?: 0
        val comicId = innerParam?.getIntValue("comic_id") ?: 0
        // The instance and WebView go with the call so the dialog's close callback can emit back
        // to the same page.
        runOnUiThread {
            runJoinLordeRio(activity, fansIcon, giftId, giftName, giftIcon, price, titleLevel, title, clubId,
                comicId, this, webView)
        }
    }

    /**
     * Passes the package list and the two JS callback names to ComicJsBridge. Only a JSONException
     * counts as failure; missing keys just pass nulls and an empty list.
     */
    private fun initDownloadApp(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        var jsonB: JSONObject

        try {
            val activity = hybridParams.activity
            val webView = hybridParams.webView
            val jsonA = params?.getJSONObject("params")
            val callbackInit = jsonA?.getString("callback_init")
            val callbackProgress = jsonA?.getString("callback_progress")
            val packageList = jsonA?.getJSONArray("packageNameList")
            val list: ArrayList<String> = ArrayList()
            val len = packageList?.size ?: 0
            // Null entries are skipped, so for ["a", null, "b"] the list handed on is ["a", "b"].
            for (i in 0 until len) {
                val apk = packageList?.getString(i)
                if (apk != null) {
                    list.add(apk)
                }
            }
            ComicJsBridge.initDownloadApp(activity, webView, list, callbackInit, callbackProgress)
            jsonB = JSONObject()
            jsonB.put("status", 2)
            jsonB.put("msg", "设置参数成功")
        } catch (e: JSONException) {
            jsonB = errorResult("设置参数失败:" + e.message)
        }
        return jsonB
    }


    /**
     * Reads url, packageName and the two report fields from params.Android, and maps
     * ComicJsBridge's boolean to status 2 or an error result.
     */
    private fun startDownload(params: JSONObject?): JSONObject {
        var jsonB: JSONObject
        try {
            val jsonA = params?.getJSONObject("params")
            val android = jsonA?.getJSONObject("Android")
            val downloadUrl = android?.getString("url")
            val packageName = android?.getString("packageName")
            val downloadExternal = android?.getString("download_report_act")
            val installExternal = android?.getString("install_report_act")
            if (ComicJsBridge.startDownload(downloadUrl, packageName, downloadExternal, installExternal)) {
                jsonB = JSONObject()
                jsonB.put("status", 2)
                jsonB.put("msg", "开始下载成功")
            } else {
                jsonB = errorResult("开始下载失败")
            }
        } catch (e: JSONException) {
            jsonB = errorResult("开始下载失败: $e")
        }
        return jsonB
    }

    /**
     * Same lookup as startDownload without the report fields; a false from ComicJsBridge becomes
     * the error result.
     */
    private fun pauseDownload(params: JSONObject?): JSONObject {
        var jsonB: JSONObject
        try {
            val jsonA = params?.getJSONObject("params")
            val android = jsonA?.getJSONObject("Android")
            val downloadUrl = android?.getString("url")
            val packageName = android?.getString("packageName")
            if (ComicJsBridge.pauseDownload(downloadUrl, packageName)) {
                jsonB = JSONObject()
                jsonB.put("status", 2)
                jsonB.put("msg", "暂停下载成功")
            } else {
                jsonB = errorResult("暂停下载失败")
            }
        } catch (e: JSONException) {
            jsonB = errorResult("暂停下载失败: $e")
        }
        return jsonB
    }

    /**
     * Opens the package identified by params.Android, with the same result mapping as the other
     * download calls.
     */
    private fun launchApp(params: JSONObject?): JSONObject {
        var jsonB: JSONObject
        try {
            val jsonA = params?.getJSONObject("params")
            val android = jsonA?.getJSONObject("Android")
            val downloadUrl = android?.getString("url")
            val packageName = android?.getString("packageName")
            if (ComicJsBridge.launchApp(downloadUrl, packageName)) {
                jsonB = JSONObject()
                jsonB.put("status", 2)
                jsonB.put("msg", "打开成功")
            } else {
                jsonB = errorResult("打开失败")
            }
        } catch (e: JSONException) {
            jsonB = errorResult("打开失败: $e")
        }
        return jsonB
    }

    /**
     * Cancels by the same url and package pair, with the same result mapping.
     */
    private fun cancelDownload(params: JSONObject?): JSONObject {
        var jsonB: JSONObject
        try {
            val jsonA = params?.getJSONObject("params")
            val android = jsonA?.getJSONObject("Android")
            val downloadUrl = android?.getString("url")
            val packageName = android?.getString("packageName")
            if (ComicJsBridge.cancelDownload(downloadUrl, packageName)) {
                jsonB = JSONObject()
                jsonB.put("status", 2)
                jsonB.put("msg", "取消下载成功")
            } else {
                jsonB = errorResult("取消下载失败")
            }
        } catch (e: JSONException) {
            jsonB = errorResult("取消下载失败: $e")
        }
        return jsonB
    }

    private fun getDownloadInfoList(hybridParams: HybridParams): JSONObject {
        var result: JSONObject
        try {
            val resultA = ComicJsBridge.getDownloadInfoList()
            result = JSONObject()
            result.put("status", 2)
            result.put("msg", "获取数据成功")
            // The bridge result is turned into text and parsed again, so "data" holds a fastjson
            // array; text that does not parse lands in the catch.
            result.put("data", JSON.parseArray(resultA.toString()))
        } catch (e: JSONException) {
            result = errorResult("获取数据失败:" + e.message)
        }
        return result
    }

    private fun getDeviceInfo(params: HybridParams): JSONObject {
        var result: JSONObject
        try {
            val activity = params.activity
            val resultA = ComicJsBridge.getDeviceInfo(activity)
            result = JSONObject()
            result.put("status", 2)
            result.put("msg", "设置参数成功")
            // Like the download list, the device info is converted to a fastjson object through
            // its string form.
            result.put("data", JSON.parseObject(resultA.toString()))
        } catch (e: JSONException) {
            result = errorResult("设置参数失败:" + e.message)
        }
        return result
    }

    /**
     * Reports, under data, whether a calendar reminder and a download reminder exist for app_id.
     */
    private fun checkUserAppointment(param: JSONObject?): JSONObject {
        var result: JSONObject
        var appId: String? = null
        try {
            val inner = param?.getJSONObject("params")
            // Without a "params" object appId stays null, and both checks still run with null.
            if (inner != null) {
                appId = inner.getString("app_id")
            }
            result = JSONObject()
            result.put("status", 2)
            val data = JSONObject()
            data.put("open_reminder", ComicJsBridge.checkCalendarReminder(appId))
            data.put("open_download", ComicJsBridge.checkDownloadReminder(appId))
            result.put("data", data)
            LogsManager.debug("checkUserAppointment", "appId:$appId ret $data")
        } catch (e: JSONException) {
            result = errorResult("查询日历提醒失败：$e")
        }
        return result
    }

    /**
     * Starts a reward ad and returns null at once, so the caller's callback receives no payload.
     * Progress reaches the page only as getRewardState events.
     */
    private fun todayTaskRewardAd(paramJson: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val params = paramJson?.getJSONObject("params")
        val posId = params?.getString("posId")
        LogsManager.debug("H5Business", "todayTaskRewardAD: posId=$posId")
        val webView = hybridParams.webView
        val activity = hybridParams.activity ?: return null
        // The last lambda builds the reward view from the context and map given by
        // GdtRewardManager.
        GdtRewardManager.loadRewardAd(
            activity, posId ?: "YOUR_REWARD_AD_POS_ID",
            "今日福利",
            object : GdtRewardManager.RewardCallback {
                // Only logs; the page learns of the reward in onClose, when the ad is closed with
                // the reward earned.
                override fun onReward() {
                    LogsManager.debug("todayTaskRewardAD", "onReward")
                }

                override fun onExpose() {
                    LogsManager.debug("todayTaskRewardAD", "onExpose: ")
                    emitRewardState(webView, "onADShow")
                }

                override fun onError(errorCode: Int?) {
                    LogsManager.debug("todayTaskRewardAD", "onError: errorCode=$errorCode")
                }

                // Closing without the reward earned emits nothing, so the page sees no state
                // change.
                override fun onClose(onReward: Boolean) {
                    LogsManager.debug("todayTaskRewardAD", "onClose onReward: $onReward")
                    if (onReward) {
                        emitRewardState(webView, "onReward")
                    }
                }

                override fun onADLoad(rewardAD: TangramRewardAD?) {

                }

                override
                fun onRewardDataPassthrough(customData: String?) {
                    LogsManager.debug("todayTaskRewardAD", "onRewardDataPassthrough: targetPage=$customData")
                }
            }
        ) { context: Context?, map: Map<Any, Any>? ->
            RewardAdViewBuilder.createRewardView(context, map)
        }
        return null
    }

    /**
     * The ek and ek.emit guards make the script do nothing on pages without that emitter. State
     * "onReward" produces ek.emit('getRewardState',{"state":"onReward"}).
     */
    private fun emitRewardState(webView: WebView?, state: String?) {
        val params = JSONObject()
        params["state"] = state
        val js = "javascript: window.ek&&ek.emit&&ek.emit('getRewardState',$params)"
        webView?.loadUrl(js)
    }

    companion object {
        /**
         * Shows the gift dialog; its callback passes the fail flag to the same H5Business
         * instance, which then notifies the page.
         */
        private fun runJoinLordeRio(activity: FragmentActivity, fansIcon: String?, giftId: Int, giftName: String,
                                   giftIcon: String?, price: Int, titleLevel: Int, title: String,
                                   clubId: Int, comicId: Int, h5Business: H5Business,
                                   webView: WebView?) {
            WebViewFacade.showGiftSendDialog(activity, fansIcon, giftId, giftName, giftIcon, price, titleLevel, title, clubId, comicId) { fail: Boolean ->
                h5Business.emitLordeRioClosed(webView, fail)
            }
        }

        /**
         * The JSONObject's string form is placed straight into the script as the event argument.
         */
        private fun emitEvent(eventName: String, paramsStr: JSONObject, webView: WebView?) {
            val executeJs = "javascript: window.ek&&ek.emit&&ek.emit('$eventName',$paramsStr)"
            webView?.loadUrl(executeJs)
        }
    }

    private fun emitLordeRioClosed(webView: WebView?, fail: Boolean) {
        val params = JSONObject()
        // The dialog result is coded as a string: "2" when fail is true, "1" otherwise.
        params["error_code"] = if (fail) "2" else "1"
        // The event script is loaded through runOnUiThread, like the dialog it reports on.
        runOnUiThread { emitEvent("JoinLordeRioDialogClosed", params, webView) }
    }
}
