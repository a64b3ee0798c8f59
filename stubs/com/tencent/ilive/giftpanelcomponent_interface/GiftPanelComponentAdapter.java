/*
 * Declares what the gift panel needs from its host: the services it uses, the room's id and type,
 * the gift user info, and texts and colours. It also declares gift, backpack and balance queries,
 * a charge jump and gift sends, each answered through the callback passed in.
 */
package com.tencent.ilive.giftpanelcomponent_interface;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.giftpanelcomponent_interface.callback.BackpackDetailQueryCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callback.BackpackSingleGiftQueryCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callback.ChargeCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callback.GiftPanelResProvider;
import com.tencent.ilive.giftpanelcomponent_interface.callback.UiServiceCallback;
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleUiServiceCallback;
import com.tencent.ilive.giftpanelcomponent_interface.model.BackpackDetailGiftReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.BackpackSingleGiftReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.GiftUserInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;

/**
 * Stand-in for the live SDK's gift-panel adapter type (outside SDK, not served): what the host
 * gives the gift panel (the services it uses, the room, the sender and receiver, its texts and
 * colours) and the queries and sends it asks for.
 */
public interface GiftPanelComponentAdapter {
    RoomServiceInterface getRoomService();

    LogInterface getLogger();

    String getGiftLogoUrl(String giftIcon, long timestamp);

    GiftPanelResProvider getResProvider();

    ChannelInterface getChannel();

    DataReportInterface getDataReport();

    HttpInterface getHttp();

    ImageLoaderInterface getImageLoaderInterface();

    int getGiftSortingMethod();

    ToastInterface getToast();

    AppGeneralInfoService getAppGeneralInfoService();

    ActivityLifeService getActivityLifeService();

    void queryAllGifts(OpenPanelReq openPanelReq, UiServiceCallback callback);

    void queryBackpackDetailGifts(BackpackDetailGiftReq req, BackpackDetailQueryCallback callback);

    void queryBackpackSingleGift(BackpackSingleGiftReq req, BackpackSingleGiftQueryCallback callback);

    void queryTBalance(UiServiceCallback callback);

    void onChargeJump(ChargeCallback callback);

    GiftUserInfo getGiftUserInfo();

    long getRoomId();

    int getRoomType();

    void sendGift(PanelSendGiftEvent event, SimpleUiServiceCallback callback);
}
