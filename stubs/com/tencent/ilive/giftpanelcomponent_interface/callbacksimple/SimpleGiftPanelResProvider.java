package com.tencent.ilive.giftpanelcomponent_interface.callbacksimple;

import com.tencent.ilive.giftpanelcomponent_interface.callback.GiftPanelResProvider;

/** Stand-in for the live SDK's empty gift panel texts and colours (outside SDK, not served): the panel keeps its own. */
public class SimpleGiftPanelResProvider implements GiftPanelResProvider {
    @Override
    public CharSequence getBalanceText() {
        return null;
    }

    @Override
    public int getBalanceTvColor() {
        return 0;
    }

    @Override
    public CharSequence getChargeText() {
        return null;
    }

    @Override
    public int getChargeTvColor() {
        return 0;
    }

    @Override
    public int getCoinResId() {
        return 0;
    }
}
