/*
 * Holds static values sent with remote requests. set fills the package name, the app version and a
 * fixed cache version from a Context. getParams copies them, along with the platform, into a new
 * map, so before set runs, the first three values are null.
 */
package com.youzan.spiderman.remote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import java.util.HashMap;
import java.util.Map;

public class RemoteParams {

  private static final String PLATFORM = "android";
  private static String packageName;
  private static String appVersion;
  private static String cacheVersion;

  public static Map<String, String> getParams() {
    Map<String, String> params = new HashMap<>();
    params.put("package_name", packageName);
    params.put("app_version", appVersion);
    params.put("cache_version", cacheVersion);
    params.put("platform", PLATFORM);
    return params;
  }

  public static void set(Context context) {
    if (context != null) {
      cacheVersion = "3.0.0";
      packageName = context.getPackageName();
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          // Flag 128 is PackageManager.GET_META_DATA. If this call fails, the exception is only
          // printed and appVersion keeps its earlier value.
          PackageInfo pi = InstalledAppListMonitor
              .getPackageInfo(pm, packageName, 128);
          if (pi != null) {
            appVersion = pi.versionName;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
