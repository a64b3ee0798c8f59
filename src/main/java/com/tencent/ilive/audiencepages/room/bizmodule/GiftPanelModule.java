/*
 * Manages the audience gift entry icon and gift panel. onCreate inflates the entry from a
 * ViewStub, builds the panel component on it, and subscribes to config-hide and auth-result
 * events. onEnterRoom wires the entry click, bridges panel callbacks into room events, and hides
 * the entry when room info or live config forbids gifting. The panel is closed on destroy, on loss
 * of visibility, on a screen switch and on play-over. The entry click and the panel's send path
 * post GiftNeedAuthEvent, and the answers return through AuthResultEvent to the panel component.
 */
package com.tencent.ilive.audiencepages.room.bizmodule;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkInfoInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.ilive.audience.R;
import com.tencent.ilive.audiencepages.room.events.AudHideCompEvent;
import com.tencent.ilive.audiencepages.room.events.AuthResultEvent;
import com.tencent.ilive.audiencepages.room.events.GiftNeedAuthEvent;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponent;
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimplePanelEventListener;
import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.AudLoadUiEvent;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.SendGiftEvent;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 礼物窗口
 * */
public class GiftPanelModule extends RoomBizModule {
    private static final String TAG = "GiftPanelModule";
    private LiveConfigServiceInterface mLiveConfigService;

    /**
     * 礼物窗口
     */
    public GiftPanelComponent mGiftPanelComponent;

    /**
     * 礼物入口
     */
    public FrameLayout mGiftView;

    /**
     * Hides the entry when the dynamic config's "0" object has show equal to 0. A missing event,
     * state, object or show key (default -1) leaves it unchanged.
     */
    private final Observer mConfigEvent = new Observer<AudHideCompEvent>() {
        @Override
        public void onChanged(@Nullable AudHideCompEvent event) {
            if (event == null || event.state == null) {
                return;
            }
            JSONObject giftData = event.state.optJSONObject("0");
            if (null == giftData) {
                return;
            }
            int show = giftData.optInt("show", -1);
            if (0 == show) {
                //业务方动态禁止送礼，隐藏礼物入口
                getLog().i(TAG, "hide gift entry from cgi-now config!");
                hideGiftEntry();
            }
        }
    };
    /*
    * 判断是否禁止送礼
    * @return true: 禁止，false：可以继续送礼
    * */
    private boolean configForbidShowGift() {
        //配置缺失、读取失败或配置为不可见时，返回true
        if (null == mLiveConfigService) {
            // Without the config service this returns false, meaning not forbidden.
            return false;
        }
        // Defaults to forbidden, so a missing gift_config object or a missing key keeps the result
        // true.
        boolean isForbid = true;
        JSONObject giftConfig = mLiveConfigService.getJson("gift_config");
        try {
            if (giftConfig == null || !giftConfig.has("gift_icon_visible")) {
                getLog().e(TAG, "config: gift_icon_visible not exist!!!");
            } else {
                int iconVisible = giftConfig.getInt("gift_icon_visible");
                // Only a value of exactly 1 allows gifts. For example, 0 or 2 forbids them.
                isForbid = !(1 == iconVisible);
            }
        } catch (JSONException e) {
            // getInt throws when the value cannot be read as an int, and that case also forbids
            // gifts.
            isForbid = true;
            e.printStackTrace();
        }
        return isForbid;
    }

    /**
     * 是否禁止送礼
     */
    private boolean forbidShowGift() {
        // Missing room info allows gifts, and a giftFlag of 1 forbids them.
        LiveRoomInfo roomInfo = getRoomBizContext().getRoomInfo();
        if (roomInfo == null) {
            getLog().e(TAG, "error: roomInfo is null");
            //未取到直播间信息时不禁止
            return false;
        }
        return roomInfo.giftFlag == 1;
    }

