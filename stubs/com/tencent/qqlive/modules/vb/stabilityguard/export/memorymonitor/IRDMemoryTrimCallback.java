// Stand-in for the stability guard SDK's trim callback (outside code): the system's trim and low
// memory calls, and the guard's own trim levels, each with the level or cost type it was raised for.
package com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor;

public interface IRDMemoryTrimCallback {
    void onTrimMemory(int level);

    void onLowMemory();

    void onSlightLowMemoryTrim(int level);

    void onGeneralLowMemoryTrim(int level);

    void onSevereLowMemoryTrim(int level);

    void onEmergencyLowMemoryTrim(int level);

    void onImmediateLowMemoryTrim(int level);
}
