package com.tencent.upgrade.callback;

/**
 * Stand-in for the upgrade SDK's package installer hook, told the result of each install.
 */
public interface Installer {
    interface InstallCallback {
        void onInstallResult(boolean success);
    }

    void installApk(String apkPath, String apkMd5, InstallCallback callback);
}
