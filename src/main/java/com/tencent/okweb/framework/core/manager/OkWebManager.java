/*
 * Process-wide singleton entry point of the web SDK. The constructor registers a WebView instance
 * manager; init runs only once, stores the configuration, starts the worker threads, merges the
 * configured managers over the default, initializes every manager and creates the preload pool,
 * offline package manager and cookie manager. Getters that read the configuration need init to
 * have run, while the version getters fall back to built-in values. destroy tears down every
 * manager and clears the preload pool.
 */
package com.tencent.okweb.framework.core.manager;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.okweb.cookie.OkWebCookie;
import com.tencent.okweb.framework.config.PreloadConfig;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.client.PreloadWebBuilder;
import com.tencent.okweb.framework.core.client.PreloadWebClientPool;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.offline.OfflinePackageManager;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.manager.WebViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * OkWeb SDK 核心入口类。
 */

public class OkWebManager {

	private static final String TAG = "OkWebManager";

	public static final String TYPE_WEBVIEW = "WebView";

	// 单例
	private static OkWebManager mInstance = new OkWebManager();
	// 是否已经初始化
	private boolean isInit = false;
	// 相关配置
	private OkWebConfiguration mConfiguration;
	// 预加载 WebClient
	private PreloadWebClientPool mPreloadWebClientPool;
	// 离线包管理器
	private OfflinePackageManager mOfflinePackageManager;
	// cookie 管理
	private OkWebCookie mOkWebCookie;

	/**
	 * Instance managers keyed by web type string; TYPE_WEBVIEW is present from construction.
	 */
	private HashMap<String, IWebInstanceManager> mManagerMap = new HashMap<>();

	private OkWebManager() {
		// 默认先注册一个 WebView 的 Manager
		mManagerMap.put(TYPE_WEBVIEW, new WebViewManager());
	}

	public static OkWebManager getInstance() {
		return mInstance;
	}

	/**
	 * Static shortcut to a builder for a preloaded client; needs no instance.
	 */
	public static PreloadWebBuilder withPreloadWebClient(String url, IWebParentProxy proxy) {
		return PreloadWebBuilder.with(url, proxy);
	}

	public static WebBuilder withWebClient(@NonNull String url, @NonNull IWebParentProxy proxy) {
		return WebBuilder.with(url, proxy);
	}

	public void destroy() {
		// isInit is not reset here, so a later init call still returns early.
		for (IWebInstanceManager instanceManager : mManagerMap.values()) {
			instanceManager.destroy();
		}
		if (mPreloadWebClientPool != null) {
			mPreloadWebClientPool.clear();
		}
	}

	public Application getApplication() {
		// mConfiguration is null until init, so this and the other configuration getters fail if
		// called first.
		return mConfiguration.mApplication;
	}

	public Context getApplicationContext() {
		return mConfiguration.mApplication.getApplicationContext();
	}

	public IJsModuleProviderCreator getJsModuleProviderCreator() {
		return mConfiguration.mJsModuleProviderCreator;
	}

	public OfflinePackageManager getOfflinePackageManager() {
		return mOfflinePackageManager;
	}

	public OkWebCookie getOkWebCookie() {
		return mOkWebCookie;
	}

	public PreloadWebClientPool getPreloadWebClientPool() {
		return mPreloadWebClientPool;
	}

	public int getSdkVersionCode() {
		// Before init the built-in version code and name are reported.
		return mConfiguration != null ? mConfiguration.mSdkVersionCode : 20600;
	}

	public String getSdkVersionName() {
		return mConfiguration != null ? mConfiguration.mSdkVersionName : "2.6.0.211";
	}

	public IFactory getWebAdapterFactory() {
		return mConfiguration.mFactory;
	}

	/**
	 * 获取一些类型的 Web 管理器。
	 *
	 * @param type web 类型
	 * @return 对应 web 的管理器
	 * @see OkWebManager#TYPE_WEBVIEW
	 */
	public IWebInstanceManager getWebInstanceManager(String type) {
		// A null type returns null, as does any type with no registered manager.
		if (type == null) {
			return null;
		}
		return mManagerMap.get(type);
	}

	/**
	 * <p/>
	 * 初始化 OkWeb， 必须调用。
	 *
	 * @param configuration OkWeb 初始化配置
	 */
	public void init(@NonNull OkWebConfiguration configuration) {
		OkWebLog.i(TAG, "OkWebManager: call init, isInit is " + isInit);
		// Only the first call does any work; later configurations are ignored.
		if (isInit) {
			return;
		}
		OkWebLog.i(TAG, "OkWebManager init, run");

		// The flag is set before the setup steps, so even if one of them throws, later init calls
		// still return early.
		isInit = true;
		mConfiguration = configuration;

		OkWebThread.init();

		// 注册所有不同类型的 web manager
		for (Map.Entry<String, IWebInstanceManager> entry : mConfiguration.mManagerMap.entrySet()) {
			// A configured entry under an existing key, such as "WebView", replaces the default
			// manager.
			mManagerMap.put(entry.getKey(), entry.getValue());
		}

		for (IWebInstanceManager instanceManager : mManagerMap.values()) {
			// Every manager, the default included, is initialized with the same configuration.
			instanceManager.init(configuration);
		}

		mPreloadWebClientPool = new PreloadWebClientPool();
		mOfflinePackageManager = new OfflinePackageManager(mConfiguration.mOffline);
		// The offline manager is initialized right away, before the cookie manager is created.
		mOfflinePackageManager.init();

		mOkWebCookie = new OkWebCookie(mConfiguration.mCookie);

		OkWebLog.i(TAG, "OkWebManager init, run end");
	}

	/**
	 * 预加载 WebClient
	 *
	 * @param strategyCreator 离线包下载策略 Creator
	 * @param config          预加载的配置
	 * @param url             WebClient 的 url 地址
	 */
	public void preload(StrategyCreator strategyCreator, PreloadConfig config, String url) {
		// Before init the pool is null, so a preload request is silently dropped.
		if (mPreloadWebClientPool != null) {
			mPreloadWebClientPool.preload(strategyCreator, config, url);
		}
	}
}
