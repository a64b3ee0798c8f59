package com.tencent.ilive;

/**
 * Stand-in for the live SDK's room entry values (outside SDK, not served): the room to enter, the
 * source that asked for it and the video formats the host plays.
 */
public class EnterRoomConfig {
    public enum VideoFormat {
        RTMP, FLV
    }

    public long roomId;
    public String source;
    public VideoFormat[] supportVideoFormats;
}
