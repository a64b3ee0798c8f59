package com.tencent.okweb.framework.core.manager;

import android.app.Application;

import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.webview.DefaultWebViewCreator;
import com.tencent.okweb.webview.preloadcgi.ICGILoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the web container SDK's settings (outside SDK, not served): the application, the
 * cookie, the web view maker, the script module provider maker and the SDK version, built by its
 * builder; no adapter maker, web view kind, offline package, data loader or frame page is set.
 */
public class OkWebConfiguration {
    public Application mApplication;
    public ICookie mCookie;
    public DefaultWebViewCreator mWebViewCreator;
    public IJsModuleProviderCreator mJsModuleProviderCreator;
    public IFactory mFactory;
    public IOfflinePackage mOffline;
    public ICGILoader mCgiLoader;
    public String mWebFrameUrl;
    public int mSdkVersionCode = 20600;
    public String mSdkVersionName = "2.6.0.211";
    public Map<String, IWebInstanceManager> mManagerMap = new HashMap<>();

    public Application getApplication() {
        return mApplication;
    }

    public ICGILoader getCgiLoader() {
        return mCgiLoader;
    }

    public DefaultWebViewCreator getWebViewCreator() {
        return mWebViewCreator;
    }

    public String getWebFrameUrl() {
        return mWebFrameUrl;
    }

    public static class Builder {
        private final OkWebConfiguration configuration = new OkWebConfiguration();

        public Builder(Application application) {
            configuration.mApplication = application;
        }

        public Builder setCookie(ICookie cookie) {
            configuration.mCookie = cookie;
            return this;
        }

        public Builder setWebViewCreator(DefaultWebViewCreator creator) {
            configuration.mWebViewCreator = creator;
            return this;
        }

        public Builder setJsModuleProviderCreator(IJsModuleProviderCreator creator) {
            configuration.mJsModuleProviderCreator = creator;
            return this;
        }

        public Builder setSdkVersion(String versionName, int versionCode) {
            configuration.mSdkVersionName = versionName;
            configuration.mSdkVersionCode = versionCode;
            return this;
        }

        public OkWebConfiguration build() {
            return configuration;
        }
    }
}
