package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's watched media of a room (outside SDK, not served): its video state. */
public class LiveWatchMediaInfo {
    public LiveVideoStatus mVideoStatus;
}
