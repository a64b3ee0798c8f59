/*
 * Registers the app's concrete service implementations with static holders and with
 * ServiceLocator, so that modules which only know an interface can reach the app's behaviour.
 * Startup code calls initAll, which runs each private init step once, in the order written there.
 * Most steps create one new implementation and pass it to one setter. initNetworkService and
 * initLoginService each hand one shared instance to two receivers. The nested classes adapt
 * app-wide managers to library interfaces, and each one looks up its values when called rather
 * than storing them.
 */
package app.bootstrap

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.jump.ComicJumpHelper
import app.dialog.DialogHelper
import app.dynamicview.action.ExposureReporter
import app.flutter.bridge.FlutterModuleHolder
import app.network.NetworkHelper
import app.appinfo.NetworkManager
import app.component.AppHolder
import app.component.ComponentBusinessHolder
import app.named.WujiHolder
import app.upgrade2.UpgradeServiceHolder
import app.usercard.UserCardDependencyHolder
import app.version.VersionHolder
import app.challenge.ui.ChallengeViewFactory
import app.identity.NavigationBridge
import app.albedor.PageNameResolver
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.album.AlbumActionHandler
import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.bean.IBeanBusiness
import com.qq.ac.android.bean.JumpProcessor
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.SchemeReport
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.InteractionGuard
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconManager
import com.qq.ac.android.report.util.BeaconReporter
import com.qq.ac.android.utils.BeaconReportHelper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.ActivityLifecycleHook
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.FragmentKey
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.weex.IWeexBusiness
import com.qq.ac.export.ILoginService
import com.qq.ac.impl.ActivityLifecycleImpl
import com.qq.ac.impl.ActivityNavigator
import com.qq.ac.impl.ActivityNavigatorImpl
import com.qq.ac.impl.ActivityServiceImpl
import com.qq.ac.impl.AppBridgeImpl
import com.qq.ac.impl.AppContextImpl
import com.qq.ac.impl.AppEnvironmentImpl
import com.qq.ac.impl.AppInfoProvider
import com.qq.ac.impl.BeaconReportBridge
import com.qq.ac.impl.BeaconReportImpl
import com.qq.ac.impl.CacheStoreImpl
import com.qq.ac.impl.ChallengeDelegate2
import com.qq.ac.impl.ComicBeanBusinessImpl
import com.qq.ac.impl.DbKeyValueStore
import com.qq.ac.impl.DialogNavigatorImpl
import com.qq.ac.impl.DraftNavigator
import com.qq.ac.impl.FileStoragePathProvider
import com.qq.ac.impl.FragmentReportHelper
import com.qq.ac.impl.GradeDataProvider
import com.qq.ac.impl.HostBridgeImpl
import com.qq.ac.impl.HtmlEmojiSpanProvider
import com.qq.ac.impl.HybridBusinessService
import com.qq.ac.impl.LogBridgeImpl
import com.qq.ac.impl.LogAppDelegate
import com.qq.ac.impl.LoginService
import com.qq.ac.impl.MediaDialogImpl
import com.qq.ac.impl.MidasBusinessService
import com.qq.ac.impl.NetWorkBusinessService
import com.qq.ac.impl.NetworkInfoProvider
import com.qq.ac.impl.TUIChatBusinessService
import com.qq.ac.impl.TeenModeHost
import com.qq.ac.impl.TopicBgSelectDialogProvider
import com.qq.ac.impl.UserCardDependenceImpl
import com.qq.ac.impl.VersionUpdateImpl
import com.qq.ac.impl.WebViewHelper
import com.qq.ac.impl.WeexBusinessImpl
import com.qq.ac.impl.fluttermodule.FlutterModuleDependenceImpl
import com.qq.ac.widget.AppWidgetModule
import com.qq.ac.widget.WidgetIntentProvider
import toast.ToastUtil2
import app.report2.ReportFacade
import solrinia.SolriNiaApi
import app.holder.InstanceHolder
import app.report.ReportService
import app.tui.TuiCoreManager
import app.stats.StatsConfig
import app.stats.StatsServiceHolder
import app.mediadialog.MediaDialogHolder
import app.bridge.AppInitializer
import component.bridge.ActivityStack
import app.logbridge.LogBridgeHolder
import app.richeditor.RichEditorBusinessHolder
import app.versionupdate.VersionUpdateHolder
import userdata.TeenNavigatorHolder
import app.environment.AppEnvironmentHolder
import cache.CacheStore
import app.storage.LocalCache
import app.storage.JumpActions
import app.action.ActivityActions
import app.ralratix.beacon.ViewEventListener
import app.service.CommentService
import locator.ServiceLocator

