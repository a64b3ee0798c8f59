/*
 * Builds one shared OkHttp client with a chain of interceptors and 20-second timeouts, then wraps
 * it in a Volley HttpStack and starts a RequestQueue whose disk cache lives under the
 * cache/request/ folder. It also makes Glide fetch URLs through OkHttp. All of this state is
 * static and filled only by init, so init must run before getRequestQueue, getOkClient or
 * httpStack are used, or they return null.
 */
package com.qq.ac.android.library.manager;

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
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RequestClientManager {


    /**
     * Set as soon as init begins, so later calls skip all setup; init itself takes no lock.
     */
    private boolean isInit = false;
    private static RequestClientManager instance;

    /**
     * Assigned in init from the final client, so in debug builds it includes the Stetho and proxy
     * settings.
     */
    public static HttpStack httpStack;
    private static RequestQueue requestQueue;
    private static OkHttpClient okClient;

    /**
     * 私有的构造函数
     */
    private RequestClientManager() {

    }
    /**
     * 单例
     */
    public static synchronized RequestClientManager getInstance() {
        // Created lazily on first call; the static synchronized method makes concurrent first
        // calls share one instance.
        if (instance == null) {
            instance = new RequestClientManager();
        }
        return instance;
    }

    /**
     * <p>
     * 初始化Volley的框架 <br>
     * </p>
     */
    public void init() {
        if (!isInit) {
            isInit = true;
            // OkHttp runs application interceptors in the order they are added, so
            // ComicSpeedInterceptor sees each request first and BadImageInterceptor last.
            okClient = new OkHttpClient.Builder()
                    .addInterceptor(new ComicSpeedInterceptor())
                    .addInterceptor(new VerifyInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new CryptInterceptor())
                    .addInterceptor(new BadImageInterceptor())
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .build();
            if(FrameworkApplication.isDebug) {
                Stetho.initializeWithDefaults(FrameworkApplication.getInstance().getBaseContext());
                // The stored proxy type defaults to 0 when no value has been saved and is passed
                // unchanged to AndroidProxySelector.
                int current_proxy_type = SharedPreferencesUtil.readInt("BOOLEAN__PROXY_INT", 0);
                // newBuilder keeps the interceptors and timeouts above and adds Stetho as a
                // network interceptor.
                okClient = okClient.newBuilder().addNetworkInterceptor(new StethoInterceptor())
                        .proxySelector(new AndroidProxySelector(current_proxy_type))
                        .build();
            } else {
                // Release builds overwrite the stored proxy type with 0, so a value saved earlier
                // is not kept.
                SharedPreferencesUtil.saveInt("BOOLEAN__PROXY_INT", 0);
            }
            httpStack = new OkHttpStack(okClient);
            // The queue dispatches nothing until start is called on the next line.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(PathManager.getFolder("cache/request/"))),
                    new BasicNetwork(httpStack));
            requestQueue.start();

            // Glide receives a separate default OkHttpClient, so its image loads skip the
            // interceptors and 20-second timeouts configured above.
            Glide.get(FrameworkApplication.getInstance()).getRegistry().replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(new OkHttpClient()));
        }
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static OkHttpClient getOkClient() {
        return okClient;
    }
}
