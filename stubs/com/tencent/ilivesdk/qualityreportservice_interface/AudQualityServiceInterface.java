package com.tencent.ilivesdk.qualityreportservice_interface;

/** Stand-in for the live SDK's audience quality reporter (outside SDK, not served): a gift send's start, success and failure. */
public interface AudQualityServiceInterface {
    void reportSendGiftStart(int giftId);

    void reportSendGiftSuc(int giftId);

    void reportSendGiftFail(int giftId, int errCode);
}
