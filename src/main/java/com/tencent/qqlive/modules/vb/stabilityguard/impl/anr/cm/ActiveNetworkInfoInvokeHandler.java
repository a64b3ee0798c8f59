/*
 * Serves getActiveNetworkInfo calls that CMInvocationHandler routes here, answering main-thread
 * callers from NetworkInfoCache when it can. Calls off the main thread always reach the real
 * service and refresh the cache. Main-thread calls reach the service only when the cache is
 * disabled, flagged stale, or diff reporting is on. Every refresh is serialized on the
 * ActiveNetworkInfoCache class monitor, which both thread paths share.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.net.NetworkInfo;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardDataReporter;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ThreadUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class ActiveNetworkInfoInvokeHandler {
    /**
     * Every IPC path in this handler calls this object through ReflectMonitor.invoke.
     */
    private Object realService;

    public ActiveNetworkInfoInvokeHandler(Object realService) {
        this.realService = realService;
    }

    /**
     * Runs only with diff reporting on. The caller still gets the live service answer, and the
     * cached value is read only to compare with it, so the main thread does the IPC anyway.
     */
    private Object activeNetworkInfoNoCacheAndReportCacheInfo(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        Object invoke = ReflectMonitor.invoke(method, realService, args);
        NetworkInfo currentDefaultNetwork = NetworkInfoCache.getActiveNetworkInfo();
        reportNetworkInfoDiff((NetworkInfo) invoke, currentDefaultNetwork);
        return invoke;
    }

    /**
     * Sends an event when both values are present and their string forms differ, or when exactly
     * one is null. When both are null nothing is sent; the event is sampled at
     * diffCacheSampleRate.
     */
    private void reportNetworkInfoDiff(NetworkInfo oldNetwork, NetworkInfo newNetwork) {

        boolean isSame;
        if (oldNetwork == null && newNetwork == null) isSame = false;
        else if (oldNetwork == null || newNetwork == null) isSame = true;
        else
            isSame = !oldNetwork.toString().equals(newNetwork.toString());

        if (isSame) {
            Map<String, Object> dimensions = new HashMap<>();
            dimensions.put("active_info_is_same", "0");
            dimensions.put("refactor", "2");
            StabilityGuardDataReporter.reportEvent("network_cache_info", dimensions, ConnectivityManagerAnrFixUtil.diffCacheSampleRate);
        }

    }

    /**
     * Checks run in a fixed order: cache disabled, then caller thread, then staleness, then
     * reporting, and only then the cached value.
     */
    public Object getActiveNetworkInfo(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        if (NetworkInfoCache.shouldDisableCache()) {
            return ReflectMonitor.invoke(method, realService, args);
        }

        Object networkInfo;
        // Background threads can afford to block on the IPC, so they always query the service and
        // keep the cache fresh for main-thread readers.
        if (!ThreadUtils.isMainThread()) {
            synchronized (NetworkInfoCache.ActiveNetworkInfoCache.class) {
                networkInfo = ReflectMonitor.invoke(method, realService, args);
                NetworkInfoCache.updateActiveNetworkInfo((NetworkInfo) networkInfo);
            }
            return networkInfo;
        }

        if (NetworkInfoCache.isActiveNetworkInfoNeedUpdate()) {
            synchronized (NetworkInfoCache.ActiveNetworkInfoCache.class) {
                // Checked again under the monitor because a thread that held it may have refreshed
                // meanwhile, in which case this caller uses the cache. A null or disconnected
                // result leaves the flag set, so later main-thread calls keep going to the
                // service.
                if (NetworkInfoCache.isActiveNetworkInfoNeedUpdate()) {
                    networkInfo = ReflectMonitor.invoke(method, realService, args);
                    NetworkInfoCache.updateActiveNetworkInfo((NetworkInfo) networkInfo);
                    return networkInfo;
                }
            }
        }
        if (ConnectivityManagerAnrFixUtil.needReportCache)
            return activeNetworkInfoNoCacheAndReportCacheInfo(proxy, method, args);
        // Only reached with the flag clear, which needs a stored connected NetworkInfo, so this is
        // the last connected value seen.
        networkInfo = NetworkInfoCache.getActiveNetworkInfo();
        return networkInfo;
    }
}
