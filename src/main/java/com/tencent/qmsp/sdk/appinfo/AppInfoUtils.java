/*
 * Reads host app details through QmspSDK's context: APK size, package name, version name and a
 * packed version code, signature MD5 and channel id, plus formatting of packed SDK version codes.
 * Package lookups go through InstalledAppListMonitor.getPackageInfo. Most methods catch failures
 * and fall back to 0, "" or null. getVersionCode packs the cleaned string from getVersionName into
 * bytes, and formatVersionCode reads the three-part layout back out.
 */
package com.tencent.qmsp.sdk.appinfo;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qmsp.sdk.app.QmspSDK;
import com.tencent.qmsp.sdk.config.SdkConfig;
import com.tencent.qmsp.sdk.util.HexUtils;

import java.io.File;
import java.security.MessageDigest;

/**
 * 各种系统或应用信息的获取
 */
public class AppInfoUtils {

    /**
     * 获取 APK 文件大小（字节）
     *
     * @return APK 文件大小（字节）
     */
    public static int getApkSize() {
        try {
            //获取当前包名
            String currPackageName = QmspSDK.getContext().getPackageName();
            //通过当前包名获取应用信息
            ApplicationInfo applicationInfo = null;
            PackageManager mPackageManager = QmspSDK.getContext().getPackageManager();
            // A null result makes the next line throw, which is caught and yields 0.
            PackageInfo packageInfo = InstalledAppListMonitor.getPackageInfo(mPackageManager, currPackageName, 0);
            String mPackageName = packageInfo.packageName;
            applicationInfo = QmspSDK.getContext().getApplicationInfo();
            //判断包名和当前包名是否相同
            if (applicationInfo.packageName.equals(mPackageName)) {
                //如果包名相同，获取apk大小
                String apkFileSrcDir = applicationInfo.publicSourceDir;
                File apk = new File(apkFileSrcDir);
                long size = apk.length();
                // The cast keeps only the low 32 bits of the file length.
                return Integer.valueOf((int) size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Takes the top three bytes as the dotted parts and ignores the lowest byte, e.g. 512 =
     * 0x00000200 -> "0.0.2"; the arithmetic shift makes a negative code give a negative first
     * part.
     */
    public static String formatVersionCode(int versionCode) {
        int version1 = versionCode >> 24;
        int version2 = (versionCode & 0x00ff0000) >> 16;
        int version3 = (versionCode & 0x0000ff00) >> 8;
        return String.format("%d.%d.%d", version1, version2, version3);
    }

    public static String md5Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the default-charset bytes; empty input returns "" without hashing.
            byte[] bytes = md.digest(str.getBytes());
            return HexUtils.bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取 应用 包名
     *
     * @return 包名
     */
    public static String getPackageName2() {
        //获取当前包名
        try {
            // Returns null, not "", when the name is empty or the context call fails.
            String currPackageName = QmspSDK.getContext().getPackageName();
            if (!TextUtils.isEmpty(currPackageName)) {
                return currPackageName;
            }
        } catch (Exception unused) {
        }

        return null;
    }

    /**
     * 获取 应用 Version Name
     *
     * @return version name
     */
    public static String getVersionName() {
        PackageManager mPackageManager = QmspSDK.getContext().getPackageManager();
        String versionName = null;
        try {
            String currPackageName = QmspSDK.getContext().getPackageName();
            PackageInfo mPackageInfo = InstalledAppListMonitor.getPackageInfo(mPackageManager, currPackageName, 0);
            if (TextUtils.isEmpty(mPackageInfo.versionName)) {
                return null;
            }
            String versionInfo = mPackageInfo.versionName;
            // Keeps only digits and dots, e.g. "3.4.4-beta" -> "3.4.4"; any exception leaves
            // versionName null.
            versionName = versionInfo.replaceAll("[^0-9.]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取 sdk version name
     *
     * @return version name
     */
    public static String getSdkVersionName() {
        // 512 is 0x00000200, which formats as "0.0.2".
        return formatVersionCode(512);
    }

    /**
     * 获取 渠道
     *
     * @return channel
     */
    public static String getChannelId() {
        String reportChannel = "";
        try {
            // Any Throwable while reading the config field leaves the result "".
            reportChannel = SdkConfig.channelId;
        } catch (Throwable th) {
        }

        return reportChannel;
    }


    /**
     * 获取 应用签名摘要
     *
     * @return 签名摘要
     */
    public static String getSignatureMd5() {
        PackageInfo mPackageInfo = null;
        PackageManager mPackageManager = QmspSDK.getContext().getPackageManager();
        try {
            mPackageInfo = InstalledAppListMonitor.getPackageInfo(mPackageManager, QmspSDK.getContext().getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = mPackageInfo.signatures;
        if (signatures.length <= 0) {
            return "";
        }

        // Only the first signature is digested.
        Signature signature = signatures[0];
        try {
            return HexUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(signature.toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取 应用 version code
     *
     * @return version code
     */
    public static int getVersionCode() {
        // "3.4.4" packs to 3<<24 | 4<<16 | 4<<8 = 50594816, while a two-part "3.4" packs to 3<<16
        // | 4<<8, one byte lower. Any other part count gives 0, and parts above 255 overlap the
        // next byte; a null name or an empty part throws and is caught, returning 0.
        String versionName = getVersionName();

        try {
            String[] tempVersion = versionName.split("\\.");
            int version = 0;
            if (tempVersion.length == 2) {
                version = version | Integer.parseInt(tempVersion[0]) << 16;
                version = version | Integer.parseInt(tempVersion[1]) << 8;
            } else if (tempVersion.length == 3) {
                version = version | Integer.parseInt(tempVersion[0]) << 24;
                version = version | Integer.parseInt(tempVersion[1]) << 16;
                version = version | Integer.parseInt(tempVersion[2]) << 8;
            }
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }


    public static boolean isOs64Bit() {
        // True for architecture strings containing "64", such as "aarch64" or "x86_64", and false
        // when the property is absent.
        String abi = System.getProperty("os.arch");
        return abi != null && abi.contains("64");
    }
}
