/*
 * Resolves the active theme into tab bar, navigation bar and user-center styling. It reads YAML
 * and image files from an unpacked theme package under the themes directory, and falls back to
 * built-in colors and assets when the package is absent or unreadable, or when teen mode is on.
 * useDecoration and checkDecoration choose a theme id, and download and unzip its package when the
 * local copy is missing or its md5.txt differs. saveThemeId then stores the id, clears the per-id
 * cache and posts to decorationLiveData so observers read decoration again. Download requests for
 * the same id share one download, and their callbacks queue under the id string until it finishes.
 */
package com.qq.ac.android.decoration.manager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.toColorInt
import androidx.lifecycle.MutableLiveData
import decoration.api.DecorationApi
import app.download.FileDownloader
import app.download.Md5FileInterceptor
import app.download.StringPair
import app.download.UnzipInterceptor
import app.event3.LoginEvent
import app.log.LogsManager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.decoration.manager.bean.Decoration
import com.qq.ac.android.decoration.manager.bean.NavigationBar
import com.qq.ac.android.decoration.manager.bean.TabBar
import com.qq.ac.android.decoration.manager.bean.TabBarYml
import com.qq.ac.android.decoration.manager.bean.UsedDecorationResponse
import com.qq.ac.android.decoration.manager.bean.UserCenter
import com.qq.ac.android.decoration.manager.bean.UserCenterYml
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.FileUtils
import resource.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.Constructor
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.Serializable
import kotlin.jvm.JvmStatic

object DecorationManager {

    /**
     * No separator is added when a theme id is appended, so a theme folder is the plain string
     * "$rootDir$id" and its unpacked files sit under "$rootDir$id/res".
     */
    private val rootDir = "${PathManager.getThemesDir()}"

    /**
     * Only the parent folder and file name are used; downloadDecoration rebuilds them per id, so
     * theme 42 downloads to <themes>temp_zip/42/decor.zip.
     */
    private val zipPath = PathManager.getThemesDir() + "temp_zip/decor.zip"

    /**
     * Carries no payload: saveThemeId always posts null as a change signal, so observers must read
     * decoration again.
     */
    val decorationLiveData = MutableLiveData<Any?>()

    private const val SP_LAST_DECORATION_ID = "LAST_DECORATION_ID"

    /**
     * Restored from preferences when the object initialises. Zero means no theme, and
     * isThemeDownloaded treats any id of zero or below as not downloaded.
     */
    private var themeId: Long = EasySharedPreferences.INSTANCE.get(SP_LAST_DECORATION_ID, 0L)

    /**
     * Kept only in memory, unlike themeId, and copied into each UserCenter at the time it is
     * built.
     */
    private var themeNo: String? = null
    private var themeNoTitle: String? = null
    private var themeNoPic: String? = null

    /**
     * Built lazily by getDefaultDecoration and never reset anywhere in this object.
     */
    private var defaultDecoration: Decoration? = null

    /**
     * Keyed by theme id. saveThemeId clears it only when the id changes, and login clears it
     * unconditionally.
     */
    private val decorationCache = HashMap<Long, Decoration>()

    /**
     * Holds the ids, as strings, whose download is in flight. pendingCallbacks holds the callbacks
     * waiting on each id, and every access to either collection locks the downloadingIds monitor.
     */
    private val downloadingIds = ArrayList<String>()
    private val pendingCallbacks = HashMap<String, ArrayList<(Boolean)->Unit>>()

    /**
     * Ten resource ids in normal/press pairs, passed unchanged into every NavigationBar.
     */
    private val normalTabIcons: ArrayList<Int> = arrayListOf<Int>(
            LogUtils.home_normal,
            LogUtils.home_press,
            LogUtils.tab_kuaishua_normal,
            LogUtils.tab_kuaishua_press,
            LogUtils.v_club_normal,
            LogUtils.v_club_press,
            LogUtils.book_normal,
            LogUtils.book_press,
            LogUtils.mine_normal,
            LogUtils.mine_press
    )

    /**
     * Five entries with 0 in the second slot, passed as they are into every NavigationBar.
     */
    private val videoTabIcons: ArrayList<Int> = arrayListOf(
            LogUtils.home_video_normal,
            0,
            LogUtils.v_club_video_normal,
            LogUtils.book_video_normal,
            LogUtils.mine_video_normal
    )

