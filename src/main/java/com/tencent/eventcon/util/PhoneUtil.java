/*
 * Gathers device and app facts: permission checks, OS, brand, model and serial strings, app
 * version, screen size, and a hashed device identifier. Permission results come back as an Object
 * array. Its first element is a Boolean verdict; its second is a String naming the first missing
 * permission or why the check failed. Several values are cached in static fields after their first
 * lookup, so later calls skip the system services. The READ_PHONE_STATE check is cached the same
 * way and decides which sources the device id uses.
 */
package com.tencent.eventcon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

public class PhoneUtil {
  private static final String TAG = "PhoneUtil";
  /**
   * Checked by hasAllPermissions. READ_PHONE_STATE is not in this list and is checked separately.
   */
  private static final String[] permissionsNeeded = new String[]
          {Manifest.permission.INTERNET,
                  Manifest.permission.ACCESS_NETWORK_STATE,
                  Manifest.permission.READ_EXTERNAL_STORAGE,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static String deviceId = "";

  private static String displaySize;

  private static String appVersion;

  /**
   * -1 means not yet checked, 1 granted, 0 denied.
   */
  private static int checkReadPhoneStateFlag = -1;

  private PhoneUtil() {

  }

  public static Object[] hasAllPermissions(Context context) {
    return hasPermissions(context, permissionsNeeded);
  }

  /**
   * Checks in array order, holding the class lock, and returns the first permission not granted. A
   * checkPermission error counts as not granted, and an empty array yields true with an empty
   * string.
   */
  private static Object[] hasPermissions(Context context, String[] permissions) {
    if (context == null) return new Object[]{false, "context == null"};
    PackageManager pm = context.getPackageManager();
    if (pm == null) return new Object[]{false, "pm == null"};
    String packageName = context.getPackageName();
    synchronized (PhoneUtil.class) {
      for (String permission : permissions) {
        boolean ret;
        try {
          ret = pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
          ret = false;
        }
        if (!ret) {
          return new Object[]{false, permission};
        }
      }
      return new Object[]{true, ""};
    }
  }

  private static boolean hasReadPhoneStateFlag(Context context) {

    // The check runs once per process, so a permission granted or revoked later is not seen here.
    if (checkReadPhoneStateFlag == -1) {
      //check phonepermiss
      Object[] objectArray = PhoneUtil.hasPermissions(context,
              new String[]{Manifest.permission.READ_PHONE_STATE});
      boolean hasPhoneStatusPermission = (boolean) objectArray[0];

      if (hasPhoneStatusPermission) {
        checkReadPhoneStateFlag =1;
      } else {
        checkReadPhoneStateFlag = 0;
      }

    }
    if (checkReadPhoneStateFlag <=   0) {
      return false;
    }

    return true;
  }


  /**
   * get system version
   */
  public static String getOsVersion() {
    return android.os.Build.VERSION.RELEASE;
  }

  /**
   * get device id
   */
  public static String getDeviceId(Context context) {
    // Without a context, returns whatever id is cached, which is empty before the first successful
    // call.
    if (context == null) {
      return deviceId;
    }

    if (TextUtils.isEmpty(deviceId)) {
      String deviceIdStr = "";
      boolean hasReadPhoneStateFlag = hasReadPhoneStateFlag(context);
      if(hasReadPhoneStateFlag) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //To gen devide id
        devideIdGen :
        {
          String temp = "";
          // get IMEI
          try {
            temp = tm.getDeviceId();
          } catch (Throwable e) {
          }
          if (!TextUtils.isEmpty(temp)) {
            deviceIdStr += temp;
          }
          // get IMSI
          temp = "";
          try {
            temp = tm.getSubscriberId();
          } catch (Throwable e) {
          }
          if (!TextUtils.isEmpty(temp)) {
            deviceIdStr += temp;
            break devideIdGen;
          }
          temp = "";
          try {
            temp = tm.getSimOperator();
          } catch (Throwable e) {
          }
          if (!TextUtils.isEmpty(temp)) {
            deviceIdStr += temp;
          }
        }
        // Build.SERIAL is used only when all three telephony reads came back empty on SDK M or
        // later.
        if (TextUtils.isEmpty(deviceIdStr) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          deviceIdStr = Build.SERIAL;
        }
      }

      // Also covers the case where READ_PHONE_STATE is denied, and replaces any value starting
      // with this fixed digit run.
      if(TextUtils.isEmpty(deviceIdStr) || deviceIdStr.startsWith("012345678912345")) {
        // if both IMEI IMSI no exsist, try to get android id (for no phoneStatus permission)
        deviceIdStr = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
      }
      // The raw identifier is passed through MD5Util.getMD5 and cached, so it is rebuilt only
      // while the cache is empty.
      deviceId = MD5Util.getMD5(deviceIdStr);
    }
    return deviceId;
  }

  /***
   * get app version
   */
  public static String getAppVersion(Context context) {
    if (context == null) {
      return "unKonwn";
    }

    // A failed lookup caches unKnown and is not retried.
    if (appVersion == null) {
      try {
        appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
        e.printStackTrace();
        appVersion = "unKnown";
      }
    }

    return appVersion;
  }

  /**
   * get device brand
   */
  public static String getDeviceBrand() {
    return android.os.Build.BRAND;
  }

  /**
   * get device model
   */
  public static String getDeviceModel() {
    return android.os.Build.MODEL;
  }

  /**
   * get device resoution
   */
  public static String getDisplaySize(Context context) {
    if (context == null) {
      return "unKonwn";
    }

    // Computed once. getRealSize gives the full display including system bars, formatted as
    // width,height, for example 1080,1920. A missing window service returns null, and the next
    // call tries again.
    if (displaySize == null) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {
        Display display = wm.getDefaultDisplay();
        Point sizePoint = new Point();
        display.getRealSize(sizePoint);
        displaySize = sizePoint.x + "," + sizePoint.y;
      }
    }
    return displaySize;
  }

  /**
   *get device sn
   */
  public static String getSerialNumber() {
    return Build.SERIAL;
  }

}
