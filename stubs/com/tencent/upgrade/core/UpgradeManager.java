package com.tencent.upgrade.core;

import android.app.Application;
import android.content.Context;

import com.tencent.upgrade.bean.ApkBasicInfo;
import com.tencent.upgrade.bean.UpgradeConfig;
import com.tencent.upgrade.bean.UpgradeStrategy;
import com.tencent.upgrade.callback.Installer;
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;
import com.tencent.upgrade.download.DefaultDownLoader;
import com.tencent.upgrade.download.IDownloader;
import com.tencent.upgrade.monitor.ActivityLifeCycleMonitor;
import com.tencent.upgrade.util.LogUtil;

import java.util.Map;

/**
 * Stand-in for the upgrade SDK's entry point, which no registry serves. It keeps the app's
 * settings and context and runs the tree's package handlers (the full-package download) for a
 * strategy it holds. No upgrade server is reachable here: every strategy request fails, so no
 * strategy is ever cached, and a download without one reports that no package path was found.
 */
public class UpgradeManager {
    public static final int ERR_NO_SERVICE = -1;

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private Context context;
    private UpgradeConfig config;
    private UpgradeStrategy cachedStrategy;
    private IDownloader downloader = new DefaultDownLoader();
    private Installer apkInstaller;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgradeConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        if (config != null) {
            LogUtil.setLogger(config.customLogger, config.debugMode);
        }
        if (this.context instanceof Application) {
            ActivityLifeCycleMonitor.getInstance().register((Application) this.context);
        }
    }

    public Context getContext() {
        return context;
    }

    public UpgradeConfig getConfig() {
        return config;
    }

    public UpgradeStrategy getCachedStrategy() {
        return cachedStrategy;
    }

    public IDownloader getDownloader() {
        return downloader;
    }

    public void setDownloader(IDownloader downloader) {
        this.downloader = downloader;
    }

    public Installer getApkInstaller() {
        return apkInstaller;
    }

    public void setApkInstaller(Installer apkInstaller) {
        this.apkInstaller = apkInstaller;
    }

    public void checkUpgrade(boolean force, Map<String, String> params, UpgradeStrategyRequestCallback callback) {
        LogUtil.d("UpgradeManager", "checkUpgrade force = " + force + ", params = " + params);
        if (callback != null) {
            callback.onFail(ERR_NO_SERVICE, "upgrade service not reachable");
        }
    }

    /**
     * Downloads the cached strategy's full package and hands its path to the listener, installing
     * nothing.
     */
    public void startDownloadWithoutInstall(AbsApkInfoHandler.HandleResultListener listener) {
        UpgradeStrategy strategy = cachedStrategy;
        ApkBasicInfo info = strategy == null ? null : strategy.getApkBasicInfo();
        if (info == null) {
            if (listener != null) {
                listener.onGetFullApkPathFailed();
            }
            return;
        }
        AbsApkInfoHandler.ProcessContext processContext =
                new AbsApkInfoHandler.ProcessContext(info, false, listener, null);
        new FullPkgHandler().process(processContext);
    }
}
