package com.tencent.ilive.giftpanelcomponent_interface.callback;

/** Stand-in for the live SDK's gift panel texts and colours from the host (outside SDK, not served); 0 or empty keeps the panel's own. */
public interface GiftPanelResProvider {
    CharSequence getBalanceText();

    int getBalanceTvColor();

    CharSequence getChargeText();

    int getChargeTvColor();

    int getCoinResId();
}
