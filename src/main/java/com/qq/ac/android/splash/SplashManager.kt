/*
 * Keeps a local cache of splash entries (database rows plus one image folder per itemId) in step
 * with the server. checkSplashUpdate sends the stored md5 and then acts on the reply: an empty md5
 * wipes everything, an md5 with no children only repairs downloads from disk, and a full reply
 * rewrites the md5 and moduleId files, drops folders for itemIds no longer served, rebuilds the
 * table and downloads missing images. Downloads run in IO coroutines, and a synchronized set of
 * in-progress ids guards against duplicates. Updates are started by a two-hourly timer, by login
 * and user events, and by calls to requestSplashInfo. The display side reads through
 * findBoostFile, getButtonImagePath, isSplashShowable and shouldShowSplashOnHotStart.
 */
package com.qq.ac.android.splash

import app.ads.AdsManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.splash.SplashInfoCache
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.BootManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.splash.data.SplashConfig
import com.qq.ac.android.splash.data.SplashInfo
import com.qq.ac.android.splash.data.SplashInfo.SplashChildren
import com.qq.ac.android.splash.data.SplashInfoResponse
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.database.entity.SplashInfoPO
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.setting.GDTInfoSetting
import app.crash.CrashReportManager
import download.FileDownloader
import app.event3.LoginEvent
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.dialog2.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserEvent

object SplashManager {
    private val splashFolder = PathManager.getSplashDir()
    /**
     * These paths are built by plain string concatenation, so splashFolder must end with a
     * separator for these files and the per-itemId folders to sit inside it.
     */
    private val moduleIdPath = splashFolder + "moduleid"
    private val md5Path = splashFolder + "md5"

    /**
     * Synchronized because downloadSplash coroutines add and remove ids from several IO threads.
     */
    private val downloadingIds = Collections.synchronizedSet(HashSet<Long>())

    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    fun initSplashSdk(context: Context) {
        // SDK setup runs on the comic executor rather than on the caller's thread.
        ThreadPoolManager.getComicExecutor().submit {
            initSplashSdk2(context)
        }
    }

    init {
        // Registration happens when the object is first accessed, so the @Subscribe handlers below
        // get no events before that.
        EventBus.getDefault().register(this)
    }

    /**
     * 1. 清空启动页缓存图片
     * 2. 清空启动页db
     */
    fun clearAllSplashInfo() {
        LogsManager.debug(TAG, "clearAllSplashInfo: ")
        // Deleting the whole folder also removes the md5 and moduleid files, so the next request
        // is sent without an md5 parameter.
        FileUtils.deleteDirectory(splashFolder)
        clearSplashInfoDb()
    }

    /**
     * 保存最近一次启动的时间（精确到毫秒）
     */
    fun saveLastLaunchTime() {
        // shouldShowSplashOnHotStart reads this timestamp to measure the hot-start interval.
        AppPreferences.setLastSplashShowTime(System.currentTimeMillis())
    }

    /**
     * 定时检查开屏更新
     * 登录/切换性别
     */
    fun requestSplashInfo() {
        checkSplashUpdate()
    }

    /**
     * Each server child becomes a fresh entity, but alreadyDisplayCount and downloadComplete are
     * copied from the local row with the same itemId. For example, local item 7 shown 3 times
     * keeps its count of 3, so its display limit is not reset. New itemIds keep whatever toEntity
     * sets.
     */
    fun buildSplashInfoPOs(splashChildrenList: List<SplashChildren>, localSplashInfoPOMap: Map<Long, SplashInfoPO>): List<SplashInfoPO> {
        val splashInfoPOList = ArrayList<SplashInfoPO>(splashChildrenList.size)
        for (child in splashChildrenList) {
            val po: SplashInfoPO = SplashInfoCache.toEntity(child)
            localSplashInfoPOMap[child.itemId]?.let { localAppLaunchPO ->
                po.alreadyDisplayCount = localAppLaunchPO.alreadyDisplayCount
                po.downloadComplete = localAppLaunchPO.downloadComplete
            }
            splashInfoPOList.add(po)
        }
        return splashInfoPOList
    }

