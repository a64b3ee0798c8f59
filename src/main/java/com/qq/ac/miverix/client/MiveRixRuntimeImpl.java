/*
 * Supplies the platform side of the MiveRix runtime: network clients, cookies, logging and
 * scheduling. requestResource picks a request client by URL, passes it to a shared
 * ResInterceptorConnection, and returns the resulting WebResourceResponse after telling the
 * interceptor the request is done. Two clients are created lazily and then kept: one on the cache
 * directory for cacheable URLs, and one on the persistent directory for all other URLs. Both
 * client getters and the interceptor creation lock on this instance. Cookies are read and written
 * through CookieManager.
 */
package com.qq.ac.miverix.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.miverix.core.MiveRixRuntime;
import com.qq.ac.miverix.core.MiveRixSessionClient;
import com.qq.ac.miverix.network.ResInterceptorConnection;
import com.qq.ac.miverix.network.MiveRixRequestClient;
import com.qq.ac.miverix.util.MiveRixFileUtils;
import com.qq.ac.miverix.util.MiveRixUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MiveRixRuntimeImpl extends MiveRixRuntime {

    /**
     * Null until the first getDefaultRequestClient call creates it.
     */
    public MiveRixRequestClient persistentClient;
    /**
     * Null until the first getRequestClient call creates it.
     */
    public MiveRixRequestClient cacheClient;

    public MiveRixRuntimeImpl(Context context) {
        super(context);
    }

    /**
     * One interceptor is shared by every request; it is created on first use.
     */
    public ResInterceptorConnection resInterceptor;

    @Override
    public Object requestResource(String cntId, String url, String method, Map<String, String> header, boolean noCache) {
        MiveRixRequestClient client;
        // Cacheable URLs use the client on the cache directory; every other URL uses the client on
        // the persistent directory.
        if (MiveRixUtils.isCacheableUrl(url)) {
            client = this.getRequestClient();
        } else {
            client = this.getDefaultRequestClient();
        }

        // Locks the same monitor as the synchronized client getters, so two concurrent first
        // requests still create only one interceptor.
        synchronized (this) {
            if (resInterceptor == null) {
                resInterceptor = new ResInterceptorConnection();
            }
        }

        // The header is added to the shared interceptor, not to the caller's header map.
        if (noCache) {
            resInterceptor.addHeader("Cache-Control", "no-cache");
        }

        WebResourceResponse resourceResponse = resInterceptor.getResponse(client, cntId, url, method, header);
        // Called with the same cntId once the response has been obtained.
        resInterceptor.finishRequest(cntId);

        return resourceResponse;
    }

    @Override
    public String resolveUrl(String url) {
        // Returns the cookie string stored for the URL, not a rewritten URL.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public File getHtmlCacheDir() {
        return super.getHtmlCacheDir();
    }

    @Override
    public synchronized MiveRixRequestClient getRequestClient() {
        // The method is synchronized, so concurrent first calls build only one client.
        if (cacheClient == null) {
            createCacheClient();
        }
        return cacheClient;
    }

    @Override
    public File getResCacheDir() {
        return super.getResCacheDir();
    }

    @Override
    public synchronized MiveRixRequestClient getDefaultRequestClient() {
        if (persistentClient == null) {
            createPersistentClient();
        }
        return persistentClient;
    }

    @Override
    public void reportError(MiveRixSessionClient wsc, String msg, int error) {

    }

    @Override
    public void log(String tag, int priority, String msg) {
        // Prefixes the thread id: thread 12 with message "load" gives "thread(12) load".
        long tid = Thread.currentThread().getId();
        String message = "thread(" + tid + ") " + msg;
        switch (priority) {
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            // VERBOSE, WARN, ASSERT and any other value are logged at debug level.
            default:
                Log.d(tag, message);
        }
    }

    @Override
    public void postDelayed(Runnable r, long delayMs) {
        // The delay is in milliseconds and runs on the runtime's executor.
        getExecutor().schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getSessionKey() {
        return "miverix";
    }

    @Override
    public boolean isValidUrl(String url) {
        // Every URL is accepted.
        return true;
    }

    @Override
    public String getDnsPrefetchAddress(String url) {
        return null;
    }

    @Override
    public boolean saveCookies(String url, List<String> cookies) {
        // Returns false without touching CookieManager for an empty URL or a null or empty cookie
        // list. Otherwise it stores each cookie string under the URL and returns true.
        if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String item : cookies) {
            cookieManager.setCookie(url, item);
        }
        return true;
    }

    public final void createCacheClient() {
        MiveRixRequestClient.Builder builder = new MiveRixRequestClient.Builder();
        builder.setCacheDir(MiveRixFileUtils.getCacheDir());
        // 52428800 is 50 × 1024 × 1024; the two timeouts are 5000 and 15000.
        builder.setCacheSize(52428800L);
        builder.setConnectTimeout(5 * 1000L);
        builder.setReadTimeout(15 * 1000L);
        cacheClient = new MiveRixRequestClient(builder);
    }

    public final void createPersistentClient() {
        MiveRixRequestClient.Builder builder = new MiveRixRequestClient.Builder();
        // Uses the same size and timeouts as the cache client; only the directory differs.
        builder.setCacheDir(MiveRixFileUtils.getPersistentDir());
        builder.setCacheSize(52428800L);
        builder.setConnectTimeout(5 * 1000L);
        builder.setReadTimeout(15 * 1000L);
        persistentClient = new MiveRixRequestClient(builder);
    }
}
