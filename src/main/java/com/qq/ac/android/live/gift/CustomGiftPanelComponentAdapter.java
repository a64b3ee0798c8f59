package com.qq.ac.android.live.gift;

import com.qq.ac.android.live.gift.conf.LiveGiftConfServiceInterface;
import com.qq.ac.android.live.noble.LiveUserExtInfoService;
import com.qq.ac.android.live.roominfo.RoomInfoService;
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter;

/**
 * The gift panel's adapter with the app's own services beside the live SDK's: the gift
 * configuration, the viewer's noble info and the room info. GiftPanelComponentBuilder fills it.
 */
public abstract class CustomGiftPanelComponentAdapter implements GiftPanelComponentAdapter {
    public abstract LiveGiftConfServiceInterface getLiveGiftConfService();

    public abstract LiveUserExtInfoService getLiveUserExtInfoService();

    public abstract RoomInfoService getRoomInfoService();
}