    /**
     * The first check runs after 5000 ms and then every 7,200,000 ms (2 hours). It runs on the
     * Timer's own thread, so the network call in checkSplashUpdate stays off the main thread.
     */
    fun startTimer() {
        timer = Timer()
        timerTask = SplashUpdateTask()
        // 5秒后开始，每2小时检查一次
        timer!!.schedule(timerTask, 5000L, 7200000L)
    }

    /**
     * Both fields are cleared so that a later startTimer creates a fresh Timer.
     */
    fun cancelTimer() {
        timerTask?.cancel()
        timer?.cancel()
        timerTask = null
        timer = null
    }

    fun upgradeOldData() {
        val lastVersion = BootManager.getInstance().getLastVersion()
        LogsManager.debug(TAG, "upgradeOldData: launch=${BootManager.getInstance().getBootType()} lastVersion=${lastVersion}")
        // Only boot type 2 triggers the version check.
        if (BootManager.getInstance().getBootType() == 2) {
            val strings = lastVersion.split(".")
            var major = 0
            var minor = 0
            if (strings.size >= 2) {
                major = ParseHelper.parseIntOrZero(strings[0])
                minor = ParseHelper.parseIntOrZero(strings[1])
            }
            // Example: lastVersion "9.4.1" gives major 9 and minor 4, so everything is cleared;
            // "9.5.0" is kept; "10.2" is kept because major is 10. A version with fewer than two
            // parts leaves both values at 0, so everything is cleared.
            if (major <= 9 && minor < 5) {
                //主版本号不超过9且次版本号小于5时，清空之前的所有开屏信息
                clearAllSplashInfo()
            }
        }
    }

    /**
     * 检测热启动是否满足展示开屏的前提：
     * 距离上次记录的启动时间超过本地设置或配置的热启动间隔
     */
    fun shouldShowSplashOnHotStart(): Boolean {
        val config = EasySharedPreferences.load(SplashConfig::class.java)
        val lastLaunchTime: Long = AppPreferences.getLastSplashShowTime()
        //没有记录过启动时间
        if (lastLaunchTime <= 0L) {
            return false
        }
        //本地设置的热启动间隔优先，否则使用配置的间隔（单位秒）
        val localHotStart = AppPreferences.getSplashAdHotTime()
        LogsManager.error(TAG, "热启动时间：localHotStart（" + localHotStart + "）, config.hotStartTime（" + config.hotStartTime + "）" + " ")
        // Both intervals are in seconds. Example: with localHotStart 0 and config.hotStartTime 30,
        // the splash is allowed once at least 30,000 ms have passed since the saved launch time.
        val canShowHotStartSplash = if (localHotStart > 0) {
            (System.currentTimeMillis() - lastLaunchTime) >= localHotStart * 1000
        } else {
            (System.currentTimeMillis() - lastLaunchTime) >= config.hotStartTime * 1000
        }
        return canShowHotStartSplash
    }

    private fun checkSplashUpdate() {
        LogsManager.debug(TAG, "checkSplashUpdate: ")
        val params: MutableMap<String, String> = HashMap()
        // The md5 saved by the last full update is sent when present; with no md5 file, the
        // parameter is left out.
        val md5 = readMd5()
        if (!TextUtils.isEmpty(md5)) {
            params["md5"] = md5!!
        }
        val url = ApiClient.buildUrl("Support/bootScreen", params)
        try {
            val response = ApiClient.fetchObject(url, SplashInfoResponse::class.java)
            // A missing or failed reply leaves all local files and rows unchanged.
            if (response == null || !response.isSuccess) {
                LogsManager.debug(TAG, "checkSplashUpdate response == null and !response.isSuccess()")
                return
            }
            val data = response.data
            // An empty md5 from the server is treated as an order to wipe every cached splash.
            if (TextUtils.isEmpty(data.md5)) {
                LogsManager.debug(TAG, "splash clear all")
                clearAllSplashInfo()
                return
            }
            // An md5 with no children keeps the current rows and only re-checks the folders on
            // disk.
            if (data.md5 != null && data.children.isNullOrEmpty()) {
                checkSplashAndDownload()
                return
            }
            // The md5 written here is what readMd5 sends on the next request.
            writeModuleIdFile(data)
            writeMd5File(data)
            //更新包含的子项
            val netItemIds: MutableMap<Long, SplashChildren> = LinkedHashMap()
            for (child in data.children) {
                val itemId = child.itemId
                netItemIds[itemId] = child
            }
            // Folders are pruned against the new itemIds before the table is rebuilt.
            clearOldSplash(netItemIds)
            saveSplashInfo(data)
            // This reads unfinished rows from the table saved just above, so items whose
            // downloadComplete flag was carried over are not downloaded again.
            downloadAllSplash()
        } catch (e: Exception) {
            // Network, file and database exceptions all end here; they are logged and not
            // rethrown.
            e.printStackTrace()
            LogsManager.error(TAG, e.toString())
        }
    }

