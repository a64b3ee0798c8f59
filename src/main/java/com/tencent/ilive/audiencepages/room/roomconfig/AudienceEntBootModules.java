/*
 * Builds the audience-side entertainment live room by creating its feature modules and attaching
 * each one to a top, bottom or normal layout. onCreateBizModules() drives the setup: it attaches
 * the bottom modules, creates every normal-layout module into public fields, registers the
 * portrait set, and then attaches the top modules. Registering a module and creating it are
 * separate steps. The boolean overloads only pass fields that the no-argument creators have
 * already filled, so creation must come first. Each overload picks a landscape or portrait set by
 * its flag, and the room starts in portrait.
 */
package com.tencent.ilive.audiencepages.room.roomconfig;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.tencent.ilive.audience.R;
import com.tencent.ilive.audiencepages.room.bizmodule.AVPreloadPlayerModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AnchorStateModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AndRoomAudienceModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudAnchorInfoModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudAvPanelModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudChangeVideoRateModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudChatModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudComponentHiderModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudFloatHeartModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudFullFloatWindowModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudInputModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudLandBarrageModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudLinkMicPKStateModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudLinkMicSmallWindowModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudLiveOverModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudLuxuryGiftModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudMiniCardModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudNetworkModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudOptMoreModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudPersonalMsgModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudRoomAdminModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudShareModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudSupervisionHistoryModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudSupervisionMenuModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudSupervisionModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudUiLoadModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudVideoStickNoticeModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AudioFocusListenerModule;
import com.tencent.ilive.audiencepages.room.bizmodule.AuthModule;
import com.tencent.ilive.audiencepages.room.bizmodule.ExplicitIdModule;
import com.tencent.ilive.audiencepages.room.bizmodule.GiftPanelModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudAnchorInfoModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudGiftPanelModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudInputModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudPopularityModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandAudShareModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandBackModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandComboGiftModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandExplicitIdModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandSwitchScreenModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LandscapeModule;
import com.tencent.ilive.audiencepages.room.bizmodule.LockScreenModule;
import com.tencent.ilive.audiencepages.room.bizmodule.RoomStateModule;
import com.tencent.ilive.audiencepages.room.bizmodule.SwitchScreenModule;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.commonpages.room.basemodule.BasePendantModule;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionModule;
import com.tencent.ilive.commonpages.room.basemodule.ComboGiftModule;
import com.tencent.ilive.commonpages.room.basemodule.DebugToolModule;
import com.tencent.ilive.commonpages.room.basemodule.LandBarrageModuleBase;
import com.tencent.ilive.commonpages.room.basemodule.PopularityModule;
import com.tencent.ilive.commonpages.room.basemodule.RoomCloseBtnModule;
import com.tencent.ilive.commonpages.room.basemodule.SoftKeyBoardAdjustModule;
import com.tencent.ilive.screenswipe.module.AudSoftAdjustModule;
import com.tencent.ilive.screenswipe.module.LandScapeSwipeModule;
import com.tencent.ilive.screenswipe.module.ScreenRestoreBtnModule;
import com.tencent.ilive.screenswipe.module.ScreenSwipeModule;

/**
 * Room module configuration for the audience entertainment room; the base class supplies the
 * add*BizModules registration calls and the layout inflater used here.
 */
public class AudienceEntBootModules extends AudienceBaseBootModules {

    /**
     * Six of these seven swipe-layer fields are filled by onCreateSwipeBizModules();
     * landBackModule is instead created in onCreateNormalBizModules().
     */
    public ScreenSwipeModule mScreenSwipeModule;//竖屏滑动视图
    public RoomCloseBtnModule roomCloseBtnModule;//竖屏退出房间按钮
    public ScreenRestoreBtnModule mScreenRestoreBtnModule;//竖屏恢复按钮
    public ExplicitIdModule mExplicitIdModule;//竖屏透明按钮（显示竖屏标题栏）
    public LandExplicitIdModule mLandExplicitIdModule;//横屏透明按钮（显示横屏标题栏）
    /**
     * Declared as LandscapeModule but assigned a LandScapeSwipeModule instance, so that class must
     * stay assignable to this type.
     */
    public LandscapeModule landscapeModule;//横屏隐藏所有按钮的视图
    public LandBackModule landBackModule;//横屏标题栏的返回按钮

