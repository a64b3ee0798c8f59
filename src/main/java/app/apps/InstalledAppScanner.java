/*
 * Builds, when constructed, a map from package name to LocalApkInfo for every installed package it
 * can read. The list comes from InstalledAppListMonitor.getInstalledPackages with flags 0. Each
 * entry is filled from PackageInfo and ApplicationInfo, including the loaded label and an MD5 that
 * ManifestMd5Generator computes from the APK path. scanInstalledApps can be called again for a
 * fresh map; the constructor stores its result in installedApps.
 */
package app.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.livetobsdk.module.apprecommend.jsbbrowser.LocalApkInfo;
import com.tencent.livetobsdk.utils.ManifestMd5Generator;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import java.util.Collections;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledAppScanner {
    private Context context;
    /**
     * The constructor replaces this synchronized map with whatever scanInstalledApps returns,
     * which is a plain HashMap or null.
     */
    public Map<String, LocalApkInfo> installedApps = Collections.synchronizedMap(new HashMap<>());

    public InstalledAppScanner(Context context){
        this.context = context;
        installedApps = scanInstalledApps();
    }

    public Map<String, LocalApkInfo> scanInstalledApps(){
        PackageManager pm = context.getPackageManager();
        Map<String, LocalApkInfo> localApkInfos = new HashMap<>();
        List<PackageInfo> installedPackages = InstalledAppListMonitor.getInstalledPackages(pm, 0);
        // A null package list gives null, not an empty map, so readers of installedApps must check
        // for null.
        if(installedPackages == null){
            return null;
        }

        LocalApkInfo localApkInfo;
        // Each package has its own try. A failure on one, such as a null applicationInfo, is
        // printed and that package is left out while the rest are kept.
        for(PackageInfo packageInfo : installedPackages){
            try {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                localApkInfo = new LocalApkInfo();
                localApkInfo.mPackageName = packageInfo.packageName;
                // A null versionName becomes "" so the entry never holds null here.
                localApkInfo.mVersionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
                localApkInfo.mVersionCode = packageInfo.versionCode;
                localApkInfo.mLocalFilePath = applicationInfo.sourceDir;
                localApkInfo.flags = applicationInfo.flags;
                localApkInfo.mUid = applicationInfo.uid;
                localApkInfo.mAppName = applicationInfo.loadLabel(pm).toString().trim();
                localApkInfo.mIsEnabled = applicationInfo.enabled;
                localApkInfo.mAppIconRes = applicationInfo.icon;
                localApkInfo.manifestMd5 = ManifestMd5Generator.getMd5(localApkInfo.mLocalFilePath);
                // Keyed by package name, so a repeated name keeps only the last entry.
                localApkInfos.put(localApkInfo.mPackageName, localApkInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return localApkInfos;
    }
}
