package com.tencent.ilivesdk.changevideorateservice_interface.model;

/** Stand-in for the live SDK's picture quality push listener (outside SDK, not served). */
public interface VideoRateServiceListener {
    void onGetVideoRatePush(VideoRatePushData data);
}
