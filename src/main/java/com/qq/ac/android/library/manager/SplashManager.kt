/*
 * Keeps a local cache of splash items and picks the one to show at launch. checkUpdate sends the
 * stored md5 to the bootScreen endpoint, then writes the module id and md5 files, deletes
 * directories of items the server no longer lists, rewrites the database rows and starts a
 * download for each item. Each item gets a directory named by splashDir plus its itemId, holding a
 * boostinfo JSON file, a boost picture and, after a successful download, an empty success marker.
 * getSplashInfo and isDownloaded rely on that layout, a Timer can repeat checkUpdate, and
 * showDialog shows a SplashDialog.
 */
package com.qq.ac.android.library.manager

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import com.qq.ac.android.bean.SplashInfo
import com.qq.ac.android.bean.httpresponse.SplashInfoResponse
import download.FileDownloader as DownloadFile
import com.qq.ac.android.library.common.RequestHelper
import com.qq.ac.android.library.db.facade.SplashInfoFacade
import app.crash.CrashReportManager
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.FileUtil
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.activity.SplashActivity
import com.qq.ac.android.view.activity.SplashActivity.Companion.TYPE_EMPTY
import com.qq.ac.android.view.activity.SplashActivity.Companion.TYPE_GIF
import com.qq.ac.android.view.activity.SplashActivity.Companion.TYPE_IMAGE_GO
import com.qq.ac.android.view.activity.SplashActivity.Companion.TYPE_TIMER
import com.qq.ac.android.view.fragment.dialog.SplashDialog
import com.qq.ac.android.view.guide.GuideSexActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Timer
import java.util.TimerTask

object SplashManager {

    /**
     * Root path for all cached items; item directories are built by appending an itemId to it.
     */
    private val splashDir = PathManager.getSplashDir()
    /**
     * Only one dialog is kept; it is set back to null on dismiss so the next showDialog builds a
     * new one.
     */
    private var dialog: SplashDialog? = null
    private const val TAG = "SplashManager"
    val boostName = "boost"
    val boostInfoName = "boostinfo"
    val successName = "success"
    private val moduleIdFilePath = splashDir + "moduleid"
    private val md5FilePath = splashDir + "md5"
    /**
     * timer and timerTask stay set until stopRegularUpdate clears them.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Repeat period in milliseconds: 7,200,000 ms is two hours.
     */
    private val updateInterval = 7200000
    /**
     * Item ids whose download is running, so a second call for the same item returns early; every
     * access is synchronized on the list itself because downloads finish on coroutine threads.
     */
    private var downloadingIds = ArrayList<Long?>()

