package com.tencent.upgrade.bean;

/**
 * Stand-in for the upgrade SDK's package description (part of the SDK's stand-in, see
 * core.UpgradeManager): the new version's name, its download address, size and MD5.
 */
public class ApkBasicInfo {
    private String versionName;
    private String downloadUrl;
    private long apkSize;
    private String apkMd5;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }
}
