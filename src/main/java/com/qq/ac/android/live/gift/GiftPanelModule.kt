/*
 * A live-room module that puts a Lottie gift icon into a view stub, ties it to the gift panel
 * component, and opens or closes that panel in response to clicks, room events, EventBus messages
 * and lifecycle changes. onCreate decides whether the icon exists at all: a room flag or the
 * remote gift_config can stop setup, which leaves giftIconView and panelComponent null so later
 * calls become no-ops. onEnterRoom then attaches the click handler and a panel listener that turns
 * the panel's send callbacks into SendGiftEvent and GiftOverEvent posts on the room event bus.
 * visibleTimestamp, refreshed whenever the module becomes visible, travels with each panel open
 * request.
 */
package com.qq.ac.android.live.gift

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.qq.ac.android.live.GetRewardStoneEvent
import com.qq.ac.android.live.ShowGiftPanelEvent
import com.qq.ac.android.live.eventbus.OpenGiftPanelEvent
import com.qq.ac.android.live.gift.bean.CustomOpenGiftPanelReq
import com.qq.ac.android.live.gift.conf.LiveGiftConfServiceInterface
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.falco.base.libapi.login.NoLoginObserver
import com.tencent.ilive.audience.R
import com.tencent.ilive.audiencepages.room.events.AudHideCompEvent
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponent
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimplePanelEventListener
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule
import com.tencent.ilive.pages.room.events.AudLoadUiEvent
import com.tencent.ilive.pages.room.events.GiftOverEvent
import com.tencent.ilive.pages.room.events.SendGiftEvent
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class GiftPanelModule : RoomBizModule() {

    companion object {
        private const val TAG = "GiftPanelModule"
    }

    /**
     * Stays null when onCreate returns before initView, so every later panelComponent?. call does
     * nothing.
     */
    private var panelComponent: GiftPanelComponent? = null

    private var giftIconView: LottieAnimationView? = null

    /**
     * The reward and guide compositions are parsed from assets on first use and cached here, so
     * replays skip the asset load.
     */
    private var rewardComposition: LottieComposition? = null

    private var guideComposition: LottieComposition? = null
    /**
     * Wall-clock milliseconds taken when the module last became visible; it is zero until then and
     * is passed into every CustomOpenGiftPanelReq.
     */
    private var visibleTimestamp: Long = 0

    /**
     * 是否由后台策略控制显示礼物按钮
     */
    private fun configForbidShowGift(): Boolean {
        // Returns false only when gift_config exists and holds gift_icon_visible equal to 1; a
        // missing json, a missing key, any other value such as 0 or 2, or a JSONException all fall
        // through to true and suppress the icon.
        val serviceInterface = roomEngine.getService(LiveConfigServiceInterface::class.java)
        val json = serviceInterface.getJson("gift_config")
        try {
            if (json != null && json.has("gift_icon_visible")) {
                val gift_icon_visible = json.getInt("gift_icon_visible")
                return gift_icon_visible != 1
            } else {
                log.e(TAG, "config: gift_icon_visible not exist!!!")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 关闭礼物面板
     */
    fun dismissGiftPanelDialog() {
        panelComponent?.closeGiftPanel()
    }

    /**
     * 是否禁止显示礼物
     */
    fun forbidShowGift(): Boolean {
        // A giftFlag of 1 forbids the icon, while a null roomInfo is logged and treated as
        // allowed, which leaves the decision to configForbidShowGift.
        roomBizContext.roomInfo?.let {
            return it.giftFlag == 1
        }
        log.e(TAG, "error: roomInfo is null")
        return false
    }

    private fun getStubRootView(): View {
        // The view with this id must be a ViewStub, because initView casts it and inflates it; a
        // ViewStub can be inflated only once, so initView must not run twice.
        return rootView.findViewById(R.id.operate_gift_slot)
    }

    private fun loadGuideAnimation() {
        // 图标不存在或正在播放动画时不处理
        if (giftIconView?.isAnimating != false) {
            return
        }
        val composition = guideComposition
        if (composition == null) {
            // On the first call the asset loads asynchronously, and the listener caches the result
            // before playing it; later calls take the synchronous branch below.
            LottieCompositionFactory.fromAsset(context, "live/lottie/gift/guide.json").addListener(object : LottieListener<LottieComposition> {
                override fun onResult(composition: LottieComposition?) {
                    composition?.run {
                        guideComposition = composition
                        giftIconView?.setComposition(composition)
                        // The images folder is set again on every play because the reward
                        // animation swaps in its own folder on the same view.
                        giftIconView?.setImageAssetsFolder("live/lottie/gift/images/")
                        giftIconView?.playAnimation()
                    }
                }
            })
        } else {
            giftIconView?.setComposition(composition)
            giftIconView?.setImageAssetsFolder("live/lottie/gift/images/")
            giftIconView?.playAnimation()
        }

    }

    private fun initView() {
        val stub = getStubRootView() as ViewStub

        // bind view with Component
        stub.layoutResource = R.layout.operate_gift_icon
        // The inflated layout replaces the stub, and its root must be a LottieAnimationView for
        // this cast to succeed.
        giftIconView = stub.inflate() as LottieAnimationView
        giftIconView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        // The panel component is built around the icon view, and onEnterRoom later adds its click
        // and event listeners.
        panelComponent = componentFactory.getComponent(GiftPanelComponent::class.java)
            .setRootView(giftIconView)
            .build() as GiftPanelComponent?
    }

    private fun loadRewardAnimation() {
        // 图标不存在或正在播放动画时不处理
        if (giftIconView?.isAnimating != false) {
            return
        }
        val composition = rewardComposition
        if (composition == null) {
            // This follows the same flow as loadGuideAnimation but uses the reward assets, and
            // GetRewardStoneEvent triggers it.
            LottieCompositionFactory.fromAsset(context, "live/lottie/rewardGift/reward_gift.json").addListener(object : LottieListener<LottieComposition> {
                override fun onResult(composition: LottieComposition?) {
                    composition?.run {
                        rewardComposition = composition
                        giftIconView?.setComposition(composition)
                        giftIconView?.setImageAssetsFolder("live/lottie/rewardGift/images/")
                        giftIconView?.playAnimation()
                    }
                }
            })
        } else {
            giftIconView?.setComposition(composition)
            giftIconView?.setImageAssetsFolder("live/lottie/rewardGift/images/")
            giftIconView?.playAnimation()
        }

    }

    /**
     * 打开礼物面板
     */
    fun showGiftPanelDialog(
        type: Int,
        tabIndex: Int = 0
    ) {
        val loginService = roomEngine.getService(LoginServiceInterface::class.java)
        // Guests get the login prompt instead of the panel.
        if(loginService!!.isGuest){
            //游客登录
            loginService.notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST)
            return
        }

        // The constructor arguments are tab index, panel type and visibility timestamp, in that
        // order.
        val openPanelReq = CustomOpenGiftPanelReq(tabIndex,type,visibleTimestamp)
        // roomInfo is required to be set here, unlike in forbidShowGift, which tolerates null.
        roomBizContext.roomInfo!!.let {
            openPanelReq.roomId=it.roomId
            openPanelReq.setRoomType(it.roomType)
        }
        // When the icon was suppressed, panelComponent is null, so ShowGiftPanelEvent and
        // OpenGiftPanelEvent open nothing.
        panelComponent?.openGiftPanel(openPanelReq, null)
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)

        // Only the object under key "0" matters. A show value of 0 hides the icon, any other
        // value, including a missing one that defaults to -1, shows it, and an absent "0" object
        // leaves visibility unchanged.
        event.observe(AudHideCompEvent::class.java, Observer {
            if (it == null) {
                return@Observer
            }
            if (giftIconView == null) {
                return@Observer
            }

            val callJson = it.state.optJSONObject("0")
            callJson?.let {
                if (it.optInt("show", -1) == 0) {
                    giftIconView!!.visibility = View.GONE
                } else {
                    giftIconView!!.visibility = View.VISIBLE
                }
            }
        })

        //获取送钻动画加载
        event.observe(GetRewardStoneEvent::class.java, Observer {
            loadRewardAnimation()
        })
        // Either return skips initView, so giftIconView and panelComponent stay null for the rest
        // of the module's life.
        if (forbidShowGift()) {
            return
        }
        if (configForbidShowGift()) {
            return
        }

        initView()

        liveEngine.getService<LiveGiftConfServiceInterface>(LiveGiftConfServiceInterface::class.java)
    }

    override fun onCreateView() {
        super.onCreateView()
        // Registration here lets onOpenGiftPanelEvent receive events, and onDestroyView undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onEnterRoom(reEnter: Boolean) {
        super.onEnterRoom(reEnter)
        event.post(AudLoadUiEvent(1.toShort()))
        // Both objects exist only when onCreate reached initView.
        if (giftIconView != null && panelComponent != null) {
            giftIconView!!.setOnClickListener {
                showGiftPanelDialog(1)
            }
            panelComponent!!.setPEL(object :SimplePanelEventListener(){
                override fun onLeftBalanceLow(leftBalance: Int) {
                }

                override fun sendComboGiftEvent(evt: PanelSendGiftEvent) {
                    // Panel fields are copied one by one into the room event, with mSenderUid
                    // going into mSenderUin.
                    val sendGiftEvent = SendGiftEvent()
                    sendGiftEvent.mSenderUin = evt.mSenderUid
                    sendGiftEvent.mSenderName = evt.mSenderName
                    sendGiftEvent.mSenderHeadUrl = evt.mSenderHeadUrl
                    sendGiftEvent.mBenefitName = evt.mBenefitName
                    sendGiftEvent.mBenefitUin = evt.mBenefitUin
                    sendGiftEvent.mPlayName = evt.mPlayName
                    sendGiftEvent.mPlayUin = evt.mPlayUin
                    sendGiftEvent.mComboCount = evt.mComboCount
                    sendGiftEvent.mComboPointF = evt.mComboPointF
                    sendGiftEvent.mComboSeq = evt.mComboSeq
                    sendGiftEvent.mFromType = evt.mFromType
                    sendGiftEvent.mGiftId = evt.mGiftId
                    sendGiftEvent.mGiftName = evt.mGiftName
                    sendGiftEvent.mGiftType = evt.mGiftType
                    sendGiftEvent.mSmallIcon = evt.mSmallIcon
                    event.post(sendGiftEvent)
                }

                override fun sendGift(giftPanelSendGiftEvent: PanelSendGiftEvent) {

                }

                override fun sendGiftOver(evt: PanelSendGiftEvent) {
                    // The names differ in places: mComboCount becomes mSendCount, mBigIconUrl
                    // becomes mGiftIconUrl, and mSenderUid becomes mSpeakerId.
                    val giftOverEvent = GiftOverEvent()
                    giftOverEvent.mComboSeq = evt.mComboSeq
                    giftOverEvent.mGiftId = evt.mGiftId
                    giftOverEvent.mGiftName = evt.mGiftName
                    giftOverEvent.mGiftType = evt.mGiftType
                    giftOverEvent.mSendCount = evt.mComboCount
                    giftOverEvent.mSendNickName = evt.mSenderName
                    giftOverEvent.mSpeakerId = evt.mSenderUid
                    giftOverEvent.mPlayUin = evt.mPlayUin
                    giftOverEvent.mGiftIconUrl = evt.mBigIconUrl
                    giftOverEvent.mHeadUrl = evt.mSenderHeadUrl
                    giftOverEvent.mPlayName = evt.mPlayName
                    giftOverEvent.mSendGiftFrom = evt.mFromType
                    giftOverEvent.mBusinessUid = evt.mSenderBusinessUid
                    giftOverEvent.mSenderClientType = evt.mSenderClientType
                    event.post(giftOverEvent)
                }


            })
            // On a first entry no guide plays here; onVisibleToUser starts it when the room
            // becomes visible.
            if (reEnter && isUserVisibleHint) {
                loadGuideAnimation()
            }
        }
    }

    override fun onInitComponentEvent() {
        super.onInitComponentEvent()
        // The event's type and tabIndex pass straight through, so callers can choose the tab,
        // unlike the icon click, which always opens type 1 at tab 0.
        event.observe(ShowGiftPanelEvent::class.java) { event ->
            showGiftPanelDialog(event.type, event.tabIndex)
        }
    }


    /**
     * Delivered on the main thread, and a module not currently visible to the user ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenGiftPanelEvent(event: OpenGiftPanelEvent) {
        if (isUserVisibleHint) {
            showGiftPanelDialog(1)
        }
    }

    override fun onSwitchScreen(nowLandscape: Boolean) {
        // The panel is closed before the orientation change is passed to the base class.
        dismissGiftPanelDialog()
        super.onSwitchScreen(nowLandscape)
    }

    override fun onPlayOver() {
        dismissGiftPanelDialog()
    }


    override fun onVisibleToUser(visibleToUser: Boolean) {
        super.onVisibleToUser(visibleToUser)
        if (visibleToUser.not()) {
            dismissGiftPanelDialog()
        }
        if (visibleToUser) {
            // Each time the module becomes visible, the timestamp is refreshed and the guide
            // animation is tried, which the animating check blocks while another animation plays.
            visibleTimestamp = System.currentTimeMillis()
            loadGuideAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any open panel when the module is destroyed.
        dismissGiftPanelDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView so the bus stops delivering to this module.
        EventBus.getDefault().unregister(this)
    }
}
