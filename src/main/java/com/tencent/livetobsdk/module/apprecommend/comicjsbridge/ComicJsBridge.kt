/*
 * Exposes appointment, device and download operations to web page bridge code as plain functions
 * on a singleton. Appointment calls create a new YYBCalendarReminder each time and forward their
 * arguments to it. Download calls forward to the ComicDownloadManager singleton and return its
 * results unchanged. The object holds no state of its own beyond the log tag.
 */
package com.tencent.livetobsdk.module.apprecommend.comicjsbridge

import android.content.Context

import com.qq.ac.android.utils.LogUtil
import com.tencent.livetobsdk.module.apprecommend.appointdownload.YYBCalendarReminder
import com.tencent.smtt.sdk.WebView
import com.tencent.tmassistantbase.util.GlobalUtil
import com.tencent.tmdownloader.internal.storage.TMAssistantFile

import org.json.JSONArray
import org.json.JSONObject

object ComicJsBridge {
    private const val TAG = "ComicJsBridge"

    fun addNewAppointment(
        context: Context?,
        appId: String?,
        title: String?,
        desc: String?,
        startTime:Long?,
        endTime: Long?,
        packageName: String?,
        downloadReportAct: String?,
        installReportAct: String?,
        openReminder: Boolean,
        openDownload: Boolean,
        block: (Boolean) -> Unit
    ) {
        LogUtil.debug(TAG, "addNewAppointment appId:$appId, title:$title, desc:$desc, startTime:$startTime openReminder $openReminder, openDownload $openDownload")
        // A null startTime or endTime is passed on as 0. The callback block is forwarded and is
        // not invoked here.
        YYBCalendarReminder().addCalendarEvent(context, appId, title, desc,startTime ?: 0, endTime ?: 0,
            packageName, downloadReportAct, installReportAct, openReminder, openDownload, block)
    }

    fun checkCalendarReminder(appId: String?): Boolean {
        return YYBCalendarReminder().checkCalendarReminder(appId)
    }

    fun checkDownloadReminder(appId: String?): Boolean {
        return YYBCalendarReminder().checkDownloadReminder(appId)
    }

    fun getDeviceInfo(context: Context?): JSONObject {
        // Passes the application context rather than the given one, so a short-lived context is
        // not handed on. A null context is passed as null.
        return ComicDownloadManager.getInstance()
            .GetDeviceInfo(context?.applicationContext)
    }

    /**
     * 获取应用下载进度
     */
    fun getDownloadInfoList(): JSONArray {
        return ComicDownloadManager.getInstance().getDownloadInfoList()
    }

    /**
     * 获取保存路径的根目录
     * @return string
     */
    fun getSavePathRootDir(context: Context?): String? {
        // Sets the context on GlobalUtil first because TMAssistantFile.getSavePathRootDir takes no
        // context argument. A null context is passed through as is.
        GlobalUtil.getInstance().setContext(context);
        return TMAssistantFile.getSavePathRootDir()
    }

    /**
    初始化下载SDK
    @params： url 应用下载地址
     */
    fun initDownloadApp(context: Context?, webview: WebView?, taskstate: List<String>?, url: String?, packageName: String?) {
        // Like getDeviceInfo, this forwards the application context of a non-null context.
        ComicDownloadManager.getInstance().initDownloadApp(context?.applicationContext, webview, taskstate, url, packageName)
    }

    /**
    开始下载应用
    成功返回true ，失败返回false
     */
    fun startDownload(url: String?, packageName: String?, downloadReportAct: String?, installReportAct: String?): Boolean {
        return ComicDownloadManager.getInstance().jsStartDownload(url, packageName, downloadReportAct, installReportAct)
    }

    /**
     * The Boolean results of cancel, pause and launch come straight from ComicDownloadManager
     * without further checks.
     */
    fun cancelDownload(url: String?, packageName: String?): Boolean {
        return ComicDownloadManager.getInstance().cancelDownload(url, packageName)
    }

    fun pauseDownload(url: String?, packageName: String?): Boolean {
        return ComicDownloadManager.getInstance().pauseDownload(url, packageName)
    }

    fun launchApp(url: String?, packageName: String?): Boolean {
        return ComicDownloadManager.getInstance().launchApp(url, packageName)
    }

}