object AppServiceInitializer {

    /**
     * Nothing here stops a second call. Each call builds new instances and passes them again to
     * every setter and to ServiceLocator.register. Steps run strictly in the order listed, so
     * initWdService comes first and initIaService comes last.
     */
    fun initAll() {
        initWdService()
        initLogger()
        initNetworkService()
        initMidasService()
        initPeService()
        initPubJump()
        // 专题背景选择弹框依赖注入
        AppDependenceHolder.setDependence(TopicBgSelectDialogProvider())
        // AppInitializer receives a fresh AppBridgeImpl here, before the login, report and other
        // later steps run.
        AppInitializer.setAppBridge(AppBridgeImpl())
        initLoginService()
        initReport()
        initNiService()
        initHybridService()
        initAdService()
        initPushService()
        initUserCardService()
        FlutterModuleHolder.setDependence(FlutterModuleDependenceImpl())
        initWidgetService()
        initSocialService()
        initCjService()
        initOdService()
        initPayService()
        initAlbumService()
        initImService()
        initStatsService()
        initConfigService()
        initChatService()
        initShareService()
        initIaService()
    }

    /** 注入页面名称解析器到 ExposureReporter，并设置 BeaconReporter 的上报监听 */
    private fun initReport() {
        ExposureReporter.setPageNameResolver(PageNameResolver())
        BeaconReporter.setListener(BeaconReportHelper.getEventListener())
    }

    /**
     * WebViewServiceHolder and WebViewFacade keep their services in lateinit fields, so every
     * accessor there throws until these lines have run.
     */
    private fun initConfigService() {
        WebViewServiceHolder.setWebViewService(WebViewHelper())
        WebViewFacade.setWebViewService(HostBridgeImpl())
    }

    private fun initAlbumService() {
        AlbumBusiness.setAlbumBusiness(AlbumPickerCallbacks())
    }

    private fun initShareService() {
        ComponentBusinessHolder.setComponent(HtmlEmojiSpanProvider())
    }

    private fun initPayService() {
        AppEnvironmentHolder.setAppEnvironment(AppEnvironmentImpl())
    }

    private fun initSocialService() {
        LogBridgeHolder.setLogBridge(LogBridgeImpl())
    }

    private fun initAdService() {
        ChallengeViewFactory.setDelegate(ChallengeDelegate2())
    }

    private fun initPushService() {
        VersionHolder.setNetworkInfoProvider(NetworkInfoProvider())
    }

    private fun initHybridService() {
        InstanceHolder.setInstance(HybridBusinessService())
    }

    private fun initPubJump() {
        PubJumpType.init(JumpProcessor())
    }

    private fun initLogger() {
        LogUtil.setLogEnvironment(LogConfigProvider())
    }

    private fun initMidasService() {
        ReportFacade.setCallback(MidasBusinessService())
    }

    private fun initNetworkService() {
        // One NetWorkBusinessService object goes to both NetworkHelper and NetworkManager, so the
        // two facades forward to the same instance and share whatever state it keeps.
        val network = NetWorkBusinessService()
        NetworkHelper.setNetwork(network)
        NetworkManager.setNetwork(network)
    }

    private fun initStatsService() {
        StatsServiceHolder.setSdkInfoProvider(SdkInfoProvider())
    }