    /**
     * Runs on first access to the object and registers it so login receives LoginEvent posts.
     */
    init {
        EventBus.getDefault().register(this)
    }

    val currentThemeId: Long
        get() = themeId

    /**
     * Teen mode skips the cache and returns the shared default. Otherwise each builder checks
     * isThemeDownloaded on its own, so a missing package yields the default tab bar, the lottie
     * navigation bar and the built-in user center under the current id.
     */
    @JvmStatic
    val decoration: Decoration
        get() {
            if (TeenManager.isTeenMode()) {
                return getDefaultDecoration()
            }
            // Cached entries stay valid until saveThemeId switches to a different id or a login
            // event clears the map.
            val existDecoration = decorationCache[themeId]
            if (existDecoration != null) {
                return existDecoration
            } else {
                val tabBar = buildTabBar(themeId)
                val userCenter = buildUserCenter(themeId)
                val decoration = Decoration(
                        tabBar,
                        buildNavigationBar(themeId),
                        userCenter
                )
                decorationCache[themeId] = decoration
                return decoration
            }
        }

    /**
     * Checks only that the res folder exists, not its contents or md5. In teen mode every id
     * reports false, which sends builders to defaults and sends useDecoration down its download
     * branch.
     */
    fun isThemeDownloaded(id: Long = themeId): Boolean {
        return id > 0L && File("$rootDir$id/res").exists() && !TeenManager.isTeenMode()
    }

    /**
     * A null YAML object, a missing font, an empty string or an unparseable value all give
     * #333333. For example, "#ff0000" parses, while "abc" throws IllegalArgumentException and
     * falls back.
     */
    private fun parseTabBarFontColor(tabBarSnake: TabBarYml?): Int {
        val fontColor = tabBarSnake?.font?.color
        return if (fontColor.isNullOrEmpty()) {
            Color.parseColor("#333333")
        } else {
            try {
                Color.parseColor(fontColor)
            } catch (e: Exception) {
                Color.parseColor("#333333")
            }
        }
    }

    private fun isActionBarWhite(tabBarSnake: TabBarYml?): Boolean {
        return tabBarSnake?.isActionBarWhite() ?: false
    }

    /**
     * Needs at least three entries and reads only the first three. If any one fails to parse, all
     * three slots become -1, the same array getDefaultTabBar returns.
     */
    private fun parseGradientColors(tabBarSnake: TabBarYml?): IntArray {
        val linear = tabBarSnake?.background?.linear_gradient_colors
        if (linear != null && linear.size > 2) {
            return try {
                intArrayOf (
                    Color.parseColor(linear[0]),
                    Color.parseColor(linear[1]),
                    Color.parseColor(linear[2])
                )
            } catch (e: Exception) {
                intArrayOf(-1, -1, -1)
            }
        } else {
            return intArrayOf(-1, -1, -1)
        }
    }

    /**
     * Only the gradient and font color come from style.yml. The background, text, secondary and
     * muted colors are picked from two fixed palettes by isActionBarWhite, and a parse failure is
     * logged and returns the default tab bar.
     */
    private fun buildTabBar(id: Long): TabBar {
        if (!isThemeDownloaded(id)) {
            return getDefaultTabBar()
        }
        var tabBarSnake: TabBarYml? = null
        try {
            val ymlFile = File("$rootDir$id/res/common_top/style.yml")
            val representer = Constructor(TabBarYml::class.java)
            // use closes the reader even when load throws.
            tabBarSnake = FileReader(ymlFile).use { Yaml(representer).load<TabBarYml>(it) }
        } catch (e: Exception) {
            LogsManager.error(TAG, "parse common_top fail ex=${e.message}")
        }
        if (tabBarSnake == null) {
            LogsManager.error(TAG, "parse common_top is null ")
            return getDefaultTabBar()
        }

        // Passed on without checking that the image file exists.
        val topPath = "$rootDir$id/res/common_top/top_bar.png"
        val gradientColors = parseGradientColors(tabBarSnake)
        val bgColor = getTabBarBgColor(tabBarSnake.isActionBarWhite())
        val textColor = getTabTextColor(tabBarSnake.isActionBarWhite())
        val backgroundColorSecond = getTabBarSecondaryColor(tabBarSnake.isActionBarWhite())
        val textColorMuted = getTabTextColorMuted(tabBarSnake.isActionBarWhite())
        val fontColor = parseTabBarFontColor(tabBarSnake)
        val isWhite = isActionBarWhite(tabBarSnake)
        return TabBar(topPath, gradientColors, textColor, bgColor, backgroundColorSecond, textColorMuted, fontColor,isWhite)
    }

