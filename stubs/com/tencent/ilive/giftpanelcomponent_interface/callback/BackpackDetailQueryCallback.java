package com.tencent.ilive.giftpanelcomponent_interface.callback;

import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo;

import java.util.List;

/** Stand-in for the live SDK's answer of a backpack page (outside SDK, not served). */
public interface BackpackDetailQueryCallback {
    void onQueryGifts(List<PanelGiftInfo> gifts, int totalPage, boolean hasNextLoad);

    void onFail();
}
