package com.tencent.ilivesdk.qualityreportservice_interface;

/** Stand-in for the live SDK's picture quality reporter (outside SDK, not served): stalls, speed tests and level switches of a viewer in a room. */
public interface VideoRateQualityInterface {
    void audCaton(long roomId, long anchorUid, long uid);

    void audStartNetDetect(long roomId, long anchorUid, long uid);

    void audSwitchLevel(long roomId, long anchorUid, long uid);

    void audNetDetectHigher(long roomId, long anchorUid, long uid);

    void audNetDetectLower(long roomId, long anchorUid, long uid);
}
