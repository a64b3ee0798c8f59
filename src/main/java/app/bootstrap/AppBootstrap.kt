/*
 * Wires concrete implementations into the static holders, managers and the ServiceLocator registry
 * that feature modules read from, all from a single init call. init runs each registration step in
 * a fixed sequence, and most steps build one implementation and hand it to one holder.
 * registerNetworkService shares one instance between two holders, and registerLoginServices fills
 * ServiceLocator with a batch of interface-keyed implementations. The nested private classes are
 * adapters that answer module callbacks at call time by reading PublishPermissionManager,
 * DeviceManager, LoginManager or PathManager, or by building jump intents through ComicJumpHelper.
 */
package app.bootstrap

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.album.AlbumPicker
import com.qq.ac.android.bean.IBeanBusiness
import com.qq.ac.android.bean.JumpProcessor
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.SchemeReport
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.BeaconConfigUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.view.activity.ActivityLifecycleHook
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.FragmentReport
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.weex.IWeexBusiness
import com.qq.ac.export.ILoginService
import com.qq.ac.impl.AppInfoDelegate
import com.qq.ac.impl.AppInfoProvider
import com.qq.ac.impl.ActivityLifecycleImpl
import com.qq.ac.impl.ActivityServiceImpl
import com.qq.ac.impl.ActivityNavigatorImpl
import com.qq.ac.impl.BeaconReportImpl
import com.qq.ac.impl.BeanBusinessImpl
import com.qq.ac.impl.CacheStoreImpl
import com.qq.ac.impl.DbKeyValueStore
import com.qq.ac.impl.ChallengeServiceImpl
import com.qq.ac.impl.DqRechargeDelegate
import com.qq.ac.impl.DraftNavigator
import com.qq.ac.impl.EmojiTextParser
import com.qq.ac.impl.FragmentReportImpl
import com.qq.ac.impl.FileStoragePathProvider
import com.qq.ac.impl.GradeDetailProvider
import com.qq.ac.impl.HostBridgeImpl
import com.qq.ac.impl.HybridBusinessService
import com.qq.ac.impl.WeexBusinessImpl
import com.qq.ac.impl.LogAppDelegate
import com.qq.ac.impl.LogDelegate
import com.qq.ac.impl.LoginService
import com.qq.ac.impl.MediaUploadDelegate
import com.qq.ac.impl.MidasBusinessService
import com.qq.ac.impl.MonitorInfoProvider
import com.qq.ac.impl.NetWorkBusinessService
import com.qq.ac.impl.NovelBusinessService
import com.qq.ac.impl.TeenModeDelegate
import com.qq.ac.impl.TopicBgDialogProvider
import com.qq.ac.impl.TUIChatBusinessService
import com.qq.ac.impl.UserCardDependenceImpl
import com.qq.ac.impl.UserInfoProvider
import com.qq.ac.impl.VersionUpdateDelegate
import com.qq.ac.impl.WebViewHelper
import com.qq.ac.impl.fluttermodule.FlutterModuleDependenceImpl
import com.qq.ac.widget.AppWidgetBusiness
import com.qq.ac.widget.AppWidgetModule
import app.action.ActivityActions
import app.storage.JumpActions
import app.storage.LocalCache
import app.jump.ComicJumpHelper
import app.ralratix.beacon.ViewEventListener
import locator.ServiceLocator
import cache.CacheStore
import app.account.AccountInfo2
import app.named.WujiHolder
import app.dynamic.SingletonHolder
import app.glide.GlideConfig
import app.report2.ReportFacade
import app.crashreport.CrashReportHolder
import app.telemetry.IAcOpenTelemetryBusiness
import app.telemetry.TelemetryBusinessHolder
import app.richeditor.RichEditorBusinessHolder
import app.service.JaldeToServiceHolder
import app.transition.TransitionModuleHolder
import app.teen2.TeenModeManager
import app.tui.TuiCoreManager
import app.upgrade2.UpgradeServiceHolder
import app.usercard.UserCardDependencyHolder
import app.dependence.UserCardDependenceHolder
import app.flutter.FlutterBridge
import app.crypto.proxy.CryptoProxy
import app.appinfo.NetworkManager
import app.network.NetworkHelper
import app.holder.InstanceHolder
import app.listener.DependenceHolder as NovelDependenceHolder
import app.report.page.PageReporter
import app.comic.api.SolriNiaApi
import app.dialog2.DialogHelper
import component.bridge.ActivityStack
import component.bridge.ComponentBusinessHolder
import page.PageTracker
import toast.ToastHelper

