/*
 * Builds the shared OkHttp client, builds the Volley request queue on top of it, and points
 * Glide's image loading at the same client. init must run before getRequestQueue or getOkClient
 * return anything but null. The client, queue and HTTP stack live in static fields shared by every
 * caller. testInit replaces only the client and leaves any queue built earlier on the previous
 * one.
 */
package com.qq.ac.android.manager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.AndroidProxySelector;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.BadImageInterceptor;
import com.android.volley.toolbox.ComicSpeedInterceptor;
import com.android.volley.toolbox.CryptInterceptor;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.LogInterceptor;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.VerifyInterceptor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RequestClientManager {
    private static RequestQueue requestQueue;
    private static OkHttpClient okClient;
    private static RequestClientManager instance;
    public static HttpStack httpStack;

    private RequestClientManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; init itself is not
     * guarded.
     */
    public synchronized static RequestClientManager getInstance() {
        if (instance == null) {
            instance = new RequestClientManager();
        }
        return instance;
    }

    public void init() {

        // Application interceptors run on each request in the order they are added, from the speed
        // interceptor first to the bad-image interceptor last. Read and connect timeouts are both
        // 20 seconds.
        okClient = new OkHttpClient.Builder().addInterceptor(new ComicSpeedInterceptor())
                .addInterceptor(new VerifyInterceptor()).addInterceptor(new LogInterceptor())
                .addInterceptor(new CryptInterceptor()).addInterceptor(new BadImageInterceptor())
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS).build();
        // Debug builds add the Stetho network inspector and a proxy selector chosen by the stored
        // proxy type. Release builds write 0 back to that setting.
        if (FrameworkApplication.isDebug) {
            Stetho.initializeWithDefaults(FrameworkApplication.getInstance().getBaseContext());
            int proxyType = SharedPreferencesUtil.readInt("BOOLEAN__PROXY_INT", 0);//默认无代理
            okClient = okClient.newBuilder().addNetworkInterceptor(new StethoInterceptor())
                    .proxySelector(new AndroidProxySelector(proxyType)).build();
        } else {
            SharedPreferencesUtil.saveInt("BOOLEAN__PROXY_INT", 0);
        }
        // okClient must be final by this point, because the stack, the queue and the Glide loader
        // all capture this instance; rebuilding okClient later does not reach them.
        httpStack = new OkHttpStack(okClient);
        // The disk cache lives in PathManager's request cache folder. Unless setStoragePath ran
        // first, getFolder takes that folder from its fallbacks.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(PathManager.getFolder(PathManager.REQUEST_CACHE_DIR))),
                new BasicNetwork(httpStack));
        requestQueue.start();
        // Replacing the GlideUrl loader sends Glide's image downloads through okClient and its
        // interceptors.
        Glide.get(FrameworkApplication.getInstance()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(okClient));

    }

    /**
     * Builds a client with only the verify interceptor and the given one, using default timeouts,
     * and switches DeviceManager to its test environment.
     */
    public void testInit(Interceptor crpt) {
        okClient = new OkHttpClient.Builder().addInterceptor(new VerifyInterceptor())
                .addInterceptor(crpt).build();
        DeviceManager.getInstance().setTestEnvironment();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static OkHttpClient getOkClient() {
        return okClient;
    }
}