    private fun parseUserCenterFontColor(userCenterSnake: UserCenterYml?): Int {
        // A missing or malformed color falls back to #333333.
        val fontColor = userCenterSnake?.font?.color ?: "#333333"
        return try {
            Color.parseColor(fontColor)
        } catch (e: Exception) {
            Color.parseColor("#333333")
        }
    }

    /**
     * Always returns a built-in asset chosen by login state when called. A cached Decoration keeps
     * that path until the cache is cleared, which login does on states 0 and 1.
     */
    private fun getUserCenterBgPath(): String {
        return getDefaultUserCenterBgPath()
    }

    private fun getDefaultUserCenterBgPath(): String {
        return if (isLoggedIn()) {
            "pag/user/bg_v_club.pag"
        } else {
            "pag/user/bg_normal.pag"
        }
    }

    /**
     * The theme is used only when both its folder and background.pag exist. style.yml is optional:
     * if it fails to parse, the font color falls back but the theme background is still used. The
     * first UserCenter argument is true on the built-in branch and false on the theme branch.
     */
    private fun buildUserCenter(id: Long): UserCenter {
        if (!isThemeDownloaded(id) || !File("$rootDir$id/res/user_center/background.pag").exists()) {
            LogsManager.debug(TAG, "parseUserCenter useLocal res id=$id")
            return UserCenter(
                true,
                Color.parseColor("#333333"),
                getUserCenterBgPath(), themeNo, themeNoPic, themeNoTitle
            )
        }
        var userCenterSnake: UserCenterYml? = null
        try {
            val yml = File("$rootDir$id/res/user_center/style.yml")
            val representer = Constructor(UserCenterYml::class.java)
            userCenterSnake = FileReader(yml).use { Yaml(representer).load<UserCenterYml>(it) }
        } catch (e: Exception) {
            LogsManager.error(TAG, "parse user_center fail ex=${e.message}")
        }
        val path = "$rootDir$id/res/user_center/background.pag"
        val fontColor = parseUserCenterFontColor(userCenterSnake)
        return UserCenter(
            false,
            fontColor,
            path, themeNo, themeNoPic, themeNoTitle
        )
    }

    /**
     * These four helpers share one switch: true gives #0c1220 backgrounds with white text, and
     * false gives light grey backgrounds with #333333/#666666 text.
     */
    private fun getTabBarBgColor(isActionBarWhite: Boolean): Int {
        return if (isActionBarWhite) Color.parseColor("#0c1220") else Color.parseColor("#f8f8f8")
    }

    private fun getTabBarSecondaryColor(isActionBarWhite: Boolean): Int {
        return if (isActionBarWhite) Color.parseColor("#0c1220") else Color.parseColor("#f4f4f4")
    }

    private fun getTabTextColor(isActionBarWhite: Boolean): Int {
        return if (isActionBarWhite) Color.parseColor("#ffffff") else Color.parseColor("#333333")
    }
    private fun getTabTextColorMuted(isActionBarWhite: Boolean): Int {
        return if (isActionBarWhite) Color.parseColor("#ffffff") else Color.parseColor("#666666")
    }

    /**
     * createFromPath returns null when the file is missing or cannot be decoded, and either case
     * falls through to plain white.
     */
    private fun buildNavigationBackground(id: Long): Drawable {
        if (isThemeDownloaded(id)) {
            val path = "$rootDir$id/res/common_bottom/background.png"
            Drawable.createFromPath(path)?.let {
                return it
            }
        }
        return ColorDrawable(Color.WHITE)
    }

