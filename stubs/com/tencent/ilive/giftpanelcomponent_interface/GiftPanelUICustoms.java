package com.tencent.ilive.giftpanelcomponent_interface;

import android.view.View;

/**
 * Stand-in for the live SDK's gift panel UI switches (outside SDK, not served): each part's
 * visibility, the backpack tab hidden unless a host shows it.
 */
public enum GiftPanelUICustoms {
    GIFT_BACKPACK_TAB_VISIBLE;

    public int visibility = View.GONE;
}
