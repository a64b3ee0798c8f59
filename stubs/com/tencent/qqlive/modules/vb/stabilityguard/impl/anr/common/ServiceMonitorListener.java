package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.os.IBinder;

/**
 * Stand-in for the stability guard's service listener (part of the SDK kept in the tree): told by
 * ServiceMonitor each service create, start, bind, unbind and stop the system asks of the process
 * (the flag: replayed from the startup queue).
 */
public interface ServiceMonitorListener {
    void onBindService(ServiceMonitor.BindServiceData data, boolean isStartup);

    void onCreateService(ServiceMonitor.CreateServiceData data, boolean isStartup);

    void onServiceArgs(ServiceMonitor.ServiceArgsData data, boolean isStartup);

    void onStop(IBinder token);

    void onUnbindService(ServiceMonitor.BindServiceData data);
}
