package com.tencent.ilivesdk.changevideorateservice_interface.model;

import java.util.Map;

/** Stand-in for the live SDK's network speed test listener (outside SDK, not served): the bit rates tried, the one suggested and the network's quality. */
public interface AudNetworkDetectListener {
    void onCallback(int[] bitrateArray, int suggestBitrateIndex, int networkQualityLevel, Map<String, String> map);
}
