/*
 * Collects device facts for reporting: a device id, CPU architecture and board, ROM identity, root
 * indicators, memory, disk and external storage sizes, network type and OS version. Most ROM and
 * CPU lookups go through getSystemProperty, which runs getprop once through a shell, parses every
 * output line into a static map and answers every later lookup from that map. Memory figures are
 * parsed from /proc/meminfo, and storage figures come from StatFs block counts. Failures show up
 * as the "fail" string, "unknown", null or -1 rather than as exceptions, depending on the method.
 */
package com.tencent.rflutter.apm.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 尽可能给出完整的值，而不是只给出UNKNOWN.
 */
public class DeviceInfoUtils {

    /**
     * Each brand constant is a key in romBrandMap and becomes the leading prefix of the id built
     * by getRomId, so the trailing slash separates it from the property value appended after it.
     */
    public static final String BRAND_XIAOMI = "XiaoMi/MIUI/";         // 品牌与特征.
    public static final String BRAND_HUAWEI = "HuaWei/EMOTION/";      // 品牌与特征.
    public static final String BRAND_OPPO = "Oppo/COLOROS/";          // 品牌与特征.
    public static final String BRAND_VIVO = "vivo/FUNTOUCH/";         // 品牌与特征.
    public static final String BRAND_DIDO = "dido/";                  // 品牌.
    public static final String BRAND_HTC = "htc/";                    // 品牌.
    public static final String BRAND_TCL = "tcl/";                    // 品牌.
    public static final String BRAND_AMIGO = "amigo/";                // 品牌.
    public static final String BRAND_ZTE = "Zte/NUBIA/";              // 品牌.
    public static final String BRAND_LENOVO = "Lenovo/VIBE/";         // 品牌.
    public static final String BRAND_MEIZU = "Meizu/FLYME/";          // 品牌.

    /**
     * Each name is a system property looked up by getRomId; a non-empty value for one of them
     * picks the matching brand branch.
     */
    public static final String ROM_VERSION_XIAOMI = "ro.miui.ui.version.name";
    public static final String ROM_VERSION_HUAWEI = "ro.build.version.emui";
    public static final String ROM_VERSION_OPPO = "ro.build.version.opporom";
    public static final String ROM_VERSION_VIVO = "ro.vivo.os.build.display.id";
    public static final String ROM_VERSION_DIDO = "ro.build.tyd.kbstyle_version";
    public static final String ROM_VERSION_HTC = "ro.aa.romver";
    public static final String ROM_VERSION_TCL = "ro.lewa.version";
    public static final String ROM_VERSION_AMIGO = "ro.gn.gnromvernumber";
    public static final String ROM_VERSION_ZTE = "ro.build.nubia.rom.name";
    public static final String ROM_VERSION_LENOVO = "ro.lenovo.series";
    public static final String ROM_VERSION_MEIZU = "ro.meizu.product.model";

    /**
     * Marker returned by getDeviceId when no id is available; isEmptyOrFail treats it like an
     * empty value.
     */
    private static final String FAIL = "fail";
    /**
     * Lazily filled cache of every getprop line; once created it is never rebuilt, so a failed or
     * empty getprop run leaves an empty map for the rest of the process.
     */
    private static Map<String, String> systemProperties;
    /**
     * Brand prefix to ROM version property, built on the first getRomId call.
     */
    private static Map<String, String> romBrandMap;
    /**
     * Paths whose existence isRoot counts as a root indicator.
     */
    private static final String[] SU_FILES = {"/su", "/su/bin/su", "/sbin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/data/local/su", "/system/xbin/su", "/system/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/system/bin/cufsdosck",
            "/system/xbin/cufsdosck", "/system/bin/cufsmgr", "/system/xbin/cufsmgr", "/system/bin/cufaevdd",
            "/system/xbin/cufaevdd", "/system/bin/conbb", "/system/xbin/conbb"};

////////////////////////////////////////////////////////////////////////////////////////////////////
// util methods.
////////////////////////////////////////////////////////////////////////////////////////////////////

