package com.tencent.ilive.giftpanelcomponent_interface.model;

/**
 * Stand-in for the live SDK's gift-panel open request (outside SDK, not served); the app's own
 * request (CustomOpenGiftPanelReq) carries what the panel reads.
 */
public class OpenPanelReq {
}
