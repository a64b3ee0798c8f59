/*
 * Drives the audience-side link-mic and PK overlay for a live room, turning room-info loads, room
 * pushes and link-mic SDK state changes into calls on LinkMicComponent. Room info arrives through
 * loadRoomInfoCallback on entry and through the push receiver created in onEnterRoom; both paths
 * feed updateLinkMicState, updatePkProgress and handlePkResult and overwrite the shared roomInfo
 * field. SDK state changes go through onStateChange into parseLinkMicInfo, which sets
 * isAnchorMicLinking and the seat geometry that the pause-mask logic later checks. Services and
 * the component must be resolved in onCreate before onEnterRoom, because onEnterRoom and most
 * helpers dereference them with !!.
 */
package com.qq.ac.android.live.linkmic

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.ShowLiveAdEvent
import com.qq.ac.android.live.ShowVisitAnchorMiniCardEvent
import com.qq.ac.android.live.eventbus.FollowStateChangeEvent
import com.qq.ac.android.live.proto.LiveProto
import com.qq.ac.android.live.request.bean.GetRoomInfoResponse
import com.qq.ac.android.live.request.bean.LinkMicAnchorInfo
import com.qq.ac.android.live.roominfo.RoomInfoService
import com.tencent.falco.base.libapi.channel.helper.PushReceiver
import com.tencent.falco.base.libapi.login.LoginServiceInterface
import com.tencent.ilive.audience.R
import com.tencent.ilive.audiencepages.room.events.LinkMicMaskStatusEvent
import com.tencent.ilive.audiencepages.room.events.ShowAnchorStateEvent
import com.tencent.ilive.commonpages.room.basemodule.BaseLinkMicAVModule
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLocationInfoNative
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicStateListener
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserStatus
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LinkMicModule : BaseLinkMicAVModule(), LinkMicStateListener {
    private var linkMicBizService: com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface? = null
    private var loginService: LoginServiceInterface? = null
    private var roomService: RoomServiceInterface? = null
    private var avPlayerBuilderService: AVPlayerBuilderServiceInterface? = null
    /**
     * Set only by parseLinkMicInfo from the SDK linking state; the pause and recover mask handling
     * acts only while this is true.
     */
    private var isAnchorMicLinking = false
    private var micLocationInfoNative: LinkMicLocationInfoNative? = null
    private var anchorLocation: LinkMicLocationInfoNative.LocationItem? = null
    private var guestLocation: LinkMicLocationInfoNative.LocationItem? = null
    private var linkMicComponent: LinkMicComponent? = null
    private var roomInfoService: RoomInfoService? = null
    private var roomInfo: GetRoomInfoResponse? = null
    private var videoView: View? = null
    /**
     * Becomes true in onFirstFrame; updateRectForUpStreamPk does nothing until then, because the
     * player's display rect is read only after the first frame.
     */
    private var firstFrameRendered: Boolean = false
    private var anchorInfo: LinkMicAnchorInfo? = null
    /**
     * Filled once from the player on the first successful read and reused for every later resize.
     */
    private var displayRect: Rect? = null
    private val handler = Handler()
    /**
     * Tracks the activity's start and stop so anchor pause events are ignored while the activity
     * is stopped.
     */
    private var isActivityStarted = false
    private var pushReceiver: PushReceiver? = null

    /**
     * Runs on each room-info load. Normal link mic updates the visiting anchor; otherwise
     * anchorInfo is cleared, so follow and mini-card clicks fall back to an empty uin and room id
     * 0.
     */
    private val loadRoomInfoCallback = object : RoomInfoService.LoadRoomInfoCallback {
        override fun onRoomInfoLoaded(roomInfo: GetRoomInfoResponse) {
            this@LinkMicModule.roomInfo = roomInfo
            if (roomInfo.isLinkMicState()) { // 普通连麦
                updateLinkMicState(roomInfo)
            } else {
                anchorInfo = null
            }
            // Only a PK link mic goes further: a running PK refreshes the scores, and a finished
            // one shows the result.
            if (roomInfo.isPKLinkMic()) { // PK连麦
                if (roomInfo.isPKingState()) { // PK过程中
                    updatePkProgress(roomInfo)
                } else if (roomInfo.isPKFinishState()) { // PK结算
                    handlePkResult(roomInfo)
                }
            }
            // The ad event is keyed by the room id from roomBizContext, not by the id in the
            // loaded response.
            if (!TextUtils.isEmpty(roomInfo.adImgUrl)) {
                event.post(ShowLiveAdEvent(roomBizContext.roomInfo.roomId, roomInfo.adImgUrl!!, roomInfo.adAction))
            }
        }
    }

    override fun onActivityStart(owner: LifecycleOwner) {
        super.onActivityStart(owner)
        isActivityStarted = true
    }

    override fun onActivityStop(owner: LifecycleOwner) {
        super.onActivityStop(owner)
        isActivityStarted = false
    }

    /**
     * Default layout on a 368 by 640 canvas: two 184-wide seats side by side, at x 0 and x 184, so
     * together they span the full 368 width, both starting at y 117.44. parseLinkMicInfo replaces
     * these with pushed positions when the SDK sends them.
     */
    private fun initData() {
        micLocationInfoNative = LinkMicLocationInfoNative().apply {
            borderWidth = 368.0
            borderHeight = 640.0
        }
        anchorLocation = LinkMicLocationInfoNative.LocationItem().apply {
            width = 184.0
            height = 212.8
            x = 0.0
            y = 117.44
        }
        guestLocation = LinkMicLocationInfoNative.LocationItem().apply {
            width = 184.0
            height = 212.8
            x = 184.0
            y = 117.44
        }
    }

    /**
     * Resolves every service from roomEngine and builds the component on the audience mask view;
     * the click listener is attached here, before any anchor info exists.
     */
    override fun onCreate(c: Context) {
        super.onCreate(c)
        roomEngine.apply {
            linkMicBizService = getService(LinkMicBizServiceInterface::class.java)
            loginService = getService(LoginServiceInterface::class.java)
            roomService = getService(RoomServiceInterface::class.java)
            roomInfoService = getService(RoomInfoService::class.java)
            avPlayerBuilderService = getService(AVPlayerBuilderServiceInterface::class.java)
        }
        // Registering here means onStateChange can fire before onEnterRoom has loaded roomInfo.
        linkMicBizService?.addLinkMicStateListener(this)
        initData()
        videoView = rootView.findViewById(R.id.ilive_video_view)
        linkMicComponent = componentFactory.getComponent(LinkMicComponent::class.java)
                .setRootView(rootView.findViewById(R.id.link_mic_audience_mask))
                .build() as LinkMicComponent?
        linkMicComponent?.setOnClickListener(object : LinkMicComponent.ClickListener {
            // Follows the visiting anchor held in anchorInfo; the UI switches to followed only
            // when the callback reports true.
            override fun onFollowClick() {
                LiveManager.instance.reportButtonClick("pk", "follow")
                val uin = anchorInfo?.businessUin ?: ""
                val hostQQ = LiveManager.instance.toHostQQ(uin)
                LiveManager.instance.queryFollowState(hostQQ, true) {
                    if (it) linkMicComponent?.updateVisitAnchorFollowState(true)
                }
            }

            // Opens the visiting anchor's mini card; missing fields become 0, 0 and an empty uin.
            override fun onAnchorInfoClick() {
                val roomId = anchorInfo?.roomId ?: 0L
                val uin = anchorInfo?.uid ?: 0L
                val uin2 = anchorInfo?.businessUin ?: ""
                event.post(ShowVisitAnchorMiniCardEvent(roomId, uin, LiveManager.instance.toHostQQ(uin2)))
            }

        })
    }

    /**
     * EventBus and the room-info callback are paired with the unregistering in onDestroyView, so
     * each view lifetime registers them once.
     */
    override fun onCreateView() {
        super.onCreateView()
        EventBus.getDefault().register(this)
        roomInfoService?.addRoomInfoCallback(loadRoomInfoCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        roomInfoService?.removeRoomInfoCallback(loadRoomInfoCallback)
        // Also drops the pending 5-second hide posted by handlePkResult, so it cannot reach the
        // component after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The push receiver outlives the view and is released only here or when onEnterRoom replaces
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        pushReceiver?.unInit()
        pushReceiver = null
    }

    /**
     * Asks the SDK for the current link state, which answers through onStateChange, and loads room
     * info, which answers through loadRoomInfoCallback.
     */
    override fun onEnterRoom(isFirstEnter: Boolean) {
        Log.d("LinkMicModule", "onEnterRoom")
        linkMicBizService!!.requestLinkMicState(roomBizContext.anchorInfo.uid)
        roomInfoService?.loadRoomInfo(roomBizContext.enterRoomInfo.roomId)
        // Entering again, for example after a room switch, releases the old receiver first so
        // pushes are not handled twice.
        pushReceiver?.unInit()
        pushReceiver = roomEngine.getService(RoomPushServiceInterface::class.java).createRoomPushReceiver()
        pushReceiver?.init(214) { channelId, data, msgExtInfo ->
            try {
                val extData = LiveProto.ExtData.parseFrom(data)
                // Only ExtData with cmd 3 is handled; its payload is UTF-8 JSON in the same shape
                // as the room-info response, and it replaces roomInfo.
                if (extData.cmd == 3) {
                    val dataStr = extData.data.toStringUtf8()
                    val json = Gson()
                    val response = json.fromJson(dataStr, GetRoomInfoResponse::class.java)
                    roomInfo = response
                    // 按推送的消息类型分发
                    when (response.msgType) {
                        3, 6 -> updateLinkMicState(response)
                        7 -> updatePkProgress(response)
                        8 -> handlePkResult(response)
                    }
                }
            } catch (e: Exception) {
                Log.e("LinkMicModule", e.message)
            }

        }
    }

    /**
     * The first frame is the earliest point at which the player's display rect can be read for
     * upstream PK sizing.
     */
    override fun onFirstFrame() {
        super.onFirstFrame()
        firstFrameRendered = true
        updateRectForUpStreamPk()
    }

    /**
     * Updates the follow button only when the changed user matches the visiting anchor after the
     * same toHostQQ conversion used by the click handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowStateChange(event: FollowStateChangeEvent) {
        val uin = event.userId
        val expectUin = LiveManager.instance.toHostQQ(anchorInfo?.businessUin ?: "")
        if (uin == expectUin) linkMicComponent?.updateVisitAnchorFollowState(event.followed)
    }

    /**
     * Reacts to anchor pause and recover only while the page is visible, the activity is started,
     * the link type is 0, a link is active and seat layout is known.
     */
    override fun onInitComponentEvent() {
        super.onInitComponentEvent()
        event.observe(ShowAnchorStateEvent::class.java, object : Observer<ShowAnchorStateEvent> {
            override fun onChanged(showAnchorStateEvent: ShowAnchorStateEvent) {
                log.i(TAG, "CurrentLinkMicType:${linkMicBizService!!.getCurrentLinkMicType()};isAnchorMicLinking=${isAnchorMicLinking}showAnchorStateEvent.anchorState = ${showAnchorStateEvent.anchorState}")
                if (isUserVisibleHint && isActivityStarted
                        && (linkMicBizService!!.getCurrentLinkMicType() == 0) && isAnchorMicLinking
                        && micLocationInfoNative != null) {
                    // A pause from this room's own anchor resets every mask and then shows the
                    // own-anchor mask; a pause from the other anchor adds only the other-side
                    // mask.
                    if (showAnchorStateEvent.anchorState == ShowAnchorStateEvent.AnchorState.PAUSE) {
                        if (showAnchorStateEvent.uin==roomBizContext.anchorInfo.uid) {
                            restoreLinkMicMask()
                        }else{
                            showAnchorPauseMask()
                        }
                    } else if (showAnchorStateEvent.anchorState == ShowAnchorStateEvent.AnchorState.RECOVER) {
                        // Recover removes just the mask of the side the event's uin belongs to.
                        linkMicComponent!!.removeMask(showAnchorStateEvent.uin==roomBizContext.anchorInfo.uid)
                    }
                }
            }
        })
    }

    /**
     * With needRecover, layout is reparsed and any paused users get their masks back; otherwise
     * every event type except LINK_MIC_STATE_CHANGED only reparses the layout.
     */
    override fun onStateChange(needRecover: Boolean,
                               linkMicChangePushInfo: LinkMicStateListener.LinkMicChangePushInfo) {
        log.i(TAG, "onStateChange onStateChange:" + linkMicChangePushInfo.type)
        if (needRecover) {
            parseLinkMicInfo(linkMicChangePushInfo)
            recoverAnchorStatus(linkMicChangePushInfo)
        } else if (linkMicChangePushInfo.type != LinkMicStateListener.LinkMicEventType.LINK_MIC_STATE_CHANGED.ordinal) {
            parseLinkMicInfo(linkMicChangePushInfo)
        }
    }

    override fun onSwitchScreen(isLandscape: Boolean) {
        super.onSwitchScreen(isLandscape)
        linkMicComponent?.onScreenOrientationChange(isLandscape)
        // Landscape skips the resize; the component handles orientation itself through
        // onScreenOrientationChange.
        if (!isLandscape) {
            updateRectForUpStreamPk()
        }
    }

    /**
     * Computes the overlay height and top offset from the SDK seat layout, scaled to the video
     * view's real height.
     */
    private fun parseLinkMicInfo(linkMicChangePushInfo: LinkMicStateListener.LinkMicChangePushInfo) {
        // Upstream PK is skipped here because its size comes from the player rect in
        // updateRectForUpStreamPk.
        if (roomInfo?.isUpStreamPK() == true) {
            return
        }
        isAnchorMicLinking =
                linkMicBizService!!.getLinkingState() == LinkMicLinkingState.LINGKING
        log.i(TAG, "onStateChange onStateChange isAnchorMicLinking:$isAnchorMicLinking")
        micLocationInfoNative = linkMicChangePushInfo.micLocationInfo
        if (micLocationInfoNative != null
                && micLocationInfoNative!!.userLocations.isNotEmpty()) {
            // Each key equal to this room's anchor uid becomes anchorLocation and any other key
            // becomes guestLocation; with several guests, the last key in iteration order wins.
            for (id in micLocationInfoNative!!.userLocations.keys) {
                if (roomBizContext.anchorInfo == null) {
                    log.e(TAG, "on parseLinkMicInfo, but AnchorInfo is null")
                    return
                }
                val anchorId = roomBizContext.anchorInfo.uid
                if (id != anchorId) {
                    guestLocation = micLocationInfoNative!!.userLocations[id]
                } else {
                    anchorLocation = micLocationInfoNative!!.userLocations[id]
                }
            }
            // The taller seat sets the overlay size. Example: view height 1280 against
            // borderHeight 640 gives ratio 2.0, so a seat of height 212.8 at y 117.44 becomes
            // height 425 and top 234 after toInt truncation.
            val seatItem = if (anchorLocation!!.height >= guestLocation!!.height) anchorLocation!! else guestLocation!!
            val rootHeight = videoView!!.height * 1.0
            val minHeight = micLocationInfoNative!!.borderHeight
            val ratio: Double = rootHeight / minHeight
            linkMicComponent?.setLinkMicVideoSize((seatItem.height * ratio).toInt(), (seatItem.y * ratio).toInt(), false)
        }
        log.i(TAG, "linkAnchorLocation = ${videoView?.width} ${videoView?.height}")
        // Once the SDK reports no active link, the overlay is finished and other modules are told
        // the mask is hidden.
        if (!isAnchorMicLinking && linkMicComponent != null) {
            linkMicComponent!!.onLinkMicFinish()
            event.post(LinkMicMaskStatusEvent(LinkMicMaskStatusEvent.Status.INVISIBLE))
        }
    }

    /**
     * Scores are refreshed first, then the winner uid is matched. Null or non-positive means a
     * draw (0), the left anchor means a win (1) and the right anchor means a loss (-1). A uid that
     * matches neither side shows no result.
     */
    private fun handlePkResult(roomInfo: GetRoomInfoResponse) {
        updateAnchorPkValues(roomInfo)
        val (leftAnchorInfo, rightAnchorInfo) = roomInfo.getAnchorInfo(roomBizContext.anchorInfo.uid)
        if ((roomInfo.pkWinnerUid ?: 0L) <= 0L) {
            linkMicComponent?.showPkResult(0, false, roomInfo.isUpStreamPK()) // 平局
        } else if (roomInfo.pkWinnerUid == leftAnchorInfo?.uid) {
            linkMicComponent?.showPkResult(1, true, roomInfo.isUpStreamPK()) // win
        } else if (roomInfo.pkWinnerUid == rightAnchorInfo?.uid) {
            linkMicComponent?.showPkResult(-1, true, roomInfo.isUpStreamPK()) // lose
        }

        // For upstream PK the score overlay is hidden 5000 ms later; updateLinkMicState cancels
        // this hide if a new link starts first.
        if (roomInfo.isUpStreamPK()) {
            handler.postDelayed({
                linkMicComponent?.onLinkMicFinish() // 上行连麦,5s后隐藏计分信息
            }, 5000)
        }
    }

    /**
     * Clearing handler messages first stops a pending PK-result hide from closing the link that is
     * starting now.
     */
    private fun updateLinkMicState(roomInfo: GetRoomInfoResponse) {
        handler.removeCallbacksAndMessages(null)
        updateRectForUpStreamPk()
        linkMicComponent?.onLinkMicStart(roomInfo.isPKLinkMic(), roomInfo.isPKingState(), roomInfo.isUpStreamPK())
        // During a running PK the room-info service is pointed at the PK id, and the countdown
        // starts from pkLeftTime, or 0 when it is missing.
        if (roomInfo.isPKingState()) {
            roomInfoService?.setRoomId(roomInfo.pkId)
            linkMicComponent?.updatePkTime(roomInfo.pkLeftTime ?: 0L)
        }
        // The right-hand anchor from getAnchorInfo becomes anchorInfo, which the follow button,
        // mini card and follow-state events all use.
        val (leftAnchorInfo, rightAnchorInfo) = roomInfo.getAnchorInfo(roomBizContext.anchorInfo.uid)
        anchorInfo = rightAnchorInfo
        linkMicComponent?.setVisitAnchorInfo(rightAnchorInfo?.headImg
                ?: "", rightAnchorInfo?.nickName ?: "", rightAnchorInfo?.uid
                ?: 0L, LiveManager.instance.isWhitelistedUser(LiveManager.instance.toHostQQ(rightAnchorInfo?.businessUin
                ?: "")), roomInfo.isUpStreamPK())
    }

    /**
     * Restores pause masks after a recovery. It runs only while linking with link type 0, and only
     * for users whose status is PAUSE.
     */
    private fun recoverAnchorStatus(linkMicChangePushInfo: LinkMicStateListener.LinkMicChangePushInfo) {
        if (isAnchorMicLinking && linkMicBizService!!.getCurrentLinkMicType() == 0) {
            if (linkMicChangePushInfo.micStatusInfo != null
                    && linkMicChangePushInfo.micStatusInfo.userStatusMap.isNotEmpty()) {
                log.i(TAG,
                        "onStateChange userStatusMap:" + linkMicChangePushInfo.micStatusInfo!!.userStatusMap)
                linkMicChangePushInfo.micStatusInfo!!.userStatusMap.keys.forEach {
                    if (linkMicChangePushInfo.micStatusInfo!!.userStatusMap[it] == LinkMicUserStatus.PAUSE) {
                        if (roomBizContext.anchorInfo == null) {
                            log.e(TAG, "on recoverAnchorStatus, but AnchorInfo is null")
                            // The inline forEach makes this return leave recoverAnchorStatus
                            // entirely, so no further users are processed.
                            return
                        }
                        if (it==roomBizContext.anchorInfo.uid) {
                            restoreLinkMicMask()
                        }else{
                            showAnchorPauseMask()
                        }
                    }
                }
            }
        }
    }

    private fun updatePkProgress(roomInfo: GetRoomInfoResponse) {
        updateAnchorPkValues(roomInfo)
    }

    /**
     * Runs only when roomInfo is an upstream PK and the first frame has rendered; it is called
     * from onFirstFrame, portrait screen switches and updateLinkMicState, so whichever comes last
     * applies the size.
     */
    private fun updateRectForUpStreamPk() {
        if (roomInfo != null && roomInfo!!.isUpStreamPK() && firstFrameRendered) {
            // If the service or its rect is not ready, this returns without caching anything, so a
            // later call tries again.
            if (displayRect == null) { // 获取画面显示区域的位置
                val player: AVPlayerServiceInterface = avPlayerBuilderService ?: return
                val rect = player.displayViewRect ?: return
                displayRect = rect
            }
            // The final argument true marks these as player display pixels, unlike the scaled seat
            // values from parseLinkMicInfo, which pass false.
            linkMicComponent?.setLinkMicVideoSize(displayRect!!.height(), displayRect!!.top, true)
        }
    }

    /**
     * Used when this room's own anchor pauses: all masks are cleared and only the own-anchor mask
     * is shown.
     */
    private fun restoreLinkMicMask() {
        this@LinkMicModule.event.post(LinkMicMaskStatusEvent(LinkMicMaskStatusEvent.Status.VISIBLE))
        linkMicComponent!!.removeAllMask()
        linkMicComponent!!.showMask(true)
    }

    /**
     * Used when the other anchor pauses: existing masks stay and the other-side mask is added.
     */
    private fun showAnchorPauseMask() {
        this@LinkMicModule.event.post(LinkMicMaskStatusEvent(LinkMicMaskStatusEvent.Status.VISIBLE))
        linkMicComponent!!.showMask(false)
    }

    /**
     * getAnchorPKValue takes this room's anchor uid, so each score lands on the same side that
     * getAnchorInfo uses.
     */
    private fun updateAnchorPkValues(roomInfo: GetRoomInfoResponse) {
        val (left, right) = roomInfo.getAnchorPKValue(roomBizContext.anchorInfo.uid)
        linkMicComponent?.updatePkProgress(left, right) // 设置左右主播的PK分数
    }

    companion object {
        private const val TAG = "LinkMicModule"
    }
}
