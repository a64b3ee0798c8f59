package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

/**
 * Stand-in for the stability guard's crash meta data (part of the SDK kept in the tree): the
 * device, memory, package and state facts the crash collectors fill in and read back.
 */
public class CrashMetaInfo {
    public long totalDeviceMemory;
    public long availableDeviceMemory;
    public long totalUsedDeviceMemory;
    public boolean isDeviceMemoryLow;
    public long maxHeapMemory;
    public long totalHeapMemory;
    public long freeHeapMemory;
    public long usedHeapMemory;
    public long vssPeak;
    public long currVss;
    public long firstInstallTime;
    public long lastUpdateTime;
    public String installerPkgName;
    public String classLoaderInfo;
    public String versionName;
    public String mainVersionName;
    public String model;
    public String manufacturer;
    public String incremental;
    public String fingerprint;
    public String cpuName;
    public String gpuName;
    public int deviceCpuBit;
    public int appCpuBit;
    public String appCpuApi;
    public boolean isForeground;
    public long availableDiskSize;
    public boolean isAnrOccurred;
}
