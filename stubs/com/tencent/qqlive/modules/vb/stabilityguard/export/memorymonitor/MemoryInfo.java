// Stand-in for the stability guard SDK's memory sample (outside code): one sample of the device
// memory, the Java heap, this process's PSS and VSS, and the PSS of each of the app's processes.
package com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor;

import java.util.HashMap;
import java.util.Map;

public class MemoryInfo {
    public long totalDeviceMemoryInBytes;
    public long availableDeviceMemoryInBytes;
    public boolean isLowDeviceMemory;
    public long maxHeapBytes;
    public long availableHeapBytes;
    public long pssInBytes;
    public long vssInBytes;
    /** Process name to its PSS in bytes. */
    public final Map<String, Long> processPssMap = new HashMap<>();
}