    private fun initLoginService() {
        // The same LoginService instance is given to LoginManager and registered under
        // ILoginService, so both ways of reaching the login service lead to one object.
        val loginService = LoginService(DependenceImpl())
        LoginManager.setLoginService(loginService)
        ServiceLocator.register(ILoginService::class.java, loginService)
        // Each registration is keyed by the interface class that callers look up, not by the
        // implementation's own name. For example, a lookup of CommentService receives this
        // ActivityNavigator.
        ServiceLocator.register(CommentService::class.java, ActivityNavigator())
        ServiceLocator.register(JumpActions::class.java, ActivityNavigatorImpl())
        ServiceLocator.register(IBeanBusiness::class.java, ComicBeanBusinessImpl())
        ServiceLocator.register(CacheStore::class.java, DbKeyValueStore())
        ServiceLocator.register(LocalCache::class.java, CacheStoreImpl())
        ServiceLocator.register(ActivityLifecycleHook::class.java, ActivityLifecycleImpl())
        ServiceLocator.register(FragmentKey::class.java, FragmentReportHelper())
        ServiceLocator.register(ReportService::class.java, BeaconReportBridge())
        ServiceLocator.register(ViewEventListener::class.java, BeaconReportImpl())
        ServiceLocator.register(SolriNiaApi::class.java, GradeDataProvider())
        ServiceLocator.register(IWeexBusiness::class.java, WeexBusinessImpl())
        ServiceLocator.register(NavigationBridge::class.java, DialogNavigatorImpl())
        ServiceLocator.register(ActivityActions::class.java, ActivityServiceImpl())
    }

    private fun initImService() {
        RichEditorBusinessHolder.init(DraftNavigator())
    }

    private fun initChatService() {
        // The first argument is whatever FrameworkApplication.getInstance() returns at the moment
        // initAll reaches this step.
        TuiCoreManager.init(FrameworkApplication.getInstance(), TUIChatBusinessService())
    }

    private fun initNiService() {
        TeenNavigatorHolder.setTeenModeHost(TeenModeHost())
    }

    private fun initOdService() {
        VersionUpdateHolder.setVersionUpdate(VersionUpdateImpl())
    }

    private fun initIaService() {
        MediaDialogHolder.setMediaDialog(MediaDialogImpl())
    }

    private fun initCjService() {
        UpgradeServiceHolder.setService(AppInfoProvider())
    }

    private fun initUserCardService() {
        UserCardDependencyHolder.setDependence(UserCardDependenceImpl())
    }

    private fun initWdService() {
        // Because initAll calls initWdService first, AppHolder's provider and the ActivityStack
        // delegate are in place before any other step runs.
        AppHolder.setProvider(AppContextImpl())
        ActivityStack.register(LogAppDelegate())
    }

    private fun initWidgetService() {
        AppWidgetModule.setWidgetActionProvider(WidgetActionProvider())
    }

    private fun initPeService() {
        WujiHolder.setWuji(FileStoragePathProvider())
    }

    /**
     * Nothing is cached. Each getter asks PathManager or DeviceManager at the time of the call.
     */
    class LogConfigProvider : LogUtil.LogEnvironment {
        /**
         * Both values come from PathManager and DeviceManager on each call, so the log directory
         * and version name are never held here.
         */
        override fun getLogDir(): String {
            return PathManager.getLogDir()
        }

        override fun getVersionName(): String {
            return DeviceManager.getInstance().getVersionName()
        }
    }

    /**
     * Each getter reads its source at the time of the call. getQimei36 returns BeaconManager's
     * report channel id, and getUin returns whatever LoginManager reports at that moment.
     */
    class SdkInfoProvider : StatsConfig {
        override fun getQimei36(): String {
            return BeaconManager.getReportChannelId()
        }

        override fun getUin(): String {
            return LoginManager.getUin()
        }

        override fun getVersionName(): String {
            return DeviceManager.getInstance().getVersionName()
        }
    }

    /**
     * All limits come from InteractionGuard on every call, so a change there takes effect at the
     * next check without re-registering this handler.
     */
    class AlbumPickerCallbacks : AlbumActionHandler {
        override fun getMaxCount(): Int {
            return InteractionGuard.getMaxCount()
        }

