/*
 * Serves app-download, device-info, reminder and reward-ad requests from a web page. switchEvent
 * maps a method id to a private handler and falls back to the base class for unknown ids. Each
 * handler reads fields from the request's "params" object, or its nested "Android" object, and
 * calls ComicJsBridge. It then builds a reply with status 2 and a msg, or a buildFailJson reply
 * when the bridge reports false or a JSONException is thrown. The reply goes back to the page
 * through JsBridgeUtil.informPage, and the reward-ad path reports progress by running a script in
 * the WebView.
 */
package com.qq.ac.android.view.activity.web.hybrid

import com.ac.android.library.common.hybride.business.ABusiness
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.GdtRewardAdManager
import com.qq.e.tg.rewardAD.TangramRewardAD
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicJsBridge
import com.tencent.smtt.sdk.WebView
import logging.Logger
import app.hybrid.params.HybridParams

class AppDownloadBusiness : ABusiness() {
    /**
     * Reads params.app_id and returns the calendar-reminder and download-reminder states under
     * "data" as open_reminder and open_download. A null request or missing params passes a null
     * appId to the bridge instead of failing.
     */
    private fun checkUserAppointment(request: JSONObject?): JSONObject {
        var params = JSONObject()
        var appId: String? = null
        try {
            val jsonParams = request?.getJSONObject("params")
            appId = jsonParams?.getString("app_id")
            params.put("status", 2)
            val data = JSONObject()
            data.put("open_reminder", ComicJsBridge.checkCalendarReminder(appId))
            data.put("open_download", ComicJsBridge.checkDownloadReminder(appId))
            params.put("data", data)
            Logger.log("checkUserAppointment", "appId:$appId ret $data")
        } catch (error: JSONException) {
            // Replacing params drops any status already put, so the page never gets a half-built
            // success reply.
            params = buildFailJson("查询日历提醒失败：$error")
        }
        return params
    }

    /**
     * Takes packageName and url from params.Android. Safe calls let missing objects reach
     * ComicJsBridge as nulls, and only a false result or a JSONException yields the failure reply.
     */
    private fun cancelDownload(request: JSONObject?): JSONObject {
        var params = JSONObject()
        try {
            val jsonParams = request?.getJSONObject("params")
            val android = jsonParams?.getJSONObject("Android")
            val packageName = android?.getString("packageName")
            val url = android?.getString("url")
            val downloadSuccess = ComicJsBridge.cancelDownload(url, packageName)
            if (downloadSuccess) {
                params.put("status", 2)
                params.put("msg", "取消下载成功")
            } else {
                params = buildFailJson("取消下载失败")
            }
        } catch (error: JSONException) {
            params = buildFailJson("取消下载失败: $error")
        }
        return params
    }

    /**
     * Asks ComicJsBridge to launch the app identified by url and packageName from params.Android,
     * replying with status 2 when the launch call returns true.
     */
    private fun openDownloadApp(request: JSONObject?): JSONObject {
        var params = JSONObject()
        try {
            val jsonParams = request?.getJSONObject("params")
            val android = jsonParams?.getJSONObject("Android")
            val packageName = android?.getString("packageName")
            val url = android?.getString("url")
            if (ComicJsBridge.launchApp(url, packageName)) {
                params.put("status", 2)
                params.put("msg", "暂停下载成功")
            } else {
                params = buildFailJson("打开失败")
            }
        } catch (error: JSONException) {
            params = buildFailJson("打开失败: $error")
        }
        return params
    }

    /**
     * Uses the same params.Android fields as cancelDownload, but calls the bridge's pause
     * operation.
     */
    private fun pauseDownloadApp(request: JSONObject?): JSONObject {
        var params = JSONObject()
        try {
            val jsonParams = request?.getJSONObject("params")
            val android = jsonParams?.getJSONObject("Android")
            val packageName = android?.getString("packageName")
            val url = android?.getString("url")
            val downloadSuccess = ComicJsBridge.pauseDownload(url, packageName)
            if (downloadSuccess) {
                params.put("status", 2)
                params.put("msg", "暂停下载成功")
            } else {
                params = buildFailJson("暂停下载失败")
            }
        } catch (error: JSONException) {
            params = buildFailJson("暂停下载失败: $error")
        }
        return params
    }

    /**
     * Also forwards download_report_act and install_report_act from params.Android with the url
     * and package name, so the bridge gets all four values in one call.
     */
    private fun startDownloadApp(request: JSONObject?): JSONObject {
        var params = JSONObject()
        try {
            val jsonParams = request?.getJSONObject("params")
            val android = jsonParams?.getJSONObject("Android")
            val packageName = android?.getString("packageName")
            val url = android?.getString("url")
            val downloadReportAct = android?.getString("download_report_act")
            val installReportAct = android?.getString("install_report_act")
            val startSuccess = ComicJsBridge.startDownload(url, packageName, downloadReportAct, installReportAct)
            if (startSuccess) {
                params.put("status", 2)
                params.put("msg", "开始下载成功")
            } else {
                params = buildFailJson("开始下载失败")
            }
        } catch (error: JSONException) {
            params = buildFailJson("开始下载失败: $error")
        }
        return params
    }

    private fun getDownloadInfoList(hybridParams: HybridParams): JSONObject {
        var params = JSONObject()
        try {
            val downloadInfoList = ComicJsBridge.getDownloadInfoList()
            params.put("status", 2)
            params.put("msg", "获取数据成功")
            // The bridge result is printed with toString and parsed back into a fastjson array; a
            // parse JSONException becomes a failure reply carrying error.message.
            params.put("data", JSON.parseArray(downloadInfoList.toString()))
        } catch (error: JSONException) {
            params = buildFailJson("获取数据失败:" + error.message)
        }
        return params
    }

