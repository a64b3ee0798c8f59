/*
 * Finds stored appointment records that are due and not yet downloaded by the SDK, asks the
 * reminder-download service about them in one request, and starts each download it returns.
 * checkAppointDownload reads every record through YYBBoxFacade. It filters each record with
 * checkDownloadStatus, checkReminderTime and comicDownloadSDK.checkHasDownloaded, then joins the
 * remaining app ids for requestYYBInfo. The response callback hands each non-empty URL to
 * ComicDownloadManager and writes the URL and downloaded flag back into the matching record. The
 * database is therefore the state shared between the check and the callback.
 */
package com.tencent.livetobsdk.module.apprecommend.appointdownload

import android.content.Context

import app.log.LogsManager

import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.tencent.livetobsdk.module.apprecommend.appointdownload.db.YYBBoxFacade
import com.tencent.livetobsdk.module.apprecommend.appointdownload.db.YYBData
import com.tencent.livetobsdk.module.apprecommend.appointdownload.network.YYBDownloadResponse
import com.tencent.livetobsdk.module.apprecommend.appointdownload.network.YYBDownloadService
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicDownloadManager
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicDownloadSDK

import kotlinx.coroutines.GlobalScope

class AppointDownload(val context: Context) {
    private val TAG = "AppointDownload"

    /**
     * Makes at most one network request per call. If no record qualifies, or the box is
     * unavailable and the list is null, only a log line is written.
     */
    fun checkAppointDownload(comicDownloadSDK: ComicDownloadSDK) {
        var requestDownload = false
        var appIds = ""
        val list = YYBBoxFacade().getAllYYBData()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                if (checkDownloadStatus(it) && checkReminderTime(it)) {
                    if (!comicDownloadSDK.checkHasDownloaded(it.url)) {
                        requestDownload = true
                        // Ids are joined with a trailing separator and sent as is, e.g. records
                        // 101 and 205 give "101|205|".
                        appIds += "${it.appId}|"
                    }
                }
            }
        }
        LogsManager.debug(TAG, "checkAppointDownload requestDownload $requestDownload appIds $appIds")
        if (requestDownload) {
            requestYYBInfo(appIds)
        }
    }

    private fun checkDownloadStatus(yybData: YYBData): Boolean {
        LogsManager.debug(TAG, "checkAppointDownload checkDownloadStatus data.downloaded " + yybData.downloaded)
        // A null flag counts as false, so only records explicitly marked true pass.
        return yybData.downloaded == true
    }

    private fun checkReminderTime(yybData: YYBData): Boolean {
        val current = System.currentTimeMillis()
        val time = yybData.startTime
        // -1 marks a record with no start time, which is never due. For example, startTime 1000 is
        // due at current time 1500 but not at 900.
        return if (time != -1L && current >= time) {
            LogsManager.debug(TAG, "checkReminderTime return true")
            true
        } else {
            LogsManager.debug(TAG, "checkReminderTime return false startTime: " + time)
            false
        }
    }

    private fun requestYYBInfo(appIds: String) {
        LogsManager.debug(TAG, "requestYYBInfo appIds $appIds")
        // The request runs in GlobalScope, so it is not tied to any caller's lifecycle, and the
        // callbacks arrive after checkAppointDownload has returned.
        RetrofitExecutor.doRequest(GlobalScope,
            YYBDownloadService::class.java, {
                it.getReminderDownloadInfo(appIds)
            }, object : ResponseCallback<YYBDownloadResponse?> {
                override fun onSuccess(data: Response<YYBDownloadResponse?>) {
                        val list = data.data?.list
                        list?.forEach {
                            if (!it.downloadUrl.isNullOrEmpty()) {
                                ComicDownloadManager.getInstance().reminderDownload(it.downloadUrl, it.packageName, "", "")
                                LogsManager.debug(TAG, "doRequest start download ${it.packageName} url:${it.downloadUrl}")
                                // A null appId looks up "". When no record matches, yybData is
                                // null and updateOrInsert returns without writing.
                                val yybData  = YYBBoxFacade().getYYBData(it.appId ?: "")
                                yybData?.url = it.downloadUrl
                                yybData?.downloaded = true     //按需下载标志
                                YYBBoxFacade().updateOrInsert(yybData)
                            } else {
                                LogsManager.debug(TAG, "doRequest url is empty")
                            }
                        }
                }

                // Failure only logs and leaves records unchanged, so the next checkAppointDownload
                // call selects the same records again.
                override fun onFailed(data: Response<YYBDownloadResponse?>?, e: Throwable?) {
                    LogsManager.debug(TAG, "doRequest onFailed")
                }
            })
    }
}
