/*
 * Runs app startup across processes. onBaseContextAttached starts launch timing and the monitor;
 * onCreate then sets up key-value storage, the crash handler, the app context and crash reporting
 * in every process before it splits. Non-main processes get a WebView directory, sub-process login
 * and, in the mini process, ad and plugin setup, then run AppInitializer and return early. The
 * main process sets up theme, Retrofit, live, routing, lifecycle callbacks, ObjectBox and login,
 * runs a second group only when PrefUtil.isProtocolDialog() is true, and ends with a cache wipe
 * that runs once per version name. Memory callbacks forward to ComicAdManager, and static getters
 * share one Volley queue and image loader.
 */
package com.qq.ac.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.library.util.BitmapCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.bumptech.glide.util.MonitorConfHelper;
import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.flutter.boost.BoostTRouterManager;
import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.app.LiveDependenceImpl;
import com.qq.ac.android.gdt.utils.GDTAdConfig;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheConfFacade;
import com.qq.ac.android.library.manager.CriticalCrashHandler;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.report.beacon.BeaconReportInitializer;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.report.cms.LaunchTimeMonitor;
import com.qq.ac.android.retrofit.RetrofitManager;
import com.qq.ac.android.retrofit.RetrofitProvider;
import com.qq.ac.android.splash.SplashManager;
import com.qq.ac.android.splash.SplashRewardManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ProcessUtils2;
import com.qq.ac.android.utils.PrefUtil;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.utils.TraceUtil;
import com.qq.ac.impl.NetCacheReporter;
import com.qq.ac.impl.UserInfoProvider;
import com.qq.ac.pandora.monitor.ACPMonitor;
import com.qq.e.adnet.ProductConfig;
import com.qq.e.setting.GDTInfoSetting;
import com.qq.e.tg.cfg.MultiProcessFlag;
import com.tencent.mmkv.MMKV;
import com.tencent.rfix.loader.entity.RFixLoadResult;

import app.context.AppContextHolder;
import app.database.model.BoxStoreHolder;
import bean.BeanContainerInitializer;
import app.bootstrap.AppBootstrap;
import app.bootstrap.RequestHeaderProvider;
import cache.CacheStore;
import lifecycle.LifecycleMonitor;
import lifecycle.LifecycleRegistrar;
import locator.ServiceLocator;
import logging.Logger;
import memory.ComicAdManager;
import app.miniprogram.PluginInitializer;
import app.crash.CrashReportManager;
import toast.ToastUtil2;
import app.webview.WebViewUtil;

/**
 * The superclass constructor stores the platform Application statically, so the
 * FrameworkApplication.getInstance() calls used throughout return it once this object exists.
 */
public class ComicApplication extends FrameworkApplication {
    private static final String TAG = "ComicApplication";

    public ComicApplication(Application application, RFixLoadResult loadResult) {
        super(application, loadResult);
        LogUtil.info(TAG, "ComicApplication create application");
    }

    /**
     * The app's Volley request queue. RequestClientManager builds its client and queue on the
     * first call; later calls return the same queue.
     */
    public static RequestQueue getRequestQueue() {
        RequestClientManager manager = RequestClientManager.getInstance();
        // init runs on every call, so callers need no separate setup step before asking for the
        // queue.
        manager.init();
        return manager.getRequestQueue();
    }


    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Both events start before onCreate; application_create_time is ended only at the close of
        // the main-process path in onCreate.
        LaunchTimeMonitor.INSTANCE.startEvent("launch_time");
        LaunchTimeMonitor.INSTANCE.startEvent("application_create_time");
        TraceUtil.beginTrace("attachBaseContext");
        // The monitor starts with false here; in the main process notifyAllowPolicy is sent to it
        // later, and only inside the policy block.
        ACPMonitor.INSTANCE.init(FrameworkApplication.getInstance(), false);
        TraceUtil.endTrace();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TraceUtil.beginTrace("ComicApplication");
        LogUtil.debug(TAG, "onCreate: ");
        // Forces the shared static flag off on every start, whatever value it held before.
        isDebug = false;
        AppBootstrap.INSTANCE.init();

        // mmkv
        LogUtil.debug(TAG, "onCreate: rootDir=" + MMKV.initialize(FrameworkApplication.getInstance()));