/**
 * 向各业务模块注入其依赖的具体实现。
 */
object AppBootstrap {

    /**
     * Steps run top to bottom on the calling thread, and every step constructs fresh
     * implementation objects. init keeps no flag, so a second call repeats every registration with
     * new instances.
     */
    fun init() {
        registerActivityStack()
        initLogger()
        registerNetworkService()
        registerMidasService()
        registerWujiService()
        PubJumpType.init(JumpProcessor())
        DependenceHolder.setDependence(TopicBgDialogProvider())
        NovelDependenceHolder.dependence = NovelBusinessService()
        registerLoginServices()
        // Called through its file-class name ProxyHelperKt, so this is a top-level function; it
        // runs after the login and ServiceLocator registrations and before beacon setup.
        com.qq.ac.android.applicationconfig.ProxyHelperKt.registerServices()
        initBeacon()
        registerTeenModeService()
        registerHybridService()
        registerChallengeService()
        registerGlideMonitor()
        registerUserCardService()
        FlutterBridge.dependence = FlutterModuleDependenceImpl()
        registerAppWidgetService()
        registerCryptoService()
        registerUpgradeService()
        registerTransitionService()
        registerCrashReportService()
        registerAlbumService()
        registerRichEditorService()
        registerReportService()
        registerCoreService()
        registerTuiChatService()
        registerComponentBusiness()
        registerMediaUploadService()
        registerJaldeToService()
        registerAccountInfo()
    }

    /**
     * The two web view holders get different objects: WebViewFacade receives a HostBridgeImpl,
     * which must be a WebBridge because that is the parameter type of
     * WebViewFacade.setWebViewService.
     */
    private fun registerCoreService() {
        // WebViewFacade's and WebViewServiceHolder's lateinit fields are set only here, so any call
        // into them made before init throws UninitializedPropertyAccessException.
        WebViewFacade.setWebViewService(HostBridgeImpl())
        WebViewServiceHolder.setWebViewService(WebViewHelper())
    }

    private fun registerAlbumService() {
        // AlbumMediaCallbacks answers the album module's questions about publish limits, video
        // validity and confirmation before saving images.
        AlbumBusiness.setBusinessImpl(AlbumMediaCallbacks())
    }

    private fun registerHybridService() {
        InstanceHolder.setInstance(HybridBusinessService())
    }

    private fun registerComponentBusiness() {
        ComponentBusinessHolder.setComponentBusiness(EmojiTextParser())
    }

    private fun registerAppWidgetService() {
        AppWidgetModule.setAppWidgetBusiness(WidgetIntentProvider())
    }

    private fun registerUserCardService() {
        UserCardDependencyHolder.setDependence(UserCardDependenceImpl())
    }

    private fun registerAccountInfo() {
        AccountInfo2.setUserInfoProvider(UserInfoProvider())
    }

    private fun registerRichEditorService() {
        RichEditorBusinessHolder.init(DraftNavigator())
    }

    private fun registerTuiChatService() {
        // Takes the application object from FrameworkApplication.getInstance() alongside the chat
        // business implementation.
        TuiCoreManager.init(FrameworkApplication.getInstance(), TUIChatBusinessService())
    }

    private fun registerTeenModeService() {
        TeenModeManager.setTeenBusiness(TeenModeDelegate())
    }

    private fun registerUpgradeService() {
        UpgradeServiceHolder.setService(AppInfoProvider())
    }

    private fun registerTransitionService() {
        TransitionModuleHolder.setUpgradeBusiness(VersionUpdateDelegate())
    }

    private fun registerReportService() {
        TelemetryBusinessHolder.init(ReportConfigProvider())
    }

    private fun registerCrashReportService() {
        CrashReportHolder.init(AppInfoDelegate())
    }

    private fun registerGlideMonitor() {
        GlideConfig.setMonitorInfoProvider(MonitorInfoProvider())
    }

    private fun registerCryptoService() {
        // The crypto proxy gets a LogDelegate together with the application object from
        // FrameworkApplication.getInstance().
        CryptoProxy.init(LogDelegate(), FrameworkApplication.getInstance())
    }

    private fun registerActivityStack() {
        ActivityStack.register(LogAppDelegate())
    }

    private fun registerNetworkService() {
        // One NetWorkBusinessService instance goes to both NetworkHelper and NetworkManager, so
        // any state it keeps is seen through both holders.
        val network = NetWorkBusinessService()
        NetworkHelper.setNetwork(network)
        NetworkManager.setNetwork(network)
    }