    /**
     * Every field from here down stays null until onCreateNormalBizModules() or one of the two
     * creator methods it calls has run.
     */
    public PopularityModule popularityModule;
    public AudMiniCardModule audMiniCardModule;
    public AudInputModule audInputModule;
    public AudChatModule audChatModule;
    public AudShareModule shareModule;
    /**
     * Typed as the general RoomBizModule rather than GiftPanelModule, although
     * onCreateNormalBizModules() always stores a GiftPanelModule here.
     */
    public com.tencent.ilive.pages.room.bizmodule.RoomBizModule giftPanelModule;
    public ComboGiftModule comboGiftModule;
    public AuthModule authModule;
    public AudFloatHeartModule audFloatHeartModule;
    public AndRoomAudienceModule andRoomAudienceModule;
    public AudRoomAdminModule audRoomAdminModule;
    public LockScreenModule lockScreenModule;
    public AudSupervisionHistoryModule audSupervisionHistoryModule;
    public AudSupervisionMenuModule audSupervisionMenuModule;
    public AudLinkMicSmallWindowModule audLinkMicSmallWindowModule;
    /**
     * Holds an AudLandBarrageModule, which is created with the portrait modules but registered
     * only in the landscape branch.
     */
    public LandBarrageModuleBase landBarrageModule;
    public BasePendantModule basePendantModule;
    public AudPersonalMsgModule audPersonalMsgModule;
    public AudSupervisionModule audSupervisionModule;
    public BaseSupervisionModule baseSupervisionModule;
    // 横屏
    public LandAudAnchorInfoModule landAudAnchorInfoModule;
    /**
     * These landscape fields are created alongside the portrait ones. They reach a layout only
     * through onCreateNormalBizModules(true), which this class does not call itself.
     */
    public LandAudShareModule landAudShareModule;
    public LandAudGiftPanelModule landAudGiftPanelModule;
    public LandAudInputModule landAudInputModule;
    public LandAudPopularityModule landAudPopularityModule;
    public LandComboGiftModule landComboGiftModule;
    public AudOptMoreModule audOptMoreModule;
    public AudioFocusListenerModule audioFocusListenerModule;
    /**
     * No method in this class assigns this field. The null check in
     * onCreateNormalBizModules(boolean) therefore skips it unless other code sets it before
     * registration.
     */
    public DebugToolModule debugToolModule;
    public AudChangeVideoRateModule audChangeVideoRateModule;
    /**
     * Holds the AudSoftAdjustModule subclass, which provides the audience-specific keyboard
     * adjustment behind the base type.
     */
    public SoftKeyBoardAdjustModule mSoftKeyBoardAdjustModule;
    public AudAnchorInfoModule audAnchorInfoModule;
    public AudVideoStickNoticeModule mAudVideoStickNoticeModule;
    public AudComponentHiderModule mAudComponentHiderModule;
    /**
     * These three fields are filled by onCreateUnderBizModules().
     */
    public SwitchScreenModule switchScreenModule;
    public AudAvPanelModule mAudAvPanelModule;
    public LandSwitchScreenModule mLandSwitchScreenModule;
    public AudUiLoadModule mAudUiLoadModule;
    public RoomStateModule mRoomStateModule;

    // 竖屏预加载view id
    @Override
    public int getPortraitViewId() {
        // Resource id of the view preloaded for portrait mode; getLandscapeViewId() supplies its
        // landscape counterpart.
        return R.id.portrait_view;
    }

    // 横屏预加载view id
    @Override
    public int getLandscapeViewId() {
        return R.id.landscape_view;
    }

    /**
     * Order matters here. The no-argument call fills the fields and the false call registers them;
     * swapping those two would register null modules.
     */
    @Override
    public void onCreateBizModules() {
        onCreateBottomBizModules();
        onCreateNormalBizModules();
        // Registers only the portrait set; the landscape set is never added on this path.
        onCreateNormalBizModules(false);
        onCreateTopBizModules();
    }