        // 添加全局异常处理类
        Thread.setDefaultUncaughtExceptionHandler(new CriticalCrashHandler());
        // 配置App Context
        AppContextHolder.init(FrameworkApplication.getInstance());
        MonitorConfHelper.INSTANCE.registerEventBus();

        // Crash reporting is set up before the process split, so both the sub-process and the
        // main-process paths have it.
        CrashReportManager.INSTANCE.init();

        // Non-main processes take a reduced setup and return, so everything below, including
        // clearCacheData, runs only in the main process.
        if (!ProcessUtils2.isMainProcess(FrameworkApplication.getInstance())) {
            // The static flag is set before AppInitializer.init receives it.
            isMainProcess = false;
            // 其他进程初始化逻辑
            initWebViewDirectory();
            // Sub-process counterpart of the initMainProcess call made on the main path.
            InnerLoginManager.INSTANCE.initSubProcess();
            // 小程序进程初始化逻辑
            if (ProcessUtils2.isMiniProcess(FrameworkApplication.getInstance())) {
                // Only in the mini process: the multi-process flag is set before the ad info and
                // plugin setup that follow it.
                MultiProcessFlag.setMultiProcess(true);
                GDTInfoSetting.INSTANCE.setGDTInfo(FrameworkApplication.getInstance(),
                        BeaconReporter.INSTANCE.getDefaultModId());
                PluginInitializer.init(FrameworkApplication.getInstance());
            }
            // Here AppInitializer runs whatever the policy state is. In the main process it
            // runs only inside the policy check.
            AppInitializer.INSTANCE.init(FrameworkApplication.getInstance(), isMainProcess);
            // Returning here skips all main-process setup below.
            return;
        }

        // Set explicitly before AppInitializer receives it inside the policy block.
        isMainProcess = true;
        ThemeManager.INSTANCE.init(FrameworkApplication.getInstance());
        // Retrofit must exist before clearCacheData calls RetrofitManager.clearCache at the end of
        // onCreate.
        RetrofitManager.INSTANCE.init(getApplication(), new RetrofitProvider(), new NetCacheReporter(),
                new RequestHeaderProvider());
        // The live part: the SDK is handed the app's dependence, and the room pages' hooks are set.
        LiveManager.INSTANCE.init(getApplication(), new LiveDependenceImpl());
        LiveManager.INSTANCE.registerLifecycle(getApplication());
        // traceSection takes a block that returns a value, so each such lambda returns null after
        // doing its work.
        TraceUtil.INSTANCE.traceSection("initWebViewDirectory", () -> {
            initWebViewDirectory();
            return null;
        });
        BoostTRouterManager.INSTANCE.init(getApplication());
        // Registers the app's lifecycle callbacks through LifecycleRegistrar.
        initLifecycleCallback();
        // ObjectBox
        TraceUtil.INSTANCE.traceSection("ObjectBox", () -> {
            // The store opens on its own thread, started before clearCacheData clears behavior
            // records at the end of onCreate; readers wait for it through BoxStoreHolder.
            BoxStoreHolder.INSTANCE.initAsync(FrameworkApplication.getInstance());
            return null;
        });
        // Main-process login starts after the ObjectBox store's async open has begun.
        InnerLoginManager.INSTANCE.initMainProcess();

        // When this flag is false, the beacon reporter, bean container, AppInitializer and splash
        // ad SDK are not set up in this launch; within the block the monitor is told first and the
        // bean container is built before AppInitializer runs.
        if (PrefUtil.isProtocolDialog()) {
            ACPMonitor.INSTANCE.notifyAllowPolicy();
            BeanContainerInitializer.INSTANCE.init(this, new UserInfoProvider());
            LogUtil.info(TAG, "Application initBeanCon");
            BeaconReportInitializer.INSTANCE.initBeaconReport(FrameworkApplication.getInstance());
            // isMainProcess is true on this path.
            AppInitializer.INSTANCE.init(FrameworkApplication.getInstance(), isMainProcess);
            // 初始化广点通
            initGDTAdEnv();
        }

        TraceUtil.INSTANCE.traceSection("SplashLifecycle", () -> {
            // Registered in every main-process launch, whether or not the policy block ran.
            LifecycleMonitor.getInstance().registerHomeKeyReceiver(FrameworkApplication.getInstance());
            return null;
        });
        ToastUtil2.init(FrameworkApplication.getInstance());