    private fun registerMidasService() {
        ReportFacade.setCallback(MidasBusinessService())
    }

    private fun initBeacon() {
        PageTracker.setReporter(PageReporter())
        // Beacon warnings go to the listener that BeaconConfigUtil supplies; PageTracker reports
        // through a new PageReporter.
        ComicBeaconConfig.setWarningListener(BeaconConfigUtil.getBeaconListener(), false)
    }

    private fun initLogger() {
        LogUtil.setLogEnvironment(LogConfigProvider())
    }

    private fun registerJaldeToService() {
        JaldeToServiceHolder.service = DqRechargeDelegate()
    }

    private fun registerWujiService() {
        WujiHolder.setWuji(FileStoragePathProvider())
    }

    private fun registerMediaUploadService() {
        // The media upload delegate goes to UserCardDependenceHolder from app.dependence, a
        // different holder from the UserCardDependencyHolder that registerUserCardService fills.
        UserCardDependenceHolder.dependence = MediaUploadDelegate()
    }

    private fun registerChallengeService() {
        SingletonHolder.instance = ChallengeServiceImpl()
    }

    /** 先构造 LoginService，再注册到 LoginManager 与 ServiceLocator。 */
    private fun registerLoginServices() {
        // LoginService is built around LoginDependenceImpl, and this one instance goes to both
        // LoginManager and ServiceLocator, so both lookups reach the same object.
        val loginService = LoginService(LoginDependenceImpl())
        LoginManager.setLoginService(loginService)
        ServiceLocator.register(ILoginService::class.java, loginService)
        // Each remaining entry is keyed by an interface Class object, and a lookup by that class
        // finds the implementation registered here.
        ServiceLocator.register(JumpActions::class.java, ActivityNavigatorImpl())
        ServiceLocator.register(IBeanBusiness::class.java, BeanBusinessImpl())
        ServiceLocator.register(CacheStore::class.java, DbKeyValueStore())
        ServiceLocator.register(LocalCache::class.java, CacheStoreImpl())
        ServiceLocator.register(ActivityLifecycleHook::class.java, ActivityLifecycleImpl())
        ServiceLocator.register(FragmentReport::class.java, FragmentReportImpl())
        ServiceLocator.register(ViewEventListener::class.java, BeaconReportImpl())
        ServiceLocator.register(SolriNiaApi::class.java, GradeDetailProvider())
        ServiceLocator.register(IWeexBusiness::class.java, WeexBusinessImpl())
        ServiceLocator.register(ActivityActions::class.java, ActivityServiceImpl())
    }

    /**
     * 相册模块的业务依赖：发布限制、视频校验、图片保存确认。
     */
    private class AlbumMediaCallbacks : AlbumPicker {

        /**
         * Read from PublishPermissionManager on every call, so a change to the post limit takes
         * effect the next time the album asks.
         */
        override fun getMaxCount(): Int = PublishPermissionManager.INSTANCE.postLimit

        override fun getMaxDuration(): Long = PublishPermissionManager.INSTANCE.getMaxImageBytes()

        override fun openAlbum(activity: Activity) {
            DialogHelper.showBitrateTooHighTip(activity)
        }

        /**
         * Hands the selected image URLs and the current activity to PicturesUtil.saveImages.
         */
        override fun onPathsSelected(picUrl: ArrayList<String>, activity: Activity) {
            PicturesUtil.saveImages(picUrl, activity)
        }

        /**
         * Checks run in order: format, file size, maximum duration, minimum duration. The first
         * failing check shows its own toast or dialog and returns false; true means all four
         * passed.
         */
        override fun checkVideoValid(activity: BaseActionBarActivity, item: VideoMediaEntity): Boolean {
            val path = item.path
            if (!MediaUtils.isMediaFile(path)) {
                ToastHelper.showErrorToast("选择的视频文件格式不支持！")
                return false
            }
            val permission = PublishPermissionManager.INSTANCE
            // Strict greater-than, so a file whose size equals getMaxFileSize() passes.
            if (item.size > permission.getMaxFileSize()) {
                DialogHelper.showVideoMaxDefinitionTip(activity, permission.getMaxFileSizeText())
                return false
            }
            // item.duration is divided by 1000 before it is compared with the limits in seconds.
            // With integer types the division truncates: under a 60-second cap, 60999 gives 60 and
            // passes, while 61000 gives 61 and is rejected.
            if (item.duration / 1000 > permission.getMaxVideoSeconds()) {
                DialogHelper.showVideoMaxDefinitionTip(activity, permission.getMaxVideoDurationText())
                return false
            }
            // Same truncation applies at the lower bound: with a 3-second minimum, 2999 gives 2
            // and is rejected, while 3000 passes.
            if (item.duration / 1000 < permission.getIntervalSeconds()) {
                DialogHelper.showVideoMinDefinitionTip(activity, permission.getIntervalText())
                return false
            }
            return true
        }

