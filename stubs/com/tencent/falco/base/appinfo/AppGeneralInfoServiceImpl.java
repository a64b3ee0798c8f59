package com.tencent.falco.base.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;

/**
 * Stand-in for the live SDK's app information service (outside SDK, not served): the host app's
 * version code and name, read from its package once the service is created.
 */
public class AppGeneralInfoServiceImpl implements AppGeneralInfoService {
    private Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
