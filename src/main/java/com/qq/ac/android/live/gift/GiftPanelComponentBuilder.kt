/*
 * Builds the gift panel component. It looks up live, room and user services, then gives
 * GiftPanelComponentImpl an adapter whose callbacks answer the panel's requests through those
 * services and turn the results into panel UI models. build() runs initServiceInterface() before
 * the adapter is created. Most adapter methods dereference the cached service fields with !!, so
 * they throw when a lookup left a field null. Gift lists, backpack queries, balance lookups and
 * gift sending each go to a service with an anonymous callback. The converters in this class then
 * map GiftInfo and GiftMessage results to PanelGiftInfo, QueryAllGiftRsp and PanelSendGiftInfo for
 * the UI.
 */
package com.qq.ac.android.live.gift

import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.qq.ac.android.live.balance.bean.LiveBalanceInfo
import com.qq.ac.android.live.balance.bean.QueryBalanceInfo
import com.qq.ac.android.live.gift.bean.AnchorGiftInfo
import com.qq.ac.android.live.gift.bean.AnchorPanelGiftInfo
import com.qq.ac.android.live.gift.bean.PanelSendGiftInfo
import com.qq.ac.android.live.gift.conf.LiveGiftConfServiceInterface
import com.qq.ac.android.live.noble.LiveUserExtInfoService
import com.qq.ac.android.live.roominfo.RoomInfoService
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService
import com.tencent.falco.base.libapi.channel.ChannelInterface
import com.tencent.falco.base.libapi.datareport.DataReportInterface
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface
import com.tencent.falco.base.libapi.http.HttpInterface
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface
import com.tencent.falco.base.libapi.log.LogInterface
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.falco.base.libapi.login.NoLoginObserver
import com.tencent.falco.base.libapi.toast.ToastInterface
import com.tencent.falco.utils.StringUtil
import com.tencent.ilive.base.component.BaseComponentBuilder
import com.tencent.ilive.enginemanager.BizEngineMgr
import com.tencent.ilive.giftpanelcomponent_interface.callback.BackpackDetailQueryCallback
import com.tencent.ilive.giftpanelcomponent_interface.callback.BackpackSingleGiftQueryCallback
import com.tencent.ilive.giftpanelcomponent_interface.callback.ChargeCallback
import com.tencent.ilive.giftpanelcomponent_interface.callback.GiftPanelResProvider
import com.tencent.ilive.giftpanelcomponent_interface.callback.UiServiceCallback
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleGiftPanelResProvider
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleUiServiceCallback
import com.tencent.ilive.giftpanelcomponent_interface.model.BackpackDetailGiftReq
import com.tencent.ilive.giftpanelcomponent_interface.model.BackpackSingleGiftReq
import com.tencent.ilive.giftpanelcomponent_interface.model.GiftUserInfo
import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent
import com.tencent.ilive.giftpanelcomponent_interface.model.QueryAllGiftRsp
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceReq
import com.tencent.ilivesdk.balanceservice_interface.QueryTBalanceRsp
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage
import com.tencent.ilivesdk.giftservice_interface.model.TabInfo
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface
import com.tencent.ilivesdk.qualityreportservice_interface.AudQualityServiceInterface
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface
import org.json.JSONException
import java.util.Locale

/**
 * The service fields below stay null until initServiceInterface() fills them on each build() call,
 * and the adapter created in build() reads them when it is called rather than copying them.
 */
@Suppress("MemberVisibilityCanBePrivate")
class GiftPanelComponentBuilder : BaseComponentBuilder() {

    /**
     * Live-level services are fetched from liveAccessor, room-level ones from roomAccessor and
     * user-level ones from userAccessor, all inside initServiceInterface().
     */
    private var channel: ChannelInterface? = null

    private var dataReport: DataReportInterface? = null

    private var http: HttpInterface? = null

    private var logger: LogInterface? = null

    private var activityLifeService: ActivityLifeService? = null

    private var appGeneralInfoService: AppGeneralInfoService? = null