    /**
     * A downloaded theme fills iconList with ten interleaved paths (1_default, 1_active …
     * 5_active) and sets lotteryType 0. Otherwise lottieDragonCubeList gets five lottie assets and
     * lotteryType is 1. The unused list stays empty.
     */
    private fun buildNavigationBar(id: Long): NavigationBar {
        val lottieDragonCubeList = ArrayList<String>()
        val iconList = ArrayList<String>()
        var lotteryType = 1
        val exist = isThemeDownloaded(id)
        if (exist) {
            val path = "$rootDir$id/res/common_bottom"
            for (index in 1..5) {
                iconList.add("$path/${index}_default@3x.png")
                iconList.add("$path/${index}_active@3x.png")
            }
            lotteryType = 0
        } else {
            for (index in 1..5) {
                lottieDragonCubeList.add("lottie/maintab/pos$index.json")
            }
            lotteryType = 1
        }
        val background = buildNavigationBackground(id)
        return NavigationBar(lotteryType, background, iconList, lottieDragonCubeList, normalTabIcons, videoTabIcons)
    }

    /**
     * A fixed three-stop gradient, independent of themeId and rebuilt on each call.
     */
    fun getGradientTabBar(): TabBar {
        val gradientColors = intArrayOf(
            ("#FFDD99").toColorInt(),
            ("#FFECD1").toColorInt(),
            ("#FFFDF7").toColorInt()
        )
        return TabBar(
            null,
            gradientColors,
            getTabTextColor(false),
            ("#ffffff").toColorInt(),
            ("#ffffff").toColorInt(),
            ("#333333").toColorInt(),
            ("#333333").toColorInt(),
            false
        )
    }

    /**
     * The light palette with no top image and -1 gradient slots, which buildTabBar also returns on
     * any failure.
     */
    fun getDefaultTabBar(): TabBar {
        val bgColor = getTabBarBgColor(false)
        val textColor = getTabTextColor(false)
        val backgroundColorSecond = getTabBarSecondaryColor(false)
        val textColorMuted = getTabTextColorMuted(false)
        return TabBar(
            null,
            intArrayOf(-1, -1, -1),
            textColor,
            bgColor,
            backgroundColorSecond,
            textColorMuted,
            ("#333333").toColorInt(),
            false
        )
    }

    fun getDecorationLiveDataValue(): MutableLiveData<Any?> {
        return decorationLiveData
    }

    /**
     * Persists the id and clears the cache only on a real change, but always posts. Re-selecting
     * the current id therefore still notifies observers. postValue can be called from any thread.
     */
    private fun saveThemeId(newThemeId: Long) {
        val oldThemeId = themeId
        themeId = newThemeId
        if (oldThemeId != newThemeId) {
            decorationCache.clear()
            EasySharedPreferences.INSTANCE.put(SP_LAST_DECORATION_ID, newThemeId)
        }
        decorationLiveData.postValue(null)
    }

    private fun isDownloading(downloadId: String): Boolean {
        synchronized(downloadingIds) {
            return downloadingIds.contains(downloadId)
        }
    }

    /**
     * Locks downloadingIds, not pendingCallbacks, so the two collections stay consistent under one
     * monitor.
     */
    private fun addCallback(downloadId: String, callback: (Boolean) -> Unit){
        synchronized(downloadingIds) {
            val callbacks = pendingCallbacks.getOrPut(downloadId) { ArrayList() }
            callbacks.add(callback)
        }
    }

    private fun addDownloading(downloadId: String) {
        synchronized(downloadingIds) {
            downloadingIds.add(downloadId)
        }
    }

    /**
     * Removes the id and its callbacks in one locked step, so a later request for the same id
     * starts a new download. Callbacks run while the lock is held; the monitor is reentrant, so a
     * callback that calls back into these methods on the same thread does not block itself.
     */
    private fun notifyDownloadFinished(downloadId: String, isSuccess: Boolean) {
        synchronized(downloadingIds) {
            downloadingIds.remove(downloadId)
            pendingCallbacks.remove(downloadId)?.forEach {
                it(isSuccess)
            }
        }
    }

    private fun isLoggedIn(): Boolean {
        return LoginManager.isLoggedIn()
    }

    /**
     * md5 is compared, lowercased, with the contents of md5.txt. The themeNo fields and the new id
     * are applied only once the package is usable.
     */
    data class UseDecorationParams(
        val themeId: Long,
        val downloadUrl: String,
        val md5: String,
        val themeNo: String? = null,
        val themeNoTitle: String? = null,
        val themeNoPic: String? = null,
        val callback: ((Boolean) -> Unit)? = null
    ) : Serializable

