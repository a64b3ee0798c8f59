/*
 * Runs the viewer's "more" menu. It inflates the more icon and builds a popup component that
 * routes item picks to share, supervision history, video rate and clear-screen events, reporting
 * some of them. The popup's quality label follows the room's watch level on entry and
 * VideoRateChangeEvent afterwards. An admin query decides whether the supervise item is offered,
 * run on room entry and after each room re-login; AudAdminEvent also updates it. The re-login
 * observer is registered with at most one login service at a time and is removed in onDestroy.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.audiencepages.room.events.AudAdminEvent;
import com.tencent.ilive.audiencepages.room.events.OpenShareDialogEvent;
import com.tencent.ilive.audiencepages.room.events.ScreenSwipeClickEvent;
import com.tencent.ilive.audiencepages.room.events.ShowVideoRateEvent;
import com.tencent.ilive.audiencepages.room.events.VideoRateChangeEvent;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowSupervisionHistoryEvent;
import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;
import com.tencent.ilive.popupcomponent_interface.PopupComponent;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;

public class AudOptMoreModule extends RoomBizModule {

    private ImageView ivOperateMoreIcon;
    private static final String TAG = "AudOptMoreModule";

    private PopupComponent popupComponent;

    /**
     * Last level passed to getVideoLevelWording; sent as zt_int1 in the exposure report when the
     * icon is clicked.
     */
    private int mCurVideoRateLevel;

    // Login service that holds this module's re-login observer until onDestroy.
    private LoginServiceInterface reLoginObservedService;

    /**
     * Reruns the admin query after a room re-login so the supervise item matches the new login.
     * Login failures are ignored.
     */
    private final LoginObserver reLoginObserver = new LoginObserver() {
        @Override
        public void onLoginSuccess() {
            initSupervise();
        }

        @Override
        public void onLoginFail() {

        }
    };

    @Override
    public void onInflateComponent() {
        // The click handler set in initView uses popupComponent, which initComponent builds right
        // after.
        initView();
        initComponent();
    }

    @Override
    public void onInitComponentEvent() {
        getEvent().observe(VideoRateChangeEvent.class, new Observer<VideoRateChangeEvent>() {
            @Override
            public void onChanged(@Nullable VideoRateChangeEvent videoRateChangeEvent) {
                // Also updates mCurVideoRateLevel, through getVideoLevelWording.
                popupComponent.setCurVideoLevel(getVideoLevelWording(videoRateChangeEvent.curLevel));
            }
        });
    }

    /**
     * Maps levels 1 to 4 onto labels. Any other level, such as 0 or 5, keeps the default label,
     * the same as level 3, and is still stored in mCurVideoRateLevel.
     */
    private String getVideoLevelWording(int curLevel) {
        getLog().i(TAG, "getVideoLevelWording " + curLevel);
        mCurVideoRateLevel = curLevel;
        String videoRate = "高清";
        switch (curLevel) {
            case 1:
                videoRate = "流畅";
                break;
            case 2:
                videoRate = "标清";
                break;
            case 3:
                videoRate = "高清";
                break;
            case 4:
                videoRate = "超清";
                break;
        }
        return videoRate;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    private void initView() {
        ViewStub viewStub = getRootView().findViewById(R.id.operate_admin_more_slot);
        viewStub.setLayoutResource(R.layout.operate_more_audience_icon);
        ivOperateMoreIcon = (ImageView) viewStub.inflate();
        ivOperateMoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup counts as a quality exposure and is reported with the current
                // level.
                popupComponent.showMoreOperateView(ivOperateMoreIcon);

                getRoomEngine().getService(DataReportInterface.class).newTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("definition")
                        .setModuleDesc("清晰度")
                        .setActType("view")
                        .setActTypeDesc("曝光")
                        .addKeyValue("zt_int1", mCurVideoRateLevel)
                        .send();
            }
        });
    }

    private void initComponent() {
        popupComponent = (PopupComponent) getComponentFactory().getComponent(PopupComponent.class)
                .setRootView(getRootView())
                .build();
        popupComponent.addOnItemClickListener(new OnClickItemListener() {
            @Override
            public void onClick(int position, ItemData data) {
                // Unknown ids do nothing, but the popup is still dismissed after any pick.
                switch (data.dataId) {
                    case 1: // 分享
                        reportShareClicked();
                        getEvent().post(new OpenShareDialogEvent());
                        break;
                    case 2: // 管理历史
                        reportHistoryClicked();
                        getEvent().post(new ShowSupervisionHistoryEvent());
                        break;
                    case 3: // 清晰度
                        getEvent().post(new ShowVideoRateEvent());
                        break;
                    case 4: // 清屏
                        ScreenSwipeClickEvent swipeEvent = new ScreenSwipeClickEvent();
                        swipeEvent.swiped = true;
                        getEvent().post(swipeEvent);
                        reportCleanEvent();
                        break;
                }
                popupComponent.dismissPopup();
            }
        });

    }

    private void reportHistoryClicked() {
        getRoomEngine().getService(DataReportInterface.class).newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager_history")
                .setModuleDesc("管理历史")
                .setActType("click")
                .setActTypeDesc("管理历史按钮点击一次")
                .addKeyValue("room_type", roomBizContext.mLiveInfo.roomInfo.roomType)
                .addKeyValue("room_mode", 0)
                .send();
    }

    private void reportCleanEvent() {
        // timelong is sent as the current wall-clock time in milliseconds.
        getRoomEngine().getService(DataReportInterface.class).newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("clean")
                .setModuleDesc("清屏按钮")
                .setActType("click")
                .setActTypeDesc("清屏按钮点击")
                .addKeyValue("timelong", System.currentTimeMillis())
                .send();
    }

    private void reportShareClicked() {
        // Only this report sets the real-time upload flag.
        getRoomEngine().getService(DataReportInterface.class).newTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("share")
                .setModuleDesc("分享")
                .setActType("click")
                .setActTypeDesc("点击分享按钮")
                .setRealTimeUpload(true)
                .send();
    }

    @Override
    public void onEnterRoom(boolean first) {
        super.onEnterRoom(first);

        // Runs on each room entry. The admin query starts at once with the current login.
        listenAudAdminEvent();
        initSupervise();
        LoginServiceInterface loginService = getRoomEngine().getService(LoginServiceInterface.class);
        // Registration moves only when the service instance changed, and the old service is
        // unregistered first. Repeated entries with the same service therefore add no second
        // registration.
        if (loginService != reLoginObservedService) {
            if (reLoginObservedService != null) {
                reLoginObservedService.removeRoomReLoginObserver(reLoginObserver);
            }
            reLoginObservedService = loginService;
            loginService.addRoomReLoginObserver(reLoginObserver);
        }

        initComponentData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and forgets the service, so a later onEnterRoom registers afresh.
        if (reLoginObservedService != null) {
            reLoginObservedService.removeRoomReLoginObserver(reLoginObserver);
            reLoginObservedService = null;
        }
    }

    private void initComponentData() {
        RoomServiceInterface roomServiceInterface = getRoomEngine().getService(RoomServiceInterface.class);
        // Requires the room service's live info and watchMediaInfo to be present and
        // popupComponent to be built.
        int curVideoLevel = roomServiceInterface.getLiveInfo().watchMediaInfo.mLevel;
        popupComponent.setCurVideoLevel(getVideoLevelWording(curVideoLevel));
    }

    private void initSupervise() {
        SupervisionServiceInterface superVisionService = getRoomEngine().getService(SupervisionServiceInterface.class);
        LoginServiceInterface loginServiceInterface = getRoomEngine().getService(LoginServiceInterface.class);
        // Without login info, the query is made with uid 0.
        final long uid = loginServiceInterface.getLoginInfo() != null ? loginServiceInterface.getLoginInfo().uid : 0;
        // The result only adds or removes the supervise item; a failed query leaves the menu
        // unchanged.
        superVisionService.getRoomAdminInterface().isAdmin(getRoomBizContext().mLiveInfo.anchorInfo.uid, getRoomBizContext().getRoomInfo().roomId, uid, new RoomAdminInterface.QueryIsAdminCallback() {
            @Override
            public void onSuccess(long userId, boolean isAdmin) {
                // If the icon was never inflated, the popup is not touched.
                if (ivOperateMoreIcon == null) {
                    return;
                }

                if (isAdmin) {
                    popupComponent.addSuperviseItem();
                } else {
                    popupComponent.removeSuperviseItem();
                }
            }

            @Override
            public void onFail(boolean module, int errCode, String msg) {

            }
        });
    }

    private void listenAudAdminEvent() {
        getEvent().observe(AudAdminEvent.class, new Observer<AudAdminEvent>() {
            @Override
            public void onChanged(@Nullable AudAdminEvent audAdminEvent) {
                if (audAdminEvent == null) {
                    return;
                }
                if (ivOperateMoreIcon == null) {
                    return;
                }
                if (audAdminEvent.isAdmin()) {
                    popupComponent.addSuperviseItem();
                } else {
                    // Dismisses before removing the item, so an open popup does not keep offering
                    // supervision after admin rights are lost.
                    popupComponent.dismissPopup();
                    popupComponent.removeSuperviseItem();
                }
            }
        });
    }
}
