package com.tencent.livetobsdk.module.apprecommend.jsbbrowser;

/**
 * Stand-in for the app-store download SDK's record of an installed package (no registry serves
 * the SDK): the fields that the app's installed-app scan fills.
 */
public class LocalApkInfo {
    public String mPackageName;
    public String mVersionName;
    public int mVersionCode;
    public String mLocalFilePath;
    public int flags;
    public int mUid;
    public String mAppName;
    public boolean mIsEnabled;
    public int mAppIconRes;
    public String manifestMd5;
}
