package com.tencent.ilive.giftpanelcomponent_interface.callbacksimple;

import com.tencent.ilive.giftpanelcomponent_interface.callback.UiServiceCallback;
import com.tencent.ilive.giftpanelcomponent_interface.model.BalanceInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;
import com.tencent.ilive.giftpanelcomponent_interface.model.QueryAllGiftRsp;

/** Stand-in for the live SDK's empty gift panel answers (outside SDK, not served): a caller overrides the ones it wants. */
public abstract class SimpleUiServiceCallback implements UiServiceCallback {
    @Override
    public void onQueryAllGifts(QueryAllGiftRsp rsp) {
    }

    @Override
    public void onQueryTBalance(BalanceInfo balanceInfo) {
    }

    @Override
    public void onPresentGift(PanelSendGiftEvent event) {
    }

    @Override
    public void onPresentGiftFail(PanelSendGiftEvent event) {
    }
}
