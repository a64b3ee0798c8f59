package com.tencent.paysdk.jsbridge.api;

/**
 * Stand-in for the video payment SDK's JS bridge handler type (outside code, not served by any
 * registry): tells the bridge's URLs apart and handles one.
 */
public interface ITVAJsbridgeHandler {
    boolean isTvaJsbridge(String url);

    void handleJsbridge(String url);
}
