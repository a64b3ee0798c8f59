package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's watched media of a room (outside SDK, not served): its video state and picture quality level. */
public class LiveWatchMediaInfo {
    public LiveVideoStatus mVideoStatus;
    public int mLevel;
}
