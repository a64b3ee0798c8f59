/*
 * Serves getActiveNetwork calls routed from CMInvocationHandler, using the same scheme as the
 * NetworkInfo handler but over the Network cache. Callers off the main thread always query the
 * real service and refresh the cache under the ActiveNetworkCache class monitor. Main-thread
 * callers get the cached Network unless the cache is disabled, flagged stale, or diff reporting is
 * on. Unlike the NetworkInfo path, a null result is stored and clears the stale flag.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.annotation.SuppressLint;
import android.net.Network;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardDataReporter;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ThreadUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class ActiveNetworkInvokeHandler {
    private Object realService;

    public ActiveNetworkInvokeHandler(Object realService) {
        this.realService = realService;
    }

    /**
     * Returns the live service answer and reads the cache only for comparison, so with reporting
     * on the main thread never skips the IPC.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private Object invokeNoCacheAndReportCacheInfo(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        Object invoke = ReflectMonitor.invoke(method, realService, args);
        Network currentDefaultNetwork = NetworkInfoCache.getActiveNetwork();
        reportNetworkDiff((Network) invoke, currentDefaultNetwork);
        return invoke;
    }


    /**
     * Compares with Network.equals. Null against null sends nothing, and null against non-null
     * sends an event. Two non-null values send one only if unequal.
     */
    private void reportNetworkDiff(Network oldNetwork, Network newNetwork) {

        boolean isSame;
        if (oldNetwork == null) isSame = newNetwork != null;
        else
            isSame = !oldNetwork.equals(newNetwork);

        if (isSame) {
            Map<String, Object> dimensions = new HashMap<>();
            dimensions.put("active_network_is_same", "0");
            dimensions.put("refactor", "2");
            StabilityGuardDataReporter.reportEvent("network_cache_info", dimensions, ConnectivityManagerAnrFixUtil.diffCacheSampleRate);
        }

    }

    @SuppressLint("NewApi")
    public Object getActiveNetwork(Object proxy, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        if (NetworkInfoCache.shouldDisableCache()) {
            return ReflectMonitor.invoke(method, realService, args);
        }

        Object network;

        // Off the main thread the IPC may block, so the result is always fresh and is written back
        // for main-thread readers.
        if (!ThreadUtils.isMainThread()) {
            synchronized (NetworkInfoCache.ActiveNetworkCache.class) {
                network = ReflectMonitor.invoke(method, realService, args);
                NetworkInfoCache.updateActiveNetwork((Network) network);
            }
            return network;
        }

        if (NetworkInfoCache.isActiveNetworkNeedUpdate()) {
            synchronized (NetworkInfoCache.ActiveNetworkCache.class) {
                // Second check under the monitor: if another thread refreshed while this one
                // waited, the IPC is skipped and the cache used. Any result, null included, is
                // stored here, so one refresh always clears the flag.
                if (NetworkInfoCache.isActiveNetworkNeedUpdate()) {
                    network = ReflectMonitor.invoke(method, realService, args);
                    NetworkInfoCache.updateActiveNetwork((Network) network);
                    return network;
                }
            }
        }

        if (ConnectivityManagerAnrFixUtil.needReportCache)
            return invokeNoCacheAndReportCacheInfo(proxy, method, args);
        // The flag is clear here, so this is the result of the most recent refresh, possibly null.
        network = NetworkInfoCache.getActiveNetwork();
        return network;
    }

}
