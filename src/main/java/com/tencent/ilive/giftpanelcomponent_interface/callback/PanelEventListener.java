package com.tencent.ilive.giftpanelcomponent_interface.callback;

import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;

/**
 * Callbacks raised by the gift panel. Gift events carry the same PanelSendGiftEvent model.
 */
public interface PanelEventListener
{
    /**
     * 送礼事件通知
     */
    void sendGift(PanelSendGiftEvent model);

    /**
     * 连击送礼事件通知
     */
    void sendComboGiftEvent(PanelSendGiftEvent model);

    /**
     * 送礼结束通知
     */
    void sendGiftOver(PanelSendGiftEvent model);

    /**
     * 通知余额不足
     */
    void onLeftBalanceLow(int code);

    /**
     * A gift to send needs the user's real-name check first.
     */
    void onSendGiftNeedAuth();
}
