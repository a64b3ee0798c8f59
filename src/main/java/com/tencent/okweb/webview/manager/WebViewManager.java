/*
 * Sets up the web layer from a configuration. init starts x5 core initialization on a background
 * task, stores the CGI loader, creates a CGIDataManager for page-data preloading, and builds a
 * WebView pool from the configured creator and frame URL. The getters hand these objects to other
 * code; CGIRequest, for example, reads the loader through this manager. The getters return null
 * before init, and destroy clears only the pool.
 */
package com.tencent.okweb.webview.manager;

import android.content.Context;
import android.os.Build;

import com.tencent.okweb.debug.DebugSetting;
import com.tencent.okweb.framework.core.manager.IWebInstanceManager;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.preloadcgi.CGIDataManager;
import com.tencent.okweb.webview.preloadcgi.ICGILoader;
import com.tencent.okweb.webview.strategy.WebViewPool;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * WebView 实例管理器，用于管理 x5 初始化，预加载 WebView 池，
 * 并发数据请求等功能
 */
public class WebViewManager implements IWebInstanceManager {
    private static final String TAG = "WebViewManager";
    //x5内核是否初始化完成，使用x5 webview之前需要确保x5内核初始化完成
    public static boolean X5_INIT_OK = false;

    /*预加载WebView池*/
    private WebViewPool mWebViewPool;

    /*并发数据请求模块*/
    private CGIDataManager mConcurrentMgr;

    /*CGI网络请求模块*/
    private ICGILoader mCgiLoader;

    /**
     * All the work runs inside a posted logic task, so init returns without waiting for x5.
     */
    private void initX5(Context context) {
        final Context finalContext = context;

        //在后台任务中初始化 QbSdk
        OkWebThread.postLogicTask(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                // These settings are passed before initX5Environment is called.
                map.put("use_speedy_classloader", true);
                QbSdk.initTbsSettings(map);
                //x5内核异步预初始化功能
                try {
                    QbSdk.initX5Environment(finalContext, new QbSdk.PreInitCallback() {
                        @Override
                        public void onCoreInitFinished() {
                            X5_INIT_OK = true;
                        }

                        @Override
                        public void onViewInitFinished(boolean isX5Core) { }
                    });
                }catch (Throwable t) {
                    OkWebLog.printStackTrace(t);
                }

                // The debug switch takes priority; otherwise API 17 (JELLY_BEAN_MR1) and lower are
                // also forced onto the system WebView.
                if (DebugSetting.sDisableX5) {
                    OkWebLog.i(TAG, "user set disable x5");
                    QbSdk.forceSysWebView();
                } else {
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        QbSdk.forceSysWebView();
                        OkWebLog.i(TAG, "disable x5 with low api level");
                    }
                }
            }
        });
    }

    @Override
    public void init(OkWebConfiguration configuration) {
        final Context appContext = configuration.getApplication().getApplicationContext();
        //1.QbSdk初始化
        initX5(appContext);
        //2.并发数据请求，初始化代码
            mCgiLoader = configuration.getCgiLoader();
            mConcurrentMgr = new CGIDataManager();
        //3.WebView池初始化
        mWebViewPool = new WebViewPool(configuration.getWebViewCreator(), configuration.getWebFrameUrl());
    }

    @Override
    public void destroy() {
        // Only the pool is released; the loader and the data manager stay referenced.
        if(mWebViewPool != null) {
            mWebViewPool.clear();
        }
    }

    public CGIDataManager getCGIDataManager() {
        return mConcurrentMgr;
    }

    public ICGILoader getCGILoader() {
        return mCgiLoader;
    }

    public WebViewPool getWebViewPool() {
        return mWebViewPool;
    }
}
