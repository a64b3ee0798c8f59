/*
 * Base for web clients that ties a web adapter, a UI controller, a binding and a JS module
 * provider to one page. createWebAdapter has to run before onCreate: it records the url, builds
 * the UI controller and the adapter, and hands the callback map to the adapter. onCreate then
 * binds the container and builds the controller's component manager. The JS module provider is
 * built on first request and registered on the logic thread. destroy releases the proxy and drops
 * the binding, views, module provider and callback map.
 */
package com.tencent.okweb.framework.core.client;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.adapter.DefaultWebAdapterFactory;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.DefaultJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public abstract class BaseWebClient implements IWebClient {

	public static final String TAG = "BaseWebClient";

	public BaseWebAdapter mWebAdapter;
	public WebParentProxy mProxy;

	public String mUrl;
	public String mRNUrl;

	public IJSModuleRegistry mJSModuleRegistry;
	private IJsModuleProvider mJsModuleProvider;

	// Web Config
	public WebConfig mWebConfig;

	// Root View
	public ViewGroup mRootView;
	public ViewGroup mWebContainer;

	// UI
	public WebUiController mWebUiController;

	public IBinding mBinding;

	/**
	 * Callbacks keyed by name, filled by putCallback and handed to the adapter in
	 * createWebAdapter.
	 */
	public Map<String, String> mCallbackMap = new HashMap<>();

	public final void clearJsModule() {
		// 这里必须检查是否为 null, 如果不是 null 才需要 removeAll
		if (mJsModuleProvider != null) {
			mJsModuleProvider.removeAllJsModule();
		}
		// Clearing the field makes the next getJsModuleProvider call build a new provider through
		// initJsModule.
		mJsModuleProvider = null;
	}

	public final void createWebAdapter(String url) {
		mUrl = url;
		// Both fields start equal; setUrl later changes only mUrl, so mRNUrl keeps the url passed
		// here.
		mRNUrl = url;
		// On a repeat call the existing controller and adapter are kept, so the controller still
		// holds the url it was first built with.
		if (mWebUiController == null) {
			mWebUiController = new WebUiController(mWebConfig, url);
		}

		if (mWebAdapter == null) {

			// A factory set in the manager's configuration wins; without one the default factory
			// picks the adapter for the url.
			IFactory factory = OkWebManager.getInstance()
					.getWebAdapterFactory();

			if (factory == null) {
				// 用户没有自定义 Factory 的情况
				mWebAdapter = DefaultWebAdapterFactory.getWebAdapter(mUrl);

			} else {
				// 用户自定义了 Factory
				mWebAdapter = factory.getWebAdapter(mUrl);

			}
		}
		mWebAdapter.setCallbackMap(mCallbackMap);
	}

	@Override
	public final void onCreate(ViewGroup rootView, ViewGroup webContainer) {

		mRootView = rootView;
		mWebContainer = webContainer;
		// mBinding and mWebConfig are used unchecked, so both must be set before onCreate; the
		// container is bound even when the adapter check below fails.
		mBinding.bindWebParent(webContainer, mWebConfig.getNeedPullToRefresh());

		// Returning here also skips creating the component manager, so the controller stays
		// without one.
		if (mWebAdapter == null) {
			OkWebLog.e(TAG, "Web Adapter is can not null");
			return;
		}
		mWebAdapter.onActivityCreate(mProxy.getParentActivity());

		mWebUiController.createComponentManager(mRootView, mWebContainer, this);
		mBinding.setting(mWebUiController);
	}

	@Override
	public void destroy() {
		if (mProxy != null) {
			mProxy.release();
		}
		mProxy = null;

		// With the registry cleared, a later initJsModule task creates a new BaseJSModuleRegistry.
		mJSModuleRegistry = null;
		mWebContainer = null;
		mRootView = null;
		mBinding = null;
		clearJsModule();

		if (mCallbackMap != null) {
			mCallbackMap.clear();
		}
		mCallbackMap = null;

	}

	@Override
	public final String getCallback(String name) {
		// Returns null for an empty name, after destroy has dropped the map, or when nothing is
		// stored yet.
		if (TextUtils.isEmpty(name) || mCallbackMap == null || mCallbackMap.size() == 0) {
			return null;
		}
		return mCallbackMap.get(name);
	}

	@Override
	public final IJsModuleProvider getJsModuleProvider() {
		if (mJsModuleProvider == null) {
			// Built once and cached until clearJsModule or destroy resets it.
			mJsModuleProvider = initJsModule();
		}
		return mJsModuleProvider;
	}

	@Override
	public final IJsSender getJsSender() {
		if (mBinding != null) {
			return mBinding.getJsSender();
		}
		return null;
	}

	@Override
	public final WebParentProxy getParentProxy() {
		return mProxy;
	}

	public final String getURL() {
		return mUrl;
	}

	@Override
	public final BaseWebAdapter getWebAdapter() {
		return mWebAdapter;
	}

	@Override
	public final WebConfig getWebConfig() {
		return mWebConfig;
	}

	@Override
	public final void hideLoading() {
		if (mWebUiController != null) {
			mWebUiController.hideLoading();
		}
	}

	public final IJsModuleProvider initJsModule() {
		IJsModuleProviderCreator creator = OkWebManager.getInstance()
				.getJsModuleProviderCreator();

		final IJsModuleProvider provider;
		if (creator == null) {
			provider = new DefaultJsModuleProvider();
		} else {
			provider = creator.getJsModuleProvider();
		}

		provider.setWebClient(this);
		// Registration is posted to the logic thread, so the provider is returned before it is
		// registered; the registry is created there on first use.
		OkWebThread.postLogicTask(new Runnable() {

			@Override
			public void run() {
				if (mJSModuleRegistry == null) {
					mJSModuleRegistry = new BaseJSModuleRegistry();
				}

				mJSModuleRegistry.registerJSModule(provider);
			}
		}, true);
		return provider;
	}

	public abstract void buildBinding();

	@Override
	public final boolean onBackPress() {
		if (mWebUiController != null) {
			// With no controller the back press is not consumed.
			return mWebUiController.onBackPress(mWebAdapter);
		} else {
			return false;
		}
	}

	@Override
	public final void putCallback(String name, String callback) {
		// Empty names or callbacks are ignored; a repeated name replaces the earlier callback.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(callback)) {
			return;
		}
		OkWebLog.i(TAG, "putCallback: name is " + name + ", callback is " + callback);
		mCallbackMap.put(name, callback);

	}

	@Override
	public final void refreshPage(boolean immediately) {
		if (mWebUiController != null) {
			mWebUiController.refreshPage(immediately, mWebAdapter);
		}
	}

	@Override
	public final void registerLoadStateObserver(Observer observer) {
		if (mWebUiController != null) {
			mWebUiController.setLoadStateObserver(observer);
		}
	}

	@Override
	public void setUrl(String url) {
		// An empty url keeps the previous one, so loadUrl then reloads the old page.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		mUrl = url;
	}

	/**
	 * Sets the url and has the adapter load it.
	 */
	public final void loadUrl(String url) {
		setUrl(url);
		if (mWebAdapter != null) {
			mWebAdapter.refreshPage(mUrl);
		}
	}

	@Override
	public final void showErrorView() {
		if (mWebUiController != null) {
			mWebUiController.showErrorView("网络异常, 请点击刷新");
		}
	}

	@Override
	public final void showLoading() {
		if (mWebUiController != null) {
			mWebUiController.showLoading();
		}
	}

}
