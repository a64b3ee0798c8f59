package com.qq.ac.android.library.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.TraceUtil;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import com.qq.ac.android.channel.ComicChannelReader;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.eventcon.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the channel, screen size and package version once, when the singleton is built.
 */
public class DeviceManager {

    private String channelId;
    private String screenSize;
    private String packageName;
    private String versionName;
    private int versionCode;
    private int batteryLevel;

    private boolean initialized = false;
    private boolean testEnvironment = false;

    private static class SingletonHolder{
        private static DeviceManager instance = new DeviceManager();
    }
    public static DeviceManager getInstance() {
        if (SingletonHolder.instance == null){
            SingletonHolder.instance = new DeviceManager();
        }
        return SingletonHolder.instance;
    }

    /**
     * The constructor runs it; the flag keeps the work to one run per instance, so a later call
     * (PublicRequestUtil's) does nothing more.
     */
    public void init(){
        TraceUtil.beginTrace("DeviceManager.init");
        if(!initialized){
            LogUtil.d("DeviceManager", "DeviceManager init");
            initChannel();
            initScreen();
            initPackageInfo();
            initialized = true;
        }
        TraceUtil.endTrace();
    }

    private void initChannel() {
        channelId = ComicChannelReader.getChannel(FrameworkApplication.getInstance());
    }

    private void initPackageInfo(){
        PackageInfo info = null;
        try {
            packageName = FrameworkApplication.getInstance().getPackageName();
            // If this fails, versionCode stays 0 and versionName stays null.
            info = InstalledAppListMonitor.getPackageInfo(FrameworkApplication.getInstance().getPackageManager(), packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info != null) {
            versionCode = info.versionCode;
            versionName = info.versionName;
        }
    }


    /**
     * Stays 240 until initScreen reads the display metrics. The field is public and can be changed
     * from outside.
     */
    public int densityDpi = 240;
    private void setScreenSize(String w){
        screenSize = w;
    }
    public float density;
    public void setDensity(float density){
        this.density = density;
    }
    public void setDensityDpi(int i){
        densityDpi = i;
    }

    private void initScreen(){
        try{
            WindowManager wm = (WindowManager)FrameworkApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = wm.getDefaultDisplay();
            // Height comes before width, for example "2400*1080".
            setScreenSize(ScreenUtils.getScreenHeight() + "*" + ScreenUtils.getScreenWidth());
            DisplayMetrics dm = new DisplayMetrics();
            // With no display, dm keeps its default values, and those are what get stored.
            if(mDisplay  != null) {
                mDisplay.getMetrics(dm);
            }
            setDensityDpi(dm.densityDpi);
            setDensity(dm.density);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setBatteryLevel(int level) {
        batteryLevel = level;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getChannelId() {
        // A blank channel falls back to "10003", which is kept for later calls.
        if(StringFormatUtils.isBlank(channelId)){
            channelId = "10003";
        }

        return channelId;
    }

    public String getChannel() {
        return getChannelId();
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getDeviceId() {
        return PhoneUtil.getDeviceId(FrameworkApplication.getInstance());
    }

    public String getXgToken() {
        return xgToken != null ? xgToken : XGPushConfig.getToken(FrameworkApplication.getInstance());
    }

    public void setTestEnvironment() {
        testEnvironment = true;
    }

    public String getDownloadStoragePath() {
        return PathManager.getComicDownloadPath();
    }

    /**
     * The root of each storage volume that has an app files directory, such as "/storage/emulated/0".
     */
    public static List<String> getStoragePath() {
        List<String> roots = new ArrayList<>();
        File[] dirs = FrameworkApplication.getInstance().getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int end = path.indexOf(File.separator + "Android" + File.separator);
            String root = end > 0 ? path.substring(0, end) : path;
            if (!roots.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }

    public static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The share of the volume at path that is free, as a whole percentage such as "42%".
     */
    public String getFreeStoragePercent(String path) {
        try {
            StatFs stat = new StatFs(path);
            long total = stat.getBlockCountLong();
            if (total <= 0) {
                return "0%";
            }
            return (stat.getAvailableBlocksLong() * 100 / total) + "%";
        } catch (IllegalArgumentException e) {
            return "0%";
        }
    }

    private DeviceManager(){
        this.init();
    }

    /** The device id the MTA analytics SDK gives (its mid). */
    public String getDeviceFromMta() {
        return com.tencent.stat.StatConfig.getMid(FrameworkApplication.getInstance());
    }

    /** The Wi-Fi MAC address, read through the privacy monitor; "" when Wi-Fi gives none. */
    public String getWifiMacAddress() {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) FrameworkApplication.getInstance()
                    .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            android.net.wifi.WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? "" : com.tencent.qmethod.pandoraex.monitor.NetworkMonitor.getMacAddress(info);
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM's subscriber id (IMSI), read through the privacy monitor; "" when there is none or no permission. */
    public String getImsi() {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) FrameworkApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor.getSubscriberId(tm);
        } catch (Exception e) {
            return "";
        }
    }

    /** The uin last handed to the MTA analytics SDK (MtaUtil.initQQ, on each login and logout); "" before any. */
    private String mtaUin = "";

    public String getMtaUin() {
        return mtaUin;
    }

    public void setMtaUin(String uin) {
        mtaUin = uin == null ? "" : uin;
    }

    /** The device and app as the feedback forms send them: model, Android version, app version, screen and channel, "||" between. */
    public String getUserDeviceInfo() {
        return android.os.Build.MODEL + "||Android " + android.os.Build.VERSION.RELEASE + "||" + getVersionName()
                + "||" + getScreenSize() + "||" + getChannel();
    }

    /** The free space of the external storage in MB; 0 when it cannot be read. */
    public static long GetSDFreeMBSize() {
        try {
            StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Whether the screen is of the xhdpi density or denser (the screens the 2x images are for). */
    public boolean isXhdpi() {
        return densityDpi >= android.util.DisplayMetrics.DENSITY_XHIGH;
    }

    /** The device's type as the stat events send it: its model, the one device kind this class gives. */
    public String getDeviceType() {
        return android.os.Build.MODEL;
    }

    /** The push token XGManager read after registering; getXgToken gives it once set. */
    private String xgToken;

    public void setXgToken(String token) {
        xgToken = token;
    }

    /** Whether the device has a network connection, as the app's network state manager holds it. */
    public boolean isNetworkAvailable() {
        return NetworkStateManager.getInstance().isConnected();
    }
}
