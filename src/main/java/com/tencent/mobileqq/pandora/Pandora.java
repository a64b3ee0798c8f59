package com.tencent.mobileqq.pandora;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过 PandoraEx 监控接口获取设备、网络及应用信息。
 */

public class Pandora {

    private static final String TAG = "Pandora";

    /**
     * 获取 Android ID
     *
     * @return Android ID，失败时返回空字符串
     */
    public static String getAndroidID(Context context) {
        try {
            // Any Throwable is caught, so callers get "" on failure instead of an exception.
            return DeviceInfoMonitor.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            Log.e(TAG, "getAndroidID failed", e);
        }
        return "";
    }

    /**
     * 获取安装在本地的应用列表
     *
     * @param context 上下文
     * @return 应用包名列表
     */
    public static List<String> getApplicationList(Context context) {
        // The list is created before the try block. A failure partway through returns the names
        // gathered so far, or an empty list, and never null.
        List<String> apps = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // GET_ACTIVITIES | GET_SERVICES
            List<PackageInfo> list = InstalledAppListMonitor.getInstalledPackages(pm, 5);
            for (PackageInfo info : list) {
                apps.add(info.packageName);
            }
        } catch (Throwable e) {
            Log.e(TAG, "getApplicationList failed", e);
        }
        return apps;
    }

    /**
     * 获取连接的 ap 信息
     *
     * @param context 上下文
     * @return BSSID
     */
    public static String getBSSID(Context context) {
        WifiInfo info = getConnectionInfo(context);
        return info != null ? info.getBSSID() : "";
    }

    /**
     * 获取设备品牌
     *
     * @return Build.BRAND 属性，adb shell getprop ro.product.brand
     */
    public static String getBrand() {
        return Build.BRAND;
    }


    /**
     * 获取main_board 的值
     *
     * @param context 上下文
     * @return Build.BOARD 属性 主板string 值 如：msm8960
     */
    public static String getBuildBoard(Context context) {
        return Build.BOARD;
    }

    /**
     * 获取设备名称
     *
     * @param context 上下文
     * @return Build.DEVICE 属性
     */
    public static String getBuildDevice(Context context) {
        return Build.DEVICE;
    }

    /**
     * 获取构建指纹
     *
     * @param context 上下文
     * @return Build.FINGERPRINT 属性 string 值 如：google/soju/crespo:4.0.3/IML74K/204897:user/release-keys
     */
    public static String getBuildFingerPrint(Context context) {
        return Build.FINGERPRINT;
    }

    /**
     * 获取硬件名称
     *
     * @param context 上下文
     * @return Build.HARDWARE 属性 硬件名称 string 值 如：qcom
     */
    public static String getBuildHardWare(Context context) {
        return Build.HARDWARE;
    }

    /**
     * 获取构建 ID
     *
     * @param context 上下文
     * @return Build.ID 属性
     */
    public static String getBuildId(Context context) {
        return Build.ID;
    }

    /**
     * 最终产品的名字
     *
     * @param context 上下文
     * @return Build.PRODUCT 属性 string 值 如：shamu
     */
    public static String getBuildProduct(Context context) {
        return Build.PRODUCT;
    }

    /**
     * 获取连接的 ap 信息
     *
     * @param context 上下文
     * @return WifiInfo
     */
    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi connection data is read through LocationMonitor rather than from WifiManager
        // directly, and getBSSID and getSSID both read from this result.
        return LocationMonitor.getConnectionInfo(wifiManager);
    }


    /**
     * 获取设备 id
     *
     * @param context 上下文
     * @return 设备 ID
     */
    public static String getDeviceID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getDeviceId(tm);
    }

    /**
     * 获取 SIM 卡序列号
     *
     * @param context 上下文
     * @return SIM卡 ID
     */
    public static String getICCID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getSimSerialNumber(tm);
    }

    /**
     * 获取IMEI号
     *
     * @param context 上下文
     * @return IMEI 号
     */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getImei(tm);
    }

    /**
     * 获取国际移动用户识别码
     *
     * @param context 上下文
     * @return IMSI
     */
    public static String getImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getSubscriberId(tm);
    }


    /**
     * 获取 Mac 地址
     *
     * @param context 上下文
     * @return Mac 地址
     */
    public static String getMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null. In that case the fixed string below is returned
        // without querying any Wi-Fi state.
        if (wifiManager != null) {
            WifiInfo connectionInfo = LocationMonitor.getConnectionInfo(wifiManager);
            return NetworkMonitor.getMacAddress(connectionInfo);
        }
        return "02:00:00:00:00:00";
    }


    /**
     * 获取设备厂商
     *
     * @return Build.MANUFACTURER 属性 string 值 如：samsung
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    /**
     * 获取MEID号
     *
     * @param context 上下文
     * @return MEID
     */
    public static String getMeid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getMeid(tm);
    }


    /**
     * 获取设备型号
     *
     * @return Build.MODEL 属性 string 值 如：SM-N900T
     */
    public static String getModel() {
        // Unlike the other Build getters in this class, the model goes through DeviceInfoMonitor
        // instead of reading Build.MODEL directly.
        return DeviceInfoMonitor.getModel();
    }


    /**
     * 获取本机电话号码
     *
     * @param context 上下文
     * @return 电话号码
     */
    public static String getPhoneLineNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getLine1Number(tm);
    }

    /**
     * 通过 wifi 网络接口的硬件地址获取 mac 地址
     *
     * @param context 上下文
     * @return mac 地址
     */
    public static String getRealMac(Context context) {
        // getSysPropByReflect returns "" both when the property is unset and when reflection
        // fails, so either case falls back to "wlan0".
        String interfaceName = getSysPropByReflect("wifi.interface");
        if (TextUtils.isEmpty(interfaceName)) {
            interfaceName = "wlan0";
        }
        String macStr = "";
        try {
            NetworkInterface wlan0 = NetworkInterface.getByName(interfaceName);
            if (wlan0 == null) {
                return "";
            }
            byte[] macDatas = NetworkMonitor.getHardwareAddress(wlan0);
            // A null hardware address returns "" directly instead of building a string.
            if (macDatas == null) {
                return "";
            }
            StringBuilder macSB = new StringBuilder();
            for (byte md : macDatas) {
                // Each byte becomes two lowercase hex digits and a colon. A negative byte is
                // formatted as unsigned, so (byte) 0xA1 gives "a1". For example, {0x3c, (byte)
                // 0xa1} builds "3c:a1:".
                macSB.append(String.format("%02x:", md));
            }
            // Drops the trailing colon ("3c:a1:" becomes "3c:a1"). The check matters for a
            // zero-length address, which leaves the builder empty and makes the result "".
            if (macSB.length() > 0) {
                macSB.deleteCharAt(macSB.length() - 1);
            }
            macStr = macSB.toString();
        } catch (SocketException e) {
            Log.e(TAG, e.getMessage());
        }
        return macStr;
    }

    /**
     * 获取连接的 ap 信息
     *
     * @return SSID类似 Name名字
     */
    public static String getSSID(Context context) {
        WifiInfo info = getConnectionInfo(context);
        return info != null ? info.getSSID() : "";
    }


    /**
     * 通过反射调用 {@link android.os.SystemProperties} 类的 get(String key) 方法
     *
     * @param key 要获取属性的名字
     * @return 获取的属性值
     */
    private static String getSysPropByReflect(String key) {
        String ret = "";
        try {
            // SystemProperties is reached by reflection. Any failure, including a missing class or
            // method, is caught below and yields "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            get.setAccessible(true);
            // get is static, so the receiver passed to invoke is null.
            String str = (String) get.invoke(null, key);
            // A null result is turned into "", so callers only need an isEmpty check and never a
            // null check.
            if (str != null) {
                ret = str;
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "getSysPropByReflect exception: ", throwable);
        }
        return ret;
    }

    /**
     * Returns the named system service. The connectivity service is looked up through the
     * application context so that it does not keep a shorter-lived context such as an Activity.
     * Every other service comes from the context passed in.
     */
    public static Object getSystemService(Context context, String name) {
        if (Context.CONNECTIVITY_SERVICE.equals(name)) {
            return context.getApplicationContext().getSystemService(name);
        } else {
            return context.getSystemService(name);
        }
    }


    /**
     * 获取 wifi 列表
     *
     * @param context 上下文
     * @return wifi 列表
     */
    public static List<ScanResult> getWifiList(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return NetworkMonitor.getScanResults(wm);
    }


    /**
     * 获取设备id
     *
     * @param context 上下文
     * @param slotId  卡槽索引
     * @return 设备id
     */
    public static String getDeviceID(Context context, int slotId) {
        // slotId is passed through unchanged. What counts as a valid slot index is left to the
        // monitored TelephonyManager call.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getDeviceId(tm, slotId);
    }

    /**
     * 获取IMEI号
     *
     * @param context 上下文
     * @param slotId  卡槽索引
     * @return IMEI
     */
    public static String getImei(Context context, int slotId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getImei(tm, slotId);
    }

    /**
     * 获取MEID号
     *
     * @param context 上下文
     * @param slotId  卡槽索引
     * @return MEID
     */
    public static String getMeid(Context context, int slotId) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return DeviceInfoMonitor.getMeid(tm, slotId);
    }

}
