package com.tencent.ilive.giftpanelcomponent_interface;

/**
 * Stand-in for the live SDK's gift-panel adapter type (outside SDK, not served): what the host
 * gives the gift panel; the files built so far only name it.
 */
public interface GiftPanelComponentAdapter {
}
