/*
 * Runs the process's one-time startup and applies the server-pushed app configuration. `initApp`
 * performs synchronous SDK and manager setup on the calling thread. It then launches a
 * `GlobalScope` coroutine for config requests, housekeeping, download resumption and monitors.
 * `requestUrlConfig` fetches the common config on the IO dispatcher and fans the `UrlConfig` out
 * through the `save*` helpers into `AppPreferences`, `EasySharedPreferences`, the `LocalCache`
 * service and several managers. Daily and weekly cleanups compare the current time against
 * timestamps kept in `AppPreferences`, so they span launches. Every `traceStart`/`traceEnd` pair
 * shares `traceStartTimes` between the main thread and the init coroutine.
 */
package com.qq.ac.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.os.TraceCompat
import app.bootstrap.DeviceInfoDependence
import com.google.gson.reflect.TypeToken
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.CacheConfResponse
import com.qq.ac.android.bean.UrlConfig
import com.qq.ac.android.bean.httpresponse.GenericResponse
import com.qq.ac.android.decoration.manager.DecorationManager
import com.qq.ac.android.library.db.facade.CommentDbFacade
import com.qq.ac.android.library.db.facade.DownloadDbFacade
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.BootManager
import com.qq.ac.android.library.manager.CacheCleaner
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.KingCardManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.memory.MemoryCycle
import com.qq.ac.android.library.manager.memory.MemoryManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.midas.PayRestrictionManager
import com.qq.ac.android.push.PushRegistrar
import com.qq.ac.android.reader.comic.config.DiscountConfig
import com.qq.ac.android.reader.comic.config.WelroTorDiscountConfig
import com.qq.ac.android.report.AppActionReportUtil
import com.qq.ac.android.report.BeaconInitReportUtil
import com.qq.ac.android.report.beacon.BeaconReportInitializer
import com.qq.ac.android.report.beacon.QimeiManager
import com.qq.ac.android.report.cms.LaunchTimeMonitor
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.service.download.DownloadManager
import com.qq.ac.android.splash.SplashManager
import com.qq.ac.android.splash.data.SplashConfig
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.Base642
import com.qq.ac.android.utils.BeaconConfigUtil
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.MonitorConfObserver
import com.qq.ac.android.utils.ProcessUtils2 as ProcessUtils
import com.qq.ac.android.utils.RefreshScheduler
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.activity.web.VerifyCodePage
import com.qq.ac.android.view.activity.web.hybrid.WebPermissionController
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager
import com.qq.ac.android.welrotor.tabguide.WelroTorTabGuideManager
import com.qq.ac.android.weex.WeexInitManager
import com.qq.ac.impl.UserInfoProviderImpl
import com.qq.ac.pandora.monitor.ACPMonitor
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicDownloadManager
import com.tencent.tauth.Tencent
import app.crash.CrashReportManager
import memory.MemoryEventBus
import gray.GrayStateManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import app.knobs.AcKnobsInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import locator.ServiceLocator
import app.log.LogsManager
import app.monitor3.LaunchMonitor
import app.dialog2.ApiClient
import org.json.JSONObject
import app.player.sdk.PlayerManagerConfig
import promotion.config.PromotionConfigManager
import app.evrovik.EvroVikBannerManager
import app.referrer.HuaweiReferrerReader
import app.identity.RFixManager
import app.home.SkinManager
import src.com.qq.ac.http.dns.DNSManager
import app.stability.StabilityGuardMonitor
import app.storage.LocalCache

/**
 * A singleton whose private flags live as long as the process, so the once-only guards reset only
 * when the process restarts.
 */
object AppInit {
    /** 应用是否已在当前进程中初始化 */
    private var initialized = false

    /** 目录检查是否已在当前进程中执行过 */
    private var cacheConfChecked = false

    /** Hands the heap monitor's levels on to the bus; kept here, as the monitor holds it weakly. */
    private val memoryLevelRelay = MemoryCycle { level -> MemoryEventBus.getInstance().post(level) }

    /**
     * 当目录总大小超过 100MB 时清空该目录。
     */
    private fun clearOversizedCache() {
        // Builds a `File` for the size walk, while the clear step below is handed the path string
        // instead.
        val cacheDir = File(PathManager.getNovelDir())
        // The size is compared against a byte count, so the helper's result is treated as bytes.
        val currentSize = FileUtils.getDirectorySize(cacheDir)
        // 100MB 上限，超过后直接清空
        val maxAllowedSize = 100 * 1024 * 1024
        // The `Int` limit is widened for the comparison. The test is strictly greater, so a
        // directory of exactly 104,857,600 bytes is kept and one more byte clears it.
        if (currentSize > maxAllowedSize) {
            // Clears the whole directory rather than trimming the oldest entries, unlike
            // `trimOldestFiles`.
            FileUtils.clearDirectory(PathManager.getNovelDir())
        }
    }