    /**
     * 按照文件夹内容更新库表的下载状态
     * 校验图片是否存在，不存在就重新下载本地数据
     */
    private fun checkSplashAndDownload() {
        LogsManager.debug(TAG, "checkSplashAndDownload: ")
        val file = File(splashFolder)
        if (file.exists() && file.isDirectory) {
            // 数据库表里的数据
            val localSplashInfoPOs = SplashInfoCache.loadAll()
            val localSplashInfoPOMap: MutableMap<Long, SplashInfoPO> = HashMap()
            for (line in localSplashInfoPOs) {
                localSplashInfoPOMap[line.itemId] = line
            }
            val splashChildren = file.listFiles()
            for (childFile in splashChildren!!) {
                // Names that do not parse as a number give 0 and are skipped, which covers the md5
                // and moduleid files.
                val itemId = ParseHelper.parseLongOrZero(childFile.name)
                //这个文件夹没有价值
                if (itemId == 0L) {
                    continue
                }
                //查找文件夹内 boost. 开头的文件
                val boostFile = findBoostFile(itemId)
                //文件夹内有 boost 文件
                if (boostFile != null && boostFile.exists()) { //正常
                    //更新库表，图片正常的boost
                    SplashInfoCache.updateDownloadComplete(itemId, true)
                } else { //没有boost文件的，按照itemId重新下载
                    //文件夹有问题的，要更新库表
                    SplashInfoCache.updateDownloadComplete(itemId, false)
                    // A new download is started only if the itemId has a database row, but the
                    // crash report below is sent in either case.
                    val po = localSplashInfoPOMap[itemId]
                    if (po != null) {
                        downloadSplash(po)
                    }
                    CrashReportManager.reportCaughtException(Exception("SplashManager"), "retry download \n $po")
                }
            }
        }
    }

    /**
     * An entry can show only if its image is downloaded, it is under its display count (a count of
     * 0 means no limit), and the time is strictly between start_time and end_time. Example:
     * displayCount 3 with alreadyDisplayCount 3 returns false, and a currentTimeMillis equal to
     * start_time also returns false.
     */
    fun isSplashShowable(splashInfoPO: SplashInfoPO, currentTimeMillis: Long): Boolean {
        if (!splashInfoPO.downloadComplete) {
            return false
        }
        //displayCount == 0 无限展示
        if (splashInfoPO.displayCount != 0 && splashInfoPO.alreadyDisplayCount >= splashInfoPO.displayCount) {
            return false
        }
        if (currentTimeMillis <= splashInfoPO.start_time) {
            return false
        }
        if (currentTimeMillis >= splashInfoPO.end_time) {
            return false
        }
        return true
    }

    /**
     * 根据网络返回的itemId清理文件夹里的文件
     */
    private fun clearOldSplash(netItemIds: Map<Long, SplashChildren>) {
        LogsManager.debug(TAG, "clearOldSplash: ")
        val file = File(splashFolder)
        val childFiles = file.listFiles()
        for (childFile in childFiles!!) {
            val itemId = ParseHelper.parseLongOrZero(childFile.name)
            if (itemId != 0L) {
                //这个文件夹对应的itemId，更新之后已经没有了，就要删除该itemId对应的文件
                if (!netItemIds.containsKey(itemId)) {
                    deleteSplashFolder(itemId)
                }
            }
        }
    }

    private fun clearSplashInfoDb() {
        SplashInfoCache.clear()
    }

    /**
     * Uses the same splashFolder plus itemId naming as downloadSplash and findBoostFile.
     */
    private fun deleteSplashFolder(itemId: Long) {
        FileUtils.deleteDirectory(splashFolder + itemId)
    }

