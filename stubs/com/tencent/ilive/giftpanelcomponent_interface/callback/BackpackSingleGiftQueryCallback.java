package com.tencent.ilive.giftpanelcomponent_interface.callback;

import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;

/** Stand-in for the live SDK's answer of one backpack gift (outside SDK, not served). */
public interface BackpackSingleGiftQueryCallback {
    void onQuerySingleGift(PanelGiftInfo gift);

    void onFail();
}
