/*
 * Gathers the memory, package, device, CPU and app-state details attached to a crash report.
 * collect runs a fixed sequence of steps. Each step writes raw values into the CrashMetaInfo
 * passed in and copies them, usually as readable text, into a fresh CrashCollectInfo as params or
 * extras. Several steps set a boolean param only when a limit is reached, so a missing flag means
 * the condition did not hold. The memory-service and package lookups and the ANR check catch their
 * own failures and log or fall back, so the rest of the report is still built.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.ActivityRecordManager;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.MemoryManager;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.DeviceUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.MemoryUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.SystemProperties;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.TimeUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.webview.WebViewLoadHistory;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.webview.WebViewProviderHooker;

import java.io.File;
import java.util.Map;

class CommonInfoCollector extends AbsCrashInfoCollector {

    /**
     * Free-space limit in bytes for the data partition, equal to 200 × 1024 × 1024;
     * collectOtherInfo flags low disk and measures app usage only when free space is below it.
     */
    private static final long LOW_DISK_SPACE_THRESHOLD = 209715200;
    private static final String TAG = "CommonInfoCollector";

    CommonInfoCollector() {
    }

    /**
     * Returns a new CrashCollectInfo on each call, while crashMetaInfo is filled in place, so the
     * caller keeps the raw numbers and the returned object holds the report strings. collect
     * itself has no handler, so a step that throws without catching stops every step after it.
     */
    @Override
    public CrashCollectInfo collect(CrashMetaInfo crashMetaInfo, CrashInfoCollectRequest crashInfoCollectRequest) {
        CrashCollectInfo crashCollectInfo = new CrashCollectInfo();
        collectVss(crashMetaInfo, crashCollectInfo);
        collectPhysicalMemory(crashMetaInfo, crashInfoCollectRequest.context, crashCollectInfo);
        collectJavaHeap(crashMetaInfo, crashCollectInfo);
        collectPackageInfo(crashMetaInfo, crashInfoCollectRequest, crashCollectInfo);
        collectDeviceInfo(crashMetaInfo, crashCollectInfo);
        collectCpuInfo(crashMetaInfo, crashCollectInfo);
        collectOtherInfo(crashMetaInfo, crashInfoCollectRequest, crashCollectInfo);
        collectActivityInfo(crashCollectInfo);
        collectFeatureSwitchInfo(crashCollectInfo);
        return crashCollectInfo;
    }

    void collectPhysicalMemory(CrashMetaInfo crashMetaInfo, Context context, CrashCollectInfo crashCollectInfo) {
        try {
            // "activity" is the ActivityManager service name; a null context or service throws and
            // lands in the catch below.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            crashMetaInfo.totalDeviceMemory = memoryInfo.totalMem;
            crashMetaInfo.availableDeviceMemory = memoryInfo.availMem;
            // Used memory is derived: 8 GB total with 3 GB available gives 5 GB used.
            crashMetaInfo.totalUsedDeviceMemory = memoryInfo.totalMem - memoryInfo.availMem;
            crashMetaInfo.isDeviceMemoryLow = memoryInfo.lowMemory;
        } catch (Exception e) {
            // On failure the meta fields keep whatever values they already held, and the extras
            // below are still written from them.
            SGLogger.e("CommonInfoCollector", "Failed to collect physical memory: " + e.getMessage());
        }
        crashCollectInfo.putExtra("TotalDeviceMemory", MemoryUtils.getReadableSizeString(crashMetaInfo.totalDeviceMemory));
        crashCollectInfo.putExtra("FreeDeviceMemory", MemoryUtils.getReadableSizeString(crashMetaInfo.availableDeviceMemory));
        crashCollectInfo.putExtra("UsedDeviceMemory", MemoryUtils.getReadableSizeString(crashMetaInfo.totalUsedDeviceMemory));
        // Mirrors the system's low-memory flag; nothing is written when it is false.
        if (crashMetaInfo.isDeviceMemoryLow) {
            crashCollectInfo.putParam("IsDeviceMemoryCelling", true);
        }
    }

    void collectJavaHeap(CrashMetaInfo crashMetaInfo, CrashCollectInfo crashCollectInfo) {
        crashMetaInfo.maxHeapMemory = Runtime.getRuntime().maxMemory();
        crashMetaInfo.totalHeapMemory = Runtime.getRuntime().totalMemory();
        crashMetaInfo.freeHeapMemory = Runtime.getRuntime().freeMemory();
        // Used heap is the memory the runtime has reserved minus its free part; it does not count
        // the unreserved room up to maxMemory.
        crashMetaInfo.usedHeapMemory = crashMetaInfo.totalHeapMemory - crashMetaInfo.freeHeapMemory;
        crashCollectInfo.putExtra("MaxHeap", MemoryUtils.getReadableSizeString(crashMetaInfo.maxHeapMemory));
        crashCollectInfo.putExtra("TotalHeap", MemoryUtils.getReadableSizeString(crashMetaInfo.totalHeapMemory));
        crashCollectInfo.putExtra("FreeHeap", MemoryUtils.getReadableSizeString(crashMetaInfo.freeHeapMemory));
        crashCollectInfo.putExtra("UsedHeap", MemoryUtils.getReadableSizeString(crashMetaInfo.usedHeapMemory));
        // Flags the heap once usage reaches the shared ceiling ratio of maxMemory, the same ratio
        // collectVss passes to isVssCelling.
        if (crashMetaInfo.usedHeapMemory >= crashMetaInfo.maxHeapMemory * MemoryUtils.DEFAULT_MEMORY_CELLING_THRESHOLD) {
            crashCollectInfo.putParam("IsHeapCelling", true);
        }
    }

    void collectVss(CrashMetaInfo crashMetaInfo, CrashCollectInfo crashCollectInfo) {
        // Expects at least two entries: index 0 is the peak VSS and index 1 the current VSS.
        long[] vss = MemoryUtils.getVss(Process.myPid());
        crashMetaInfo.vssPeak = vss[0];
        crashMetaInfo.currVss = vss[1];
        crashCollectInfo.putExtra("Vss", MemoryUtils.getReadableSizeString(crashMetaInfo.currVss));
        crashCollectInfo.putExtra("VssPeak", MemoryUtils.getReadableSizeString(crashMetaInfo.vssPeak));
        if (MemoryUtils.isVssCelling(crashMetaInfo.currVss, MemoryUtils.DEFAULT_MEMORY_CELLING_THRESHOLD)) {
            crashCollectInfo.putParam("IsVssCelling", true);
        }
    }

    void collectPackageInfo(CrashMetaInfo crashMetaInfo, CrashInfoCollectRequest crashInfoCollectRequest, CrashCollectInfo crashCollectInfo) {
        try {
            try {
                Context context = crashInfoCollectRequest.context;
                PackageManager packageManager = context.getPackageManager();
                // Flag 0 requests no extra package details, and the lookup goes through the
                // InstalledAppListMonitor wrapper instead of packageManager directly.
                PackageInfo packageInfo = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
                crashMetaInfo.firstInstallTime = packageInfo.firstInstallTime;
                crashMetaInfo.lastUpdateTime = packageInfo.lastUpdateTime;
                crashMetaInfo.installerPkgName = packageManager.getInstallerPackageName(context.getPackageName());
                // Records, as text, the loader that loaded this class; it is attached below as the
                // classLoader extra.
                crashMetaInfo.classLoaderInfo = getClass().getClassLoader().toString();
                crashMetaInfo.versionName = packageInfo.versionName;
                // Keeps the first three dot-separated parts only when there are more than three:
                // "8.9.10.1234" becomes "8.9.10", while "8.9.10" or "8.9" stay whole. A null
                // versionName throws here, after versionName has already been set, and is caught
                // below.
                String[] split = packageInfo.versionName.split("\\.");
                if (split.length > 3) {
                    crashMetaInfo.mainVersionName = split[0] + "." + split[1] + "." + split[2];
                } else {
                    crashMetaInfo.mainVersionName = packageInfo.versionName;
                }
            } catch (Exception e) {
                // The failure is logged, and the params below are still built from whatever the
                // meta fields hold.
                SGLogger.e("CommonInfoCollector", "Failed to collect package info: " + e.getMessage());
            }
            // putParam drops null values, so no Installer entry appears when the installer name is
            // null.
            crashCollectInfo.putParam("Installer", crashMetaInfo.installerPkgName);
            // True when the process started less than 20000 ms after the last update: a start 15 s
            // after the update gives true, and 25 s gives false.
            crashCollectInfo.putParam("IsFastStart", crashInfoCollectRequest.processStartTime - crashMetaInfo.lastUpdateTime < 20000);
            crashCollectInfo.putParam("MainVersion", crashMetaInfo.mainVersionName);
            crashCollectInfo.putExtra("InstallTime", TimeUtils.formatMillis(crashMetaInfo.firstInstallTime));
            crashCollectInfo.putExtra("UpdateTime", TimeUtils.formatMillis(crashMetaInfo.lastUpdateTime));
            crashCollectInfo.putExtra("classLoader", crashMetaInfo.classLoaderInfo);
            // Equal install and update times mean the package has not been updated since it was
            // installed.
            if (crashMetaInfo.firstInstallTime == crashMetaInfo.lastUpdateTime) {
                crashCollectInfo.putParam("IsNewUser", true);
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    void collectDeviceInfo(CrashMetaInfo crashMetaInfo, CrashCollectInfo crashCollectInfo) {
        // Model is read through the DeviceInfoMonitor wrapper; the other values come straight from
        // Build.
        crashMetaInfo.model = DeviceInfoMonitor.getModel();
        crashMetaInfo.manufacturer = Build.MANUFACTURER;
        crashMetaInfo.incremental = Build.VERSION.INCREMENTAL;
        crashMetaInfo.fingerprint = Build.FINGERPRINT;
        crashCollectInfo.putParam("Model", crashMetaInfo.model);
        crashCollectInfo.putParam("Manufacture", crashMetaInfo.manufacturer);
        crashCollectInfo.putParam("Incremental", crashMetaInfo.incremental);
        crashCollectInfo.putExtra("Fingerprint", crashMetaInfo.fingerprint);
    }

    void collectCpuInfo(CrashMetaInfo crashMetaInfo, CrashCollectInfo crashCollectInfo) {
        crashMetaInfo.cpuName = Build.HARDWARE;
        crashMetaInfo.gpuName = SystemProperties.get("ro.hardware.egl");
        // Device bitness prefers the 64-bit ABI list and falls back to the full list. Any list
        // containing "64", as in "arm64-v8a,armeabi-v7a", means 64, and an empty list means 32.
        String str = SystemProperties.get("ro.product.cpu.abilist64");
        if (TextUtils.isEmpty(str)) {
            str = SystemProperties.get("ro.product.cpu.abilist");
        }
        if (!TextUtils.isEmpty(str) && str.contains("64")) {
            crashMetaInfo.deviceCpuBit = 64;
        } else {
            crashMetaInfo.deviceCpuBit = 32;
        }
        // App bitness reflects the running process, so a 32-bit app on a 64-bit device records 64
        // for the device and 32 for the app.
        crashMetaInfo.appCpuBit = DeviceUtils.isProcess64Bit() ? 64 : 32;
        crashMetaInfo.appCpuApi = Build.CPU_ABI;
        crashCollectInfo.putParam("DeviceCpuBit", crashMetaInfo.deviceCpuBit);
        crashCollectInfo.putParam("AppCpuBit", crashMetaInfo.appCpuBit);
        crashCollectInfo.putParam("Cpu", crashMetaInfo.cpuName);
        crashCollectInfo.putParam("Gpu", crashMetaInfo.gpuName);
    }

    private void collectOtherInfo(CrashMetaInfo crashMetaInfo, CrashInfoCollectRequest crashInfoCollectRequest, CrashCollectInfo crashCollectInfo) {
        crashMetaInfo.isForeground = ActivityRecordManager.getInstance().isInForeground();
        crashMetaInfo.availableDiskSize = Environment.getDataDirectory().getFreeSpace();
        // The ANR check runs only for TYPE_JAVA (2) and TYPE_NATIVE (1) requests, and its param is
        // written only when it reports an ANR.
        if (crashInfoCollectRequest.type == 2 || crashInfoCollectRequest.type == 1) {
            crashMetaInfo.isAnrOccurred = isANROccurred(crashInfoCollectRequest.context);
            if (crashMetaInfo.isAnrOccurred) {
                crashCollectInfo.putParam("IsAnrOccurred", true);
            }
        }
        crashCollectInfo.putExtra("FreeDiskSpace", MemoryUtils.getReadableSizeString(crashMetaInfo.availableDiskSize));
        if (crashMetaInfo.availableDiskSize < LOW_DISK_SPACE_THRESHOLD) {
            crashCollectInfo.putParam("IsDiskSpaceCelling", true);
            // App disk usage is only measured when space is low. It adds the usage of the parents
            // of the internal files dir and the external cache dir, when the latter is available.
            File externalCacheDir = crashInfoCollectRequest.context.getExternalCacheDir();
            crashCollectInfo.putParam("AppUsedDiskSpace", MemoryUtils.getReadableSizeString(StabilityGuardJniBridge.getUsedStorage(crashInfoCollectRequest.context.getFilesDir().getParent()) + (externalCacheDir != null ? StabilityGuardJniBridge.getUsedStorage(externalCacheDir.getParent()) : 0)));
        }
        // A startup crash needs a known start time and a crash less than 5000 ms after it. For
        // example, start 1000 and crash 4500 gives 3500 ms and sets the flag. A start time of 0,
        // or a crash time not after the start, skips the check.
        if (crashInfoCollectRequest.processStartTime > 0 && crashInfoCollectRequest.crashTime > crashInfoCollectRequest.processStartTime && crashInfoCollectRequest.crashTime - crashInfoCollectRequest.processStartTime < 5000) {
            crashCollectInfo.putParam("IsStartUpCrash", true);
        }
        crashCollectInfo.putParam("IsForeground", crashMetaInfo.isForeground);
        // Attaches the text returned by dumpLoadHistory; putExtra drops a null result.
        crashCollectInfo.putExtra("WebViewLoadRecord", WebViewLoadHistory.dumpLoadHistory());
    }

    /**
     * Records which protections and hooks are active. Each param is written only when true, so a
     * missing key means off.
     */
    private void collectFeatureSwitchInfo(CrashCollectInfo crashCollectInfo) {
        if (MemoryManager.isCreateThreadFailedProtected()) {
            crashCollectInfo.putParam("IsCreateThreadFailedProtected", true);
        }
        if (MemoryManager.isMemoryMallocFailedProtected()) {
            crashCollectInfo.putParam("IsMemoryMallocFailedProtected", true);
        }
        if (MemoryManager.isOpenFdFailedProtected()) {
            crashCollectInfo.putParam("IsOpenFdFailedProtected", true);
        }
        if (StabilityGuardConfig.needHookWebViewRenderProcessGone()) {
            crashCollectInfo.putParam("NeedHookWebViewRenderProcessGone", true);
        }
        if (StabilityGuardConfig.needHookThreadCreateOom()) {
            crashCollectInfo.putParam("NeedHookThreadCreateOom", true);
        }
        if (StabilityGuardConfig.needHookNetworkCallbackRegister()) {
            crashCollectInfo.putParam("NeedHookNetworkCallbackRegister", true);
        }
        if (WebViewProviderHooker.isWebViewProviderHookStarted()) {
            crashCollectInfo.putParam("IsWebViewProviderHookStarted", true);
        }
    }

    /**
     * Adds the leak flag and a listing only when ActivityRecordManager reports at least one leaked
     * activity.
     */
    private void collectActivityInfo(CrashCollectInfo crashCollectInfo) {
        Map<String, Integer> leakedActivities = ActivityRecordManager.getInstance().getLeakedActivities();
        if (leakedActivities.isEmpty()) {
            return;
        }
        crashCollectInfo.putParam("HasLeakActivity", true);
        StringBuilder sb = new StringBuilder();
        // Each entry becomes a newline followed by "name: count", so {MainActivity=2} yields
        // "\nMainActivity: 2"; lines follow the map's iteration order.
        for (Map.Entry<String, Integer> entry : leakedActivities.entrySet()) {
            sb.append("\n");
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
        }
        crashCollectInfo.putExtra("Leaked Activities", sb.toString());
    }

    // Treats the current process as having hit an ANR when it is missing from the running process list.
    boolean isANROccurred(Context context) {
        // Any Throwable during the lookup yields false, so a failed query is reported as no ANR.
        try {
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses()) {
                if (runningAppProcessInfo.pid == myPid) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
