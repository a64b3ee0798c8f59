package com.tencent.falco.base.libapi.hostproxy;

import android.os.Bundle;

import java.util.Map;

/** Stand-in for the live SDK's report values asked of the host (outside SDK, not served). */
public interface HostReportInterface {
    String getHostBeaconAppKey();

    Map<String, String> getHostReportData();

    Map<String, String> getHostReportData(String key);

    String getHostReportPrivateData(String key);

    String getHostReportPrivateData(String key, Bundle bundle);

    boolean isBeaconRealTimeDebug();
}