    private fun downloadAllSplash() {
        LogsManager.debug(TAG, "downloadSplash: start")
        val undownloadedPOList = SplashInfoCache.loadUndownloaded()
        for (po in undownloadedPOList) {
            downloadSplash(po)
        }
    }

    /**
     * Returns at once; the work runs in an IO coroutine. Items already complete, or with an itemId
     * in downloadingIds, are skipped.
     */
    private fun downloadSplash(po: SplashInfoPO) {
        Log.d(TAG, "downloadSplash: ${po.itemId}")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (po.downloadComplete) {
                    return@launch
                }
                if (downloadingIds.contains(po.itemId)) {
                    return@launch
                }
                downloadingIds.add(po.itemId)
                val itemFolder = File(splashFolder + po.itemId)
                if (!itemFolder.exists()) {
                    itemFolder.mkdirs()
                }
                if (itemFolder.exists()) {
                    val suffixImgUrlPair = parseSplashUrl(po.pic)
                    val suffix = suffixImgUrlPair.first
                    val imageUrl = suffixImgUrlPair.second
                    // Images are downloaded under temporary names and renamed only on success, so
                    // findBoostFile, which looks for the "boost." prefix, never picks up a partial
                    // file.
                    val boostFile = File(itemFolder, "downloading_img")
                    val result = if (imageUrl != null && imageUrl.isNotEmpty()) {
                        FileDownloader.download(imageUrl, boostFile.absolutePath)
                    } else false
                    val buttonImgFile = File(itemFolder, "downloading_button_img")
                    val buttonImgResult = if (!po.button.isNullOrEmpty()) {
                        FileDownloader.download(po.button!!, buttonImgFile.absolutePath)
                    } else false
                    if (result) {
                        // The suffix comes from parseSplashUrl; a gif URL, for example, is saved
                        // as boost.gif.
                        boostFile.renameTo(File(itemFolder, "boost$suffix"))
                        // The button image is optional: if it fails, the item is still marked
                        // complete as long as the main image arrived.
                        if (buttonImgResult) {
                            buttonImgFile.renameTo(File(itemFolder, "button_img"))
                        }
                        SplashInfoCache.updateDownloadComplete(po.itemId, true)
                    } else {
                        LogUtil.error(TAG, "下载失败 itemId=${po.itemId}")
                        // 本次下载失败，删除文件夹
                        FileUtils.deleteDirectory(itemFolder.absolutePath)
                    }
                } else {
                    //创建文件夹失败
                    LogUtil.error(TAG, "创建文件夹失败 itemId=${po.itemId}")
                    FileUtils.deleteDirectory(itemFolder.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogsManager.error(TAG, "downloadSplash: $e")
            } finally {
                // The id is removed on every exit path, so a later call can retry this itemId.
                downloadingIds.remove(po.itemId)
            }
        }
    }

    private class SplashUpdateTask : TimerTask() {
        override fun run() {
            // Runs on the Timer's thread, each time the schedule set in startTimer fires.
            SplashManager.requestSplashInfo()
        }
    }

    private fun initSplashSdk2(context: Context) {
        LogUtil.info(TAG, "init: start")
        GDTInfoSetting.setGDTInfo(context, BeaconReporter.getDefaultModId())
        //gdt初始化
        GDTADManager.getInstance().initWith(context, "YOUR_GDT_APP_ID")
        AdsManager.start(context)
    }

    private fun saveSplashInfo(splashInfo: SplashInfo) {
        Log.d(TAG, "insertDataBase: networkSplashInfo=${splashInfo.children?.size}")
        //数据库table内记录的数据
        val localSplashInfoPOs = SplashInfoCache.loadAll()
        //把table里的数据保存下来
        val localSplashInfoPOMap: MutableMap<Long, SplashInfoPO> = HashMap()
        for (po in localSplashInfoPOs) {
            localSplashInfoPOMap[po.itemId] = po
        }
        //清空db
        clearSplashInfoDb()
        val splashInfoPOList = buildSplashInfoPOs(splashInfo.children!!, localSplashInfoPOMap)
        SplashInfoCache.save(splashInfoPOList)
    }

