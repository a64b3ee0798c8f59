package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's watched media of a room (outside SDK, not served): its video state, picture quality
 * level (and the one suggested) and its stream. */
public class LiveWatchMediaInfo {
    public LiveVideoStatus mVideoStatus;
    public int mLevel;
    public int sugLevel;
    public com.tencent.ilivesdk.roomservice_interface.model.streaminfo.ServiceStreamInfo serviceStreamInfo;
}