    /**
     * Id 0 resets immediately and reports success. A missing folder or a differing md5 triggers a
     * download, and the id switches only when the download succeeds. Otherwise the local package
     * is adopted at once.
     */
    fun useDecoration(params: UseDecorationParams) {
        if (params.themeId == 0L) {
            // 切换成默认主题
            resetDecoration()
            params.callback?.invoke(true)
            LogsManager.debug(TAG, "useDecoration themeId=0")
        } else if (!isThemeDownloaded(params.themeId) || readLocalMd5(params.themeId) != params.md5.lowercase()) {
            // 不存在或MD5不一致
            downloadDecoration(params) { success ->
                if (success) {
                    saveThemeId(params.themeId)
                    themeNo = params.themeNo
                    themeNoTitle = params.themeNoTitle
                    themeNoPic = params.themeNoPic
                }
                params.callback?.invoke(success)
            }
            LogsManager.debug(TAG, "useDecoration themeId=${params.themeId},themeNo=$themeNo need download")
        } else {
            // 本地已存在且MD5一致
            saveThemeId(params.themeId)
            themeNo = params.themeNo
            themeNoTitle = params.themeNoTitle
            themeNoPic = params.themeNoPic
            params.callback?.invoke(true)
            LogsManager.debug(TAG, "useDecoration themeId=${params.themeId},themeNo=$themeNo with local downloaded decoration")
        }
    }

    private fun downloadDecoration(params: UseDecorationParams, callback: (success: Boolean) -> Unit) {
        // The callback is queued before the in-flight check, so a second request for an id already
        // downloading joins that download instead of starting another.
        addCallback(params.themeId.toString(), callback)
        
        if (isDownloading(params.themeId.toString())) return
        
        addDownloading(params.themeId.toString())

        // Wiping the old folder makes isThemeDownloaded(id) false until the new package unpacks
        // into <id>/res.
        val deleteDec = File("$rootDir${params.themeId}")
        if (deleteDec.exists()) {
            FileUtils.deleteDirectory(deleteDec.absolutePath)
        }

        // The downloader gets an md5 interceptor and an unzip interceptor that targets this
        // theme's res folder.
        val downloader = FileDownloader().apply {
            addInterceptor(Md5FileInterceptor())
            addInterceptor(UnzipInterceptor("$rootDir${params.themeId}/res"))
        }

        downloader.download(
            params.downloadUrl,
            File(File(zipPath).parent, "${params.themeId}/${File(zipPath).name}").path,
            params.md5,
            object : FileDownloader.DownloadCallback {
                override fun onSuccess(result: StringPair?) {
                    notifyDownloadFinished(params.themeId.toString(), true)
                }

                override fun onError(errorCode: Int) {
                    notifyDownloadFinished(params.themeId.toString(), false)
                    LogsManager.error(TAG, "download decoration fail errcode=$errorCode")
                }

            }
        )
    }

    /**
     * Looks for md5.txt directly under the theme folder and compares its text as read, with no
     * trimming. Only FileNotFoundException is caught, and a missing file counts as a mismatch
     * against any non-empty expected md5.
     */
    private fun readLocalMd5(themeId: Long): String {
        return try {
            val md5FilePath = "$rootDir$themeId/md5.txt"
            File(md5FilePath).readText().lowercase()
        } catch (e: FileNotFoundException) {
            ""
        }
    }

    /**
     * Built once, so its UserCenter keeps the themeNo fields and the login-dependent background
     * from that first call.
     */
    private fun getDefaultDecoration(): Decoration {
        if (defaultDecoration == null) {
            defaultDecoration = Decoration(
                tabBar = getDefaultTabBar(),
                navigationBar = buildNavigationBar(0L),
                userCenter = UserCenter(
                    true,
                    Color.parseColor("#333333"),
                    getUserCenterBgPath(), themeNo, themeNoPic, themeNoTitle
                )
            )
        }
        return defaultDecoration!!
    }