    @Override
    public int getScreenOrientation() {
        // The room always opens in portrait, which matches the portrait registration done in
        // onCreateBizModules().
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onCreateTopBizModules() {
        // Top modules are created inline and not kept in fields, so no other code can reach them
        // through this object.
        addTopLayoutBizModules(new AudLuxuryGiftModule());
        addTopLayoutBizModules(new AudLiveOverModule());
        addTopLayoutBizModules(new AnchorStateModule());
        addTopLayoutBizModules(new AudNetworkModule());
    }

    @Override
    public ViewGroup onCreateTopLayout() {
        // Inflating with a null root returns the layout's own root view unattached. Its root
        // layout_ attributes are not applied until a parent attaches it.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.ilive_portrait_entertainment_top_layout_audience, null);
    }

    @Override
    public void onCreateBottomBizModules() {
        // The bottom layout holds the preload player, the full float window and the link-mic PK
        // state, all created inline.
        addBottomLayoutBizModules(new AVPreloadPlayerModule());

        addBottomLayoutBizModules(new AudFullFloatWindowModule());

        addBottomLayoutBizModules(new AudLinkMicPKStateModule());
    }

    @Override
    public ViewGroup onCreateBottomLayout() {
        // Inflates the bottom layout the same way, unattached, for the base class to place.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.ilive_portrait_entertainment_bottom_layout, null);
    }

    @Override
    public void onCreateNormalBizModules() {
        // Only creates instances; nothing is attached to a layout until
        // onCreateNormalBizModules(boolean) passes these fields.
        popularityModule = new PopularityModule();
        audMiniCardModule = new AudMiniCardModule();
        audInputModule = new AudInputModule();
        audChatModule = new AudChatModule();
        shareModule = new AudShareModule();
        comboGiftModule = new ComboGiftModule();
        giftPanelModule = new GiftPanelModule();
        authModule = new AuthModule();
        audFloatHeartModule = new AudFloatHeartModule();
        andRoomAudienceModule = new AndRoomAudienceModule();
        audRoomAdminModule = new AudRoomAdminModule();
        audSupervisionHistoryModule = new AudSupervisionHistoryModule();
        audSupervisionMenuModule = new AudSupervisionMenuModule();
        landBarrageModule = new AudLandBarrageModule();
        basePendantModule = new BasePendantModule();
        audPersonalMsgModule = new AudPersonalMsgModule();
        audSupervisionModule = new AudSupervisionModule();
        baseSupervisionModule = new BaseSupervisionModule();
        //横屏
        landAudAnchorInfoModule = new LandAudAnchorInfoModule();
        landAudShareModule = new LandAudShareModule();
        landAudGiftPanelModule = new LandAudGiftPanelModule();
        landAudInputModule = new LandAudInputModule();
        landAudPopularityModule = new LandAudPopularityModule();
        landComboGiftModule = new LandComboGiftModule();
        audLinkMicSmallWindowModule = new AudLinkMicSmallWindowModule();
        audChangeVideoRateModule = new AudChangeVideoRateModule();
        audOptMoreModule = new AudOptMoreModule();
        audioFocusListenerModule = new AudioFocusListenerModule();
        landBackModule = new LandBackModule();
        audAnchorInfoModule = new AudAnchorInfoModule();
        lockScreenModule = new LockScreenModule();
        mAudComponentHiderModule = new AudComponentHiderModule();
        mAudUiLoadModule = new AudUiLoadModule();
        // Stores the audience subclass in the field typed SoftKeyBoardAdjustModule.
        mSoftKeyBoardAdjustModule = new AudSoftAdjustModule();
        mLandSwitchScreenModule = new LandSwitchScreenModule();
        mRoomStateModule = new RoomStateModule();

        // Swipe-layer and under-layer modules are created last, so the fields they fill are only
        // ready after this method returns.
        onCreateSwipeBizModules();
        onCreateUnderBizModules();
    }

    /**
     * Creates the transparent swipe-layer modules for both orientations without registering any of
     * them.
     */
    public void onCreateSwipeBizModules() {
        mScreenSwipeModule = new ScreenSwipeModule();
        roomCloseBtnModule = new RoomCloseBtnModule();
        mScreenRestoreBtnModule = new ScreenRestoreBtnModule();
        mExplicitIdModule = new ExplicitIdModule();
        mLandExplicitIdModule = new LandExplicitIdModule();
        // Creates the LandScapeSwipeModule held in the landscapeModule field.
        landscapeModule = new LandScapeSwipeModule();
    }

    /**
     * Creates the portrait modules for the layer beneath the swipe layer; the landscape one,
     * mLandSwitchScreenModule, is created in onCreateNormalBizModules().
     */
    public void onCreateUnderBizModules() {
        switchScreenModule = new SwitchScreenModule();
        mAudAvPanelModule = new AudAvPanelModule();
        mAudVideoStickNoticeModule = new AudVideoStickNoticeModule();
    }

    @Override
    public ViewGroup onCreateNormalLayout() {
        // Same unattached inflation as the top and bottom layouts, for the main room layout.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.portrait_entertainment_room_layout_audience, null);
    }

    @Override
    public void onCreateNormalBizModules(boolean isLandscape) {
        if (isLandscape) {//横屏模式
            // Landscape branch: only lock screen, swipe view, barrage, combo gift and auth are
            // attached here.
            addNormalLayoutBizModules(lockScreenModule, true);//锁屏
            addNormalLayoutBizModules(landscapeModule, true);//横屏滑动视图
            addNormalLayoutBizModules(landBarrageModule, true);//横屏弹幕
            addNormalLayoutBizModules(landComboGiftModule, true);//横屏连击
            // authModule is the one instance registered in both the landscape and the portrait
            // branch.
            addNormalLayoutBizModules(authModule, true);
        } else {//竖屏模式
            // The portrait branch attaches the fields filled by onCreateNormalBizModules(). Any
            // field left null there would be passed as null.
            addNormalLayoutBizModules(mAudUiLoadModule, false);
            addNormalLayoutBizModules(popularityModule, false);
            addNormalLayoutBizModules(audMiniCardModule, false);
            addNormalLayoutBizModules(audInputModule, false);
            addNormalLayoutBizModules(audChatModule, false);
            addNormalLayoutBizModules(shareModule, false);
            addNormalLayoutBizModules(comboGiftModule, false);
            addNormalLayoutBizModules(giftPanelModule, false);
            addNormalLayoutBizModules(authModule, false);
            addNormalLayoutBizModules(audFloatHeartModule, false);
            addNormalLayoutBizModules(andRoomAudienceModule, false);
            addNormalLayoutBizModules(audRoomAdminModule, false);
            addNormalLayoutBizModules(audSupervisionHistoryModule, false);
            addNormalLayoutBizModules(audOptMoreModule, false);
            addNormalLayoutBizModules(audSupervisionMenuModule, false);
            addNormalLayoutBizModules(audPersonalMsgModule, false);
            addNormalLayoutBizModules(audSupervisionModule, false);
            addNormalLayoutBizModules(basePendantModule,false);
            addNormalLayoutBizModules(baseSupervisionModule,false);
            addNormalLayoutBizModules(audChangeVideoRateModule, false);
            addNormalLayoutBizModules(audioFocusListenerModule, false);
            addNormalLayoutBizModules(audAnchorInfoModule, false);
            addNormalLayoutBizModules(mAudComponentHiderModule, false);
            addNormalLayoutBizModules(mSoftKeyBoardAdjustModule,false);
            addNormalLayoutBizModules(mRoomStateModule,false);
        }
        //透明视图
        onCreateSwipeBizModules(isLandscape);
        onCreateUnderBizModules(isLandscape);
        if (debugToolModule != null) {
            // Added with false even when the flag says landscape, so it always registers as a
            // portrait module.
            addNormalLayoutBizModules(debugToolModule, false);
        }
    }

    @Override
    public BizModuleBaseAdapter getBizModuleAdapter() {
        // Supplies no module adapter for this room.
        return null;
    }

    /**
     * Registers the swipe-layer modules for one orientation. It needs onCreateSwipeBizModules()
     * and, for landBackModule, onCreateNormalBizModules() to have run first.
     */
    public void onCreateSwipeBizModules(boolean isLandscape) {
        //横屏模式
        if (isLandscape) {
            addNormalLayoutBizModules(mLandExplicitIdModule, true);//透明按钮
            // landBackModule is created in onCreateNormalBizModules(), not in
            // onCreateSwipeBizModules().
            addNormalLayoutBizModules(landBackModule, true);//返回按钮
        } else {//竖屏模式
            addNormalLayoutBizModules(roomCloseBtnModule, false);//退出房间按钮
            addNormalLayoutBizModules(mScreenRestoreBtnModule, false);//竖屏恢复按钮
            addNormalLayoutBizModules(mScreenSwipeModule, false);//竖屏滑动视图
            addNormalLayoutBizModules(mExplicitIdModule, false);//透明按钮（显示竖屏标题栏）
        }
    }


    /**
     * Registers the under-layer modules; landscape uses the single module created in
     * onCreateNormalBizModules().
     */
    public void onCreateUnderBizModules(boolean isLandscape) {
        //横屏模式
        if (isLandscape) {
            addNormalLayoutBizModules(mLandSwitchScreenModule, true);
        } else {//竖屏模式
            // These three come from onCreateUnderBizModules(), so that method must have run before
            // this branch.
            addNormalLayoutBizModules(switchScreenModule, false);
            addNormalLayoutBizModules(mAudAvPanelModule, false);
            addNormalLayoutBizModules(mAudVideoStickNoticeModule, false);
        }
    }
}
