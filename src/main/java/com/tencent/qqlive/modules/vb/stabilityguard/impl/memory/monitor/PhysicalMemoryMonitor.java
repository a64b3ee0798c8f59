/*
 * Collects device-wide memory figures and the proportional set size of this app's processes.
 * observePssMemory needs the application context, asks ActivityManager for device memory, then
 * uses getAllProcesses to list running processes whose name starts with the package name, adding
 * the current process if the system list lacks it. One getProcessMemoryInfo call covers all those
 * pids, and the results fill processPssMap by process name and pssInBytes for the current process.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;
import android.util.Pair;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.MemoryInfo;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardGlobalConfig;

import java.util.Arrays;
import java.util.List;

public class PhysicalMemoryMonitor {

    /**
     * 所有进程信息, 包括当前进程和其他进程.
     * @param context app context.
     * @param activityManager activity manager.
     */
    private static Pair<String, Integer>[] getAllProcesses(Context context, ActivityManager activityManager) {
        // Each pair holds a process name and its pid.
        Pair<String, Integer>[] processes;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = InstalledAppListMonitor.getRunningAppProcesses(activityManager);
        if (null == runningAppProcessInfoList) {
            //正常逻辑上是不会为null
            return new Pair[]{new Pair<>(context.getPackageName(), android.os.Process.myPid())};
        }
        // Processes keep their order from the running list. Only processes whose name starts with
        // the package name are kept.
        processes = new Pair[runningAppProcessInfoList.size()];
        int count = 0;
        boolean findCurrentProcess = false;
        for (int i = 0; i < runningAppProcessInfoList.size(); i++) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcessInfoList.get(i);
            //可能存在小概率的 processName 为 null
            if (runningAppProcessInfo.processName != null && runningAppProcessInfo.processName.startsWith(context.getPackageName())) {
                processes[count++] = new Pair<>(runningAppProcessInfo.processName, runningAppProcessInfo.pid);
            }
            // Whether the current pid appears is tracked separately from the name filter.
            if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                findCurrentProcess = true;
            }
        }
        processes = Arrays.copyOf(processes, count);
        // When the current pid was absent from the running list, it is appended last under the
        // package name.
        if (!findCurrentProcess) {
            Pair<String, Integer>[] tmpProcesses = new Pair[processes.length + 1];
            System.arraycopy(processes, 0, tmpProcesses, 0, processes.length);
            tmpProcesses[tmpProcesses.length - 1] = new Pair<>(context.getPackageName(), android.os.Process.myPid());
            processes = tmpProcesses;
        }
        return processes;
    }


    /**
     * 获取物理内存信息.
     * @param info 物理内存采样信息.
     */
    static void observePssMemory(MemoryInfo info) {
        Application context = StabilityGuardGlobalConfig.getAppContext();
        // Without an application context nothing in info is filled.
        if (null == context){
            return;
        }
        ActivityManager am = (ActivityManager) Pandora.getSystemService(context, Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo deviceMemoryInfo = new ActivityManager.MemoryInfo();
        // Fills device-wide total and available memory and the system's low-memory flag.
        am.getMemoryInfo(deviceMemoryInfo);
        info.totalDeviceMemoryInBytes = deviceMemoryInfo.totalMem;
        info.availableDeviceMemoryInBytes = deviceMemoryInfo.availMem;
        info.isLowDeviceMemory = deviceMemoryInfo.lowMemory;

        Pair<String, Integer>[] processes = getAllProcesses(context, am);
        int[] pids = new int[processes.length];
        // Stays 0 if the current pid is not among the collected ones.
        int currentProcessIndex = 0;
        for (int i = 0; i < pids.length; i++) {
            pids[i] = processes[i].second;
            if (pids[i] == android.os.Process.myPid()) {
                currentProcessIndex = i;
            }
        }
        // Results come back in the same order as the pids array.
        Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(pids);
        // Used only when the array matches the process count, so index i maps back to
        // processes[i]; otherwise the PSS fields are left unset.
        if (memoryInfoArray != null && memoryInfoArray.length == processes.length) {
            for (int i = 0; i < memoryInfoArray.length; i++) {
                // getTotalPss is in KB; multiplying by 1024L yields bytes as a long, e.g. 150000
                // KB becomes 153600000 bytes.
                long pss = memoryInfoArray[i].getTotalPss() * 1024L;
                if (i == currentProcessIndex) {
                    info.pssInBytes = pss;
                }
                // Keyed by process name, so two processes sharing a name keep only the later
                // value.
                info.processPssMap.put(processes[i].first, pss);
            }
        }
    }
}
