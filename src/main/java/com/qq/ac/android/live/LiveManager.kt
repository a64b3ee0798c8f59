/*
 * Acts as the single process-wide bridge between the comic app and the live SDK. init builds a
 * LiveConfig from service builders, UI component builders and business modules for the audience
 * room page, hands it to LiveSDK, and turns host callbacks into EventBus events. Nearly every
 * other method delegates to the ILiveDependence that init stores, so init must run first or the
 * lateinit field throws. Room entry goes through enterRoom, which runs initLogin and records the
 * entry source that reportRoomInfo later splits with parseSourcePair. The activity hooks keep the
 * current FragmentActivity in liveActivity.
 */
package com.qq.ac.android.live

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.google.gson.JsonObject
import com.qq.ac.android.live.activitylife.LiveLifecycle
import com.qq.ac.android.live.ad.LiveAdComponent
import com.qq.ac.android.live.ad.LiveAdComponentBuilder
import com.qq.ac.android.live.anchorinfo.AnchorInfoBuilder
import com.qq.ac.android.live.anchorinfo.CustomAnchorInfoComponent
import com.qq.ac.android.live.anchorrank.IAuthorRankView
import com.qq.ac.android.live.audiencerank.AudienceRankComponentBuilder
import com.qq.ac.android.live.audiencerank.service.RoomAudienceServiceBuilder
import com.qq.ac.android.live.balance.BalanceServiceBuilder
import com.qq.ac.android.live.chat.ChatComponentBuilder
import com.qq.ac.android.live.closeroom.CustomRoomCloseComponentBuilder
import com.qq.ac.android.live.closeroom.RoomCloseStayComponent
import com.qq.ac.android.live.closeroom.RoomCloseStayComponentBuilder
import com.qq.ac.android.live.crash.CrashServiceBuilder
import com.qq.ac.android.live.enterroomanim.EnterRoomAnimComponent
import com.qq.ac.android.live.enterroomanim.EnterRoomAnimComponentBuilder
import com.qq.ac.android.live.eventbus.CloseWebDialogEvent
import com.qq.ac.android.live.eventbus.FollowStateChangeEvent
import com.qq.ac.android.live.eventbus.OpenGiftPanelEvent
import com.qq.ac.android.live.lorderio.seat.LordeRioSeatComponent
import com.qq.ac.android.live.lorderio.seat.LordeRioSeatComponentBuilder
import com.qq.ac.android.live.floatwindowbtn.CustomFloatWindowComponentBuilder
import com.qq.ac.android.live.floatwindowbtn.FloatWindowBtnComponent
import com.qq.ac.android.live.floatwindowbtn.FloatWindowBtnComponentBuilder
import com.qq.ac.android.live.followprompt.BottomPromptComponent
import com.qq.ac.android.live.followprompt.BottomPromptComponentBuilder
import com.qq.ac.android.live.gift.GiftPanelComponentBuilder
import com.qq.ac.android.live.gift.LiveWebViewAction
import com.qq.ac.android.live.gift.conf.LiveGiftConfServiceBuilder
import com.qq.ac.android.live.gift.conf.LiveGiftConfServiceInterface
import com.qq.ac.android.live.hostproxy.HostProxyServiceBuilder
import com.qq.ac.android.live.linkmic.LinkMicComponent
import com.qq.ac.android.live.linkmic.LinkMicComponentBuilder
import com.qq.ac.android.live.liveover.LiveOverComponentBuilder
import com.qq.ac.android.live.manager.ManagerComponent
import com.qq.ac.android.live.manager.ManagerComponentBuilder
import com.qq.ac.android.live.minicard.component.MiniCardCreateBuilder
import com.qq.ac.android.live.noble.LiveUserExtInfoService
import com.qq.ac.android.live.noble.LiveUserExtInfoServiceBuilder
import com.qq.ac.android.live.notice.AirTicketComponent
import com.qq.ac.android.live.notice.AirTicketComponentBuilder
import com.qq.ac.android.live.notice.AirTicketService
import com.qq.ac.android.live.notice.AirTicketServiceBuilder
import com.qq.ac.android.live.request.bean.PayConf
import com.qq.ac.android.live.rewardstone.RewardStoneComponent
import com.qq.ac.android.live.rewardstone.RewardStoneComponentImplBuilder
import com.qq.ac.android.live.roomaudience.RoomAudienceComponent
import com.qq.ac.android.live.roominfo.RoomInfoService
import com.qq.ac.android.live.roominfo.RoomInfoServiceBuilder
import com.qq.ac.android.live.roommodule.AudienceBizModulesBuilder
import com.qq.ac.android.live.share.ShareBuilder
import com.qq.ac.android.live.square.LiveSquareComponent
import com.qq.ac.android.live.square.LiveSquareComponentBuilder
import com.qq.ac.android.live.switchroom.SwitchRoomServiceBuilder
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.beacon.qimei.IAsyncQimeiListener
import com.tencent.beacon.qimei.Qimei
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService
import com.tencent.falco.base.libapi.crash.CrashInterface
import com.tencent.falco.base.libapi.floatwindow.FloatWindowConfigServiceInterface
import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface
import com.tencent.falco.base.libapi.log.LogSdkServiceInterface
import com.tencent.falco.base.libapi.login.LoginInfo
import com.tencent.falco.base.libapi.login.LoginRequest
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.falco.base.libapi.login.LoginType
import com.tencent.falco.base.libapi.login.NoLoginObserver
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface
import com.tencent.falco.base.libapi.weibosdk.WeiboShareData
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface
import com.tencent.ilive.EnterRoomConfig
import com.tencent.ilive.LiveConfig
import com.tencent.ilive.LiveSDK
import com.tencent.ilive.base.bizmodule.BizModulesConfig
import com.tencent.ilive.base.component.CustomComponentConfig
import com.tencent.ilive.base.page.PageType
import com.tencent.ilive.enginemanager.BizEngineMgr
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponent
import com.tencent.ilive.minisdk.builder.activitylife.ActivityLifeBuilder
import com.tencent.ilive.minisdk.builder.floatwindowconfig.FloatWindowConfigServiceBuilder
import com.tencent.ilive.minisdk.builder.livegift.LiveGiftServiceBuilder
import com.tencent.ilive.minisdk.builder.log.LogSdkServiceBuilder
import com.tencent.ilive.minisdk.builder.minicard.MiniCardServiceBuilder
import com.tencent.ilive.minisdk.builder.qqsdk.QQSdkBuilder
import com.tencent.ilive.minisdk.builder.weibosdk.WeiboSdkBuilder
import com.tencent.ilive.minisdk.builder.wxsdk.WxSdkBuilder
import com.tencent.ilive.liveovercomponent_interface.LiveOverComponent
import com.tencent.ilive.roomclosecomponent_interface.RoomCloseComponent
import com.tencent.ilive.sharecomponent_interface.ShareComponent
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent
import com.tencent.ilive.uicomponent.floatwindowcomponent_interface.FloatWindowComponent
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface
import com.tencent.ilivesdk.roomswitchservice_interface.RoomSwitchInterface
import com.tencent.ilivesdk.startliveserviceinterface.StartLiveServiceInterface
import com.tencent.livesdk.accountengine.SdkLoginCallback
import com.tencent.livesdk.servicefactory.ServiceScope

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

