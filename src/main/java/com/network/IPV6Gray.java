/*
 * Chooses which API host requests use. It picks the new host while the gray switch in the monitor
 * config is on and the failure count is still below the configured maximum; otherwise it picks the
 * old host. recordApiFailure raises that count, and resetFailureCount clears it, but each does so
 * only when given the new host's name.
 */
package com.network;

import com.qq.ac.android.core.constant.UriConfig;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.monitor.wuji.conf.MonitorConf;

public final class IPV6Gray {
    public static final IPV6Gray instance = new IPV6Gray();
    // Failures on the new API host; once past the configured limit the old host is used
    public static volatile int failureCount;

    private IPV6Gray() {
    }

    public final String getApiHost() {
        if (MonitorConf.instance.isIpv6GrayEnabled() && failureCount < MonitorConf.instance.getIpv6GrayMaxFailCount()) {
            String newHost = UriConfig.getApiNewHost();
            return newHost;
        }
        String oldHost = UriConfig.getApiOldHost();
        return oldHost;
    }

    public final void resetFailureCount(String str) {
        if (str != null && str.equals(UriConfig.getApiNewHost())) {
            failureCount = 0;
        }
    }

    public final void recordApiFailure(String str) {
        if (str != null && str.equals(UriConfig.getApiNewHost())) {
            NetWorkManager manager = NetWorkManager.getInstance();
            // Failures while the device reports no connection are not counted, so going offline
            // does not by itself push requests to the old host.
            if (manager.isConnected()) {
                synchronized (IPV6Gray.class) {
                    failureCount++;
                }
            }
        }
    }
}