    private fun getDeviceInfo(hybridParams: HybridParams): JSONObject {
        var params = JSONObject()
        try {
            val activity = hybridParams.activity
            val deviceInfo = ComicJsBridge.getDeviceInfo(activity)
            params.put("status", 2)
            params.put("msg", "设置参数成功")
            // Same round trip as the download list, but parsed as a single object built from the
            // current activity's device data.
            params.put("data", JSON.parseObject(deviceInfo.toString()))
        } catch (error: JSONException) {
            params = buildFailJson("设置参数失败:" + error.message)
        }
        return params
    }

    /**
     * Hands the activity, WebView, package names and the two callback names from params to
     * ComicJsBridge. The reply only reports that the parameters were passed on.
     */
    private fun initDownloadApp(request: JSONObject?, hybridParams: HybridParams): JSONObject {
        val context = hybridParams.activity
        val webView = hybridParams.webView
        var params = JSONObject()
        try {
            val jsonParams = request?.getJSONObject("params")
            val callBackInit = jsonParams?.getString("callback_init")
            val callBackProgress = jsonParams?.getString("callback_progress")
            val jsonArray = jsonParams?.getJSONArray("packageNameList")
            val packageNameList = ArrayList<String>()
            jsonArray?.let {
                for (i in 0 until it.size) {
                    // Null entries are skipped, so ["a", null, "b"] becomes [a, b]; a missing
                    // packageNameList leaves the list empty.
                    jsonArray.getString(i)?.let { item ->
                        packageNameList.add(item)
                    }
                }
            }
            ComicJsBridge.initDownloadApp(context, webView, packageNameList, callBackInit, callBackProgress)
            params.put("status", 2)
            params.put("msg", "设置参数成功")
        } catch (error: JSONException) {
            params = buildFailJson("设置参数失败:" + error.message)
        }
        return params
    }

    /**
     * Always returns null, so switchEvent informs the page with a null payload, and results arrive
     * later through sendRewardState. The ad is shown only when an activity is present, with a
     * fallback position id when posId is absent. This body is not in a try block, so a
     * JSONException reaches the caller.
     */
    private fun todayTaskRewardAd(request: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val jsonParams = request?.getJSONObject("params")
        val posId = jsonParams?.getString("posId")
        Logger.log("H5Business", "todayTaskRewardAD: posId=$posId")
        val webView = hybridParams.webView
        hybridParams.activity?.let {
            GdtRewardAdManager.showRewardVideoAd(it, posId
                    ?: "YOUR_REWARD_AD_POS_ID", object : GdtRewardAdManager.RewardAdCallback {

                override fun onExpose() {
                    Logger.log("todayTaskRewardAD", "onExpose: ")
                    sendRewardState(webView, "onADShow")
                }

                // The page gets "onReward" only here, on close with a true flag; the separate
                // onReward callback below only logs.
                override fun onClose(onReward: Boolean) {
                    Logger.log("todayTaskRewardAD", "onClose onReward: $onReward")
                    if (onReward) {
                        sendRewardState(webView, "onReward")
                    }
                }

                override fun onError(errorCode: Int?) {
                    Logger.log("todayTaskRewardAD", "onError: errorCode=$errorCode")
                }

                override fun onADLoad(ad: TangramRewardAD?) {
                }

                override fun onReward() {
                    Logger.log("todayTaskRewardAD", "onReward")
                }
            })
        }
        return null
    }

    /**
     * Sends callbackKey itself as the payload, together with the WebView and request code.
     */
    override fun callbackAsync(callbackKey: String?, hybridParams: HybridParams) {
        JsBridgeUtil.informPage(hybridParams.webView, hybridParams.requestCode, callbackKey)
    }

    /**
     * The local named callbackKey holds the WebView, which informPage takes as its first argument.
     * The handler's reply is delivered by informPage, so this method returns null.
     */
    override fun switchEvent(methodId: String?, request: JSONObject?, hybridParams: HybridParams): JSONObject? {
        val callbackKey = hybridParams.webView

        val requestCode = hybridParams.requestCode
        val ret = when (methodId) {
            "InitDownloadApp" -> {
                initDownloadApp(request, hybridParams)
            }
            "GetDeviceInfo" -> {
                getDeviceInfo(hybridParams)
            }
            "GetDownloadInfoList" -> {
                getDownloadInfoList(hybridParams)
            }
            "StartDownloadApp" -> {
                startDownloadApp(request)
            }
            "PauseDownloadApp" -> {
                pauseDownloadApp(request)
            }
            "OpenDownloadApp" -> {
                openDownloadApp(request)
            }
            "CancelDownloadApp" -> {
                cancelDownload(request)
            }
            "CheckUserAppointment" -> {
                checkUserAppointment(request)
            }
            "TodayTaskRewardAD" -> {
                todayTaskRewardAd(request, hybridParams)
            }
            else -> {
                super.switchEvent(methodId, request, hybridParams)
            }
        }
        JsBridgeUtil.informPage(callbackKey, requestCode, ret?.toString())
        return null
    }

    // Emits the reward ad state to the page's event emitter
    private fun sendRewardState(webView: WebView?, state: String?) {
        val jsonObject = JSONObject()
        jsonObject["state"] = state
        // The guard makes the call a no-op on pages without window.ek or an emit function. For
        // example, the state onADShow produces ek.emit('getRewardState', {"state":"onADShow"}).
        val result = "javascript: window.ek&&ek.emit&&ek.emit('getRewardState'," + jsonObject + ")"
        webView?.loadUrl(result)
    }
}
