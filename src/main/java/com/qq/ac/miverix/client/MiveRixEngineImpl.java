/*
 * Wires the MiveRix engine to web views. initEngine creates the shared engine once, with a runtime
 * bound to the given context; later calls only replace its config with a fresh default one.
 * createWebView builds a session for a URL using the engine's no-cache setting and two
 * interceptors, binds a session client, and wraps the session in a new MiveRixWebViewImpl.
 * getOrCreateWebView runs both in that order, so the engine exists before createSession is called.
 * preloadHtml fetches a page's HTML on the session thread pool without touching any web view.
 */
package com.qq.ac.miverix.client;

import android.content.Context;

import com.qq.ac.miverix.core.MiveRixConfig;
import com.qq.ac.miverix.core.MiveRixEngine;
import com.qq.ac.miverix.core.MiveRixSession;
import com.qq.ac.miverix.core.MiveRixSessionClientImpl;
import com.qq.ac.miverix.core.MiveRixSessionConfig;
import com.qq.ac.miverix.core.MiveRixSessionThreadPool;
import com.qq.ac.miverix.intercept.MiveRixCacheInterceptorImpl;
import com.qq.ac.miverix.intercept.MiveRixSessionConnectionInterceptor;
import com.qq.ac.miverix.preload.MiveRixLoadHtml;
import com.qq.ac.miverix.util.MiveRixUtils;

import java.util.concurrent.ConcurrentHashMap;

public class MiveRixEngineImpl {

    private static final String TAG = "MiveRixSdk_MiveRixEngineImpl";

    private static ConcurrentHashMap<Context, MiveRixWebViewImpl> map = new ConcurrentHashMap<>(5);


    /**
     * The context matters only on the first call; after that it is ignored and the runtime keeps
     * the context it was created with.
     */
    public static void initEngine(Context context) {
        if (!MiveRixEngine.isInitialized()) {
            MiveRixEngine.create(new MiveRixRuntimeImpl(context), new MiveRixConfig.Builder().build());
        } else {
            MiveRixEngine.getInstance().updateConfig(new MiveRixConfig.Builder().build());
        }
    }

    public static MiveRixWebViewImpl createWebView(Context context, String url) {
        MiveRixSessionConfig.Builder builder = new MiveRixSessionConfig.Builder();
        builder.setNoCache(MiveRixEngine.getInstance().getConfig().isNoCache());
        builder.setConnectionInterceptor(new MiveRixSessionConnectionInterceptor());
        builder.setCacheInterceptor(new MiveRixCacheInterceptorImpl(null));
        MiveRixSession session = MiveRixEngine.getInstance().createSession(url, builder.build());
        MiveRixSessionClientImpl client = new MiveRixSessionClientImpl();
        session.bindClient(client);
        MiveRixWebViewImpl wrapperWebView = new MiveRixWebViewImpl(context);
        // The steps run in order: the session is created, the client is bound to it, the wrapper
        // binds the session, and then the client receives the inner WebView. onFinish is called
        // only after all of these links exist.
        wrapperWebView.bindSession(session);
        client.setWebView(wrapperWebView.getWebView());
        session.onFinish();
        return wrapperWebView;
    }

    public static MiveRixWebViewImpl getOrCreateWebView(Context context, String url) {
        MiveRixUtils.log(TAG, 3, "getMiveRixWebViewImpl url " + url);
        initEngine(context);
        // Each call builds a new web view and nothing is looked up. It uses the runtime's stored
        // context, not the caller's.
        return createWebView(MiveRixEngine.getInstance().getRuntime().getContext(), url);
    }

    public static void preloadHtml(final String url) {
        MiveRixUtils.log(TAG, 3, "preloadWebHtml url = " + url);
        // Returns at once; the load runs later on a pool thread.
        MiveRixSessionThreadPool.post(new Runnable() {
            @Override
            public void run() {
                MiveRixLoadHtml miveRixLoadHtml = new MiveRixLoadHtml(url);
                miveRixLoadHtml.load();
            }
        });
    }
}