import retrofit2.Retrofit

/**
 * <pre>
 *     desc   : 漫画对接Live相关的代码
 *     note   : 提供初始化
 * </pre>
 */
object LiveManager {
    /**
     * The object itself, under the name its callers reach it by (LiveManager.instance).
     */
    @JvmField
    val instance = this

    /**
     * Host-side provider set once by init; reading it from any method before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveDependence: ILiveDependence
    /**
     * Set to true at the start of init and never reset here; onLiveActivityCreate and
     * onActivityDestroy do nothing while it is false.
     */
    var sdkInitialized = false
    /**
     * Guards initLogin so that its SDK login setup runs at most once per process.
     */
    private var loginInitialized = false

    /**
     * 上层Activity
     */
    private var liveActivity: FragmentActivity? = null
    /**
     * Copied into every EnterRoomConfig built by enterRoom, so replacing this array changes the
     * formats offered only for rooms entered afterwards.
     */
    var supportVideoFormats = arrayOf(EnterRoomConfig.VideoFormat.RTMP, EnterRoomConfig.VideoFormat.FLV)
    /**
     * Raw entry source recorded by enterRoom (null when the caller passed null) and split by
     * parseSourcePair for reportRoomInfo.
     */
    var source: String? = null

    /**
     * 初始化
     */
    fun init(application: Application, dependence: ILiveDependence) {
        // Stored first because isTestEnv below and initObserver at the end both read it.
        liveDependence = dependence
        sdkInitialized = true
        val config = LiveConfig()
        // Preferences are initialized here so that checkFloatWindowPermission can later read and
        // write its prompt flag.
        LiveSharePreferenceUtil.INSTANCE.init(application)
        // Fixed identifiers are handed to the SDK as they stand; of these settings only
        // isServerTestEnv comes from the host.
        config.appid = "1038"
        config.wns_appid = 1000685
        config.clientType = 16610
        config.opensdk_appid = 1400457538
        config.tpplayer_platform = 510303
        config.rtcAppId = 1400513836
        config.initTpplatform = true
        config.isServerTestEnv = liveDependence.isTestEnv()
        // Configures the SDK as an audience client, in line with the audience room page that the
        // components below are registered for.
        config.sdkType = LiveConfig.SDKType.AUDIENCE
        //注册服务
        config.serviceConfig.addService(HostProxyInterface::class.java, HostProxyServiceBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(CrashInterface::class.java, CrashServiceBuilder(), ServiceScope.Live)
        // This service is registered with a null builder.
        config.serviceConfig.addService(StartLiveServiceInterface::class.java, null, ServiceScope.User)
        config.serviceConfig.addService(RoomSwitchInterface::class.java, SwitchRoomServiceBuilder(application), ServiceScope.Room)
        config.serviceConfig.addService(GiftServiceInterface::class.java, LiveGiftServiceBuilder(), ServiceScope.Room)
        config.serviceConfig.addService(MiniCardServiceInterface::class.java, MiniCardServiceBuilder(), ServiceScope.Room)
        config.serviceConfig.addService(BalanceServiceInterface::class.java, BalanceServiceBuilder(), ServiceScope.Room)
        config.serviceConfig.addService(QQSdkInterface::class.java, QQSdkBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(WxSdkInterface::class.java, WxSdkBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(WeiboSdkInterface::class.java, WeiboSdkBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(RoomAudienceServiceInterface::class.java, RoomAudienceServiceBuilder(), ServiceScope.Room)
        config.serviceConfig.addService(LogSdkServiceInterface::class.java, LogSdkServiceBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(ActivityLifeService::class.java, ActivityLifeBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(LiveUserExtInfoService::class.java, LiveUserExtInfoServiceBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(RoomInfoService::class.java, RoomInfoServiceBuilder(), ServiceScope.Room)
        config.serviceConfig.addService(AirTicketService::class.java, AirTicketServiceBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(LiveGiftConfServiceInterface::class.java, LiveGiftConfServiceBuilder(), ServiceScope.Live)
        config.serviceConfig.addService(FloatWindowConfigServiceInterface::class.java, FloatWindowConfigServiceBuilder(), ServiceScope.Live)
        //注册ui组件展示
        val componentConfig = CustomComponentConfig()
        // Each UI component interface maps to the builder class that creates it; the whole set is
        // attached only to the LIVE_ROOM_AUDIENCE page.
        componentConfig.add(GiftPanelComponent::class.java, GiftPanelComponentBuilder::class.java)
        componentConfig.add(CustomAnchorInfoComponent::class.java, AnchorInfoBuilder::class.java)
        componentConfig.add(RoomAudienceComponent::class.java, AudienceRankComponentBuilder::class.java)
        componentConfig.add(MiniCardComponent::class.java, MiniCardCreateBuilder::class.java)
        componentConfig.add(ManagerComponent::class.java, ManagerComponentBuilder::class.java)
        componentConfig.add(ShareComponent::class.java, ShareBuilder::class.java)
        componentConfig.add(RewardStoneComponent::class.java, RewardStoneComponentImplBuilder::class.java)
        componentConfig.add(LiveOverComponent::class.java, LiveOverComponentBuilder::class.java)
        componentConfig.add(LinkMicComponent::class.java, LinkMicComponentBuilder::class.java)
        componentConfig.add(LiveAdComponent::class.java, LiveAdComponentBuilder::class.java)
        componentConfig.add(FloatWindowBtnComponent::class.java, FloatWindowBtnComponentBuilder::class.java)
        componentConfig.add(BottomPromptComponent::class.java, BottomPromptComponentBuilder::class.java)
        componentConfig.add(RoomCloseComponent::class.java, CustomRoomCloseComponentBuilder::class.java)
        componentConfig.add(RoomCloseStayComponent::class.java, RoomCloseStayComponentBuilder::class.java)
        componentConfig.add(LiveSquareComponent::class.java, LiveSquareComponentBuilder::class.java)
        componentConfig.add(ChatComponent::class.java, ChatComponentBuilder::class.java)
        componentConfig.add(LordeRioSeatComponent::class.java, LordeRioSeatComponentBuilder::class.java)
        componentConfig.add(AirTicketComponent::class.java, AirTicketComponentBuilder::class.java)
        componentConfig.add(FloatWindowComponent::class.java, CustomFloatWindowComponentBuilder::class.java)
        componentConfig.add(EnterRoomAnimComponent::class.java, EnterRoomAnimComponentBuilder::class.java)
        // Components and modules are keyed by the same page type value, so a builder registered
        // here is not used for other page types.
        config.uiConfig.addComponentConfig(PageType.LIVE_ROOM_AUDIENCE.value, componentConfig)
        //注册业务模块
        val moduleConfig = BizModulesConfig()
        // Business modules for the audience page come from AudienceBizModulesBuilder, under the
        // same page key as the components.
        moduleConfig.add(PageType.LIVE_ROOM_AUDIENCE.value, AudienceBizModulesBuilder())
        config.uiConfig.addModulesTempConfig(PageType.LIVE_ROOM_AUDIENCE.value, moduleConfig)
        // SDK init comes after every registration so the config it receives is complete;
        // initObserver follows it so that host callbacks can post events.
        LiveSDK.init(application, config)
        initObserver()
    }

    /**
     * Subscribes to two host callbacks and turns them into EventBus posts that live UI components
     * can receive.
     */
    private fun initObserver() {
        // A null payload or one without an action is ignored; only an exact, case-sensitive
        // "open_gift" action asks the gift panel to open.
        liveDependence.fetchUserInfo { jsonObject ->
            if (jsonObject == null) {
                return@fetchUserInfo
            }
            val action = jsonObject.getString("action")
            if (action == null) {
                return@fetchUserInfo
            }
            if (action.contentEquals("open_gift")) {
                EventBus.getDefault().post(OpenGiftPanelEvent())
            }
        }
        // After a host login succeeds, any open web dialog is asked to close.
        liveDependence.runOnLoginSuccess { EventBus.getDefault().post(CloseWebDialogEvent()) }
    }

    /**
     * Called by enterRoom before each room entry; the flag makes every call after the first return
     * immediately.
     */
    fun initLogin() {
        if (loginInitialized) {
            return
        }
        // The flag is set before the SDK calls, so a call made while they run returns early
        // instead of repeating them.
        loginInitialized = true
        // Seeds the SDK with the request from buildLoginRequest: an account login in night mode, a
        // guest login by device id otherwise.
        LiveSDK.initLoginData(buildLoginRequest())
        LiveSDK.setNoLoginObserver(object : NoLoginObserver {
            // When the SDK reports no login, night mode retries through loginLive; otherwise the
            // host's onLogout runs.
            override fun onNoLogin(noLoginReason: NoLoginObserver.NoLoginReason) {
                if (liveDependence.isNightMode()) {
                    loginLive()
                } else {
                    liveDependence.onLogout()
                }
            }
        })
        // If the host reports a true status, the SDK ticket is refreshed from a new request;
        // otherwise a full SDK login starts.
        liveDependence.checkLiveStatus { status ->
            if(status){
                LiveSDK.updateAuthTicket(buildLoginRequest())
            }else{
                loginLive()
            }
        }
    }

    /**
     * Gives back the host's isVip result.
     */
    fun isLiveEnabled(): Boolean {
        return liveDependence.isVip()
    }

    fun isLoginEnabled(): Boolean {
        return liveDependence.isLogin()
    }

    fun isSwitchEnabled(): Boolean {
        return liveDependence.isNetworkAvailable()
    }

    /**
     * Outside night mode the answer is always false without asking the host; in night mode it is
     * the host's isFollowed for uin.
     */
    fun isWhitelistedUser(uin:String): Boolean {
        return if(liveDependence.isNightMode()){
            liveDependence.isFollowed(uin)
        }else{
            false
        }
    }

    fun isTestEnv(): Boolean {
        return liveDependence.isTestEnv()
    }

    /**
     * Starts an SDK login with a fresh request; both outcomes are only logged, so callers get no
     * result from it.
     */
    private fun loginLive() {
        LiveSDK.login(buildLoginRequest(), object : SdkLoginCallback {
            override fun onSucceed(loginInfo: LoginInfo) {
                Log.d("LiveManager", "LiveSDK Login Success $loginInfo")
            }

            override fun onFail(errorCode: Int, errorInfo: String) {
                Log.d("LiveManager", "LiveSDK Login Failed: code = $errorCode, msg = $errorInfo")
            }

        })
    }

    /**
     * Precondition: activity must be a FragmentActivity, because the cast below throws
     * ClassCastException otherwise.
     */
    fun onLiveActivityCreate(activity: Activity) {
        if (!sdkInitialized) {
            return
        }
        liveActivity = activity as FragmentActivity
        liveDependence.openRoomPage(activity)
        // Each result from the host is reposted as a FollowStateChangeEvent that carries uin and
        // the success flag.
        liveDependence.observeLoginResult { isSuccess, uin ->
            EventBus.getDefault().post(FollowStateChangeEvent(uin,isSuccess))
        }
    }

    /**
     * Host login and user-info refresh run for every destroyed activity passed in, not only for
     * the one held in liveActivity.
     */
    fun onActivityDestroy(activity: Activity) {
        if (!sdkInitialized) {
            return
        }
        // Clears the held activity when it is the one being destroyed, so that getFragmentActivity
        // returns null after destroy.
        if (liveActivity === activity) {
            liveActivity = null
        }
        liveDependence.startLogin(activity)
        liveDependence.refreshUserInfo()
    }

    /**
     * The callback is passed through unchanged; the Int it receives comes from the host's
     * payForGoods.
     */
    fun recharge(payConf: PayConf, rechargeCallback: (Int) -> Unit) {
        liveDependence.payForGoods(payConf, rechargeCallback)
    }

    fun onLiveExit() {
        liveDependence.clearCache()
    }

    /**
     * Registers a new LiveLifecycle each time it is called, so two calls register two callbacks.
     */
    fun registerLifecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(LiveLifecycle())
    }

    /**
     * businessId comes from the current room's anchor; if live info, anchor info or businessUid is
     * null, it falls back to an empty string.
     */
    fun reportButtonClick(moduleId: String, buttonId: String) {
        val userEngine = LiveSDK.userEngine
        val roomEngine = userEngine.currentRoomEngine
        val liveInfo = roomEngine.liveInfo
        val businessId = liveInfo?.anchorInfo?.businessUid?:""
        liveDependence.reportPageAction(moduleId, buttonId, businessId)
    }

    /**
     * Uses the same anchor businessId lookup as reportButtonClick, then passes the module id and
     * businessId to the host's setLastRoomId.
     */
    fun reportModuleShow(moduleId: String) {
        val userEngine = LiveSDK.userEngine
        val roomEngine = userEngine.currentRoomEngine
        val liveInfo = roomEngine.liveInfo
        val businessId = liveInfo?.anchorInfo?.businessUid?:""
        liveDependence.setLastRoomId(moduleId,businessId)
    }

    /**
     * ext defaults to an empty array and is spread unchanged into the host call, so callers may
     * pass any number of extra strings, null ones included.
     */
    fun sendModuleData(moduleId: String, moduleData: JsonObject?, vararg ext: String? = arrayOf()) {
        val userEngine = LiveSDK.userEngine
        val roomEngine = userEngine.currentRoomEngine
        val liveInfo = roomEngine.liveInfo
        val businessId = liveInfo?.anchorInfo?.businessUid?:""
        liveDependence.reportEventWithArgs(moduleId, businessId, moduleData, *ext)
    }

    /**
     * Same lookup and argument order as sendModuleData, but routed to the host's
     * reportCustomEvent.
     */
    fun sendModuleMessage(moduleId: String, moduleData: JsonObject?, vararg ext: String? = arrayOf()) {
        val userEngine = LiveSDK.userEngine
        val roomEngine = userEngine.currentRoomEngine
        val liveInfo = roomEngine.liveInfo
        val businessId = liveInfo?.anchorInfo?.businessUid?:""
        liveDependence.reportCustomEvent(moduleId, businessId, moduleData, *ext)
    }

    fun setExtraParams(map:Map<String,String>){
        liveDependence.updateExtraParams(map)
    }

    /**
     * Reports only when the recorded source splits into two non-empty parts. For example,
     * "home_banner" sends "home" and "banner", while "home_" yields an empty second part and
     * nothing is sent.
     */
    fun reportRoomInfo(uin:String,recommendType:Int){
        val pair = parseSourcePair()
        if (!TextUtils.isEmpty(pair.component1()) && !TextUtils.isEmpty(pair.component2())) {
            liveDependence.reportBizEvent(
                uin, recommendType,
                pair.component1(),pair.component2())
        }
    }

    /**
     * Forwards enabled to the host's setDebugEnabled.
     */
    fun setFloatWindowEnabled(enabled: Boolean) {
        liveDependence.setDebugEnabled(enabled)
    }

    /**
     * Unpacks title, content, cover URL and target URL from shareData, in that order, for the
     * host's shareContent.
     */
    fun shareToWeibo(activity: Activity,shareData: WeiboShareData) {
        liveDependence.shareContent(activity,
            shareData.mTitle,
            shareData.mContent,
            shareData.mCoverUrl,
            shareData.mTargetUrl)
    }

    /**
     * Returns true at most once per stored preference. That happens only for a logged-in user who
     * has not yet seen the prompt and whose float-window permission service exists and grants
     * permission.
     */
    fun checkFloatWindowPermission(context: Context): Boolean {
        if (!isLoginEnabled()) {
            return false
        }
        if (LiveSharePreferenceUtil.INSTANCE.isFloatWindowPromptShowed()) {
            return false
        }
        // A missing service is treated like a missing permission: both return false without
        // touching the preference.
        val service = BizEngineMgr.getInstance().getLiveEngine().getService(FloatWindowPermissionInterface::class.java)
        if (service == null || !service.hasFWPermission()) {
            return false
        }
        // The flag is written before the page opens, so later calls return false even if opening
        // fails.
        LiveSharePreferenceUtil.INSTANCE.setFloatWindowPromptShowed(true)
        reportModuleShow("ilive_close_setting")
        // Precondition: context must be an Activity, because the cast throws otherwise.
        liveDependence.openRankPage(context as Activity)
        return true
    }

    /**
     * Records the module show first, then lets the host check login before it runs
     * positiveClickListener; context must be an Activity.
     */
    fun showPlaySetting(context: Context, positiveClickListener: () -> Unit) {
        reportModuleShow("ilive_play_setting")
        liveDependence.checkLoginThen(context as Activity, positiveClickListener)
    }

    fun openLiveSettings(activity: Context?) {
        liveDependence.openWebPage(activity)
    }

    /**
     * hostQQ goes straight to the host's openScheme.
     */
    fun openHostProfile(context: Context, hostQQ: String) {
        liveDependence.openScheme(context, hostQQ)
    }


    /**
     * 获取 activity 引用
     */
    val activityRefs: List<WeakReference<Activity>>
        get() = liveDependence.getActivityStack()

    fun getAuthorRankView(activity: Activity): IAuthorRankView? {
        return liveDependence.getAuthorRankView(activity)
    }

    /**
     * Returns the activity recorded by onLiveActivityCreate, or null before that call or after
     * onActivityDestroy for that same activity.
     */
    fun getFragmentActivity(): FragmentActivity? {
        return liveActivity
    }

    /**
     * Returns the value of the host's getAppVersionCode.
     */
    fun getLiveStatus(): Int {
        return liveDependence.getAppVersionCode()
    }

    fun getSessionKey(): String {
        return liveDependence.getChannelId()
    }

    fun getAppId(): Long {
        return liveDependence.getLiveAppId()
    }

    fun getAnchorUid(): Long {
        return liveDependence.getCurrentRoomId()
    }

    fun getSelfUid(): Long {
        return liveDependence.getUserUin()
    }

    /**
     * Null when the user engine, its login service or the login info is absent; otherwise the uid
     * of the SDK login.
     */
    fun getLoginUid():Long?{
        LiveSDK.userEngine?.getService(LoginServiceInterface::class.java)
                ?.getLoginInfo()?.let {
            return it.uid
        }
        return null
    }

    fun getLiveWebViewAction(activity: Context?): LiveWebViewAction? {
        return liveDependence.getWebViewAction(activity)
    }

    fun getRetrofit(): Retrofit {
        return liveDependence.getRetrofit()
    }

    fun getBaseUrl(): String {
        return liveDependence.getAppId()
    }

    fun getAppKey(): String {
        return liveDependence.getToken()
    }

    /**
     * businessId is converted through the host's getRealUrl via toHostQQ, so openHostProfile
     * receives the converted string.
     */
    fun openHostProfileByBusinessId(context: Context, businessId: String) {
        openHostProfile(context, toHostQQ(businessId))
    }

    fun toHostQQ(uin:String):String{
        return liveDependence.getRealUrl(uin)
    }

    /**
     * Builds a fresh request on each call: night mode yields an account login with a pipe-joined
     * token, otherwise a guest login keyed by device id.
     */
    private fun buildLoginRequest(): LoginRequest {
        val request = LoginRequest()
        // May be null; the noble-info calls below are then skipped by the safe call.
        val loginService = LiveSDK.liveEngine.getService(LiveUserExtInfoService::class.java)
        if (liveDependence.isNightMode()) {
            // The token starts as nickname|appVersion; for example, nickname "A", version "3.0"
            // and login type 1 give "A|3.0|4|1" with LoginType.QQ.
            var string = StringBuilder().append(liveDependence.getNickName()).append('|').append(liveDependence.getAppVersion()).toString()
            if (liveDependence.getLoginType() == 1) {
                request.loginType = LoginType.QQ
                string += "|4"
            } else if (liveDependence.getLoginType() == 2) {
                request.loginType = LoginType.WX
                string += "|2"
            }
            // In night mode the request id is the avatar URL from the host.
            request.id = liveDependence.getAvatarUrl()
            request.token = "$string|1"
            loginService?.requestNobleInfo(true)
        } else {
            // Guest mode uses the device id as both id and token and clears any noble info the
            // service holds.
            request.loginType = LoginType.GUEST
            request.id = liveDependence.getDeviceId()
            request.token = liveDependence.getDeviceId()
            loginService?.clearNobleInfo()
        }
        return request
    }

    private fun enterRoom(context: Context, roomId: Long, source: String?) {
        // initLogin runs first so that the SDK has login data before entering; after the first
        // entry it returns at once.
        initLogin()
        val config = EnterRoomConfig()
        config.roomId = roomId
        // Only null is replaced by "AComic_Android"; the empty string that enterLiveRoom passes by
        // default is sent as is.
        config.source = source ?: "AComic_Android"
        config.supportVideoFormats = supportVideoFormats
        // Stores the caller's value, not the substituted default, so a null source makes
        // parseSourcePair return the null pair.
        this.source = source
        LiveSDK.enterLive(context, config)
    }

    /**
     * Enters at once in night mode or when a device id is known. Otherwise it waits for
     * BeaconReport to dispatch a Qimei and enters from that callback, without using the Qimei
     * value.
     */
    fun enterLiveRoom(context: Context, roomId: Long, source: String? = "") {
        if (liveDependence.isNightMode() || !TextUtils.isEmpty(liveDependence.getDeviceId())) {
            enterRoom(context, roomId, source)
        } else {
            // If this callback never fires, the room is never entered.
            BeaconReport.getInstance().getQimei(object : IAsyncQimeiListener {
                override fun onQimeiDispatch(qimei: Qimei) {
                    enterRoom(context, roomId, source)
                }
            })
        }
    }

    fun initLiveWeb(context: Context?) {
        liveDependence.startRechargePage(context)
    }

    /**
     * Passes the context and the action data to the host's reportEvent.
     */
    fun handleAction(context: Context, actionData: JsonObject) {
        liveDependence.reportEvent(context, actionData)
    }

    /**
     * 在第一个 _ 处拆分 source（weex_ 前缀会被跳过），
     * first 保存 _ 之前的部分，second 保存 _ 之后的部分
     * @return 非法的数据返回 <null, null>
     */
    private fun parseSourcePair(): Pair<String?, String?> {
        // A null source yields the null pair at once.
        val sourceName = source ?: return Pair(null, null)
        // A "weex_" prefix in any case moves the search start to index 5, so the prefix's own
        // underscore is not the split point; the first part still includes the prefix.
        val sourceStart = if(source?.startsWith("weex_", true) == true) 5 else 0
        // For example, "weex_home_banner" is searched from index 5, "_" is found at 9, and the
        // split gives "weex_home" and "banner"; "weex_abc" finds none and gives -1.
        val tangramIndex = source?.indexOf("_", sourceStart, true) ?: 0
        // 如果不包含_，或者_在开头就返回 null
        if (tangramIndex <= 0) {
            return Pair(null, null)
        }

        // Any exception thrown by substring also yields the null pair.
        return try {
            val tangram = sourceName.substring(0, tangramIndex)
            // An underscore in the last position gives an empty second part, which reportRoomInfo
            // then rejects.
            val scene = sourceName.substring(tangramIndex + 1, sourceName.length)
            Pair(tangram, scene)
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    /**
     * In night mode the host answers through callback; otherwise onLogout runs and callback is not
     * invoked at all.
     */
    fun queryFollowState(uin: String,fromLogin:Boolean,callback: (Boolean) -> Unit) {
        if(liveDependence.isNightMode()){
            liveDependence.queryFollowState(uin,fromLogin,callback)
        }else{
            liveDependence.onLogout()
        }
    }
}