        /**
         * The checks run in a fixed order: format, then file size, then maximum duration, then
         * minimum duration. The first check that fails shows its own toast or dialog and returns
         * false, so the user sees exactly one message. The method returns true only when all four
         * checks pass.
         */
        override fun canPlayVideo(activity: BaseActionBarActivity, item: VideoMediaEntity): Boolean {
            if (!MediaUtils.isSupportedVideoFormat(item.path)) {
                ToastUtil2.showToast("选择的视频文件格式不支持！")
                return false
            }
            val fileSize = item.size
            // Only a size strictly greater than InteractionGuard.getMaxFileSize() fails, so a file
            // exactly at the limit passes.
            if (fileSize > InteractionGuard.getMaxFileSize()) {
                DialogHelper.showVideoTooLongDialog(activity, InteractionGuard.getTooLargeMessage())
                return false
            }
            // The duration is divided by 1000 before it is compared with the seconds limit, and
            // only a strictly greater value fails. With a maximum of 60, a duration of 60000 gives
            // 60 and passes, while 61000 gives 61 and fails.
            if (item.duration / 1000 > InteractionGuard.getMaxSeconds()) {
                DialogHelper.showVideoTooLongDialog(activity, InteractionGuard.getTooLongMessage())
                return false
            }
            // This check is reached only after the maximum check has passed. Only a value strictly
            // below getMinSeconds() fails, so a result equal to the minimum passes.
            if (item.duration / 1000 < InteractionGuard.getMinSeconds()) {
                DialogHelper.showVideoBitrateLowDialog(activity, InteractionGuard.getTooShortMessage())
                return false
            }
            return true
        }

        override fun getMaxDuration(): Long {
            return InteractionGuard.getMaxDuration()
        }

        override fun openAlbum(activity: Activity) {
            DialogHelper.showBitrateTooHighDialog(activity)
        }

        override fun publishSelectedPaths(picUrl: ArrayList<String>, activity: Activity) {
            // The whole list of paths, together with the activity, is handed to
            // PicturesUtil.saveImages.
            PicturesUtil.saveImages(picUrl, activity)
        }

        override fun checkPermission(count: Int, activity: Activity, callback: () -> Unit) {
            // A count of 1 gives the title without a number, and any other count puts the number
            // into the title. For example, a count of 3 gives "保存图片(3张)到本地？".
            val message = if (count == 1) "保存图片到本地？" else "保存图片(${count}张)到本地？"
            CommonDialog(activity).setTitle(message)
                .setMood(0)
                .setPositiveButton("是的", object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        callback()
                    }
                }).setNegativeButton("再想想", null).show()
        }
    }

    /**
     * Every intent is built the same way: a ViewAction route, optionally with ActionParams, plus a
     * SchemeReport tag, passed to ComicJumpHelper.buildJumpIntent. Most methods use a fixed report
     * tag. createLoginIntent and createPageIntent use the caller's adTagCode instead.
     */
    class WidgetActionProvider : WidgetIntentProvider {
        override fun launchSettings(context: Context) {}

        override fun createHomeIntent(): Intent {
            // This method targets the "comic/search/result" route and attaches the fixed report
            // tag "inset.widget.search".
            val action = ViewAction("comic/search/result")
            val report = SchemeReport("inset.widget.search")
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createLoginIntent(adTagCode: String): Intent {
            val action = ViewAction("main/default")
            val report = SchemeReport(adTagCode)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createPageIntent(adTagCode: String): Intent {
            val action = ViewAction("main/sign_in_dialog")
            val report = SchemeReport(adTagCode)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        /**
         * The comic id and chapter number travel in ActionParams, and the third ViewAction
         * argument is passed as null.
         */
        override fun createDetailIntent(comicId: String, chapterNo: Int): Intent {
            val params = ActionParams().apply {
                this.comicId = comicId
                this.chapterNo = chapterNo
            }
            val action = ViewAction("comic/view", params, null)
            val report = SchemeReport("inset.widget.comicupdate")
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createTopicIntent(comicId: String): Intent {
            val params = ActionParams().apply { this.comicId = comicId }
            val action = ViewAction("comic/detail", params, null)
            val report = SchemeReport("inset.widget.recommend1")
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createShareIntent(url: String): Intent {
            // The given url is stored in the adUrl field of ActionParams and is opened through the
            // "webview/ac" route.
            val params = ActionParams().apply { adUrl = url }
            val action = ViewAction("webview/ac", params)
            val report = SchemeReport("inset.widget.dailywelfare")
            return ComicJumpHelper.buildJumpIntent(action, report)
        }
    }
}
