/*
 * Shows live-room chat and finished gift combos as barrage in full-screen viewing. On create it
 * builds the barrage component, fetches the login, message, gift and config services, and starts
 * listening for chat messages and gift-combo-end events. Each incoming message or event is copied
 * into the component's own data classes. A gift without an icon first goes through a cached or
 * remote gift lookup. The on/off state in isBarrageOn, together with the subclass's
 * isBarrageViewVisible, decides whether listeners stay attached and the panel is shown. Switch
 * exposure and switch clicks are reported to the data-report service.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.barragecomponent_interface.BarrageChatData;
import com.tencent.ilive.barragecomponent_interface.BarrageComponent;
import com.tencent.ilive.barragecomponent_interface.BarrageGiftData;
import com.tencent.ilive.barragecomponent_interface.BarrageListener;
import com.tencent.ilive.barragecomponent_interface.UIBarrageChatUidInfo;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.GiftOverEvent;
import com.tencent.ilive.pages.room.events.LockScreenEvent;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.giftservice_interface.model.BlindBoxGiftInfo;
import com.tencent.ilivesdk.giftservice_interface.model.GiftExtType;
import com.tencent.ilivesdk.giftservice_interface.model.GiftInfo;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.messageservice_interface.model.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the two ViewStub ids that initView inflates into, and decide whether the
 * barrage panel may be visible at all.
 */
public abstract class LandBarrageModuleBase extends RoomBizModule {

    private static final String TAG = "LandBarrageModule";
    /**
     * Assigned in onCreate. The null checks in the show and message paths guard against calls that
     * come before it.
     */
    public BarrageComponent barrageComponent;

    private MessageServiceInterface messageService;
    private LiveConfigServiceInterface configService;
    private GiftServiceInterface giftService;
    private LoginServiceInterface loginService;


    /**
     * Flipped by each switch click and forced back to true whenever the screen switches to full
     * screen.
     */
    private boolean isBarrageOn = true;//弹幕开关状态

    /**
     * Fetched from the gift service the first time a looked-up gift is shown, then reused. It is a
     * format pattern that takes the small icon and the timestamp.
     */
    private String comboGiftLogoUrlPrefix;


    /**
     * While the screen is locked the switch button is disabled, and it is re-enabled on unlock. A
     * null event leaves the button as it is.
     */
    private final Observer lockObserver = new Observer<LockScreenEvent>() {

        @Override
        public void onChanged(@Nullable LockScreenEvent event) {
            if (event != null) {
                barrageComponent.setSwitchButtonEnable(!event.isLock);
            }
        }
    };

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The component must be built and its views inflated before the listener and switch state
        // are applied to it. The services must be fetched before startListenChatMessage, which
        // only registers with a non-null message service.
        barrageComponent = (BarrageComponent) getComponentFactory().getComponent(BarrageComponent.class)
                .setRootView(getRootView()).build();
        barrageComponent.initView(((Activity) context).getWindow().getDecorView(),
                (ViewStub) getRootView().findViewById(getSwitchSlotId()),
                (ViewStub) getRootView().findViewById(getViewSlotId()));
        barrageComponent.setListener(new BarrageListener() {
            @Override
            public void onBarrageSwitchClick() {
                // Toggles first so that showBarrage and the report both see the new state.
                isBarrageOn = !isBarrageOn;
                showBarrage();
                reportClickSwitch(isBarrageOn);//弹幕开关按钮点击
            }

            @Override
            public void onBarrageMsgClick(long uid) {

            }
        });
        loginService = getUserEngine().getService(LoginServiceInterface.class);
        messageService = getRoomEngine().getService(MessageServiceInterface.class);
        giftService = getRoomEngine().getService(GiftServiceInterface.class);
        configService = getRoomEngine().getService(LiveConfigServiceInterface.class);
        barrageComponent.showSwitch(isBarrageOn);
        // Matched by removeObserver in onDestroy, so a destroyed module no longer touches the
        // component on lock events.
        getEvent().observe(LockScreenEvent.class, lockObserver);

        startListenChatMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the message listener and the gift-combo observer so that no data reaches the
        // component after teardown.
        stopListenChatMessage();
        getEvent().removeObserver(LockScreenEvent.class, lockObserver);
    }

    @Override
    public void onEnterRoom(boolean success) {
        super.onEnterRoom(success);
        // Entering the room only applies subclass visibility to the panel and switch button. It
        // does not consult isBarrageOn.
        setBarrageView();
        reportSwitchView();
    }

    //设置是否显示弹幕面板，由isBarrageViewVisible决定
    private void setBarrageView() {
        if (barrageComponent == null) return;
        boolean isShow = isBarrageViewVisible();
        barrageComponent.showBarrage(isShow);
        barrageComponent.showSwitchButton(isShow);
    }


    //设置是否显示弹幕
    private void showBarrage() {
        if (barrageComponent == null) return;
        // Non-short-circuit AND of two booleans. For example, if the switch is on but the subclass
        // hides the panel, isShow is false: listening stops and the panel is hidden, while the
        // switch icon still shows "on".
        boolean isShow = isBarrageOn & isBarrageViewVisible();
        barrageComponent.showSwitch(isBarrageOn);//是否显示开关，但是不代表开关是否开启
        if (isShow) {
            startListenChatMessage();
        } else {
            stopListenChatMessage();
        }
        barrageComponent.showBarrage(isShow);//是否显示弹幕看板
        barrageComponent.showSwitchButton(isShow);
    }


    /**
     * Called from onCreate and from showBarrage, so it can run again while already listening.
     */
    private void startListenChatMessage(){
        if (messageService != null) {
            messageService.addReceiveMessageListener(messageReceiver);
        }
        getEvent().observe(GiftOverEvent.class, giftOverObserver);//监听连击结束
    }
    private void stopListenChatMessage(){
        if (messageService != null) {
            messageService.delReceiveMessageListener(messageReceiver);
        }
        getEvent().removeObserver(GiftOverEvent.class, giftOverObserver);
    }

    //监听消息返回
    private final MessageServiceInterface.ReceiveMessageListener messageReceiver = new MessageServiceInterface.ReceiveMessageListener() {
        @Override
        public void onMessageReceive(List<MessageData> list) {
            transMessageToChatData(list);
        }
    };

    /**
     * Produces exactly one BarrageChatData per message, in list order. Messages whose type is not
     * 1 still reach the component, but carry only speaker info and no content.
     */
    public void transMessageToChatData(List<MessageData> list){
        for (MessageData messageData: list){
            BarrageChatData chatData = new BarrageChatData();
            chatData.speakerInfo = chatData.new SpeakerInfo();
            chatData.speakerInfo.speakId = new UIBarrageChatUidInfo(messageData.mSpeakerInfo.mSpeakId, messageData.mSpeakerInfo.mBusinessUid, messageData.mSpeakerInfo.mClientType);
            chatData.speakerInfo.speakerName = messageData.mSpeakerInfo.mSpeakerName;
            chatData.speakerInfo.logoUrl = messageData.mSpeakerInfo.mLogo;
            chatData.speakerInfo.clientType = messageData.mSpeakerInfo.mClientType;

            // Marks the message as the current user's own by comparing the logged-in uid with the
            // speaker id.
            if(loginService.getLoginInfo().uid == messageData.mSpeakerInfo.mSpeakId){
                chatData.isSelf = true;
            }else{
                chatData.isSelf = false;
            }
            if (messageData.mMessageType == 1) {
                chatData.messageType = 1;
                chatData.msgContent = chatData.new MsgContent();
                chatData.msgContent.msgElements = new ArrayList<>();
                chatData.msgContent.extDatas = new ArrayList<>();
                //内容
                for (MessageData.MsgElement element : messageData.msgContent.mMsgElements) {
                    BarrageChatData.MsgElement msgElement = chatData.new MsgElement();
                    // 1: 文本元素，2: 图片元素
                    switch (element.mElementType) {
                        case 1:
                            msgElement.elementType = 1;
                            msgElement.textMsg = chatData.new TextElement();
                            msgElement.textMsg.text = element.mTextMsg.mText;
                            break;
                        case 2:
                            msgElement.elementType = 2;
                            msgElement.imageMsg = chatData.new ImageElement();
                            msgElement.imageMsg.imageUrl = element.mImageMsg.mImageUrl;
                            break;
                        // An unknown element type is logged and skipped through continue, so it
                        // never reaches the element list. The remaining elements of the same
                        // message are still kept.
                        default:
                            getLog().e(TAG, "data with unresolved type!! ");
                            continue;//跳过此条议论
                    }
                    chatData.msgContent.msgElements.add(msgElement);
                }
                // Extension id/value pairs are copied one for one, in the original order.
                for (MessageData.ExtData extData : messageData.msgContent.mExtDatas) {
                    BarrageChatData.ExtData ext = chatData.new ExtData();
                    ext.id = extData.mId;
                    ext.value = extData.mValue;
                    chatData.msgContent.extDatas.add(ext);
                }
            }
            if (barrageComponent != null) {
                barrageComponent.addBarrageEvent(chatData);
            }
        }
    }

    //监听礼物连击结束事件
    private final Observer giftOverObserver = new Observer<GiftOverEvent>() {

        @Override
        public void onChanged(@Nullable GiftOverEvent event) {
            transOverGiftEventToBarrageData(event);
        }
    };

    /**
     * Builds gift barrage data from a combo-end event, using the event's send count as the gift
     * number.
     */
    private void transOverGiftEventToBarrageData(GiftOverEvent event){
        BarrageGiftData barrageGiftData = new BarrageGiftData();
        barrageGiftData.giftType = event.mGiftType;
        barrageGiftData.senderUid = event.mSpeakerId;
        barrageGiftData.senderHeadLogo = event.mHeadUrl;
        barrageGiftData.senderBusinessUid = event.mBusinessUid;
        barrageGiftData.senderClientType = event.mSenderClientType;
        barrageGiftData.senderNick = event.mSendNickName;
        barrageGiftData.giftId = event.mGiftId;
        barrageGiftData.giftName = event.mGiftName;
        barrageGiftData.giftIcon = event.mGiftIconUrl;
        barrageGiftData.giftNum = event.mSendCount;
        assembleBoxGiftByOverEvent(barrageGiftData, event);
        // With an icon already in the event, the gift is shown at once. Otherwise it waits for a
        // gift lookup, so it may appear later than other barrage items.
        if (TextUtils.isEmpty(barrageGiftData.giftIcon)) {
            getGiftInfo(barrageGiftData);
        } else {
            barrageComponent.addBarrageGiftEvent(barrageGiftData);
        }
    }

    private void assembleBoxGiftByOverEvent(BarrageGiftData barrageGiftData, GiftOverEvent event) {
        // Only gifts flagged as inside a blind box that also carry box info get the box id and
        // name. Otherwise isGiftInBox keeps the data class's default.
        if (GiftExtType.GIFT_EXT_TYPE_INBOX.equals(event.mGiftExtType)) {
            BlindBoxGiftInfo blindBoxGiftInfo = event.mBlindBoxGiftInfo;
            if (blindBoxGiftInfo != null) {
                barrageGiftData.isGiftInBox = true;
                barrageGiftData.boxGiftId = blindBoxGiftInfo.boxGiftId;
                barrageGiftData.boxGiftName = blindBoxGiftInfo.boxGiftName;
            }
        }
    }

    private void getGiftInfo(final BarrageGiftData barrageGiftData) {
        // The gift id is narrowed to int for both the local cache lookup and the remote query. A
        // cache hit shows the gift synchronously.
        GiftInfo giftInfo = giftService.getGiftInfo((int)barrageGiftData.giftId);
        if (giftInfo == null) {
            // On failure the gift is still shown, just without an icon. On success its icon and
            // name are filled first.
            giftService.queryGiftInfo((int)barrageGiftData.giftId, new GiftServiceInterface.OnQueryGiftInfoCallback() {
                @Override
                public void onFail(int errCode, String msg) {
                    //拉取信息失败的话，图片不显示信息
                    barrageComponent.addBarrageGiftEvent(barrageGiftData);
                }

                @Override
                public void onGetGiftInfo(GiftInfo giftInfo) {
                    sendGiftMsg(barrageGiftData, giftInfo);
                }
            });
        } else {
            sendGiftMsg(barrageGiftData, giftInfo);
        }
    }

    private void sendGiftMsg(BarrageGiftData barrageGiftData, GiftInfo giftInfo) {
        // The prefix is fetched only while it is still empty, so a missing gift service leaves it
        // empty and a later call tries again.
        if (TextUtils.isEmpty(comboGiftLogoUrlPrefix)) {
            if (giftService !=null) {
                comboGiftLogoUrlPrefix = giftService.getGiftLogoUrlPrefix();
            }
        }
        // Replaces any icon and name from the event with values built from the gift info.
        barrageGiftData.giftIcon = String.format(comboGiftLogoUrlPrefix, giftInfo.mSmallIcon, giftInfo.mTimestamp);
        barrageGiftData.giftName = giftInfo.mGiftName;
        barrageComponent.addBarrageGiftEvent(barrageGiftData);
    }

    // 控制弹幕面板是否可见
    public abstract boolean isBarrageViewVisible();

    /**
     * Layout id of the ViewStub that holds the barrage switch, looked up under the root view.
     */
    public abstract int getSwitchSlotId();

    /**
     * Layout id of the ViewStub that holds the barrage panel itself.
     */
    public abstract int getViewSlotId();


    @Override
    public void onSwitchScreen(boolean isFullScreen) {
        super.onSwitchScreen(isFullScreen);
        // Each return to full screen turns the barrage back on, whatever the user chose before,
        // and counts as a new switch exposure.
        if (isFullScreen) {
            isBarrageOn = true;//横屏弹幕默认打开
            showBarrage();
            reportSwitchView();//重新进入横屏观看
        } else {
            // Leaving full screen stops listening and hides the panel but leaves isBarrageOn and
            // the switch button unchanged.
            stopListenChatMessage();
            if (barrageComponent != null) {
                barrageComponent.showBarrage(false);
            }
        }
    }

    //横屏弹幕开关曝光上报
    private void reportSwitchView() {
        // Exposure event for the full-screen comment switch, sent on room entry and on each switch
        // to full screen.
        DataReportInterface dataReport = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
        dataReport.newTask()
                .setPage("full_screen")
                .setPageDesc("全屏模式直播间")
                .setModule("comment")
                .setModuleDesc("横屏观看")
                .setActType("view")
                .setActTypeDesc("横屏全屏模式下弹幕开关曝光")
                .send();
    }

    //横屏弹幕开关点击上报
    private void reportClickSwitch(boolean isOpenBarrage) {
        // Click event whose extra key carries the new state: 1 when the barrage was just turned
        // on, 2 when turned off.
        DataReportInterface dataReport = BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
        dataReport.newTask()
                .setPage("full_screen")
                .setPageDesc("全屏模式直播间")
                .setModule("comment")
                .setModuleDesc("横屏观看")
                .setActType("click")
                .setActTypeDesc("横屏全屏模式下弹幕开关点击")
                .addKeyValue("zt_str1", isOpenBarrage ? 1 : 2)//弹幕开关： 1-开启；2-关闭
                .send();
    }
}