        override fun requestPermissionThen(count: Int, activity: Activity, afterGrant: () -> Unit) {
            // A count of 1 gives the singular prompt; any other count, including 0, puts the
            // number into the text.
            val message = if (count == 1) {
                "保存图片到本地？"
            } else {
                "保存图片(${count}张)到本地？"
            }
            // Only the positive button carries a listener, so afterGrant runs only when the user
            // confirms; the negative button gets null.
            CommonDialog(activity)
                .setTitleText(message)
                .setMood(0)
                .setPositiveButton("是的", ClickCallbackAdapter(afterGrant))
                .setNegativeButton("再想想", null)
                .show()
        }

        /**
         * Wraps the Kotlin lambda in the dialog's PositiveClickListener interface so that the
         * dialog can call it.
         */
        private class ClickCallbackAdapter(
            private val callback: () -> Unit
        ) : CommonDialog.PositiveClickListener {
            override fun onClick() {
                callback()
            }
        }
    }

    /** 日志模块所需的版本号与日志目录。 */
    private class LogConfigProvider : LogUtil.LogEnvironment {
        /**
         * Both values are looked up on each call rather than cached, so they follow whatever
         * DeviceManager and PathManager return at that moment.
         */
        override fun getVersionName(): String = DeviceManager.getInstance().getVersionName()
        override fun getLogDir(): String = PathManager.getLogDir()
    }

    /** 上报模块所需的用户、版本与 qimei36 信息。 */
    private class ReportConfigProvider : IAcOpenTelemetryBusiness {
        /**
         * The business name reported to telemetry is the value of LoginManager.getOpenKey().
         */
        override fun getBusinessName(): String = LoginManager.getOpenKey()
        override fun getVersionName(): String = DeviceManager.getInstance().getVersionName()
        /**
         * The qimei36 value is taken from BeaconReporter.getDefaultModId().
         */
        override fun getQimei36(): String = BeaconReporter.getDefaultModId()
    }

    /** 桌面 Widget 的跳转 Intent 工厂。 */
    private class WidgetIntentProvider : AppWidgetBusiness {
        override fun refreshWidgets(context: Context) {}

        /**
         * Every factory follows the same pattern: a ViewAction names the target page, a
         * SchemeReport carries the report source, and ComicJumpHelper.buildJumpIntent combines
         * them. Here the caller's adTag becomes the report source.
         */
        override fun createAdIntent(adTag: String): Intent {
            val action = ViewAction("main/sign_in_dialog", null)
            val report = SchemeReport(adTag, null)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createComicPageIntent(comicId: String, chapterId: Int): Intent {
            // The chapter number is set after construction through apply, because the
            // three-argument ActionParams constructor takes only the comic id.
            val actionParams = ActionParams(null, null, comicId).apply {
                this.chapterNo = chapterId
            }
            val action = ViewAction("comic/view", actionParams, null)
            val report = SchemeReport("inset.widget.comicupdate", null)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createUrlIntent(url: String): Intent {
            // The url is the sixth constructor argument, and all the other slots are null.
            val actionParams = ActionParams(null, null, null, null, null, url)
            val action = ViewAction("webview/ac", actionParams)
            val report = SchemeReport("inset.widget.dailywelfare", null)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createAdTagIntent(adTag: String): Intent {
            val action = ViewAction("main/default", null)
            val report = SchemeReport(adTag, null)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        /**
         * The default widget intent opens the comic search result page, with the search widget as
         * its report source.
         */
        override fun createDefaultIntent(): Intent {
            val action = ViewAction("comic/search/result", null)
            val report = SchemeReport("inset.widget.search", null)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }

        override fun createComicIntent(comicId: String): Intent {
            val actionParams = ActionParams(null, null, comicId)
            val action = ViewAction("comic/detail", actionParams, null)
            val report = SchemeReport("inset.widget.recommend1", null)
            return ComicJumpHelper.buildJumpIntent(action, report)
        }
    }
}