    private var imageLoader: ImageLoaderInterface? = null

    private var toast: ToastInterface? = null

    /**
     * Room-scoped, so it belongs to the room attached to roomAccessor when build() ran.
     */
    private var giftService: GiftServiceInterface? = null

    private var liveConfigService: LiveConfigServiceInterface? = null

    private var userInfoService: UserInfoServiceInterface? = null

    private var roomService: RoomServiceInterface? = null

    private var balanceService: BalanceServiceInterface? = null

    //观众端质量数据上报的service
    private var audQualityService: AudQualityServiceInterface? = null

    private var hostProxy: HostProxyInterface? = null

    //giftLogoUrlFormat 是礼物图标url的格式
    private var giftLogoUrlFormat: String? = null

    /**
     * Unlike the room services that the adapter looks up again through roomAccessor, this one is
     * cached here and returned directly by getLiveUserExtInfoService().
     */
    private var liveUserExtInfoService: LiveUserExtInfoService? = null

    /**
     * Read by eventToMessage(); when it is null, no pk_id transparent message is attached to
     * outgoing gifts.
     */
    private var roomInfoService: RoomInfoService? = null

    /**
     * Fetches the services first so the adapter's getters see filled fields, then creates the
     * component, initialises it with the adapter and returns it as Any.
     */
    override fun build(): Any {
        initServiceInterface()

        val giftPanelComponent = GiftPanelComponentImpl()

        // The anonymous adapter captures this builder. Its overrides either forward to the cached
        // fields or ask roomAccessor again on each call.
        giftPanelComponent.init(object : CustomGiftPanelComponentAdapter() {

            override fun getLiveGiftConfService(): LiveGiftConfServiceInterface? {
                // Looked up on every call with a safe call, so it returns null instead of throwing
                // when roomAccessor is null.
                return roomAccessor?.getService(LiveGiftConfServiceInterface::class.java)
            }

            override fun getRoomService(): RoomServiceInterface? {
                return roomAccessor?.getService(RoomServiceInterface::class.java)
            }

            override fun getLiveUserExtInfoService(): LiveUserExtInfoService? {
                return this@GiftPanelComponentBuilder.liveUserExtInfoService
            }

            override fun getRoomInfoService(): RoomInfoService? {
                return roomAccessor?.getService(RoomInfoService::class.java)
            }

            override fun getLogger(): LogInterface {
                // The non-null return type is met with !!, so calling this before
                // initServiceInterface() has run, or after the logger lookup returned null, throws
                // NullPointerException.
                return this@GiftPanelComponentBuilder.logger!!
            }

            // Formats the cached pattern with the icon for %s and the timestamp for %d. For
            // example, the pattern "x/%s?t=%d" with icon "abc" and timestamp 5 gives "x/abc?t=5".
            override fun getGiftLogoUrl(giftIcon: String, timestamp: Long): String {
                // A null or empty icon returns an empty string before any config is read or
                // cached.
                if (StringUtil.isEmpty(giftIcon)) {
                    return ""
                }
                var signLogoUrl = ""
                // Only the first call with a non-empty icon reads the common_urls config. The
                // result is then kept in giftLogoUrlFormat, so later config changes are not picked
                // up.
                if (TextUtils.isEmpty(giftLogoUrlFormat)) {
                    try {
                        // liveConfigService is dereferenced with !!, so a missing config service
                        // throws here instead of falling back to the default pattern.
                        val commonUrlObject = liveConfigService!!.getJson("common_urls")
                        if (commonUrlObject != null) {
                            val signLogoStr: Any?
                            signLogoStr = commonUrlObject.get("gift_logo_pic")
                            // JSONObject.get throws JSONException when gift_logo_pic is absent.
                            // That exception is caught below and leaves signLogoUrl empty, which
                            // selects the default pattern.
                            if (!TextUtils.isEmpty(signLogoStr as String)) {
                                signLogoUrl = signLogoStr
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    //default url
                    if (TextUtils.isEmpty(signLogoUrl)) {
                        // Used when the config lookup is missing, empty or throws. It has one %s
                        // and one %d slot, matching the two arguments of the format call below.
                        signLogoUrl = "https://cdn.example/resource/%s?timastamp=%d"
                    }
                    giftLogoUrlFormat =
                        signLogoUrl //may cause multi thread bug
                }

                // Locale.CHINA fixes how %d is rendered, so the timestamp digits do not depend on
                // the device locale.
                return String.format(
                    Locale.CHINA,
                    giftLogoUrlFormat!!,
                    giftIcon,
                    timestamp
                )
            }

            override fun getResProvider(): GiftPanelResProvider {
                return object : SimpleGiftPanelResProvider() {
                    @ColorInt
                    override fun getChargeTvColor(): Int {
                        return 0
                    }

                    @DrawableRes
                    override fun getCoinResId(): Int {
                        return 0
                    }
                }
            }

            override fun getChannel(): ChannelInterface {
                return this@GiftPanelComponentBuilder.channel!!
            }

            override fun getDataReport(): DataReportInterface {
                return this@GiftPanelComponentBuilder.dataReport!!
            }

            override fun getHttp(): HttpInterface {
                return this@GiftPanelComponentBuilder.http!!
            }

            override fun getImageLoaderInterface(): ImageLoaderInterface {
                return imageLoader!!
            }

            // Reaches the host SDK info through the global BizEngineMgr live engine, not through
            // this builder's accessors. It returns 0 when the host proxy service or its SDK info
            // is missing.
            override fun getGiftSortingMethod(): Int {
                val sdkInfoInterface = BizEngineMgr.getInstance().liveEngine
                    .getService(HostProxyInterface::class.java)?.getSdkInfoInterface()
                if (sdkInfoInterface != null) {
                    return sdkInfoInterface.giftSortingMethod()
                }
                return 0
            }

            override fun getToast(): ToastInterface {
                return this@GiftPanelComponentBuilder.toast!!
            }

            override fun getAppGeneralInfoService(): AppGeneralInfoService {
                return this@GiftPanelComponentBuilder.appGeneralInfoService!!
            }

            override fun getActivityLifeService(): ActivityLifeService {
                return this@GiftPanelComponentBuilder.activityLifeService!!
            }

            // Delegates to the public queryAllGiftsInfo, so the panel and direct callers share one
            // query-and-convert path.
            override fun queryAllGifts(
                openPanelReq: OpenPanelReq,
                uiServiceCallback: UiServiceCallback
            ) {
                queryAllGiftsInfo(openPanelReq, uiServiceCallback)
            }

            /**
             * 查询背包详细信息
             */
            override fun queryBackpackDetailGifts(
                req: BackpackDetailGiftReq?,
                callback: BackpackDetailQueryCallback?
            ) {
                // A null callback skips the request, since there is no receiver for the result. A
                // null req with a non-null callback throws at req!!.
                if (callback == null) {
                    return
                }

                giftService!!.queryBackpackDetailGiftsInfo(req!!.pageNo, req.pageSize, object : GiftServiceInterface.OnQueryBackpackDetailGiftsInfoCallback {
                    override fun onGetGiftsInfo(
                        giftInfoList: List<GiftInfo>,
                        totalPage: Int,
                        hasNextLoad: Boolean
                    ) {
                        // Uses the shared field-by-field mapper, so backpack items carry counts
                        // and expiry data next to the regular gift fields. totalPage and
                        // hasNextLoad pass through unchanged.
                        val detailGifts = convertGiftInfoList2PanelGiftInfoList(giftInfoList)
                        callback.onQueryGifts(detailGifts, totalPage, hasNextLoad)
                    }

                    // The service's code and message are dropped, so the panel only learns that
                    // the query failed.
                    override fun onFail(code: Int, msg: String) {
                        callback.onFail()
                    }
                })

            }

            /**
             * 查询背包单个礼物信息
             */
            override fun queryBackpackSingleGift(
                req: BackpackSingleGiftReq,
                callback: BackpackSingleGiftQueryCallback?
            ) {
                if (callback == null) {
                    return
                }

                giftService!!.queryBackpackSingleGiftInfo(req.giftId, object : GiftServiceInterface.OnQueryBackpackSingleGiftInfoCallback{
                    override fun onGetGiftInfo(giftInfo: GiftInfo) {
                        // Only the id, total count, expiry count and expiry timestamp are copied.
                        // Name, price and icons keep their PanelGiftInfo defaults, unlike the
                        // output of convertGiftInfo2PanelGiftInfo.
                        val ret = PanelGiftInfo()
                        ret.mGiftId = giftInfo.mGiftId
                        ret.totalCount = giftInfo.totalCount
                        ret.expiryCount = giftInfo.expiryCount
                        ret.expiryTimeStamp = giftInfo.expiryTimeStamp

                        callback.onQuerySingleGift(ret)
                    }

                    override fun onFail(code: Int, msg: String) {
                        callback.onFail()
                    }
                })
            }

            // Sends a default QueryTBalanceReq. The UI callback is invoked only on success;
            // failures reach no UI callback.
            override fun queryTBalance(callback: UiServiceCallback) {
                balanceService!!.queryTBalance(QueryTBalanceReq(), object :
                    BalanceServiceInterface.QueryTBalanceCallback{
                    override fun onFail(code: Int, msg: String) {
                        // 17: 登录票据过期
                        if (code == 17) {
                            // notifyNoLogin with TICKET_EXPIRED passes the session problem to the
                            // login service. userAccessor is used here without a null check.
                            userAccessor.getService(LoginServiceInterface::class.java)
                                .notifyNoLogin(NoLoginObserver.NoLoginReason.TICKET_EXPIRED)
                        }
                    }

                    override fun onGetBalance(rsp: QueryTBalanceRsp) {
                        // The cast assumes the balance service returns its QueryBalanceInfo
                        // subtype. extraBalance is exposed to the panel as lockedBalance.
                        val rsp1 = rsp as QueryBalanceInfo
                        callback.onQueryTBalance(LiveBalanceInfo().apply {
                            balance = rsp1.balance
                            lockedBalance = rsp1.extraBalance
                        })
                    }
                })
            }

            override fun onChargeJump(chargeCallback: ChargeCallback) {

            }

            // Sender fields come from the user info service when self info is loaded. Otherwise
            // they come from the login service, with the name "-" and an empty avatar URL. The
            // receiver is always the current room's anchor.
            override fun getGiftUserInfo(): GiftUserInfo {
                val giftUserInfo = GiftUserInfo()
                if (userInfoService!!.selfInfo != null) {
                    giftUserInfo.mSenderUid = userInfoService!!.selfInfo.uid
                    giftUserInfo.mSenderBusinessUid = userInfoService!!.selfInfo.businessUid
                    giftUserInfo.mSenderClientType = userInfoService!!.selfInfo.clientType
                    giftUserInfo.mSenderName = userInfoService!!.selfInfo.nick
                    giftUserInfo.mSenderHeadUrl = userInfoService!!.selfInfo.headUrl
                } else {
                    // The fallback reaches the login service through the global BizEngineMgr user
                    // engine. The client type comes from app general info instead of from the
                    // login info.
                    val loginService =
                        BizEngineMgr.getInstance().userEngine.getService(LoginServiceInterface::class.java)
                    giftUserInfo.mSenderUid = loginService.loginInfo.uid
                    giftUserInfo.mSenderBusinessUid = loginService.loginInfo.businessUid
                    giftUserInfo.mSenderClientType = appGeneralInfoService!!.clientType
                    giftUserInfo.mSenderName = "-"
                    giftUserInfo.mSenderHeadUrl = ""
                }
                giftUserInfo.mReceiverUid = roomService!!.liveInfo.anchorInfo.uid
                giftUserInfo.mReceiverName = roomService!!.liveInfo.anchorInfo.getNickName()
                return giftUserInfo
            }

            // Read from the room service's live info on each call, so it reflects the room current
            // at call time.
            override fun getRoomId(): Long {
                return roomService!!.liveInfo.roomInfo.roomId
            }

            override fun getRoomType(): Int {
                return roomService!!.liveInfo.roomInfo.roomType
            }

            // Reports a send start for quality tracking, maps the event to a GiftMessage and
            // presents it. Each outcome reports success or failure to the quality reporter with
            // the gift id.
            override fun sendGift(
                sendGiftInfo: PanelSendGiftEvent,
                uiServiceCallback: SimpleUiServiceCallback
            ) {
                audQualityService!!.reportSendGiftStart(sendGiftInfo.mGiftId)
                val giftMessage = GiftMessage()
                eventToMessage(sendGiftInfo, giftMessage)

                giftService!!.presentGift(giftMessage, object :
                    GiftServiceInterface.SimpleOnPresentGiftCallback(){
                    override fun onPresentGift(giftMessage: GiftMessage) {
                        // On success, the UI model carries the balance and message returned by the
                        // service.
                        audQualityService!!.reportSendGiftSuc(giftMessage.mGiftId)

                        val uiModelPanelSendGiftInfo = PanelSendGiftInfo()
                        uiModelPanelSendGiftInfo.mBalance = giftMessage.mBalance
                        uiModelPanelSendGiftInfo.setMessage(giftMessage)
                        // The type is set only when the event is a PanelSendGiftInfo: the default
                        // type if the event is of default type, otherwise the stone type. Other
                        // events leave the model's type unchanged.
                        if (sendGiftInfo is PanelSendGiftInfo) {

                            if (sendGiftInfo.isDefaultType()) {
                                uiModelPanelSendGiftInfo.setType(
                                    PanelSendGiftInfo.getDefaultType()
                                )
                            } else {
                                uiModelPanelSendGiftInfo.setType(
                                    PanelSendGiftInfo.getStoneType()
                                )
                            }
                        }

                        uiModelPanelSendGiftInfo.parseGiftMessage(giftMessage)
                        uiServiceCallback.onPresentGift(uiModelPanelSendGiftInfo)

                    }

                    // A request-level failure is logged and shown as a toast with the service
                    // message, but uiServiceCallback is not told. The quality report carries the
                    // real error code.
                    override fun onFail(errCode: Int, errMsg: String) {
                        audQualityService!!.reportSendGiftFail(sendGiftInfo.mGiftId, errCode)
                        logger!!.e("GiftPanel", "sendGift--onFail--errCode=$errCode;errMsg=$errMsg")
                        toast!!.showToast("送礼失败：$errMsg", 1)
                    }

                    // For this failure path the quality report uses -1 as the error code. The
                    // panel receives a new event that carries only the balance returned with the
                    // message.
                    override fun onPresentGiftFail(giftMessage: GiftMessage) {
                        audQualityService!!.reportSendGiftFail(giftMessage.mGiftId, -1)
                        val uiModelPresentDisplayGiftEvent = PanelSendGiftEvent()
                        uiModelPresentDisplayGiftEvent.mBalance = giftMessage.mBalance
                        uiServiceCallback.onPresentGiftFail(uiModelPresentDisplayGiftEvent)
                    }
                })
            }
        })

        return giftPanelComponent
    }

    /**
     * Copies the display, price, timestamp, tag and backpack count and expiry fields one by one
     * into a new PanelGiftInfo.
     */
    private fun convertGiftInfo2PanelGiftInfo(giftInfo: GiftInfo): PanelGiftInfo {
        val uiGiftInfo = PanelGiftInfo()
        uiGiftInfo.mGiftId = giftInfo.mGiftId
        uiGiftInfo.mGiftName = giftInfo.mGiftName
        uiGiftInfo.mPrice = giftInfo.mPrice
        uiGiftInfo.mPriority = giftInfo.mPriority
        uiGiftInfo.mSmallIcon = giftInfo.mSmallIcon
        uiGiftInfo.mBigIcon = giftInfo.mBigIcon
        uiGiftInfo.mTimestamp = giftInfo.mTimestamp
        uiGiftInfo.mGiftType = giftInfo.mGiftType
        uiGiftInfo.mTagUrl = giftInfo.mTagUrl
        uiGiftInfo.expiryTimeStamp = giftInfo.expiryTimeStamp
        uiGiftInfo.expiryCount = giftInfo.expiryCount
        uiGiftInfo.totalCount = giftInfo.totalCount
        return uiGiftInfo
    }

    /**
     * Keeps the input order; an empty input list gives an empty ArrayList.
     */
    private fun convertGiftInfoList2PanelGiftInfoList(giftList: List<GiftInfo>): List<PanelGiftInfo> {
        val uiList = ArrayList<PanelGiftInfo>()
        for (info in giftList) {
            uiList.add(convertGiftInfo2PanelGiftInfo(info))
        }
        return uiList
    }

    /**
     * Maps service tabs to panel tabs, with type becoming the tab id. It then regroups every gift
     * by the gift's own mTabId, not by the key of the source map.
     */
    private fun convertToUiModel(
        srcGiftMap: Map<Int, List<GiftInfo>>,
        srcTabList: List<TabInfo>
    ): QueryAllGiftRsp {
        val ret = QueryAllGiftRsp()

        ret.mTabList = ArrayList()
        for (tab in srcTabList) {
            // Fully qualified because the service TabInfo is imported under the same simple name.
            val uiTabInfo = com.tencent.ilive.giftpanelcomponent_interface.model.TabInfo()
            uiTabInfo.mTabId = tab.type
            uiTabInfo.mTabName = tab.name
            ret.mTabList!!.add(uiTabInfo)
        }

        ret.mGiftTypeMap = HashMap()
        for (entry in srcGiftMap.entries) {
            val infoList = entry.value
            for (info in infoList) {
                val detailInfo = AnchorPanelGiftInfo()
                detailInfo.mTabId = info.mTabId
                detailInfo.mGiftId = info.mGiftId
                detailInfo.mGiftName = info.mGiftName
                detailInfo.mPriority = info.mPriority
                detailInfo.mSmallIcon = info.mSmallIcon
                detailInfo.mBigIcon = info.mBigIcon
                detailInfo.mTimestamp = info.mTimestamp
                detailInfo.mGiftType = info.mGiftType
                detailInfo.mPrice = info.mPrice
                detailInfo.mTagUrl = info.mTagUrl
                // Every gift in the map must be an AnchorGiftInfo, or this cast throws
                // ClassCastException. Its type and buzPrice fill the panel gift type and stone
                // balance.
                val giftInfo = info as AnchorGiftInfo
                detailInfo.setGiftType(giftInfo.type)
                detailInfo.setGiftExtType(info.mGiftExtType)
                detailInfo.setStoneBalance(giftInfo.buzPrice)

                // A list is created the first time a tab id is seen. For example, gifts with tab
                // id 3 from two different source entries end up in one list, in iteration order.
                var uiGiftInfoList: MutableList<PanelGiftInfo>? = ret.mGiftTypeMap!![info.mTabId]
                if (uiGiftInfoList == null) {
                    uiGiftInfoList = ArrayList()
                    ret.mGiftTypeMap!![info.mTabId] = uiGiftInfoList
                }
                uiGiftInfoList.add(detailInfo)
            }
        }

        return ret
    }

    /**
     * Copies the send event onto the outgoing message. mComboCurrSendCount becomes the gift count
     * for this send, while mComboCount and mComboSeq carry the combo state.
     */
    private fun eventToMessage(sendGiftInfo: PanelSendGiftEvent, message: GiftMessage) {
        message.mPlayUid = sendGiftInfo.mPlayUin
        message.mAnchorId = sendGiftInfo.mPlayUin
        message.mRoomId = sendGiftInfo.mRoomId
        message.mSubRoomId = sendGiftInfo.mSubRoomId
        message.mGiftType = sendGiftInfo.mGiftType
        message.mGiftId = sendGiftInfo.mGiftId
        message.mGiftNum = sendGiftInfo.mComboCurrSendCount
        message.mComboCount = sendGiftInfo.mComboCount
        message.mComboSeq = sendGiftInfo.mComboSeq
        message.mFromType = sendGiftInfo.mFromType
        message.mGiftName = sendGiftInfo.mGiftName
        // The extended gift type exists only on the PanelSendGiftInfo subtype; other events leave
        // the message's own value.
        if (sendGiftInfo is PanelSendGiftInfo) {
            message.mGiftExtType = sendGiftInfo.getGiftExtType()
        }
        // 把 pk_id 作为透传消息附带到礼物消息中
        roomInfoService?.roomId?.also {
            // TransparentMsg is an inner class created from this message. It is appended to
            // mMsgComTrans afterwards so that it travels with the gift.
            message.TransparentMsg().apply {
                val pkId = it
                msgType = 1006
                // For roomId 42 the payload is {"notice_info":{"pk_id":42}}. Kotlin's
                // toByteArray() encodes it as UTF-8.
                var msg =
                    "{\"notice_info\":" + "{\"pk_id\":" + pkId + "}" + "}"
                msgData = msg.toByteArray()
            }.also {
                message.mMsgComTrans.add(it)
            }
        }
    }

    /**
     * Resolves every service the adapter uses. Room lookups go through roomAccessor!! and throw
     * when no room accessor is set. This must run before any adapter method that dereferences
     * these fields.
     */
    private fun initServiceInterface() {
        channel = liveAccessor.getService(ChannelInterface::class.java)
        dataReport = liveAccessor.getService(DataReportInterface::class.java)
        http = liveAccessor.getService(HttpInterface::class.java)
        logger = liveAccessor.getService(LogInterface::class.java)
        activityLifeService = liveAccessor.getService(ActivityLifeService::class.java)
        appGeneralInfoService = liveAccessor.getService(AppGeneralInfoService::class.java)
        imageLoader = liveAccessor.getService(ImageLoaderInterface::class.java)
        toast = liveAccessor.getService(ToastInterface::class.java)
        liveConfigService = liveAccessor.getService(LiveConfigServiceInterface::class.java)
        giftService = roomAccessor!!.getService(GiftServiceInterface::class.java)
        balanceService = roomAccessor!!.getService(BalanceServiceInterface::class.java)
        userInfoService = userAccessor.getService(UserInfoServiceInterface::class.java)
        roomService = roomAccessor!!.getService(RoomServiceInterface::class.java)
        hostProxy = liveAccessor.getService(HostProxyInterface::class.java)

        liveUserExtInfoService = liveAccessor.getService(LiveUserExtInfoService::class.java)
        roomInfoService = roomAccessor!!.getService(RoomInfoService::class.java)

        // The quality report service must be present. Its audience reporter is what sendGift
        // notifies of start, success and failure.
        audQualityService =
            liveAccessor.getService(QualityReportServiceInterface::class.java)!!.audQualityReporter
    }

    /**
     * Queries with the request's room id and type. On success it hands the converted tabs and gift
     * map to callback.onQueryAllGifts.
     */
    fun queryAllGiftsInfo(openPanelReq: OpenPanelReq, callback: UiServiceCallback) {
        giftService!!.queryAllGiftsInfo(
            openPanelReq.roomId,
            openPanelReq.roomType,
            object : GiftServiceInterface.OnQueryAllGiftsInfoCallback {
                override fun onGetAllGiftsInfo(
                    giftMap: Map<Int, List<GiftInfo>>,
                    tabInfoList: List<TabInfo>
                ) {
                    callback.onQueryAllGifts(convertToUiModel(giftMap, tabInfoList))
                }

                override fun onFail(code: Int, msg: String) {
                }
            })
    }

    companion object
}
