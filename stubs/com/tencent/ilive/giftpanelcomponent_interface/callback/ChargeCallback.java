package com.tencent.ilive.giftpanelcomponent_interface.callback;

/** Stand-in for the live SDK's charge answer to the gift panel (outside SDK, not served); the callers call none of it. */
public interface ChargeCallback {
}
