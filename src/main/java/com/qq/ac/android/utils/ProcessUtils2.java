/*
 * Resolves the current process name and caches it in a static field. It tries, in order, the
 * platform API, the ActivityThread method by reflection, /proc/<pid>/cmdline, and the
 * running-process list, and falls back to the main package name. isMainProcess and isMiniProcess
 * compare that result against the package name: the first by exact match, the second by substring.
 */
package com.qq.ac.android.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.FileReader;
import java.util.List;

public class ProcessUtils2 {
    /**
     * Holds the first non-empty name found and is never cleared. It is not synchronized, so
     * concurrent first calls may each run the lookups.
     */
    private static String processName = null;
 
    /**
     * 获取当前进程名
     * @param context
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {
        Log.d("ProcessUtils", "getCurrentProcessName processName:" + processName);
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
 
        try {
            //1)通过Application的API获取当前进程名
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Available only on API 28 and above. On older versions the field stays empty here
                // and the next step runs.
                processName = Application.getProcessName();
            }
            if(!TextUtils.isEmpty(processName)){
                Log.d("ProcessUtils", "getCurrentProcessName by getProcessName processName:" + processName);
                return  processName;
            }
            //2)通过反射ActivityThread获取当前进程名
            processName = getProcessNameByActivityThread();

            if(!TextUtils.isEmpty(processName)){
                Log.d("ProcessUtils", "getCurrentProcessName getProcessNameByActivityThread processName:" + processName);
                return  processName;
            }
 
            //3)通过读取/proc/pid/cmdline获取当前进程名
            processName = getProcessNameFromFile();

            if(!TextUtils.isEmpty(processName)){
                Log.d("ProcessUtils", "getCurrentProcessName getProcessNameFromFile processName:" + processName);
                return  processName;
            }

            //4)通过ActivityManager获取当前进程名
            ActivityManager activityManager = (ActivityManager) Pandora.getSystemService(context, Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = InstalledAppListMonitor.getRunningAppProcesses(activityManager);
            if(processInfoList != null && processInfoList.size() > 0){
                for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                    // Matches the entry by this process's pid. If none matches, the field keeps
                    // the empty value from the previous step.
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if(!TextUtils.isEmpty(processName)){
                Log.d("ProcessUtils", "getCurrentProcessName getRunningAppProcesses processName:" + processName);
                return  processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
 
        //5)以上方式均无法通过当前进程的id获取进程名，采用主进程包名
        return "com.qq.ac.android";
    }
 
    /**
     * 通过反射ActivityThread获取当前进程名
     * @return 进程名
     */
    @SuppressLint("PrivateApi")
    private static String getProcessNameByActivityThread() {
        try {
            // A static method invoked with a null receiver. Below API 18 it calls
            // currentPackageName instead, and any failure returns "" so the caller moves on.
            return (String) ReflectMonitor.invoke(Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? "currentProcessName" : "currentPackageName"), null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通过读取/proc/ 来获取进程名称
     */
    private static String getProcessNameFromFile(){
        FileReader fr = null;
        try {
            fr = new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline");
            StringBuilder sb = new StringBuilder();
            int c = 0;
            // cmdline separates arguments with NUL bytes. The loop stops at the first 0 (or at -1
            // at end of file), so only the leading process name is kept.
            while( (c = fr.read()) > 0){
                sb.append((char)c);
            }
            return sb.toString();
        }catch (Exception ex){
        }finally {
            try{
                if(fr != null ){
                    fr.close();
                }
            }catch (Exception e){}
        }

        return "";
    }

    //判断是不是主进程
    public static boolean isMainProcess(Context context){
        String currentProcessName = ProcessUtils2.getCurrentProcessName(context);
        // An exact match, so any process whose name has a suffix such as ":mini" is not the main
        // process.
        if(currentProcessName.equals("com.qq.ac.android")){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isMiniProcess(Context context){
        String currentProcessName = ProcessUtils2.getCurrentProcessName(context);
        // A substring match, so every process name containing this prefix counts, including longer
        // suffixes.
        if(currentProcessName.contains("com.qq.ac.android:mini")){
            return true;
        }else {
            return false;
        }
    }
}
