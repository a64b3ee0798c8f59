/*
 * Supplies the audience room page with its business modules and layout on top of
 * AudienceEntBootModules. Creation and registration are separate steps. onCreateNormalBizModules()
 * makes a fresh instance for each module field, some declared here as lateinit and others
 * inherited. onCreateNormalBizModules(landscape) then adds a subset that depends on orientation to
 * the normal layout, so the no-argument method has to run first. Bottom-layout modules are added
 * on their own in onCreateBottomBizModules, and the normal layout's root view comes from inflating
 * activity_audience_room.
 */
package com.qq.ac.android.live.roommodule

import android.view.LayoutInflater
import android.view.ViewGroup

import com.qq.ac.android.live.R
import com.qq.ac.android.live.ad.LiveAdModule
import com.qq.ac.android.live.anchorinfo.AnchorInfoModule
import com.qq.ac.android.live.chat.CustomChatModule
import com.qq.ac.android.live.closeroom.RoomCloseStayModule
import com.qq.ac.android.live.enterroomanim.EnterRoomAnimModule
import com.qq.ac.android.live.lorderio.seat.LordeRioSeatModule
import com.qq.ac.android.live.floatwindowbtn.FloatWindowBtnModule
import com.qq.ac.android.live.followprompt.BottomPromptModule
import com.qq.ac.android.live.gift.GiftPanelModule
import com.qq.ac.android.live.linkmic.LinkMicModule
import com.qq.ac.android.live.manager.ManagerModule
import com.qq.ac.android.live.minicard.CustomMiniCardModule
import com.qq.ac.android.live.notice.AirTicketModule
import com.qq.ac.android.live.rewardstone.RewardStoneModule
import com.qq.ac.android.live.roomaudience.RoomAudienceModuleImpl
import com.qq.ac.android.live.share.ShareModule
import com.qq.ac.android.live.square.LiveSquareModule
import com.tencent.ilive.audiencepages.room.bizmodule.AVPreloadPlayerModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudChangeVideoRateModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudComponentHiderModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudFloatHeartModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudFullFloatWindowModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudInputModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudLandBarrageModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudPersonalMsgModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudRoomAdminModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudSupervisionHistoryModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudSupervisionMenuModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudSupervisionModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudUiLoadModule
import com.tencent.ilive.audiencepages.room.bizmodule.AudioFocusListenerModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudAnchorInfoModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudGiftPanelModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudInputModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudPopularityModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudShareModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandBackModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandComboGiftModule
import com.tencent.ilive.audiencepages.room.bizmodule.LandSwitchScreenModule
import com.tencent.ilive.audiencepages.room.bizmodule.LockScreenModule
import com.tencent.ilive.audiencepages.room.bizmodule.RoomStateModule
import com.tencent.ilive.audiencepages.room.roomconfig.AudienceEntBootModules
import com.tencent.ilive.commonpages.room.basemodule.BasePendantModule
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionModule
import com.tencent.ilive.commonpages.room.basemodule.ComboGiftModule
import com.tencent.ilive.commonpages.room.basemodule.SoftKeyBoardAdjustModule
import com.tencent.ilive.screenswipe.module.AudSoftAdjustModule

class AudienceRoomBizModules : AudienceEntBootModules() {

    /**
     * Set only in onCreateNormalBizModules(); reading any lateinit field here before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var audienceModule: RoomAudienceModuleImpl
    lateinit var anchorInfoModule: AnchorInfoModule
    lateinit var managerModule: ManagerModule
    lateinit var miniCardModule: CustomMiniCardModule
    lateinit var rewardStoneModule: RewardStoneModule
    /**
     * Declared as the base type, but holds an AudSoftAdjustModule once created.
     */
    lateinit var softKeyBoardAdjustModule: SoftKeyBoardAdjustModule
    lateinit var giftPanelModule: GiftPanelModule
    lateinit var liveAdModule: LiveAdModule
    lateinit var floatWindowBtnModule: FloatWindowBtnModule
    lateinit var bottomPromptModule: BottomPromptModule
    lateinit var roomCloseStayModule: RoomCloseStayModule
    lateinit var liveSquareModule: LiveSquareModule
    lateinit var lordeRioSeatModule: LordeRioSeatModule
    lateinit var airTicketModule: AirTicketModule
    lateinit var enterRoomAnimModule: EnterRoomAnimModule

    /**
     * Registers the bottom-layout modules in this order, with no orientation check.
     */
    override fun onCreateBottomBizModules() {
        addBottomLayoutBizModules(AVPreloadPlayerModule())
        addBottomLayoutBizModules(AudFullFloatWindowModule())
        addBottomLayoutBizModules(LinkMicModule())
    }