    /**
     * 距上次执行超过 24 小时时执行每日清理：目录超限清理、封面文件清理和数据库清理。
     */
    private fun runDailyOperations() {
        // If the stored time lies ahead of the device clock, the difference below is negative and
        // cleanup waits until the clock passes that value plus a day.
        val lastClearTime = AppPreferences.getDailyClearTime()
        // 以 24 小时（毫秒）为周期间隔
        val cycleInterval = 24 * 60 * 60 * 1000L
        val currentTime = System.currentTimeMillis()
        // Strictly greater than one day: a run at 08:00 yesterday allows the next run at
        // 08:00:00.001 today, but not at exactly 08:00.
        if (currentTime - lastClearTime > cycleInterval) {
            // The directory cap runs first, then the cover trim, then the expired database
            // records.
            clearOversizedCache()
            trimOldestFiles()
            CommentDbFacade.cleanUpExpiredRecords()
            // Stored only after all three steps, so an exception in any of them skips this write
            // and the whole cleanup is attempted again on the next call. It takes a fresh clock
            // reading, not `currentTime`.
            AppPreferences.setDailyClearTime(System.currentTimeMillis())
        }
    }

    /**
     * 在 IO 线程请求服务端的缓存时间配置，成功后以 JSON 形式存入 [LocalCache]。
     */
    private fun launchCacheConfRequest() {
        // Fire-and-forget: the caller returns at once, so the trace around the call in `initApp`
        // measures only the launch.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Any failure in building the URL, the request or the cache write is swallowed by
                // the catch below, and the previously cached value stays in place.
                val url = ApiClient.buildUrl("Support/getCacheConf")
                val response =
                    ApiClient.requestObject(url, CacheConfResponse::class.java)
                // A null response or one that is not successful writes nothing, so the last stored
                // configuration remains.
                if (response?.isSuccess() == true) {
                    // The entire response object is re-serialized with the shared Gson instance,
                    // not just its payload.
                    val confJson = JsonUtils.getGson().toJson(response)
                    // If no `LocalCache` service is registered, the `!!` throws inside the try and
                    // the result is dropped like any other failure.
                    ServiceLocator.getService(
                        LocalCache::class.java
                    )!!.put("CACHE_TIME_CONF", confJson)
                }
            } catch (e: Exception) {
                // 请求失败时静默忽略
            }
        }
    }

    /**
     * 检查用户文件目录和缓存目录，同一进程内只执行一次。
     * 路径缺失时刷新路径；路径存在时创建目录，目录仍不存在则再次创建。
     */
    private fun checkCacheFiles() {
        // Returns at once on every call after the first in this process.
        if (cacheConfChecked) {
            return
        }
        // The flag is set before any work, so a throw from the path calls below is not retried in
        // this process.
        cacheConfChecked = true
        val filesPath = AppPreferences.getUserFilesStoragePath()
        val cachePath = AppPreferences.getUserCacheStoragePath()
        // If either stored path is blank, directories are not created here. Only the paths are
        // refreshed, and the method ends.
        if (StringFormatUtils.isBlank(filesPath) || StringFormatUtils.isBlank(cachePath)) {
            PathManager.refreshPaths()
            return
        }
        // Called unconditionally once both paths are known. The existence check below calls it
        // again when either directory is still missing afterward.
        PathManager.createAppDirs()
        val filesDir = File(filesPath)
        val cacheDir = File(cachePath)
        if (!filesDir.exists() || !cacheDir.exists()) {
            PathManager.createAppDirs()
            return
        }
    }

    /**
     * 将开屏广告配置写回 SplashConfig，字段缺失时使用默认值，
     * 随后调用 [saveCsjConfig] 保存穿山甲广告配置。
     *
     * @param splashConfig 服务端下发的开屏广告配置，可能为 null
     */
    private fun saveSplashConfig(splashConfig: SplashConfig?) {
        // Mutates the shared instance in place. Nothing is persisted until `apply()` below.
        val config = SplashConfig.instance
        // A null config or missing fields fall back to fixed values: `openState` 0, `hotStartTime`
        // 300, `skipTime` 3, `inspireAdShowNum` 10 and an empty `sign`.
        config.openState = splashConfig?.openState ?: 0
        config.hotStartTime = splashConfig?.hotStartTime ?: 300
        config.skipTime = splashConfig?.skipTime ?: 3
        config.inspireAdShowNum = splashConfig?.inspireAdShowNum ?: 10
        config.sign = splashConfig?.sign ?: ""
        // The `taKu` fields have no fallback. A missing value overwrites any earlier one with
        // null.
        config.taKuState = splashConfig?.taKuState
        config.taKuAppId = splashConfig?.taKuAppId
        config.taKuAppKey = splashConfig?.taKuAppKey
        config.taKuSplashPlacementId = splashConfig?.taKuSplashPlacementId
        // Persists only after every field above has been assigned, so a partial config is never
        // applied.
        config.apply()
        // Runs even for a null config, which sets the `CSJ` switch to false and the id to null.
        saveCsjConfig(splashConfig)
    }

    /**
     * 将穿山甲（CSJ）开屏开关和 ID 保存到用户偏好。
     */
    private fun saveCsjConfig(config: SplashConfig?) {
        // Logs the raw state before it is reduced to a boolean; a null config logs "null".
        LogsManager.debug(
            "AppInit",
            "saveCSJConf config isCSJSplashOpened cjsState : " + config?.cjsState
        )
        // A null config, or a null flag, stores false.
        AppPreferences.setScreenConfCsjState(config?.isCSJSplashOpened ?: false)
        AppPreferences.setScreenConfCsjAdId(config?.CSJAndroidID)
    }

    /**
     * 服务端下发验证码 SDK 地址时，将其设置到 [VerifyCodePage]。
     *
     * @param data 服务端返回的 URL 配置实体
     */
    private fun saveCaptchaUrl(data: UrlConfig?) {
        // A null config or missing URL leaves the previously set captcha URL untouched.
        data?.getCaptchaSdkUrl()?.let {
            VerifyCodePage.setCaptchaUrl(it)
        }
    }

    /**
     * 保存抽卡配置的名称、简介和跳转链接；未下发时清空。
     */
    private fun saveDrawCardConfig(data: UrlConfig) {
        // All three keys change together. A missing config writes empty strings rather than
        // removing the keys.
        if (data.drawCardConfig != null) {
            EasySharedPreferences.INSTANCE.put(
                "card_title",
                data.drawCardConfig.name
            )
            EasySharedPreferences.INSTANCE.put(
                "card_info",
                data.drawCardConfig.intro
            )
            EasySharedPreferences.INSTANCE.put(
                "card_action_url",
                data.drawCardConfig.url
            )
        } else {
            EasySharedPreferences.INSTANCE.put("card_title", "")
            EasySharedPreferences.INSTANCE.put("card_info", "")
            EasySharedPreferences.INSTANCE.put("card_action_url", "")
        }
    }

    /**
     * 保存社区公约的链接和名称；未下发时清空。
     */
    private fun saveCommunityConvention(data: UrlConfig) {
        // The URL and name are written together. A missing convention stores empty strings for
        // both.
        if (data.communityConvention != null) {
            AppPreferences.setCommunityConventionUrl(data.communityConvention.url)
            AppPreferences.setCommunityConventionName(data.communityConvention.name)
        } else {
            AppPreferences.setCommunityConventionUrl("")
            AppPreferences.setCommunityConventionName("")
        }
    }

    /**
     * 保存折扣卡和 WelroTor 折扣卡配置，仅在对应卡片存在时写入。
     */
    private fun saveDiscountCards(data: UrlConfig?) {
        // Each card is handled on its own. A missing card leaves its earlier stored values in
        // place instead of clearing them.
        if (data != null && data.hasDiscountCard()) {
            // The config object comes from `EasySharedPreferences`. Its field assignments take
            // effect on `commit()`.
            val discountConfig = EasySharedPreferences.INSTANCE.config(DiscountConfig::class.java)
            discountConfig.url = data.discountCard?.url
            discountConfig.name = data.discountCard?.name
            discountConfig.desc = data.discountCard?.intro
            discountConfig.commit()
        }
        if (data != null && data.hasWelroTorDiscountCard()) {
            // Same pattern as the discount card above, gated by `hasWelroTorDiscountCard()`.
            val welroTorConfig = EasySharedPreferences.INSTANCE.config(WelroTorDiscountConfig::class.java)
            welroTorConfig.url = data.welroTorDiscountCard?.url
            welroTorConfig.name = data.welroTorDiscountCard.name
            welroTorConfig.desc = data.welroTorDiscountCard.intro
            welroTorConfig.commit()
        }
    }

    /**
     * 将月票碎片操作对象序列化后以 Base64 字符串保存，并保存提示文案；
     * 操作为空时清空两项缓存。
     */
    private fun saveMonthTicketAction(data: UrlConfig) {
        // Java serialization requires the action object to be `Serializable`. Otherwise
        // `writeObject` throws, the catch below drops it, and the stored action keeps its old
        // value.
        if (data.monthTicketPieceAction != null) {
            var oos: ObjectOutputStream? = null
            var baos: ByteArrayOutputStream? = null
            try {
                // The bytes are built in memory, then Base64-encoded into a string so the object
                // can be kept in preferences.
                baos = ByteArrayOutputStream()
                oos = ObjectOutputStream(baos)
                oos.writeObject(data.monthTicketPieceAction)
                AppPreferences
                    .setMtPieceAction(
                        Base642.encodeToString(baos.toByteArray(), true)
                    )
            } catch (e: Exception) {
                // 序列化失败时忽略
            } finally {
                // The object stream is closed before the byte stream it wraps. Each close has its
                // own catch, so one failure does not skip the other.
                try {
                    oos?.close()
                } catch (e: IOException) {
                    // 关闭失败，忽略
                }
                try {
                    baos?.close()
                } catch (e: IOException) {
                    // 关闭失败，忽略
                }
            }
            // The tips are written whenever an action exists, even if serializing the action
            // failed above.
            AppPreferences.setMtPieceTips(data.monthTicketPieceTips)
        } else {
            // With no action, both the serialized action and the tips are cleared together.
            AppPreferences.clearMtPieceAction()
            AppPreferences.clearMtPieceTips()
        }
    }

    /**
     * 保存订单入口的地址、标题和描述；地址为空时移除三项缓存。
     */
    private fun saveOrderConfig(data: UrlConfig?) {
        // A null config changes nothing, neither writing nor removing.
        data ?: return
        // Only the URL decides the branch. The title and description are written as they are, even
        // when null or blank.
        if (!StringFormatUtils.isBlank(data.orderUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("ORDER_URL", data.orderUrl)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("ORDER_TITLE", data.orderTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("ORDER_DESC", data.orderIntro)
        } else {
            // A blank URL removes all three keys, so readers see the order entry as absent rather
            // than stale.
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.remove("ORDER_URL")
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.remove("ORDER_TITLE")
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.remove("ORDER_DESC")
        }
    }

    /**
     * 将各入口（金币、月票、付费协议、客服、工具、阅读券、YD H5、举报 H5）的配置写入 LocalCache。
     * 每个入口仅在对应字段非空时写入。
     *
     * @param data 服务端返回的 URL 配置实体
     */
    private fun saveEntranceConfigs(data: UrlConfig?) {
        // A null config leaves every entry as it was.
        data ?: return
        // The coin pair is gated on its name. Every other pair below is gated on its URL, and the
        // title is stored without a check.
        if (!StringFormatUtils.isBlank(data.coinName)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("COIN_TITLE", data.coinName)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("COIN_URL", data.coinUrl)
        }
        // A blank URL neither writes nor removes, so an entry configured earlier keeps its cached
        // title and URL.
        if (!StringFormatUtils.isBlank(data.monthTicketUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("MONTH_TICKET_TITLE", data.monthTicketTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("MONTH_TICKET_URL", data.monthTicketUrl)
        }
        if (!StringFormatUtils.isBlank(data.payProtecolUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("PAYPROTECOL_TITLE", data.payProtecolTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("PAYPROTECOL_URL", data.payProtecolUrl)
        }
        if (!StringFormatUtils.isBlank(data.kfUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("KF_TITLE", data.kfTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("KF_URL", data.kfUrl)
        }
        if (!StringFormatUtils.isBlank(data.toolUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("TOOL_TITLE", data.toolTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("TOOL_URL", data.toolUrl)
        }
        if (!StringFormatUtils.isBlank(data.readTicketUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("READ_TICKET_TITLE", data.readTicketTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("READ_TICKET_URL", data.readTicketUrl)
        }
        // This entry stores three keys: URL, title and intro.
        if (!StringFormatUtils.isBlank(data.ydUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("USER_YD_H5_URL", data.ydUrl)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("USER_YD_H5_TITLE", data.ydTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("USER_YD_H5_INTRO", data.ydIntro)
        }
        // The URL and title are stored under the keys exactly as spelled here, so readers must use
        // the same strings.
        if (!StringFormatUtils.isBlank(data.reportUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("REPORT_H5_URL", data.reportUrl)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("PREPORT_H5_TITLE", data.reportTitle)
        }
    }

    /**
     * 保存渠道窗口特殊弹窗的展示周期配置。
     */
    private fun saveOtherPopupPeriod(data: UrlConfig?) {
        // A null config keeps the earlier period.
        data ?: return
        // Stored as delivered, with no check or default.
        AppPreferences.putPreference("channel_window_special_pop_times", data.otherPopupPeriod)
    }

    /**
     * 将支付限制配置交给 [PayRestrictionManager]。
     *
     * @param data 服务端返回的 URL 配置实体，可能为 null
     */
    private fun applyPayProhibition(data: UrlConfig?) {
        // A null config hands null to the manager, as does a config without a `payProhibition`
        // field.
        PayRestrictionManager.setConfig(data?.payProhibition)
    }

    /**
     * 保存已购入口的地址和标题；未下发时将标题设为「无已购模块」。
     */
    private fun savePurchase(data: UrlConfig) {
        // The branch is chosen by the `purchase` object, but the values written come from
        // `purchaseUrl` and `purchaseTitle`.
        if (data.purchase != null) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("MYBOOK_URL", data.purchaseUrl)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("MYBOOK_TITLE", data.purchaseTitle)
        } else {
            // Only the title is replaced with the marker text. `MYBOOK_URL` keeps whatever was
            // stored before.
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("MYBOOK_TITLE", "无已购模块")
        }
    }

    /**
     * 保存推送权限引导的触发条件，字段缺失时使用默认值。
     */
    private fun savePushPermission(data: UrlConfig) {
        // The caller invokes this only when `permissionOpenPush` is non-null, so the fallbacks
        // apply per missing field. A missing `openState` stores 1, and missing counts store 0.
        val push = data.permissionOpenPush
        AppPreferences.setPushDialogOpenState(push?.openState ?: 1)
        AppPreferences.setPushDialogTimeRate(push?.timeRate ?: 0)
        AppPreferences.setPushDialogReadBookCount(push?.readBookCount ?: 0)
        AppPreferences.setPushDialogChapterCount(push?.readChapterCount ?: 0)
        AppPreferences.setPushDialogCollectCount(push?.collectBookCount ?: 0)
        AppPreferences.setPushOpenCount(push?.pushNotOpenCount ?: 0)
    }

    /**
     * 保存商城订单入口的地址、标题和描述；未下发时将标题设为「无订单模块」。
     */
    private fun saveShopOrderConfig(data: UrlConfig) {
        // Mirrors `savePurchase`: the object gates the branch, and the getters supply the three
        // values.
        if (data.shopOrder != null) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("SHOP_ORDER_URL", data.shopOrderUrl)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("SHOP_ORDER_TITLE", data.shopOrderTitle)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("SHOP_ORDER_DESC", data.shopOrderDesc)
        } else {
            // Only the title becomes the marker text. The URL and description keep their earlier
            // values.
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("SHOP_ORDER_TITLE", "无订单模块")
        }
    }

    /**
     * 将第三方授权配置以 JSON 字符串保存；未下发时清空。
     *
     * @param data 服务端返回的 URL 配置实体
     */
    private fun saveThirdPartyAuth(data: UrlConfig) {
        // The auth data is stored as one JSON string under the scheme-whitelist preference. No
        // auth data stores an empty string.
        if (data.hasThirdPartyAuth()) {
            AppPreferences.setSchemeWhitelist(JsonUtils.toJson(data.thirdPartyAuth))
        } else {
            AppPreferences.setSchemeWhitelist("")
        }
    }

    /**
     * 保存每日任务入口的地址和标题，仅在地址非空时写入。
     */
    private fun saveTodayTaskConfig(data: UrlConfig) {
        // A blank URL writes nothing and removes nothing, so an earlier task entry stays cached.
        if (!StringFormatUtils.isBlank(data.todayTaskUrl)) {
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("TODAY_TASK_URL", data.todayTaskUrl)
            ServiceLocator.getService(
                LocalCache::class.java
            )!!.put("TODAY_TASK_TITLE", data.todayTaskTitle)
        }
    }

    /**
     * 下发 ugcConfig 时用 [UgcUtil.updateFromConfig] 更新，否则调用 [UgcUtil.resetToDefault]。
     */
    private fun saveUgcConfig(data: UrlConfig) {
        // A missing `ugcConfig` resets to defaults rather than keeping the last delivered values.
        if (data.ugcConfig != null) {
            UgcUtil.updateFromConfig(data.ugcConfig)
        } else {
            UgcUtil.resetToDefault()
        }
    }

    /**
     * 保存视频信息流开关，然后在主线程刷新 [MainActivity]。
     */
    private fun saveVideoFeed(data: UrlConfig?) {
        // A missing config or `videoFeed` stores 0.
        val openState = data?.videoFeed?.openState ?: 0
        AppPreferences.setVideoFeedOpenState(openState)
        // The caller runs on the IO dispatcher, so the UI refresh is posted to the main looper. A
        // new `Handler` is created on each call.
        Handler(Looper.getMainLooper()).post { refreshMainActivity() }
    }

    /**
     * 顶层 Activity 为 [MainActivity] 时通知其刷新标签栏。
     */
    private fun refreshMainActivity() {
        // Only the top activity is checked. A `MainActivity` lying under another activity is not
        // refreshed here.
        val activity = ActivitiesManager.getTopActivity()
        if (activity is MainActivity) {
            activity.refreshTabBarVip()
        }
    }

    /**
     * 保存福利相关配置：普通用户福利、福利活动（含图片和名称）以及限时付费卡。
     * 福利活动或限时付费卡的地址为空时清除对应配置。
     *
     * @param data 服务端返回的 URL 配置实体
     */
    private fun saveWelfareConfig(data: UrlConfig?) {
        data ?: return
        // The normal-user welfare config is only ever set. A blank or missing URL leaves the
        // earlier wait config and preference, unlike the event and limit card below, which are
        // cleared.
        val welfareNormalUser = data.welfareNormalUser
        if (!StringFormatUtils.isBlank(welfareNormalUser?.url)) {
            PromotionConfigManager.setWaitConfig(data.welfareNormalUser)
            AppPreferences.putPreference("WELFARE_NORMAL_USER", data.welfareNormalUser.url)
        }

        // `TextUtils.isEmpty` treats only null or "" as empty, so a whitespace-only URL still
        // counts as configured here.
        if (data.welfareEvent != null && !TextUtils.isEmpty(data.welfareEvent.url)) {
            PromotionConfigManager.setWelfareEventConfig(data.welfareEvent)
            AppPreferences.putPreference("WELFARE_EVENT_URL", data.welfareEvent.url)
            // A missing picture or name is stored as an empty string so the three keys are always
            // written together.
            AppPreferences.putPreference("WELFARE_EVENT_PIC_URL", data.welfareEvent.pic ?: "")
            AppPreferences.putPreference("WELFARE_EVENT_NAME", data.welfareEvent.name ?: "")
        } else {
            // Passing null clears the manager's event config alongside the three preference
            // removals.
            PromotionConfigManager.setWelfareEventConfig(null)
            AppPreferences.removePreference("WELFARE_EVENT_URL")
            AppPreferences.removePreference("WELFARE_EVENT_PIC_URL")
            AppPreferences.removePreference("WELFARE_EVENT_NAME")
        }

        // The limit card has no preference copy. Only the manager's config is set or cleared.
        if (data.limitPayCard != null && !TextUtils.isEmpty(data.limitPayCard?.url)) {
            PromotionConfigManager.setLimitCardConfig(data.limitPayCard)
        } else {
            PromotionConfigManager.setLimitCardConfig(null)
        }
    }

    /**
     * 将服务端下发的灰度状态交给 GrayStateManager。
     *
     * @param state 灰度状态值
     */
    private fun saveGrayState(state: Int) {
        GrayStateManager.setGrayState(state)
    }

    /**
     * 距上次执行满 7 天时执行每周清理。
     */
    private fun clearWeeklyCache() {
        // As with the daily cleanup, a stored time ahead of the clock postpones the run.
        val lastClearTime = AppPreferences.getWeekClearTime()
        // 7 天（毫秒）
        val weekInterval = 7 * 24 * 60 * 60 * 1000L
        // Uses `>=`, unlike the strict `>` of the daily check, so exactly seven days since the
        // last run is enough.
        if (System.currentTimeMillis() - lastClearTime >= weekInterval) {
            CacheCleaner.INSTANCE.clearCacheFiles()
            EvroVikBannerManager.clearExpired()
            // Stored only after both clears succeed. A throw before this line makes the next
            // launch try again.
            AppPreferences.setWeekClearTime(System.currentTimeMillis())
        }
    }

    /**
     * 存在未完成的下载任务且当前为 Wi-Fi 时，60 秒后恢复下载。
     */
    private fun scheduleDownloadCheck() {
        // Only the single comic id returned here is resumed.
        val comicId = DownloadDbFacade.getDownloadingComicId()
        if (comicId != null) {
            val manager = DownloadManager.getInstance()
            // Wi-Fi is checked now, not when the timer fires, so a network change within the delay
            // is not seen.
            if (NetworkStateManager.getInstance().isWifi()) {
                // Each call creates a new `Timer` with its own thread, and `startComic` runs on
                // that thread, not the main thread.
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        manager.startComic(comicId)
                    }
                }, 60 * 1000)
            }
        }
    }

    /**
     * 按最后修改时间从旧到新排序封面目录中的文件，累计大小超过 50MB 后删除其余文件。
     */
    private fun trimOldestFiles() {
        // 累计体积上限 50MB
        val maxFileSize = 50 * 1024 * 1024
        // `listFiles()` returns null when the directory is missing or unreadable, and then nothing
        // is done.
        val fileArray = File(PathManager.getCoverDir()).listFiles()
        if (fileArray != null) {
            val fileCount = fileArray.size
            // 冒泡排序：按最后修改时间升序排列
            for (outer in 0 until fileCount - 1) {
                for (inner in 0 until fileCount - 1 - outer) {
                    if (fileArray[inner].lastModified()
                        > fileArray[inner + 1].lastModified()
                    ) {
                        val tmp = fileArray[inner + 1]
                        fileArray[inner + 1] = fileArray[inner]
                        fileArray[inner] = tmp
                    }
                }
            }
            // A `Long` total, so sizes summed across many files do not overflow `Int`.
            var totalSize: Long = 0
            var deleteSuccess = false
            var entry: File
            // Sizes accumulate from oldest to newest, and deleted files still count toward the
            // total. With 30, 15, 10 and 5 MB files, the totals are 30, 45, 55 and 60 MB. Both the
            // 10 MB and 5 MB files exceed the 52,428,800-byte cap and are deleted.
            for (i in 0 until fileCount) {
                entry = fileArray[i]
                totalSize += entry.length()
                if (totalSize > maxFileSize) {
                    deleteSuccess = entry.delete()
                }
                // `deleteSuccess` is not reset per file, so after one successful delete every
                // later entry is logged.
                if (deleteSuccess) {
                    LogUtil.info("cover delete success", entry.name)
                }
            }
        }
    }

    /**
     * Returns true only on the call that performs initialization. Later calls in the same process
     * skip all work and return false.
     */
    fun initApp(ctx: Context): Boolean {
        // This trace is closed on both paths: at the end of the init branch, or just before
        // `return false`.
        TraceUtil.beginTrace("initApp")
        LogUtil.info("AppConfig", "initApp: isInstance=" + initialized)
        if (!initialized) {
            val version = DeviceManager.getInstance().getVersionName()
            ACPMonitor.updateAppVersion(
                version,
                "YOUR_RMONITOR_APP_KEY"
            )
            // Paired with `endEvent` at the end of the synchronous branch, so the coroutine's work
            // is timed separately under `async_init_time`.
            LaunchTimeMonitor.startEvent("init_app_time")
            BeaconReportInitializer.initBeaconReport(ctx)
            // Marks the first activity of a new day: true when the stored last-active time does
            // not fall on today.
            AppPreferences.setFirstActive(!DateUtil.isSameDay(AppPreferences.getLastActiveTime()))
            LogUtil.info("AppConfig", "initApp: after")
            traceStart("getImei")
            // Fetched before `LaunchMonitor` is configured below, where `getQimei36()` supplies
            // the device id.
            QimeiManager.fetchQimei()
            traceEnd("getImei")
            traceStart("AcKnobsModule")
            AcKnobsInitializer.init(ctx, DeviceInfoDependence(ctx))
            traceEnd("AcKnobsModule")
            // The application instance and whether this is the main process are passed together,
            // so behavior can differ per process.
            AppInitializer.init(
                FrameworkApplication.getInstance(),
                ProcessUtils.isMainProcess(ctx)
            )
            traceStart("NetworkManager")
            NetworkStateManager.getInstance().init(FrameworkApplication.getInstance())
            traceEnd("NetworkManager")
            traceStart("AppConfig")
            checkCacheFiles()
            traceEnd("AppConfig")
            traceStart("BootManager")
            BootManager.getInstance().markOpenApp()
            traceEnd("BootManager")
            // The same trace label is reused. The earlier entry was already removed by `traceEnd`,
            // so the map holds one start at a time, and the log shows two lines under this name.
            traceStart("BootManager")
            HuaweiReferrerReader.readReferrer(ctx)
            traceEnd("BootManager")
            traceStart("SetBeaconInfo")
            BeaconInitReportUtil.initWithBeaconInfo(BeaconConfigUtil.createBeaconInitBean())
            traceEnd("SetBeaconInfo")
            traceStart("CrashReportManager")
            CrashReportManager.init()
            traceEnd("CrashReportManager")
            traceStart("GDTInit")
            SplashManager.initSplashSdk(ctx)
            traceEnd("GDTInit")
            traceStart("DNSManager")
            DNSManager.init2(ctx)
            traceEnd("DNSManager")
            traceStart("PushManager")
            PushRegistrar.initPush()
            traceEnd("PushManager")
            traceStart("PlayerManagerConfigInit")
            PlayerManagerConfig.getInstance()
                .init(FrameworkApplication.getInstance(), FrameworkApplication.isDebug)
            traceEnd("PlayerManagerConfigInit")
            Tencent.setIsPermissionGranted(true)
            traceStart("init rMonitor")
            // Monitor parameters are assembled with `apply` from the device manager, the fetched
            // id and the login key at this moment.
            LaunchMonitor.startMonitors(
                FrameworkApplication.getInstance(),
                LaunchMonitor.LaunchParams().apply {
                    setVersion(DeviceManager.getInstance().getVersionName())
                    setChannel(DeviceManager.getInstance().getChannel())
                    setDeviceId(QimeiManager.getQimei36())
                    setUserId(LoginManager.getOpenKey())
                }
            )
            traceEnd("init rMonitor")
            MonitorConfObserver.register()
            // `launch` without a dispatcher runs on `Dispatchers.Default`. Everything inside runs
            // in the background, alongside the remaining lines of this branch.
            GlobalScope.launch {
                LaunchTimeMonitor.startEvent("async_init_time")
                // A separate trace for the coroutine, closed near the end of this block.
                TraceUtil.beginTrace("ThreadManager")
                traceStart("initRFixParams")
                RFixManager.initIfNeeded(
                    FrameworkApplication.getApplicationLike(),
                    UserInfoProviderImpl()
                )
                traceEnd("initRFixParams")
                traceStart("requestUrlConfig")
                // `requestUrlConfig` launches its own IO coroutine, so this step returns before
                // the config arrives and the trace covers only the launch.
                requestUrlConfig()
                traceEnd("requestUrlConfig")
                traceStart("requestWeexConfig")
                WeexInitManager.requestWeexConfig()
                traceEnd("requestWeexConfig")
                traceStart("getCacheConfRequest")
                launchCacheConfRequest()
                traceEnd("getCacheConfRequest")
                traceStart("MonitorConfManager")
                MonitorConfManager.fetchConfig()
                traceEnd("MonitorConfManager")
                WelroTorTabGuideManager.loadTip()
                traceStart("dailyAppOperate")
                // Daily, then weekly housekeeping, each guarded by its own stored timestamp.
                runDailyOperations()
                traceEnd("dailyAppOperate")
                traceStart("weakClearCache")
                clearWeeklyCache()
                traceEnd("weakClearCache")
                traceStart("initDWK")
                KingCardManager.initKingCard()
                traceEnd("initDWK")
                traceStart("checkDownloadTask")
                scheduleDownloadCheck()
                traceEnd("checkDownloadTask")
                traceStart("checkReportCommonActionRuleMap")
                ReportActionRuleMapUtil.refreshRuleMap()
                traceEnd("checkReportCommonActionRuleMap")
                // The relay is registered before monitoring starts, so the first reported level
                // already reaches the event bus.
                MemoryManager.getInstance().addMemoryCycle(memoryLevelRelay)
                MemoryManager.getInstance().startMonitor()
                RefreshScheduler.refreshNow()
                // The task check runs only on Wi-Fi at this moment.
                if (NetworkStateManager.getInstance().isWifi()) {
                    ComicDownloadManager.getInstance()
                        .checkYYBDownloadTask(FrameworkApplication.getInstance())
                }
                HomeBubbleManager.loadWaitBubble(true)
                TraceUtil.endTrace()
                // Ends the async timing before `tryReport()`, so the report can include this
                // event.
                LaunchTimeMonitor.endEvent("async_init_time")
                LaunchTimeMonitor.tryReport()
                DecorationManager.checkDecoration()
                traceStart("guard")
                StabilityGuardMonitor.init(FrameworkApplication.getInstance(), FrameworkApplication.isDebug)
                traceEnd("guard")
            }
            // Set after the coroutine is launched but before the last main-thread steps, so later
            // calls return false even while background init is still running.
            initialized = true
            traceStart("AppActionReportUtil")
            AppActionReportUtil.onAppNormalEnter()
            traceEnd("AppActionReportUtil")
            SkinManager.getInstance().checkForUpdate()
            TraceUtil.endTrace()
            LaunchTimeMonitor.endEvent("init_app_time")
            return true
        }
        TraceUtil.endTrace()
        return false
    }

    /**
     * 在 IO 线程请求服务端公共配置，成功后逐项保存到各模块。
     */
    fun requestUrlConfig() {
        // The timestamp is stored before the request is sent, so it updates even when the request
        // fails.
        AppPreferences.setTaskConfCache(System.currentTimeMillis())
        GlobalScope.launch(Dispatchers.IO) {
            // An empty parameter map: the request carries no extra form fields.
            val map = HashMap<String, String>()
            val url = ApiClient.buildUrl("Support/commonConf")
            var response: GenericResponse<UrlConfig>? = null
            try {
                val json: String = ApiClient.httpPost(url, map)
                // A `TypeToken` keeps the generic `UrlConfig` type, which a plain class literal
                // would lose to erasure.
                val response1 = JsonUtils.getGson().fromJson<GenericResponse<UrlConfig>>(
                    json, object : TypeToken<GenericResponse<UrlConfig?>?>() {}.type)
                response = response1
                // The same JSON is parsed again with org.json for the access-control block. If
                // that block is missing, the throw comes after `response` is assigned, so the rest
                // of the config is still applied.
                val jsobject = JSONObject(json).getJSONObject("data")
                    .getJSONObject("request_access_control")
                WebPermissionController.setConfig(jsobject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Nothing is saved unless the parse succeeded, the server reported success and `data`
            // is present, so earlier stored settings stay in place.
            if (response != null && response.isSuccess() && response.data != null) {
                val config = response.data
                // Each helper writes its own stores independently. An exception in one helper ends
                // the coroutine, and the helpers after it are not run.
                saveSplashConfig(config.splashConfig)
                AppPreferences.setD7CoinWelrotor(config.d7CoinWelrotor)
                saveGrayState(config.grayState)
                //借票7天开关管理
                if (config.isBorrowTicket7daysClose()) {
                    AppPreferences.setBorrowTicket7DaysSwitch(false)
                } else {
                    AppPreferences.setBorrowTicket7DaysSwitch(true)
                }
                //标签卡牌入口开关管理
                if (config.isTagCardGameClose()) {
                    EasySharedPreferences.INSTANCE.put("tag_card_game_switch", false)
                } else {
                    EasySharedPreferences.INSTANCE.put("tag_card_game_switch", true)
                    EasySharedPreferences.INSTANCE.put("tag_card_game_url", config.tagCardGameUrl)
                }
                // The host list is kept as a JSON string in preferences.
                AppPreferences.setRenvoLixHostList(JsonUtils.toJson(config.raceHostList))
                AppPreferences.setFansMedalRuleUrl(config.fansMedalRuleUrl)
                saveDiscountCards(config)
                saveCaptchaUrl(config)
                saveWelfareConfig(config)
                saveEntranceConfigs(config)
                saveTodayTaskConfig(config)
                // These two keys are written only for a non-blank URL and are never removed here.
                if (config.actionCompatible != null && !StringFormatUtils.isBlank(config.actionCompatible.url)) {
                    ServiceLocator.getService(LocalCache::class.java)!!.put("ACTION_COMPATIBLE_URL", config.actionCompatible.url)
                    ServiceLocator.getService(LocalCache::class.java)!!.put("ACTION_COMPATIBLE_TITLE", config.actionCompatible.name)
                }
                savePurchase(config)
                saveShopOrderConfig(config)
                saveOrderConfig(config)
                saveMonthTicketAction(config)
                saveDrawCardConfig(config)
                saveUgcConfig(config)
                saveCommunityConvention(config)
                saveThirdPartyAuth(config)
                // With no push-permission config, the stored trigger values stay as they were,
                // rather than falling back to defaults.
                if (config.permissionOpenPush != null) {
                    savePushPermission(config)
                }
                // An empty rule URL keeps the previously stored one.
                if (!TextUtils.isEmpty(config.welroTorRuleUrl)) {
                    EasySharedPreferences.INSTANCE.put("key_welrotor_rule_url", config.welroTorRuleUrl)
                }
                saveOtherPopupPeriod(config)
                // Saving the video feed also posts a tab-bar refresh to the main thread.
                saveVideoFeed(config)
                applyPayProhibition(config)
            }
        }
    }

    /**
     * Does nothing unless tracing is enabled. When enabled, it opens a systrace section and
     * records the start time under the event name.
     */
    private fun traceStart(event: String) {
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection(event)
            // A repeated name before its `traceEnd` overwrites the earlier start time.
            traceStartTimes[event] = System.currentTimeMillis()
        }
    }

    /**
     * Must follow the matching `traceStart` on the same thread, since each `endSection` closes the
     * most recent section opened there.
     */
    private fun traceEnd(event: String) {
        if (TraceUtil.isTraceEnabled()) {
            // `remove` returns the start time and also clears the entry. With no recorded start it
            // falls back to 0, so the logged value becomes the full epoch time in milliseconds
            // rather than a duration.
            LogUtil.debug("TraceUtil", "$event time ${(System.currentTimeMillis() - (traceStartTimes.remove(event) ?: 0L)).toString()} ms")
            TraceCompat.endSection()
        }
    }

    // 主线程和初始化协程都会记录耗时，因此使用线程安全的 Map
    private val traceStartTimes = ConcurrentHashMap<String, Long>()

}