    /**
     * Asks the server for the user's current theme. A null response, id 0, or a missing url or md5
     * stores the returned id (or 0) without downloading. Otherwise a missing package or a changed
     * md5 downloads first, and an intact package is adopted immediately.
     */
    fun checkDecoration() {
        val service = RetrofitManager.instance.retrofit.create(DecorationApi::class.java)
        RetrofitExecutor.execute({ service.getUserUsedTheme() }, object : ResponseCallback<UsedDecorationResponse> {
            override fun onSuccess(response: Response<UsedDecorationResponse>) {
                val remote = response.data
                if (remote == null || remote.themeId == 0L || remote.packageUrl.isNullOrEmpty() || remote.packageMd5.isNullOrEmpty()) {
                    // A nonzero id saved here without a package still renders defaults, because
                    // every builder checks isThemeDownloaded.
                    saveThemeId(remote?.themeId ?: 0L)
                    themeNo = remote?.themeNo
                    themeNoTitle = remote?.comicTitle
                    themeNoPic = remote?.themeNoPic
                    LogsManager.error(TAG, "getUsedTheme return invalid themeId=${remote?.themeId},url=${remote?.packageUrl},md5=${remote?.packageMd5}")
                } else {
                    // 检查本地是否在下载目录存在，不存在就下载
                    if (!isThemeDownloaded(remote.themeId)) {
                        LogsManager.debug(TAG, "local decoration not exist ,download now, id=${remote.themeId},themeNo=${remote.themeNo}")
                        // The isNullOrEmpty checks above ensure that packageUrl and packageMd5 are
                        // non-null for these !! calls.
                        downloadDecoration(UseDecorationParams(remote.themeId, remote.packageUrl!!, remote.packageMd5!!, remote.themeNo, remote.comicTitle, remote.themeNoPic)) { success ->
                            if (success) {
                                saveThemeId(remote.themeId)
                                themeNo = remote.themeNo
                                themeNoTitle = remote.comicTitle
                                themeNoPic = remote.themeNoPic
                            }
                        }
                        return
                    }

                    // 如果本地Md5和远程不一致就重新下载
                    val lastMd5 = readLocalMd5(remote.themeId)
                    val currentMd5 = remote.packageMd5!!.lowercase()
                    if (lastMd5 != currentMd5) {
                        LogsManager.debug(TAG, "local decoration has changed, id=${remote.themeId} ,lastMd5=$lastMd5,currentMd5=${remote.packageMd5},themeNo=${remote.themeNo}")
                        downloadDecoration(UseDecorationParams(remote.themeId, remote.packageUrl!!, remote.packageMd5!!, remote.themeNo, remote.comicTitle, remote.themeNoPic)) { success ->
                            if (success) {
                                saveThemeId(remote.themeId)
                                themeNo = remote.themeNo
                                themeNoTitle = remote.comicTitle
                                themeNoPic = remote.themeNoPic
                            }
                        }
                        return
                    }

                    // 本地有效的装修ID与最新ID保持一致
                    saveThemeId(remote.themeId)
                    themeNo = remote.themeNo
                    themeNoTitle = remote.comicTitle
                    themeNoPic = remote.themeNoPic
                    LogsManager.debug(TAG, "local decoration  exist ,id=${remote.themeId},themeNo=${remote.themeNo}")
                }
            }

            // A failed request leaves the current id and themeNo fields as they are.
            override fun onFailed(response: Response<UsedDecorationResponse>?, e: Throwable?) {
            }
        })
    }


    /**
     * Id 0 makes every builder take its built-in branch on the next read.
     */
    fun resetDecoration() {
        saveThemeId(0L)
        themeNo = null
        themeNoTitle = null
        themeNoPic = null
    }

    /**
     * Login states 0 and 1 reset the theme and query the server again. The explicit cache clear
     * matters when the id is already 0, since saveThemeId then keeps the cache and the
     * login-dependent user-center background would stay stale. removeKey drops the stored id, so
     * the next launch reads the 0L default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        if (event.state == 1 || event.state == 0) {
            resetDecoration()
            decorationCache.clear()
            EasySharedPreferences.INSTANCE.removeKey(SP_LAST_DECORATION_ID)
            checkDecoration()
        }
        if (event.isLoggedIn) {
            EasySharedPreferences.INSTANCE.removeKey("DISCOUNT_DIALOG_SHOW_TIME")
        }
    }

    /**
     * Tag for every log call in this object.
     */
    const val TAG = "DecorationManager"
}