    /**
     * Builds a new instance for every module field and replaces any earlier ones; nothing is
     * registered here. Fields assigned here without a lateinit declaration in this class, such as
     * audInputModule, are inherited from AudienceEntBootModules.
     */
    override fun onCreateNormalBizModules() {
        audienceModule = RoomAudienceModuleImpl()
        miniCardModule = CustomMiniCardModule()
        audInputModule = AudInputModule()
        // The inherited chat field gets this package's CustomChatModule.
        audChatModule = CustomChatModule()
        liveAdModule = LiveAdModule()
        shareModule = ShareModule()
        comboGiftModule = ComboGiftModule()
        giftPanelModule = GiftPanelModule()
        audFloatHeartModule = AudFloatHeartModule()
        audRoomAdminModule = AudRoomAdminModule()
        audSupervisionHistoryModule = AudSupervisionHistoryModule()
        audSupervisionMenuModule = AudSupervisionMenuModule()

        landBarrageModule = AudLandBarrageModule()
        basePendantModule = BasePendantModule()
        audPersonalMsgModule = AudPersonalMsgModule()
        audSupervisionModule = AudSupervisionModule()

        this.baseSupervisionModule = BaseSupervisionModule()

        // Landscape modules are created in either orientation; the registration step decides which
        // instances are added.
        landAudAnchorInfoModule = LandAudAnchorInfoModule()
        landAudShareModule = LandAudShareModule()
        landAudGiftPanelModule = LandAudGiftPanelModule()
        landAudInputModule = LandAudInputModule()
        landAudPopularityModule = LandAudPopularityModule()
        landComboGiftModule = LandComboGiftModule()
        audChangeVideoRateModule = AudChangeVideoRateModule()

        audioFocusListenerModule = AudioFocusListenerModule()

        landBackModule = LandBackModule()
        anchorInfoModule = AnchorInfoModule()
        lockScreenModule = LockScreenModule()
        mAudComponentHiderModule = AudComponentHiderModule()
        mAudUiLoadModule = AudUiLoadModule()

        managerModule = ManagerModule()
        rewardStoneModule = RewardStoneModule()
        mLandSwitchScreenModule =  LandSwitchScreenModule()
        softKeyBoardAdjustModule = AudSoftAdjustModule()
        mRoomStateModule = RoomStateModule()
        floatWindowBtnModule = FloatWindowBtnModule()
        bottomPromptModule = BottomPromptModule()
        roomCloseStayModule = RoomCloseStayModule()
        liveSquareModule = LiveSquareModule()
        lordeRioSeatModule = LordeRioSeatModule()
        airTicketModule = AirTicketModule()
        enterRoomAnimModule = EnterRoomAnimModule()

        // Module creation for the swipe and under groups goes to the inherited hooks only after
        // this class's own modules exist.
        onCreateSwipeBizModules()
        onCreateUnderBizModules()

    }

    /**
     * Inflated with a null parent, so the view comes back unattached and its root's XML layout
     * params are not applied here. The cast assumes the layout's root element is a ViewGroup and
     * throws ClassCastException otherwise.
     */
    override fun onCreateNormalLayout(): ViewGroup {
        val contentView = LayoutInflater.from(context).inflate(R.layout.activity_audience_room, null)
        return contentView as ViewGroup
    }

    /**
     * Registers, by orientation, a subset of the instances made by onCreateNormalBizModules(). The
     * second argument to addNormalLayoutBizModules matches the branch: true in landscape and false
     * in portrait.
     */
    override fun onCreateNormalBizModules(landscape: Boolean) {

        if (landscape) {
            // Landscape gets just two modules: the inherited landscapeModule, which is not
            // assigned in this class, and landComboGiftModule.
            addNormalLayoutBizModules(landscapeModule, true)
            addNormalLayoutBizModules(landComboGiftModule, true)
        }else{
            // Portrait registers the modules below in the order listed.
            addNormalLayoutBizModules(miniCardModule, false)

            addNormalLayoutBizModules(liveAdModule, false)
            addNormalLayoutBizModules(audInputModule, false)
            addNormalLayoutBizModules(audChatModule, false)
            addNormalLayoutBizModules(shareModule, false)
            addNormalLayoutBizModules(comboGiftModule, false)
            addNormalLayoutBizModules(giftPanelModule, false)

            addNormalLayoutBizModules(audFloatHeartModule, false)
            addNormalLayoutBizModules(audRoomAdminModule, false)
            addNormalLayoutBizModules(audSupervisionHistoryModule, false)
            addNormalLayoutBizModules(audSupervisionMenuModule, false)

            addNormalLayoutBizModules(audPersonalMsgModule, false)
            addNormalLayoutBizModules(audSupervisionModule, false)
            addNormalLayoutBizModules(basePendantModule, false)

            addNormalLayoutBizModules(baseSupervisionModule, false)

            addNormalLayoutBizModules(audChangeVideoRateModule, false)

            addNormalLayoutBizModules(audioFocusListenerModule, false)

            addNormalLayoutBizModules(anchorInfoModule, false)
            addNormalLayoutBizModules(mAudComponentHiderModule, false)
            // The audience list module is registered only on this portrait path.
            addNormalLayoutBizModules(audienceModule, false)
            addNormalLayoutBizModules(managerModule, false)
            addNormalLayoutBizModules(rewardStoneModule, false)
            addNormalLayoutBizModules(softKeyBoardAdjustModule, false)
            addNormalLayoutBizModules(mRoomStateModule, false)
            addNormalLayoutBizModules(floatWindowBtnModule, false)
            addNormalLayoutBizModules(bottomPromptModule, false)
            addNormalLayoutBizModules(roomCloseStayModule, false)
            addNormalLayoutBizModules(liveSquareModule, false)
            addNormalLayoutBizModules(lordeRioSeatModule, false)
            addNormalLayoutBizModules(airTicketModule, false)
            addNormalLayoutBizModules(enterRoomAnimModule, false)

        }

        // Both branches end by passing the orientation to the swipe and under hooks, in the same
        // way as the no-argument creation method.
        onCreateSwipeBizModules(landscape)
        onCreateUnderBizModules(landscape)
    }
}