    private fun writeMd5File(splashInfo: SplashInfo) {
        val md5File = File(md5Path)
        // Creates the parent folder and the file if they are missing, then overwrites the whole
        // file with the new md5.
        if (!md5File.exists()) {
            if (!md5File.parentFile.exists()) {
                md5File.parentFile.mkdirs()
            }
            if (md5File.parentFile.exists()) {
                md5File.createNewFile()
            }
        }
        if (md5File.exists()) {
            md5File.writeText(splashInfo.md5!!)
        }
    }

    private fun writeModuleIdFile(splashInfo: SplashInfo) {
        // Same steps as writeMd5File, but writes moduleId to its own file.
        val moduleIdFile = File(moduleIdPath)
        if (!moduleIdFile.exists()) {
            if (!moduleIdFile.parentFile.exists()) {
                moduleIdFile.parentFile.mkdirs()
            }
            if (moduleIdFile.parentFile.exists()) {
                moduleIdFile.createNewFile()
            }
        }
        if (moduleIdFile.exists()) {
            moduleIdFile.writeText(splashInfo.moduleId!!)
        }
    }

    /**
     * Chooses a file suffix from the URL text, checking in this order: gif, then sharp, then
     * jpg/png/jpeg, which map to ".png"; anything else gives null. Only the gif case changes the
     * URL, by cutting off "?tp=sharp". Example: "a.gif?tp=sharp" gives (".gif", "a.gif"), while
     * "b.jpg?tp=sharp" gives (".sharp", unchanged URL), because the sharp check comes before jpg.
     */
    private fun parseSplashUrl(url: String?): Pair<String?, String?> {
        var imageUrl = url
        val suffix = when {
            (url?.contains(".gif") == true || url?.contains(".GIF") == true) -> {
                // 动图
                if (url != null && url.contains("?tp=sharp")) {
                    imageUrl = url.subSequence(0, url.indexOf("?tp=sharp")).toString()
                }
                ".gif"
            }
            (url?.contains("sharp") == true || url?.contains("SHARP") == true) -> {
                ".sharp"
            }
            (url?.contains("jpg") == true
                    || url?.contains(".JPG") == true
                    || url?.contains(".png") == true
                    || url?.contains(".PNG") == true
                    || url?.contains(".jpeg") == true
                    || url?.contains(".JPEG") == true
                    ) -> {
                // 普通
                ".png"
            }
            else -> null
        }

        return Pair(suffix, imageUrl)
    }

    /**
     * Returns null when the md5 file is absent, so checkSplashUpdate sends no md5 parameter.
     */
    fun readMd5(): String? {
        val md5File = File(md5Path)
        if (md5File.exists()) {
            return md5File.readText()
        }
        return null
    }

    /**
     * 入口方法，获取itemId对应的文件夹下的button_img
     */
    fun getButtonImagePath(itemId: Long): String? {
        // The path is built the same way as the download folder; null means no button image was
        // saved for this itemId.
        val boostFile = File(splashFolder + itemId)
        val buttonImgFile = File(boostFile, "button_img")
        if (buttonImgFile.exists()) {
            return buttonImgFile.absolutePath
        }
        return null
    }

    /**
     * 入口方法，获取boost文件
     */
    fun findBoostFile(itemId: Long): File? {
        val boostFolder = File(splashFolder + itemId)
        // listFiles returns null when the folder is missing, and then the result is null. Its
        // order is not fixed, so if several files start with "boost.", which one is returned is
        // not defined.
        val childFiles = boostFolder.listFiles()
        var boostFile: File? = null
        childFiles?.let {
            for (childFile in it) {
                val nameString = childFile.name
                //查找文件夹内 boost. 开头的文件
                if (nameString.startsWith("boost.")) {
                    boostFile = childFile
                    break
                }
            }
        }
        return boostFile
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun sexChange(event: UserEvent) {
        // Any UserEvent triggers a refresh on EventBus's background thread.
        requestSplashInfo()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        when (event.state) {
            // Only states 0 and 1 request new splash data; every other login state is ignored.
            0, 1 -> {
                //登录请求开屏
                requestSplashInfo()
            }
        }
    }

    private const val TAG = "SplashManager"
}