    private static boolean checkPermission(Context ctx, String permission) {
        // Goes through the support library so it can be called on any API level.
        return ContextCompat.checkSelfPermission(ctx, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isEmptyOrFail(String str) {
        // Covers both failure styles used here: null or empty from getSystemProperty and the FAIL
        // marker.
        return TextUtils.isEmpty(str) || str.equals(FAIL);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// functions.
////////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context ctx) {
        // A null context yields the FAIL marker instead of throwing.
        if (null == ctx) {
            return FAIL;
        }
        String result = null;
        // ANDROID_ID is read through the monitor wrapper and lower-cased so the same id always
        // compares equal.
        String androidId = DeviceInfoMonitor.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            result = androidId.toLowerCase();
        }
        // Both an empty and a missing id end up as FAIL.
        if (TextUtils.isEmpty(result)) {
            result = FAIL;
        }
        return result;
    }

    public static String generateUUID() {
        // A fresh random version 4 UUID on each call; nothing here stores it.
        return UUID.randomUUID().toString();
    }

    private static boolean checkSDCard() {
        // External storage counts as usable only when it is mounted read-write; getFreeSDCard and
        // getTotalSDCard report -1 otherwise.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean is64Bit(Context context) {
        // Below Lollipop the method reports 32-bit without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Marshmallow on the platform answers directly.
            return android.os.Process.is64Bit();
        } else {
            try {
                ClassLoader classLoader = context.getClassLoader();
                // On Lollipop the hidden findLibrary method is called reflectively to find where
                // the runtime library "art" is loaded from; a path under a lib64 directory means a
                // 64-bit process.
                Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                String path = (String) findLibraryMethod.invoke(classLoader, "art");
                return path != null && path.contains("lib64");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static boolean isRoot() {
        boolean ret = false;
        boolean isExist = false;
        // Stops at the first su path that exists.
        for (String file : SU_FILES) {
            if (new File(file).exists()) {
                isExist = true;
                break;
            }
        }

        // A build signed with test keys counts as rooted even when no su file is present.
        if (android.os.Build.TAGS != null && android.os.Build.TAGS.contains("test-keys")) {
            ret = true;
        } else if (isExist) {
            ret = true;
        }
        return ret;
    }

    /**
     * 获取CPU的硬件架构. 如arm64-v8a、armeabi-v7a等.
     * @param useProperty 是否使用system property.
     */
    public static String getCpuArch(Context ctx, boolean useProperty) {
        // The result is taken from properties only when useProperty is true; otherwise the JVM
        // os.arch value is returned.
        String cpuArch = null;
        if (useProperty) {
            // abilist is preferred; the older single-ABI property is the fallback when abilist is
            // missing or empty.
            cpuArch = getSystemProperty(ctx, "ro.product.cpu.abilist");
            if (isEmptyOrFail(cpuArch)) {
                cpuArch = getSystemProperty(ctx, "ro.product.cpu.abi");
            }
            if (!isEmptyOrFail(cpuArch)) {
                // Only the first entry is kept, for example "arm64-v8a,armeabi-v7a,armeabi" gives
                // "arm64-v8a".
                String[] split = cpuArch.split(",");
                cpuArch = split[0];
            } else {
                // Resetting to null makes the return fall back to os.arch.
                cpuArch = null;
            }
        }
        return (null == cpuArch) ? System.getProperty("os.arch") : cpuArch;
    }

    /**
     * @return if error returns null.
     */
    public static String getCpuName(Context ctx) {
        // Null when the property is absent; an empty string when getprop listed it with no value.
        return getSystemProperty(ctx, "ro.board.platform");
    }

    /**获取rom刷入包ID*/
    public static String getRomId(Context ctx) {
        // The map is built once per process on the first call and reused afterwards.
        if (romBrandMap == null) {
            romBrandMap = new HashMap<>();
            //xiaomi
            romBrandMap.put(BRAND_XIAOMI, ROM_VERSION_XIAOMI);
            //huawei
            romBrandMap.put(BRAND_HUAWEI, ROM_VERSION_HUAWEI);
            // oppo
            romBrandMap.put(BRAND_OPPO, ROM_VERSION_OPPO);
            // vivo
            romBrandMap.put(BRAND_VIVO, ROM_VERSION_VIVO);
            // dido
            romBrandMap.put(BRAND_DIDO, ROM_VERSION_DIDO);
            // htc
            romBrandMap.put(BRAND_HTC, ROM_VERSION_HTC);
            // TCL
            romBrandMap.put(BRAND_TCL, ROM_VERSION_TCL);
            // 金立
            romBrandMap.put(BRAND_AMIGO, ROM_VERSION_AMIGO);
            // 中兴
            romBrandMap.put(BRAND_ZTE, ROM_VERSION_ZTE);
            // 联想
            romBrandMap.put(BRAND_LENOVO, ROM_VERSION_LENOVO);
            // meizu
            romBrandMap.put(BRAND_MEIZU, ROM_VERSION_MEIZU);
        }
        // Every entry is probed; when several version properties are set, the last match in
        // HashMap iteration order overwrites the earlier ones, and that order is not defined by
        // the map.
        String romId = null;
        Set<Map.Entry<String, String>> entrySet = romBrandMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String brand = entry.getKey();
            String version = entry.getValue();
            String versionValue = getSystemProperty(ctx, version);
            if (!TextUtils.isEmpty(versionValue)) {
                // Some brands append a second property to the version value, and the Lenovo branch
                // uses the incremental build number in place of the version value.
                switch (brand) {
                    case BRAND_TCL:
                    case BRAND_MEIZU:
                    case BRAND_AMIGO:
                        // For example, with the Meizu key, a version value "M1" and a display id
                        // "X" the id is "Meizu/FLYME/M1X".
                        romId = brand + versionValue + getSystemProperty(ctx, "ro.build.display.id");
                        break;
                    case BRAND_HTC:
                        romId = brand + versionValue + getSystemProperty(ctx, "ro.build.description");
                        break;
                    case BRAND_ZTE:
                        romId = brand + versionValue + getSystemProperty(ctx, "ro.build.nubia.rom.code");
                        break;
                    case BRAND_LENOVO:
                        romId = brand + getSystemProperty(ctx, "ro.build.version.incremental");
                        break;
                    default:
                        romId = brand + versionValue;
                        break;
                }
            }
        }
        // With no vendor property set, the fingerprint and ro.build.rom.id are joined, each
        // missing part counting as empty.
        if (TextUtils.isEmpty(romId)) {
            String fingerprint = getSystemProperty(ctx, "ro.build.fingerprint");
            String buildRomId = getSystemProperty(ctx, "ro.build.rom.id");
            romId = (fingerprint == null ? "" : fingerprint) + (buildRomId == null ? "" : buildRomId);
        }
        // Only when both fallback parts are empty is "unknown" returned.
        return TextUtils.isEmpty(romId) ? "unknown" : romId;
    }

    /**
     * Free space on the data partition in bytes, counting only blocks available to apps.
     */
    public static long getFreeDiskSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();

        // Both factors are already long, so large partitions do not overflow int arithmetic.
        return availableBlocks * blockSize;
    }

    public static long getFreeMemory() {
        // Stays -1 if /proc/meminfo cannot be opened or read.
        long mem = -1;
        BufferedReader localBufferedReader = null;
        FileReader localFileReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 2048);
            // The first line is MemTotal, so it is skipped and the MemFree, Buffers and Cached lines are summed.
            localBufferedReader.readLine();// total memory
            long sum = 0;
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                if (line.startsWith("MemFree:") || line.startsWith("Buffers:") || line.startsWith("Cached:")) {
                    // Each matching line adds its size in bytes; a line that fails to parse adds
                    // -1. For example MemFree 1000 kB, Buffers 200 kB and Cached 800 kB sum to
                    // 2000 kB, which is 2,048,000 bytes.
                    sum += parseMemorySize(line);
                }
            }
            mem = sum;
            // A negative sum is collapsed to the single -1 error value.
            if (mem < 0) {
                mem = -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The buffered reader is closed first; closing the file reader afterwards is harmless.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (localFileReader != null) {
                try {
                    localFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mem;
    }

    public static long getFreeSDCard() {
        long freeSD;
        // Returns -1 when external storage is not mounted.
        if (checkSDCard()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            int blockSize = sf.getBlockSize();
            int availCount = sf.getAvailableBlocks();

            // The int block count is widened before multiplying, since 4096-byte blocks times
            // 1,000,000 would pass the int limit of 2,147,483,647.
            freeSD = (long) availCount * blockSize;
        } else {
            freeSD = -1;
        }
        return freeSD;
    }

    /**
     * 获取网络类型
     * @param ctx 用于环境.
     * @return 当前网络类型.
     */
    public static String getNetworkType(Context ctx) {
        // The connectivity service is cast and used directly; a null active network means no
        // connection and gives "unknown".
        NetworkInfo networkInfo = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        String netType = "unknown";
        if (null == networkInfo) {
            return netType;
        }

        // Only Wi-Fi and mobile are classified; any other transport type keeps "unknown".
        if (NetworkMonitor.getType(networkInfo) == ConnectivityManager.TYPE_WIFI) {
            // WiFi.
            netType = "WIFI";
        } else if (NetworkMonitor.getType(networkInfo) == ConnectivityManager.TYPE_MOBILE) {
            // Mobile.
            if (checkPermission(ctx, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager telephonyManager = (TelephonyManager) ctx
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // The sub-type code goes through the monitor wrapper; each known code maps to
                    // a fixed label.
                    int networkType = NetworkMonitor.getNetworkType(telephonyManager);
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = "GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = "EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            netType = "CDMA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            netType = "EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            netType = "EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            netType = "1xRTT";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netType = "HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            netType = "HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            netType = "HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = "UMTS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            netType = "eHRPD";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            netType = "EVDO_B";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = "HSPA+";
                            break;
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = "iDen";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = "LTE";
                            break;
                        // unknown, GSM, TD_SCDMA, IWLAN
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case 16:
                        case 17:
                        case 18:
                            // These codes are reported by number, for example code 16 gives
                            // "MOBILE(16)".
                            netType = "MOBILE(" + networkType + ")";
                            break;
                        // Codes not listed leave the label as "unknown".
                        default:
                            break;
                    }
                }
            } else {
                netType = "MOBILE(unknown)";
            }
        }
        return netType;
    }

    /**
     * Total size of the data partition in bytes, including blocks reserved from apps.
     */
    public static long getTotalDiskSpace() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Stays -1 if the file cannot be read or its first line cannot be parsed.
     */
    public static long getTotalMemory() {
        long mem = -1;
        BufferedReader localBufferedReader = null;
        FileReader localFileReader = null;
        try {
            localFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(localFileReader, 2048);
            // Only the first line is read; on Linux it is the MemTotal entry, so the result is
            // total RAM in bytes.
            mem = parseMemorySize(localBufferedReader.readLine());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (localFileReader != null) {
                try {
                    localFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mem;
    }

    public static long getTotalSDCard() {
        long totalSD;
        if (checkSDCard()) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            int blockSize = sf.getBlockSize();
            int blockCount = sf.getBlockCount();

            // Widened to long before the product, for the same overflow reason as getFreeSDCard.
            totalSD = (long) blockSize * blockCount;
        } else {
            totalSD = -1;
        }
        return totalSD;
    }

    /**
     * A null context counts as not low on memory, so executeCommand still runs the command.
     */
    private static boolean isLowMemory(Context context) {
        if (context == null) return false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        // Fills outInfo; lowMemory is the system's own low-memory flag.
        activityManager.getMemoryInfo(outInfo);

        return outInfo.lowMemory;
    }

    /**
     * @return command output lines (stdout then stderr), or null on error.
     */
    private static ArrayList<String> executeCommand(Context ctx, String[] command) {
        // Under low memory no process is started and a single placeholder line is returned, which
        // the getprop parser cannot match, so the property cache stays empty.
        if (isLowMemory(ctx)) {
            ArrayList<String> rets = new ArrayList<>();
            rets.add("unknown(low memory)");
            return rets;
        }
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        ArrayList<String> rets = new ArrayList<>();
        try {
            // The process is started through the runtime monitor wrapper rather than by calling
            // Runtime directly.
            Process process = RuntimeMonitor.exec(Runtime.getRuntime(), command);
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            // Standard output is drained to its end before standard error is read, so the returned
            // list holds all stdout lines followed by all stderr lines.
            while ((s = successReader.readLine()) != null) {
                rets.add(s);
            }
            // 错误输出也一并读取.
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((s = errorReader.readLine()) != null) {
                rets.add(s);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (successReader != null) {
                try {
                    successReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (errorReader != null) {
                try {
                    errorReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return rets;
    }

    /**
     * get android os version
     * @return like this: "4.4.4,level 19"
     */
    public static String getSystemVersion() {
        // For example release "4.4.4" on API level 19 gives "4.4.4,level 19".
        return android.os.Build.VERSION.RELEASE + ",level " + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * @param name like this: ro.miui.ui.version.name
     * @return the property value, or null if the name is empty or the property is not found.
     */
    public static String getSystemProperty(Context ctx, String name) {
        // An empty name returns null without running getprop.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (systemProperties == null) {
            systemProperties = new HashMap<>();
            List<String> result = null;
            // The absolute shell path is used when it exists and is executable; otherwise "sh" is
            // resolved through PATH.
            File tools = new File("/system/bin/sh");
            String pathSh = "sh";
            if (tools.exists() && tools.canExecute()) {
                pathSh = "/system/bin/sh";
            }
            // getprop runs once, through sh -c, on the first lookup that reaches this point.
            result = executeCommand(ctx, new String[]{pathSh, "-c", "getprop"});

            if (result != null && result.size() > 0) {
                // 分解.
                Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.*)\\]");
                for (String str : result) {
                    Matcher matcher = pattern.matcher(str);
                    if (matcher.find()) {
                        // A repeated name keeps the value from its last line, and lines that do
                        // not match are skipped.
                        systemProperties.put(matcher.group(1), matcher.group(2));
                    }
                }
            }
        }

        // A name absent from the cache gives null, while a listed property with an empty value
        // gives an empty string.
        if (systemProperties.containsKey(name)) {
            return systemProperties.get(name);
        } else {
            return null;
        }
    }

    /**
     * 解析 /proc/meminfo 的一行, 转换为字节数.
     * @param line like this: MemTotal: xxxx kB, MemFress: xxx kB.
     * @return -1 if error.
     */
    private static long parseMemorySize(String line) {
        if (!TextUtils.isEmpty(line)) {
            // Splitting at the first colon and its following whitespace, with a limit of two,
            // keeps the whole remainder as the size text.
            String[] splitLine = line.split(":\\s+", 2);
            if (null != splitLine && splitLine.length > 1) {
                // For "MemTotal:  3809264 kB" the remainder lower-cases to "3809264 kb", the unit
                // is removed and trim leaves "3809264".
                String sizeStr = splitLine[1].toLowerCase().replace("kb", "").trim();
                try {
                    // Converts kilobytes to bytes: 3809264 times 1024 is 3,900,686,336.
                    return Long.parseLong(sizeStr) * 1024;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Empty lines, lines with no colon and whitespace, and non-numeric sizes all end here.
        return -1;
    }
}
