// Stand-in for the stability guard SDK's memory sample listener (outside code).
package com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor;

public interface IMemoryCheckListener {
    void onMemoryCheck(MemoryInfo memoryInfo);
}
