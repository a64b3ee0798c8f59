/*
 * Installs the full APK recorded in the context and then passes control to the next handler. If
 * the path is empty or no file exists there, installation is skipped. When the app is in the
 * background, installation waits for the next app-enter event through a one-shot lifecycle
 * listener.
 */
package com.tencent.upgrade.core;

import android.text.TextUtils;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.callback.Installer;
import com.tencent.upgrade.monitor.ActivityLifeCycleMonitor;
import com.tencent.upgrade.util.LogUtil;

import java.io.File;

class InstallHandler extends AbsApkInfoHandler {
    private static final String TAG = "InstallHandler";

    @Override
    public void process(ProcessContext processContext) {
        String fullApkPath = processContext.getFullApkPath();
        if(TextUtils.isEmpty(fullApkPath) || !new File(fullApkPath).exists()){
            LogUtil.d(TAG, "process fullApkPath not exist, fullApkPath = " + fullApkPath);
            notifyNextHandlerToProcess(processContext);
            return;
        }

        ApkBasicInfo basicInfo = processContext.getApkBasicInfo();
        updateStatus(processContext, HandleStatus.INSTALL_APK, null);
        tryInstall(basicInfo, fullApkPath);
        // Runs immediately even when installation was deferred, so later handlers do not wait for
        // the install.
        notifyNextHandlerToProcess(processContext);
    }

    public void tryInstall(final ApkBasicInfo info, final String fullApkPath){
        if(info == null) {
            LogUtil.d(TAG, "tryInstall ApkBasicInfo is null");
            return;
        }

        if(!ActivityLifeCycleMonitor.getInstance().isAppBackground()){
            ReportManager.reportInstall();
            installApk(fullApkPath, info.getApkMd5());
        }else{
            LogUtil.d(TAG, "tryInstall process app in background");
            ActivityLifeCycleMonitor.AppStateListener appStateListener = new ActivityLifeCycleMonitor.AppStateListener() {
                @Override
                public void onAppEnter() {
                    LogUtil.d(TAG, "tryInstall process onAppEnter");
                    // Removing the listener before installing makes it fire once, so a later app
                    // entry does not install again.
                    ActivityLifeCycleMonitor.getInstance().removeListener(this);
                    ReportManager.reportInstall();
                    installApk(fullApkPath, info.getApkMd5());
                }

                @Override
                public void onAppLeave() {
                }
            };
            ActivityLifeCycleMonitor.getInstance().addListener(appStateListener);
        }
    }

    private void installApk(String apkPath, String apkMd5){
        Installer installer = UpgradeManager.getInstance().getApkInstaller();
        LogUtil.d(TAG, "installApk apkPath = " + apkPath + ", md5 = " + apkMd5 + ", installer = " + installer);

        if(installer != null){
            // With no installer configured on UpgradeManager nothing is installed or reported; the
            // callback reports whether installation succeeded.
            installer.installApk(apkPath, apkMd5, success -> ReportManager.reportInstallSuccess(success));
        }
    }
}
