/*
 * Host report provider for the live SDK: the beacon app key comes from LiveManager's session key,
 * both report-data getters and both private-data getters return null, and real-time beacon
 * debugging is reported as off.
 */
package com.qq.ac.android.live.hostproxy;

import android.os.Bundle;

import com.qq.ac.android.live.LiveManager;
import com.tencent.falco.base.libapi.hostproxy.HostReportInterface;

import java.util.Map;

public final class HostProxyServiceImpl$hostReportImpl$1 implements HostReportInterface {
    @Override
    public String getHostBeaconAppKey() {
        // Read from LiveManager on each call, not cached here.
        return LiveManager.instance.getSessionKey();
    }

    @Override
    public Map<String, String> getHostReportData() {
        return null;
    }

    @Override
    public Map<String, String> getHostReportData(String key) {
        return null;
    }

    @Override
    public String getHostReportPrivateData(String key) {
        return null;
    }

    @Override
    public String getHostReportPrivateData(String key, Bundle bundle) {
        return null;
    }

    @Override
    public boolean isBeaconRealTimeDebug() {
        return false;
    }
}