    /**
     * 得到礼物排序方式
     */
    private int getGiftSortingMethod() {

        // Returns 0 when the host proxy or its SDK info is unavailable, otherwise the
        // host-supplied method.
        HostProxyInterface hostProxyInterface = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class);
        if (hostProxyInterface == null) {
            return 0;
        }
        SdkInfoInterface sdkInfoInterface = hostProxyInterface.getSdkInfoInterface();
        if (sdkInfoInterface == null) {
            return 0;
        }
        return sdkInfoInterface.giftSortingMethod();
    }

    /**
     * 根据房间信息和配置决定是否隐藏礼物入口
     */
    private void handleEntryStatusForConfig() {
        // Either source alone is enough to hide the entry. Example: giftFlag 0 with
        // gift_icon_visible 0 still hides it.
        if (!forbidShowGift() && !configForbidShowGift()) {
            return;
        }
        getLog().i(TAG, "hide gift entry!");
        hideGiftEntry();
    }

    /*
     * 隐藏礼物入口
     * */
    private void hideGiftEntry() {
        // Does nothing if the entry was never inflated or is already gone.
        if (mGiftView == null || mGiftView.getVisibility() == View.GONE) {
            return;
        }
        mGiftView.setVisibility(View.GONE);
    }

    /**
     * 获取礼物View
     */
    public View getStubRootView() {
        return getRootView().findViewById(R.id.operate_gift_slot);
    }

    private void initView() {
        // When the slot is not found, both mGiftView and mGiftPanelComponent stay null, and
        // onEnterRoom then skips all wiring.
        ViewStub stub = (ViewStub) getStubRootView();
        if (stub == null) {
            return;
        }
        stub.setLayoutResource(R.layout.operate_gift_icon);
        mGiftView = (FrameLayout) stub.inflate();
        // The panel component is rooted on the inflated entry layout.
        mGiftPanelComponent = (GiftPanelComponent) getComponentFactory().getComponent(GiftPanelComponent.class)
                .setRootView(mGiftView)
                .build();
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The config service must be fetched before onEnterRoom calls configForbidShowGift, and
        // the auth observer is registered here so it exists before any auth event is posted.
        mLiveConfigService = getRoomEngine().getService(LiveConfigServiceInterface.class);
        getEvent().observe(AudHideCompEvent.class, mConfigEvent);
        initView();
        listenAuthResult();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes an open panel so it does not outlive the module.
        dismissGiftPanelDialog();
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        // Posted before the null check, so it goes out even when the entry was not inflated.
        AudLoadUiEvent loadUiEvent = new AudLoadUiEvent((short) 1);
        getEvent().post(loadUiEvent);
        if (mGiftView == null || mGiftPanelComponent == null) {
            return;
        }
        mGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开礼物面板
                LoginServiceInterface loginService = getRoomEngine().getService(LoginServiceInterface.class);
                // Guests get a no-login notification and the panel does not open.
                if (loginService.isGuest()) {
                    loginService.notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST);
                    return;
                }

                OpenPanelReq openPanelReq = new OpenPanelReq();
                RoomBizContext bizContext = getRoomBizContext();
                LiveRoomInfo roomInfo = bizContext.getRoomInfo();
                // Without room info the panel cannot be addressed, so the click does nothing.
                if (roomInfo == null) {
                    getLog().e(TAG, "error: roomInfo is null");
                    return;
                }
                openPanelReq.setRoomId(roomInfo.roomId);
                openPanelReq.setRoomType(roomInfo.roomType);
                openPanelReq.setGiftSortingMethod(getGiftSortingMethod());

                // 触发鉴权
                GiftNeedAuthEvent giftNeedAuthEvent = new GiftNeedAuthEvent();
                // eventType 2 marks the auth request made on opening the panel, and eventType 1
                // marks the one made on a send that needs auth. The replies come back through
                // listenAuthResult.
                giftNeedAuthEvent.eventType = 2;
                getEvent().post(giftNeedAuthEvent);

                mGiftPanelComponent.openGiftPanel(openPanelReq, null);
            }
        });

        // Translates panel callbacks into room-level events for other modules.
        mGiftPanelComponent.setPEL(new SimplePanelEventListener() {
            @Override
            public void onSendGiftNeedAuth() {
                GiftNeedAuthEvent giftNeedAuthEvent = new GiftNeedAuthEvent();
                giftNeedAuthEvent.eventType = 1;
                getEvent().post(giftNeedAuthEvent);
            }

            @Override
            public void sendComboGiftEvent(PanelSendGiftEvent panelSendGiftEvent) {
                SendGiftEvent sendGiftEvent = new SendGiftEvent();
                // Field-by-field copy of the panel event. Note the sender uid goes into
                // mSenderUin.
                sendGiftEvent.mSenderUin = panelSendGiftEvent.mSenderUid;
                sendGiftEvent.mSenderName = panelSendGiftEvent.mSenderName;
                sendGiftEvent.mSenderHeadUrl = panelSendGiftEvent.mSenderHeadUrl;
                sendGiftEvent.mBenefitName = panelSendGiftEvent.mBenefitName;
                sendGiftEvent.mBenefitUin = panelSendGiftEvent.mBenefitUin;
                sendGiftEvent.mPlayName = panelSendGiftEvent.mPlayName;
                sendGiftEvent.mPlayUin = panelSendGiftEvent.mPlayUin;
                sendGiftEvent.mComboCount = panelSendGiftEvent.mComboCount;
                sendGiftEvent.mComboPointF = panelSendGiftEvent.mComboPointF;
                sendGiftEvent.mComboSeq = panelSendGiftEvent.mComboSeq;
                sendGiftEvent.mFromType = panelSendGiftEvent.mFromType;
                sendGiftEvent.mGiftId = panelSendGiftEvent.mGiftId;
                sendGiftEvent.mGiftName = panelSendGiftEvent.mGiftName;
                sendGiftEvent.mGiftType = panelSendGiftEvent.mGiftType;
                sendGiftEvent.mSmallIcon = panelSendGiftEvent.mSmallIcon;
                getEvent().post(sendGiftEvent);

            }

            @Override
            public void sendGift(PanelSendGiftEvent panelSendGiftEvent) {


            }

            @Override
            public void sendGiftOver(PanelSendGiftEvent panelSendGiftEvent) {
                GiftOverEvent giftOverEvent = new GiftOverEvent();
                // Some fields change names in the copy: mComboCount becomes mSendCount, mSenderUid
                // becomes mSpeakerId, and mBigIconUrl becomes mGiftIconUrl.
                giftOverEvent.mComboSeq = panelSendGiftEvent.mComboSeq;
                giftOverEvent.mGiftId = panelSendGiftEvent.mGiftId;
                giftOverEvent.mGiftName = panelSendGiftEvent.mGiftName;
                giftOverEvent.mGiftType = panelSendGiftEvent.mGiftType;
                giftOverEvent.mSendCount = panelSendGiftEvent.mComboCount;
                giftOverEvent.mSendNickName = panelSendGiftEvent.mSenderName;
                giftOverEvent.mSpeakerId = panelSendGiftEvent.mSenderUid;
                giftOverEvent.mPlayUin = panelSendGiftEvent.mPlayUin;
                giftOverEvent.mGiftIconUrl = panelSendGiftEvent.mBigIconUrl;
                giftOverEvent.mHeadUrl = panelSendGiftEvent.mSenderHeadUrl;
                giftOverEvent.mPlayName = panelSendGiftEvent.mPlayName;
                giftOverEvent.mSendGiftFrom = panelSendGiftEvent.mFromType;
                giftOverEvent.mBusinessUid = panelSendGiftEvent.mSenderBusinessUid;
                giftOverEvent.mSenderClientType = panelSendGiftEvent.mSenderClientType;
                getEvent().post(giftOverEvent);
            }

            @Override
            public void onLeftBalanceLow(int i) {

            }
        });

        //初始化背包礼物红点
        mGiftPanelComponent.initBackpackGiftDot();
        // Runs after wiring, so the entry may be hidden even though its click listener is set.
        handleEntryStatusForConfig(); //处理个性化礼物配置

    }

    public void dismissGiftPanelDialog() {
        // Safe to call before initView or when the stub was missing, because the component may be
        // null.
        if (mGiftPanelComponent != null) {
            mGiftPanelComponent.closeGiftPanel();
        }
    }

    @Override
    public void onVisibleToUser(boolean enterSucess) {
        super.onVisibleToUser(enterSucess);
        // Closes the panel whenever the flag is false.
        if (!enterSucess) {
            dismissGiftPanelDialog();
        }
    }

    // 收起礼物面板
    @Override
    public void onSwitchScreen(boolean isLandscape) {
        // The panel is closed before the superclass handles the orientation change.
        dismissGiftPanelDialog();
        super.onSwitchScreen(isLandscape);
    }

    @Override
    public void onPlayOver() {
        dismissGiftPanelDialog();
    }

    public boolean isLandscape() {
        // Each step of the resources and configuration chain is null-checked before the
        // orientation is compared.
        return (this.context != null && this.context.getResources() != null && this.context.getResources().getConfiguration() != null && this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    // 监听鉴权结果事件
    private void listenAuthResult() {
        getEvent().observe(AuthResultEvent.class,
                new Observer<AuthResultEvent>() {
                    @Override
                    public void onChanged(@Nullable AuthResultEvent event) {
                        // Type 1 forwards only the auth result, type 2 only the adult flag, and
                        // type 3 both. Other types are ignored, and nothing is forwarded while the
                        // component is null.
                        if (event.eventType == 1) {
                            // 通知礼物面板鉴权结果
                            if (mGiftPanelComponent != null) {
                                mGiftPanelComponent.setUserAuthResult(event.mAuthSuccess);
                            }
                        } else if (event.eventType == 2) {
                            // 通知礼物面板用户是否成年
                            if (mGiftPanelComponent != null) {
                                mGiftPanelComponent.setUserIsAdult(event.mIsAdult);
                            }
                        } else if (event.eventType == 3) {
                            // 同时通知鉴权结果和用户是否成年
                            if (mGiftPanelComponent != null) {
                                mGiftPanelComponent.setUserAuthResult(event.mAuthSuccess);
                                mGiftPanelComponent.setUserIsAdult(event.mIsAdult);
                            }
                        }
                    }
                });
    }
}
