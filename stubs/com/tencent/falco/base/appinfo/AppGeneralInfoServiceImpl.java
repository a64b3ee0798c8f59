/*
 * Until onCreate supplies a context, the device id and version name come back empty and the
 * version code 0. After that, each call queries Android again: the version getters fall back to 0
 * or empty when the package lookup throws, and the device id falls back to empty when Android
 * gives no id.
 */
package com.tencent.falco.base.appinfo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.generalinfo.InfoConfiguration;
import com.tencent.falco.base.libapi.login.LoginInfo;

/**
 * Stand-in for the live SDK's app information service (outside SDK, not served): the host app's
 * version code and name, read from its package once the service is created, the device's
 * Android id, and of the SDK's start settings the client kind, the debug and the player log
 * switches (the
 * others are not read here), and the logged-in user.
 */
public class AppGeneralInfoServiceImpl implements AppGeneralInfoService, InfoConfiguration {
    private Context context;
    private int clientType;
    private boolean holdPlayerLog;
    private boolean debug;
    private LoginInfo loginInfo;
    private String channelID = "";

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

    @Override
    public String getDeviceID() {
        if (context == null) {
            return "";
        }
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @Override
    public int getClientType() {
        return clientType;
    }

    @Override
    public boolean isHoldPlayerLog() {
        return holdPlayerLog;
    }

    @Override
    public void setApplication(Application value) {
    }

    @Override
    public void setVersionCode(int value) {
    }

    @Override
    public void setVersionName(String value) {
    }

    @Override
    public void setClientType(int value) {
        clientType = value;
    }

    @Override
    public void setChannelID(String value) {
        channelID = value;
    }

    @Override
    public String getChannelID() {
        return channelID;
    }

    @Override
    public void setDebug(boolean value) {
        debug = value;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public void setRelease(boolean value) {
    }

    @Override
    public void setAppId(String value) {
    }

    @Override
    public void setLiteSdk(boolean value) {
    }

    @Override
    public void setSvrTestEnv(boolean value) {
    }

    @Override
    public void setWnsAppid(int value) {
    }

    @Override
    public void setWnsDebugIp(String value) {
    }

    @Override
    public void setNeedInitTPPlatform(boolean value) {
    }

    @Override
    public void setTPPlatform(int value) {
    }

    @Override
    public void setRTCAppId(int value) {
    }

    @Override
    public void setHostVersionCode(int value) {
    }

    @Override
    public void setHostVersionName(String value) {
    }

    @Override
    public void setIsHoldPlayerLog(boolean value) {
        holdPlayerLog = value;
    }

    @Override
    public void setTcloudConfig(String tCloudId, String tCloudLice) {
    }

    @Override
    public void updateUserLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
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