        TraceUtil.INSTANCE.traceSection("VirtualMemoryManager", () -> {
            // The callback forwards each log code and message from ComicAdManager to Logger.
            ComicAdManager.getInstance().init(FrameworkApplication.getInstance(), false, new ComicAdManager.AdCallback() {
                @Override
                public void onLog(String code, String message) {
                    Logger.log(code, message);
                }
            });
            return null;
        });

        // Runs last, after Retrofit is set up and the ObjectBox store is started, because it
        // clears both network cache and stored data.
        clearCacheData();
        TraceUtil.endTrace();
        LaunchTimeMonitor.INSTANCE.endEvent("application_create_time");
    }

    /**
     * The key is "CACHE_DATA_FLAG_" followed by the version name; it defaults to false, so the
     * first launch under a new version name clears, then stores true, and later launches under
     * that name skip the block.
     */
    private void clearCacheData() {
        String currentVersion = "CACHE_DATA_FLAG_" + DeviceManager.getInstance().getVersionName();
        final boolean cacheData = PrefUtil.getValue(currentVersion, false);
        if (!cacheData) {
            // The account string is read before the caches are cleared and copied into preferences
            // so it survives the wipe; it is copied only when StringUtils2.isEmpty reports it
            // non-empty.
            String cacheString = CacheConfFacade.getCacheString("USER_ACOUNT");
            if (!StringUtils2.isEmpty(cacheString)) {
                PrefUtil.putValue("USER_ACOUNT", cacheString);
            }
            // 清理cache
            ServiceLocator.INSTANCE.get(CacheStore.class).clear();
            RetrofitManager.INSTANCE.clearCache();

            // 清理behavior记录
            BehaviorFacade.clearBehaviors();

            // The flag is written after the clears, so if any clear above throws, the flag stays
            // false and the wipe runs again on the next launch.
            PrefUtil.putValue(currentVersion, true);
            // These two removals also happen only once per version name, after the flag is stored.
            SplashRewardManager.INSTANCE.clearOldData();
            EasySharedPreferences.remove("sp_key_discount_card_ids");
        }
    }

    /**
     * The test flags are copied into ProductConfig before SplashManager.initSplashSdk, so they are
     * in place when the SDK initializes.
     */
    private void initGDTAdEnv() {
        // Reads the stored GDTAdConfig, whose test settings are logged and then copied into the
        // static ProductConfig fields.
        GDTAdConfig config = EasySharedPreferences.config(GDTAdConfig.class);
        LogUtil.info(TAG, "initGDTAdEnv: testAdCgiOn= " + config.isTestEnv()
                + ", testControlServerOn=" + config.getTestControlServerOn());
        ProductConfig.testAdCgiOn = config.isTestEnv();
        ProductConfig.testControlServerOn = config.getTestControlServerOn();
        // getInstance() here is FrameworkApplication's stored platform Application.
        SplashManager.INSTANCE.initSplashSdk(getInstance());
    }

    private void initLifecycleCallback() {
        LifecycleRegistrar.register();
    }

    /**
     * Called on both process paths; any exception is caught and printed so a WebView directory
     * failure does not stop startup.
     */
    private void initWebViewDirectory() {
        try {
            WebViewUtil.initWebViewDataDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d(TAG, "onLowMemory");
        // Low memory passes 0.0F to trimMemory, while onTrimMemory passes the platform's trim
        // level.
        ComicAdManager.getInstance().trimMemory(0.0F);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(TAG, "onTrimMemory: " + level);
        ComicAdManager.getInstance().trimMemory(level);
    }


    /**
     * The display options of the older screens' Universal Image Loader: the default cover while a
     * picture loads or when it fails, pictures kept in memory and on disk.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cover_default).showImageOnFail(R.drawable.cover_default)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Created on first use by getImageLoader and reused afterwards.
     */
    private static ImageLoader imageLoader;

    /** The Volley image loader over the app's request queue, with the shared bitmap cache. */
    public static synchronized ImageLoader getImageLoader() {
        // The static synchronized method holds the class lock, so two threads cannot both see null
        // and build two loaders.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapCache());
        }
        return imageLoader;
    }
}
