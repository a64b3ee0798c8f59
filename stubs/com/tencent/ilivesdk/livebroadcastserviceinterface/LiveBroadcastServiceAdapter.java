package com.tencent.ilivesdk.livebroadcastserviceinterface;

/** Stand-in for what the live SDK's broadcast word check asks of its host (outside SDK, not served); nothing here asks it yet. */
public interface LiveBroadcastServiceAdapter {
}