    /**
     * First run after 5 seconds, then every updateInterval; each run calls checkUpdate, which does
     * a blocking HTTP request on the timer thread.
     */
    fun regularUpdateSplash() {
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                regularUpdate()
            }
        }
        timer!!.schedule(timerTask, 5000, updateInterval.toLong())
    }

    fun regularUpdate() {
        checkUpdate()
    }

    /**
     * Returns false when no time was ever saved (stored value of 0 or less), so a fresh install is
     * never reported as due. Example: a last update 9 hours ago gives 32,400,000 ms, which is at
     * least the 28,800,000 ms (8 hours) limit, so the result is true.
     */
    fun isUpdateDue(): Boolean {
        val lastUpdate = SharedPreferencesUtil.getSplashUpdateTime()
        if (lastUpdate <= 0) {
            return false
        }
        val interval = System.currentTimeMillis() - lastUpdate
        if (interval >= 28800000) {
            return true
        }
        return false
    }

    fun saveLastUpdateTime() {
        SharedPreferencesUtil.setSplashUpdateTime(System.currentTimeMillis())
    }

    /**
     * Nulling both fields lets regularUpdateSplash start a fresh Timer later, since a cancelled
     * Timer cannot schedule again.
     */
    fun stopRegularUpdate() {
        timerTask?.cancel()
        timer?.cancel()
        timerTask = null
        timer = null
    }

    /**
     * Skips items that already have a success marker and items already being downloaded. Any
     * failure before the download removes the id again, so a later call can retry.
     */
    fun downloadSplash(children: SplashInfo.SplashChildren?) {
        if (isDownloaded(children)) return
        synchronized(downloadingIds) {
            if (downloadingIds.contains(children?.itemId)) return
            downloadingIds.add(children?.itemId)
        }
        // A null itemId yields a directory named "null", and null is also the key added to
        // downloadingIds.
        val file = File(splashDir + children?.itemId)
        if (!file.exists()) {
            file.mkdirs()
        }
        if (!file.exists()) {
            LogUtil.e(TAG, "创建文件夹失败 itemId=${children?.itemId}")
            FileUtil.deleteFile(file.absolutePath)
            synchronized(downloadingIds) { downloadingIds.remove(children?.itemId) }
            return
        }
        // The info JSON is written before the picture download, so retryFailedDownloads can
        // rebuild the item from it if the download never produced a success marker.
        val fileInfo = File(file, boostInfoName)
        if (!fileInfo.exists()) {
            fileInfo.createNewFile()
        }
        if (!fileInfo.exists()) {
            LogUtil.e(TAG, "创建文件失败 itemId=${children?.itemId}")
            FileUtil.deleteFile(file.absolutePath)
            synchronized(downloadingIds) { downloadingIds.remove(children?.itemId) }
            return
        }

        GlobalScope.launch {
            try {
                val json = GsonUtil.toJson(children)
                fileInfo.writeText(json)
                // Example: a url ending in ".gif" gives index ".gif", so the picture is saved as
                // "boost.gif" in the item directory.
                val (pair1, pair2) = getPicInfo(children)
                val index = pair1
                val url = pair2
                val filePath =
                    File(file, boostName + index).absolutePath
                // A null url throws here and ends up in the catch below, which only releases the
                // id and keeps the directory with its info file.
                val isS = DownloadFile.download(url!!, filePath)
                if (isS) {
                    // The marker is created only after the download reports success, so
                    // isDownloaded and getSplashInfo never see a partly written item as ready.
                    val successFile = File(file, successName)
                    if (!successFile.exists()) {
                        successFile.createNewFile()
                    }
                    synchronized(downloadingIds) { downloadingIds.remove(children?.itemId) }
                } else {
                    LogUtil.e(TAG, "下载失败 itemId=${children?.itemId}")
                    // A failed download removes the whole item directory, info file included, so
                    // retryFailedDownloads will not see this item; only the next checkUpdate
                    // downloads it again.
                    FileUtil.deleteFile(file.absolutePath)
                    synchronized(downloadingIds) { downloadingIds.remove(children?.itemId) }
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, e.toString())
                synchronized(downloadingIds) { downloadingIds.remove(children?.itemId) }
            }
        }

    }

    /**
     * Returns the file extension to save under and the url to fetch, chosen from substrings of the
     * picture url in the order sharp, then jpg/png/jpeg, then gif. A url that matches none gives a
     * null extension, so the file is named "boostnull".
     */
    private fun getPicInfo(children: SplashInfo.SplashChildren?): Pair<String?, String?> {
        var mIndex: String?
        var url = children?.view?.pic
        mIndex = when {
            url?.contains("sharp") == true || url?.contains("SHARP") == true -> ".sharp"
            url?.contains("jpg") == true || url?.contains(".JPG") == true || url?.contains(".png") == true || url?.contains(
                ".PNG"
            ) == true || url?.contains(
                ".jpeg"
            ) == true || url?.contains(".JPEG") == true -> ".png"
            url?.contains(".gif") == true || url?.contains(".GIF") == true -> ".gif"
            else -> null
        }
        // The type follows the same checks as the extension: sharp maps to TYPE_TIMER,
        // jpg/png/jpeg to TYPE_GIF, gif to TYPE_IMAGE_GO. getSplashInfo reads the same mapping
        // back from the saved extension.
        val type = when {
            url?.contains("sharp") == true || url?.contains("SHARP") == true -> TYPE_TIMER
            url?.contains("jpg") == true || url?.contains(".JPG") == true || url?.contains(".png") == true || url?.contains(
                ".PNG"
            ) == true || url?.contains(
                ".jpeg"
            ) == true || url?.contains(".JPEG") == true -> TYPE_GIF
            url?.contains(".gif") == true || url?.contains(".GIF") == true -> TYPE_IMAGE_GO
            else -> TYPE_EMPTY
        }
        // Old devices fall back to the png picture with the last 9 characters of the url cut off
        if (type == TYPE_TIMER && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            mIndex = ".png"
            // Example: a 30-character url becomes its first 21 characters; a url shorter than 9
            // characters makes substring throw, and the url is kept unchanged.
            url = try {
                url?.substring(0, url.length - 9)
            } catch (e: Exception) {
                url
            }
        }
        return Pair(mIndex, url)
    }

    fun isDownloaded(children: SplashInfo.SplashChildren?): Boolean {
        val itemDir = File(splashDir + children?.itemId)
        val successFile = File(itemDir, successName)
        return successFile.exists()
    }

    /**
     * Runs on the calling thread and does a blocking request; every exception is logged and
     * swallowed. The md5 parameter is sent only when a non-empty md5 file exists.
     */
    fun checkUpdate() {
        val map = HashMap<String, String>()
        map["user_channel"] = DeviceManager.getInstance().channel
        map["user_local_version"] = DeviceManager.getInstance().versionName
        val md5 = readMd5()
        if (!TextUtils.isEmpty(md5)) {
            map["md5"] = md5!!
        }
        val mUrl = RequestHelper.getRequestUrl("Support/bootScreen", map)
        try {
            val response = RequestHelper.httpGet(mUrl, SplashInfoResponse::class.java)
            if (response == null || !response.isSuccess) {
                LogUtil.i(TAG, "checkSplashUpdate response == null and !response.isSuccess()")
                return
            }
            val splashInfo = response.data
            // An empty md5 from the server wipes every cached file and database row.
            if (TextUtils.isEmpty(splashInfo.md5)) {
                LogUtil.i(TAG, "splash clear all")
                clearAll()
                return
            }
            // An md5 with no children leaves the stored list as it is and only retries downloads
            // that never finished.
            if (splashInfo.md5 != null && (splashInfo.children == null || splashInfo.children.isEmpty())) {
                retryFailedDownloads()
                return
            }
            writeModuleId(splashInfo)
            writeMd5(splashInfo)
            // Must run before refreshChildren: it reads the stored ids from the database, and
            // refreshChildren deletes those rows first.
            cleanStaleItems(splashInfo)
            refreshChildren(splashInfo)
        } catch (e: Exception) {
            LogUtil.e(TAG, e.toString())
        }
    }

    /**
     * Scans every item directory; a directory with an info file but no success marker is
     * downloaded again from that JSON, and each retry is reported as a caught exception with the
     * info file path.
     */
    fun retryFailedDownloads() {
        val moduleDir = File(splashDir)
        if (!moduleDir.exists() || !moduleDir.isDirectory) return
        val splashItems = moduleDir.listFiles()
        splashItems.forEach { itemDir ->
            if (!itemDir.isDirectory) return@forEach
            val successFile = File(itemDir, successName)
            if (successFile.exists()) return@forEach
            val infoFile = File(itemDir, boostInfoName)
            if (!infoFile.exists()) return@forEach
            val info = GsonUtil.fromJson(infoFile.readText(), SplashInfo.SplashChildren::class.java)
            downloadSplash(info)
            CrashReportManager.reportCaughtException(Exception(TAG), "retry download \n ${infoFile}")
        }
    }

    fun saveSplashChild(children: SplashInfo.SplashChildren?) {
        SplashInfoFacade.insert(children)
    }

    /**
     * Example: stored ids [1, 2, 3] and server ids [2, 3, 4] delete only the directory of item 1.
     * If the database returns null, nothing is deleted.
     */
    fun cleanStaleItems(splashInfo: SplashInfo) {
        val serverIds = splashInfo.children.map { it.itemId }
        val storedIds = getStoredItemIds() ?: return
        storedIds.filterNot { it in serverIds }.forEach { deleteItem(it) }
    }

    /**
     * All rows are replaced by the server list; downloadSplash skips items that already have a
     * success marker, so unchanged items are not fetched again.
     */
    fun refreshChildren(data: SplashInfo) {
        clearDatabase()
        data.children?.forEach {
            saveSplashChild(it)
            downloadSplash(it)
        }
    }

    /**
     * Result is (type, picture path, item info). It is (TYPE_EMPTY, null, null) in teen mode, when
     * no item is valid at the current time in seconds, or when the first valid item has no success
     * marker. Only the first valid id is considered.
     */
    suspend fun getSplashInfo(): Triple<Int, String?, SplashInfo.SplashChildren?> {
        return withContext(Dispatchers.Default) {
            val currentTime = System.currentTimeMillis() / 1000
            val ids = SplashInfoFacade.getValidItemIds(currentTime)
            if (TeenManager.isTeenMode()) {
                return@withContext Triple(TYPE_EMPTY, null, null)
            }
            if (ids == null || ids.isEmpty()) {
                return@withContext Triple(TYPE_EMPTY, null, null)
            }
            val id = ids[0]
            var type = TYPE_EMPTY
            val dir = File(splashDir + id)
            val successFile = File(dir, successName)
            if (!successFile.exists()) {
                return@withContext Triple(TYPE_EMPTY, null, null)
            }
            // The "boost." prefix matches the picture but not the "boostinfo" file.
            val boostFile = dir.listFiles()?.firstOrNull {
                it.name.startsWith("$boostName.")
            }
            val infoFile = dir.listFiles()?.firstOrNull {
                it.name.startsWith(boostInfoName)
            }
            // Takes the text after the first dot: "boost.sharp" gives "sharp" and TYPE_TIMER. An
            // unknown or missing extension leaves TYPE_EMPTY while still returning the path and
            // info.
            val middleStr = boostFile?.let {
                "${it.name}".substring(
                    "${it.name}".indexOf(
                        ".",
                        0
                    ) + 1
                )
            }
            when (middleStr) {
                "sharp" -> type = TYPE_TIMER
                "png" -> type = TYPE_GIF
                "gif" -> type = TYPE_IMAGE_GO
            }

            val children = GsonUtil.fromJson(
                infoFile?.readText(),
                SplashInfo.SplashChildren::class.java
            )
            Triple(type, boostFile?.absolutePath, children)
        }
    }

    /**
     * Uses the same current-seconds validity query as getSplashInfo, but does not check teen mode
     * or whether the picture was downloaded.
     */
    fun hasPendingItems(): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        val ids = SplashInfoFacade.getValidItemIds(currentTime)
        return ids != null && ids.isNotEmpty()
    }

    /**
     * Does nothing on SplashActivity or GuideSexActivity.
     */
    fun showDialog(activity: Activity, state: IState) {
        if (activity is SplashActivity) return
        if (activity is GuideSexActivity) return
        if (TeenManager.isTeenMode()) {
            // 青少年模式不展示启动图
            return
        }
        if (dialog == null) {
            dialog = SplashDialog(activity)
        }
        dialog?.show()

        if (activity is IReport) {
            activity.setFloatingLayer(dialog!!)
            dialog?.setOnDismissListener {
                activity.removeFloatingLayout()
            }
        }
        dialog?.setOnShowListener {
            state.show()
        }
        // This replaces the dismiss listener set above and removes the floating layer itself. It
        // then tells the caller's state, stops the dialog's timer and drops the instance.
        dialog?.setOnDismissListener {
            if (activity is IReport) activity.removeFloatingLayout()
            state.dismiss()
            dialog?.cancelTimer()
            dialog = null
        }
    }

    fun clearAll() {
        FileUtil.deleteFile(splashDir)
        clearDatabase()
    }

    fun clearDatabase() {
        SplashInfoFacade.deleteAll()
    }

    fun deleteItem(id: Long) {
        FileUtil.deleteFile(splashDir + id)
    }

    fun getStoredItemIds(): LongArray? {
        return SplashInfoFacade.getAllItemIds()
    }


    /**
     * Creates the parent directory and the file when they are missing, then overwrites the file
     * with the module id. If either cannot be created, nothing is written.
     */
    fun writeModuleId(splashInfo: SplashInfo) {
        val moduleIdFile = File(moduleIdFilePath)
        if (!moduleIdFile.exists()) {
            if (!moduleIdFile.parentFile.exists()) {
                moduleIdFile.parentFile.mkdirs()
            }
            if (moduleIdFile.parentFile.exists()) {
                moduleIdFile.createNewFile()
            }
        }
        if (moduleIdFile.exists()) {
            moduleIdFile.writeText(splashInfo.moduleId)
        }
    }

    /**
     * Same create-then-overwrite steps as writeModuleId; the stored value is what readMd5 returns
     * for the next checkUpdate.
     */
    fun writeMd5(splashInfo: SplashInfo) {
        val md5File = File(md5FilePath)
        if (!md5File.exists()) {
            if (!md5File.parentFile.exists()) {
                md5File.parentFile.mkdirs()
            }
            if (md5File.parentFile.exists()) {
                md5File.createNewFile()
            }
        }
        if (md5File.exists()) {
            md5File.writeText(splashInfo.md5)
        }
    }

    fun readMd5(): String? {
        val md5File = File(md5FilePath)
        return when {
            md5File.exists() -> md5File.readText()
            else -> {
                null
            }
        }
    }

    /**
     * Callbacks that showDialog wires to the dialog's show and dismiss events.
     */
    interface IState {
        fun show()
        fun dismiss()
    }
}
