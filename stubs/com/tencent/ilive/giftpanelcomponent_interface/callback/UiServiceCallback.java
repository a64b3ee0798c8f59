package com.tencent.ilive.giftpanelcomponent_interface.callback;

import com.tencent.ilive.giftpanelcomponent_interface.model.BalanceInfo;
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent;
import com.tencent.ilive.giftpanelcomponent_interface.model.QueryAllGiftRsp;

/** Stand-in for the live SDK's gift panel answers (outside SDK, not served): the gifts, the balance and a sent gift. */
public interface UiServiceCallback {
    void onQueryAllGifts(QueryAllGiftRsp rsp);

    void onQueryTBalance(BalanceInfo balanceInfo);

    void onPresentGift(PanelSendGiftEvent event);

    void onPresentGiftFail(PanelSendGiftEvent event);
}
