package com.tencent.paysdk.api;

/**
 * Stand-in for the video payment SDK's pay-finish listener (outside code, not served by any
 * registry): told when a payment page ends, with its status code and four strings.
 */
public interface VideoPayListener {
    void onVideoPayFinish(int code, String arg1, String arg2, String arg3, String arg4);
}
