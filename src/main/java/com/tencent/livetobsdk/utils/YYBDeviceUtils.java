/*
 * Reports device facts for the rest of the SDK: screen size and density, memory and storage sizes,
 * CPU cores and ABIs, kernel version, network type, identifiers such as the Android ID, IMEI, IMSI
 * and MAC, and some task and launcher state. Identifier and package queries go through the monitor
 * wrappers and Pandora.getSystemService rather than straight to the framework. Some values are
 * cached in static fields on first success: the kernel version, model and own version code. init
 * must run before the screen fields and the two quality flags mean anything, since those fields
 * keep their defaults until it has run.
 */
package com.tencent.livetobsdk.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qmethod.pandoraex.monitor.RuntimeMonitor;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YYBDeviceUtils {
    /**
     * Codes returned by getNetWorkType, which also returns -1 when there is no usable network.
     */
    public static final int TYPE_3G = 1;
    public static final int TYPE_GPRS = 2;
    public static final int TYPE_WIFI = 0;
    /**
     * Set only by init; until it runs, density, width and height stay 0.
     */
    public static float currentDensity = 0f;
    public static int currentDeviceHeight = 0;
    public static int currentDeviceWidth = 0;
    /**
     * Cache for getLinuxKernalInfo; stays null after a failed or empty read, so the next call
     * tries again.
     */
    public static String linuxKernelVersion = null;
    public static String model = null;
    /**
     * Cache for getSelfVersionCode; only a value above 0 counts as cached.
     */
    static int selfVersionCode = 0;
    public static boolean IS_HIGH_QUALITY_DEVICE = true;
    public static boolean IS_SURPORT_MUTITOUCH_GESTURER = true;

    /**
     * Runs the command and returns only the first line of its standard output, or "" if starting
     * or reading fails. If the process writes nothing, readLine yields null and null is returned.
     * Standard error is kept separate and never read.
     */
    public static String execCmd(String[] cmd) {
        Process process = null;
        DataOutputStream os = null;
        DataInputStream is = null;
        String retStr = "";

        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectErrorStream(false);

            process = pb.start();
            os = new DataOutputStream(process.getOutputStream());
            is = new DataInputStream(process.getInputStream());
            retStr = is.readLine();
            // "exit\n" goes to the process's standard input after the first line has been read.
            // The call then waits for the process to end.
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close failures, including on streams that were never opened, are swallowed so that
            // destroy still runs.
            try {
                os.close();
            } catch (Throwable t) {
            }
            try {
                is.close();
            } catch (Throwable t) {
            }

            if (process != null) {
                process.destroy();
            }
        }
        return retStr;
    }

    public static String getAndroidIdInPhone(Context mContext) throws Throwable {
        String result = DeviceInfoMonitor.getString(mContext.getContentResolver(),
                "android_id");
        return result;
    }

    /**
     * Reads the ".aid" file under FileUtil's common root directory, or returns "" when external
     * storage cannot be read.
     */
    public static String getAndroidIdInSdCard(Context mContext) {
        if (FileUtil.isSDCardExistAndCanRead()) {
            return FileUtil.read(FileUtil.getCommonRootDir(mContext) + "/.aid");
        }
        return "";
    }

    /**
     * Free bytes on external storage, computed as available blocks times block size; for example
     * 1,000,000 blocks of 4096 bytes gives 4,096,000,000. Returns -1 when storage is not writable,
     * the directory is missing, or StatFs fails.
     */
    public static long getAvailableExternalMemorySize() {
        if (FileUtil.isSDCardExistAndCanWrite()) {
            File root = Environment.getExternalStorageDirectory();
            if (!root.exists()) {
                return -1L;
            }
            long blockSize;
            long availCount;
            try {
                StatFs sf = new StatFs(root.getPath());
                blockSize = sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            } catch (Throwable e) {
                return -1L;
            }
            return availCount * blockSize;
        }
        return -1L;
    }

    /**
     * Same calculation for the data partition, but exceptions from StatFs are not caught here and
     * reach the caller.
     */
    public static long getAvailableInternalMemorySize() {
        File root = Environment.getDataDirectory();
        if (!root.exists()) {
            return -1L;
        }
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    public static int getCPUCoresNum() {
        class CpuFilter implements FileFilter {
            public boolean accept(File pathname) {
                // Pattern.matches requires the whole name to match, so entries such as "cpufreq"
                // or "cpuidle" are not counted.
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }
                return false;
            }
        }
        int cores = 1;
        try {

            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFilter());
            // If listFiles returns null, the NullPointerException is caught below and the count
            // falls back to 1.
            cores = files.length;
        } catch (Exception e) {
            e.printStackTrace();
            cores = 1;
        }
        return cores;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + DeviceInfoMonitor.getModel();
    }

    public static long getFreeMemory() {
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fileReader, 8192);
            // The first line is skipped, and so is a MemAvailable line. The next three lines are
            // each parsed as a kB value and summed in bytes. A missing line counts as 0, and any
            // failure returns 0.
            reader.readLine();
            String inactiveLine = reader.readLine();
            String freeLine = reader.readLine();
            if (freeLine != null && freeLine.startsWith("MemAvailable")) {
                freeLine = reader.readLine();
            }
            String cachedLine = reader.readLine();
            long inactive = handleMemoryInfo(inactiveLine);
            long free = handleMemoryInfo(freeLine);
            long cached = handleMemoryInfo(cachedLine);
            return inactive + free + cached;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } finally {
            Closer.close(fileReader);
            Closer.close(reader);
        }
        return 0;
    }

    /**
     * Maximum heap in MB divided by 48; a 192 MB heap gives 4.0.
     */
    public static final float getHeapModulus() {
        return getMaxHeapSize() / 48f;

    }

    /**
     * Package names of every activity that resolves the MAIN/HOME intent, which are the installed
     * launchers. The list may hold duplicates when one package has several home activities, and it
     * is empty if the query fails.
     */
    public static List<String> getHomes(Context context) {
        ArrayList<String> names = new ArrayList();
        try {
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            List<ResolveInfo> resolveInfos = InstalledAppListMonitor.queryIntentActivities(context.getPackageManager(), homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo name : resolveInfos) {
                ActivityInfo activityInfo = name.activityInfo;
                names.add(activityInfo.packageName);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return names;
    }

    /**
     * Returns "" unless READ_PHONE_STATE is granted. A failed permission check leaves the value at
     * -1, which counts as not granted. A null or empty device ID is also turned into "".
     */
    public static String getImei(Context context) {
        int permission = -1;
        try {
            permission = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imei = "";
        if (permission == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) Pandora.getSystemService(context, Context.TELEPHONY_SERVICE);
                imei = DeviceInfoMonitor.getDeviceId(tm);
                if (TextUtils.isEmpty(imei)) {
                    imei = "";
                }
            } catch (Throwable e) {
                return "";
            }
        }
        return imei;
    }

    /**
     * Same rules as getImei, except that an exception from the permission check itself is not
     * caught.
     */
    public static String getImsi(Context context) {
        int permission = context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        String imsi = "";
        if (permission == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) Pandora.getSystemService(context, Context.TELEPHONY_SERVICE);
                imsi = DeviceInfoMonitor.getSubscriberId(tm);
                if (TextUtils.isEmpty(imsi)) {
                    imsi = "";
                }
            } catch (Exception e) {
                return "";
            }

        }
        return imsi;
    }

    public static String getLinuxKernalInfo() {
        if (linuxKernelVersion != null) {
            return linuxKernelVersion;
        }
        String kernelVersion = "";
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // The output of "cat /proc/version" is joined into one string. The token right after
            // "version " is kept: "Linux version 4.14.117 (build@host) ..." yields "4.14.117".
            process = RuntimeMonitor.exec(Runtime.getRuntime(), "cat /proc/version");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 8192);
            String textLine;
            while ((textLine = bufferedReader.readLine()) != null) {
                kernelVersion += textLine;
            }
            if (!TextUtils.isEmpty(kernelVersion)) {
                kernelVersion = kernelVersion.substring(kernelVersion.indexOf("version ") + 8);
                // If no space follows the version, indexOf returns -1 and substring throws; the
                // catch below then leaves the cache null.
                kernelVersion = kernelVersion.substring(0, kernelVersion.indexOf(" "));
                linuxKernelVersion = kernelVersion;
            }
        } catch (Exception e) {
            linuxKernelVersion = null;
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return linuxKernelVersion;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info; returns "" when there is no info or
     * any call throws.
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) Pandora.getSystemService(context, Context.WIFI_SERVICE);
            WifiInfo winfo = LocationMonitor.getConnectionInfo(wifi);
            if (winfo != null) {
                mac = NetworkMonitor.getMacAddress(winfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            mac = "";
        }
        return mac;
    }

    public static final int getMaxHeapSize() {
        // maxMemory is in bytes and is truncated to whole MB; 268,435,456 bytes gives 256.
        final int MAX_HEAP_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024L / 1024L);
        return MAX_HEAP_SIZE;
    }

    /**
     * Fetched lazily and cached; a null or empty result is fetched again on the next call.
     */
    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = DeviceInfoMonitor.getModel();
        }
        return model;
    }

    /**
     * Returns 0 for Wi-Fi. Any other active connection is classed by the telephony network type:
     * GPRS, EDGE or CDMA give 2 and everything else gives 1, even when the connection is not
     * cellular. A missing service or an unavailable network gives -1.
     */
    public static final int getNetWorkType(Context context) throws Throwable {
        ConnectivityManager connectivity = (ConnectivityManager) Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return -1;
        }
        NetworkInfo info = NetworkMonitor.getActiveNetInfo(connectivity);
        if ((info == null) || (!info.isAvailable())) {
            return -1;
        }
        int netType = NetworkMonitor.getType(info);
        if (netType == ConnectivityManager.TYPE_WIFI) {
            return 0;
        } else {
            netType = NetworkMonitor.getNetworkType((TelephonyManager) Pandora.getSystemService(context, Context.TELEPHONY_SERVICE));
            if ((netType == TelephonyManager.NETWORK_TYPE_GPRS) || (netType == TelephonyManager.NETWORK_TYPE_EDGE) || (netType == TelephonyManager.NETWORK_TYPE_CDMA)) {
                return 2;
            }
            return 1;
        }
    }

    /**
     * Returns null, not an empty list, when GET_TASKS is not granted. RECENT_WITH_EXCLUDED also
     * includes tasks hidden from the recents screen.
     */
    public static List<ActivityManager.RecentTaskInfo> getRecentTaskInfos(int numOfTasks, Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.GET_TASKS) == PackageManager.PERMISSION_GRANTED) {
            ActivityManager activityManager = (ActivityManager) Pandora.getSystemService(context, Context.ACTIVITY_SERVICE);
            return activityManager.getRecentTasks(numOfTasks, ActivityManager.RECENT_WITH_EXCLUDED);
        }
        return null;
    }

    /**
     * Index 0 is total bytes and index 1 is available bytes. When external storage is not mounted,
     * both are 0.
     */
    public static long[] getSDCardMemory() {
        String state = Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            long[] sdCardInfo = new long[2];
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            sdCardInfo[0] = blockCount * blockSize;
            sdCardInfo[1] = availCount * blockSize;
            return sdCardInfo;
        }
        return new long[2];
    }

    /**
     * A version code of 0, from a lookup failure or a null PackageInfo, is not cached, so the
     * lookup runs again on the next call.
     */
    public static int getSelfVersionCode(Context context) throws Throwable {
        if (selfVersionCode > 0) {
            return selfVersionCode;
        }
        try {
            PackageInfo info = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            if (info != null) {
                selfVersionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return selfVersionCode;
    }

    /**
     * Joins the primary ABI with CPU_ABI2 when that field can be read, for example
     * "armeabi-v7a,armeabi". A non-null but empty CPU_ABI2 still adds the comma.
     */
    public static String getSupportArchitecture() {
        String abi_str = android.os.Build.CPU_ABI;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 8) {
            Field field = null;
            try {
                field = Build.class.getField("CPU_ABI2");
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            String str = null;
            if (field != null) {
                try {
                    str = (String) field.get(null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (str != null) {
                abi_str += "," + str;
            }
        }

        return abi_str;
    }

    /**
     * Last-modified time of /system/usr, or of /system/app if the first does not exist; 0 if
     * neither exists.
     */
    public static long getSystemCreateTime() {
        long lmtime = 0;
        File file = new File("/system/usr");
        if (file.exists()) {
            lmtime = file.lastModified();
        } else {
            file = new File("/system/app");
            if (file.exists()) {
                lmtime = file.lastModified();
            }
        }
        return lmtime;
    }

    /**
     * Same rules as getAvailableExternalMemorySize, but uses the total block count.
     */
    public static long getTotalExternalMemorySize() {
        if (FileUtil.isSDCardExistAndCanWrite()) {
            File root = Environment.getExternalStorageDirectory();
            if (!root.exists()) {
                return -1L;
            }
            long blockSize;
            long totalCount;
            try {
                StatFs sf = new StatFs(root.getPath());
                blockSize = sf.getBlockSize();
                totalCount = sf.getBlockCount();
            } catch (Exception e) {
                return -1L;
            }

            return totalCount * blockSize;
        }
        return -1L;
    }

    /**
     * Data partition size; StatFs exceptions are not caught here.
     */
    public static long getTotalInternalMemorySize() {
        File root = Environment.getDataDirectory();
        if (!root.exists()) {
            return -1L;
        }
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long totalCount = sf.getBlockCount();
        return totalCount * blockSize;
    }

    /**
     * Reads only the first line of /proc/meminfo, for example "MemTotal: 3812345 kB". The text
     * between ':' and the first 'k' is parsed: 3812345 times 1024 gives 3,903,841,280. Any failure
     * returns 0.
     */
    public static long getTotalMemory() {
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fr, 8192);
            String line = reader.readLine();
            if (line == null) {
                return 0L;
            }
            int i = line.indexOf(':') + 1;
            int j = line.indexOf('k');
            line = line.substring(i, j).trim();
            return 1024L * Long.parseLong(line);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0L;
    }

    /**
     * Parses a meminfo line into bytes the same way as getTotalMemory. A null line or an
     * unparsable number gives 0. A line with no ':' before a 'k' makes substring throw, and that
     * exception is not caught here.
     */
    public static long handleMemoryInfo(String rawStr) {
        if (rawStr == null) {
            return 0L;
        }
        int i = rawStr.indexOf(':') + 1;
        int j = rawStr.indexOf('k');
        String value = rawStr.substring(i, j).trim();
        long size = 0L;
        try {
            size = 1024 * Long.parseLong(value);
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * Calls a static hasSmartBar method on Build by reflection when it exists. If the lookup or
     * call throws, including when it returns null, only Build.DEVICE "mx2" reports true.
     */
    public static boolean hasSmartBar() {
        Method method = null;
        try {
            Class<?> c = Class.forName("android.os.Build");
            method = c.getMethod("hasSmartBar");
            return (Boolean) ReflectMonitor.invoke(method, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String buildModel = Build.DEVICE;
        if (buildModel.equals("mx2")) {
            return true;
        }
        if ((buildModel.equals("mx")) || (buildModel.equals("m9"))) {
            return false;
        }
        return false;
    }

    /**
     * Stores width as the portrait width and height as the portrait height. Landscape swaps the
     * display metrics; any other orientation uses the shorter side as width.
     */
    public static void init(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;

        // 1 and 2 are the Configuration values for portrait and landscape.
        if (orientation == 1) {
            currentDeviceWidth = context.getResources().getDisplayMetrics().widthPixels;
            currentDeviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == 2) {
            currentDeviceWidth = context.getResources().getDisplayMetrics().heightPixels;
            currentDeviceHeight = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

            currentDeviceWidth = widthPixels > heightPixels ? heightPixels : widthPixels;
            currentDeviceHeight = widthPixels > heightPixels ? widthPixels : heightPixels;
        }

        currentDensity = context.getResources().getDisplayMetrics().density;
        // The flag is only ever cleared here, never set back to true. A 480x800 screen at density
        // 1.0 clears it, while 480x854 at density 1.5 leaves it true.
        if ((currentDeviceWidth > currentDeviceHeight ? currentDeviceWidth : currentDeviceHeight) < 800 || currentDensity <= 1) {
            IS_HIGH_QUALITY_DEVICE = false;
        }

        if (YYBCommonUtil.getAndroidSDKVersion() < 7 || !YYBCommonUtil.isSupportMultiTouch()) {
            IS_SURPORT_MUTITOUCH_GESTURER = false;
        }

    }

    /**
     * True when the entry at index is non-empty. A null array or an index out of range throws,
     * which is caught and gives false.
     */
    public static boolean isAvailableImeiImsi(String[] param, int index) {
        boolean result = false;
        try {
            if (param[index] != null && !TextUtils.isEmpty(param[index])) {
                result = true;
            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    public static boolean isCurrentLanguageSimpleChinese() {
        String language = Locale.getDefault().getLanguage();
        // Matches any locale whose language code is "zh", whatever its country or script.
        return language.trim().toLowerCase().equals("zh");
    }

    public static boolean isHightQuality() {
        return IS_HIGH_QUALITY_DEVICE;
    }

    /**
     * True when the foreground package name contains any launcher package as a substring. The
     * foreground name is fetched again for each launcher checked.
     */
    public static boolean isHome(Context context) {
        boolean isHome = false;
        List<String> homes = getHomes(context);

        for (int i = 0; i < homes.size(); ++i) {
            if (APKListUtils.getForgroundPkgName(context).contains(homes.get(i))) {
                isHome = true;
                break;
            }
        }

        return isHome;
    }

    /**
     * Compares the package of each recent task's base intent. Without GET_TASKS the list is null
     * and the result is false.
     */
    public static boolean isInRecentTask(int numOfTasks, String packageName, Context context) {
        List<ActivityManager.RecentTaskInfo> taskInfos = getRecentTaskInfos(numOfTasks, context);
        if ((taskInfos != null && taskInfos.size() > 0)) {
            for (ActivityManager.RecentTaskInfo info : taskInfos) {
                Intent intent = info.baseIntent;
                if (intent != null) {
                    if (intent.getComponent().getPackageName().equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * False when the power service cannot be obtained.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) Pandora.getSystemService(context, Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isScreenOn();
        }
        return false;
    }

    /**
     * Calls Environment.isExternalStorageEmulated by reflection only on SDK 11 or later; older
     * versions and any failure give false.
     */
    public static boolean isSdCardEmulated() {
        int currentver = YYBCommonUtil.getAndroidSDKVersion();
        boolean emulated = false;
        if (currentver >= 11) {
            try {
                Class<?> clz = Environment.class;
                Method method = clz.getMethod("isExternalStorageEmulated");
                emulated = (Boolean) ReflectMonitor.invoke(method, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return emulated;
    }

    /**
     * Same pattern with isExternalStorageRemovable, gated at SDK 9.
     */
    public static boolean isSdCardRemoveable() {
        int currentver = YYBCommonUtil.getAndroidSDKVersion();
        boolean removed = false;
        if (currentver >= 9) {
            try {
                Class<?> clz = Environment.class;
                Method method = clz.getMethod("isExternalStorageRemovable");
                removed = (Boolean) ReflectMonitor.invoke(method, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return removed;
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Every whitespace run is removed, so "a b\tc\n" becomes "abc". The "\s*" alternative
            // also matches empty strings, which replace to nothing. A null input gives "".
            String regEx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
