package com.qq.ac.miverix.core;

import android.content.Context;
import android.util.Log;

import com.qq.ac.miverix.network.MiveRixRequestClient;
import com.qq.ac.miverix.util.SessionIdUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Websoc运行时抽象类，该抽象类由websoc使用者继承并实现。<br>
 *
 * */
public abstract class MiveRixRuntime {
    public final Context context;
    /**
     * Static, and every constructor assigns a new pool of 4 core threads to it, so all runtimes
     * share the pool made by the most recent one. postTask does not use this executor.
     */
    public static ScheduledExecutorService executor;

    /**
     * 构造函数
     * @param context 安卓上下文
     */
    public MiveRixRuntime(Context context) {
        // context must be non-null. A null one throws NullPointerException with this message
        // before any field is set.
        Objects.requireNonNull(context, "HybridRuntime context con not be null!");
        this.context = context;

        executor = Executors.newScheduledThreadPool(4);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 获取默认的请求客户端，由使用者提供
     *
     * @return 默认的请求客户端
     */
    public abstract MiveRixRequestClient getDefaultRequestClient();

    public abstract String getAppId();

    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    /**
     * 获取html文件存储的目录
     *
     * @return html文件存储的目录
     */
    public File getHtmlCacheDir() {
        // Resolves to <filesDir>/miverix/html. trim only strips whitespace at the ends of the
        // assembled path.
        String cacheDirPath = context.getFilesDir() + File.separator + "miverix" + File.separator + "html";
        File cacheDir = new File(cacheDirPath.trim());
        // mkdirs is tried only when the directory is absent. On failure the error is logged and
        // reported with code -1003, but the File is still returned, so callers must not assume it
        // exists.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            log("MiveRixSdk_MiveRixRuntime", Log.ERROR, "getHybridCacheDir error:make dir(" + cacheDir.getAbsolutePath() + ") fail!");
            reportError(null, cacheDirPath, -1003);
        }
        return cacheDir;
    }

    /**
     * 获取资源存储目录
     *
     * @return 资源存储目录
     */
    public File getResCacheDir() {
        // Same rules as getHtmlCacheDir, under <filesDir>/miverix/res.
        String cacheDirPath = context.getFilesDir() + File.separator + "miverix" + File.separator + "res";
        File cacheDir = new File(cacheDirPath.trim());
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            log("MiveRixSdk_MiveRixRuntime", Log.ERROR, "getHybridCacheDir error:make dir(" + cacheDir.getAbsolutePath() + ") fail!");
            reportError(null, cacheDirPath, -1003);
        }
        return cacheDir;
    }

    /**
     * 获取业务输出的登录态值。<br>
     *
     * @return 业务输出的登录态值。<br>
     */
    public abstract String getSessionKey();

    /**
     * 获取需要进行DNS提前解析的地址。<br>
     *
     * @param url url地址。<br>
     * @return 需要进行DNS提前解析的地址。<br>
     */
    public String getDnsPrefetchAddress(String url) {
        // The default null means no prefetch, and handleConnectionFlow then leaves isDnsPrefetch
        // false.
        return null;
    }

    /**
     * 判断当前url地址是否可执行
     *
     * @param url 待校验的url地址。<br>
     * @return true:可执行。  false：不可执行。<br>
     */
    public abstract boolean isValidUrl(String url);

    /**
     * 获取资源请求客户端，由业务提供。<br>
     *
     * @return 资源请求客户端。<br>
     */
    public abstract MiveRixRequestClient getRequestClient();

    /**
     * 获取网络请求Headers提供器，由业务提供。<br>
     *
     * @return 网络请求Headers提供器。<br>
     */
    public MiveRixHeadersProvider getHeadersProvider() {
        // The default null makes buildHeaders return an empty map, and response headers are not
        // handed to any provider.
        return null;
    }

    /**
     * 获取WebSoc资源加载路径，由业务进行自定义。<br>
     *
     * @param url url地址。<br>
     *
     * @return url处理后的地址。<br>
     */
    public abstract String resolveUrl(String url);

    /**
     * 获取WebSoc日志开关是否开启。<br>
     *
     * @param flag 开关标志<br>
     *
     * @return true:日志开启。 false 日志关闭。<br>
     */
    public boolean isEnabled(int flag) {
        // By default every flag is enabled; override to filter logging.
        return true;
    }

    /**
     * 打印日志，由使用者实现。<br>
     *
     * @param tag 日志tag。<br>
     * @param priority 日志优先级。<br>
     * @param msg 日志信息。<br>
     */
    public abstract void log(String tag, int priority, String msg);

    /**
     * 上报SDK执行错误信息。<br>
     *
     * @param client 当前的客户端实例。<br>
     * @param url 当前执行websoc对应的url地址。<br>
     * @param error 错误码。<br>
     */
    public abstract void reportError(MiveRixSessionClient client, String url, final int error);

    /**
     * 延时执行任务。<br>
     *
     * @param task 任务<br>
     * @param delay 延迟<br>
     */
    public abstract void postDelayed(Runnable task, long delay);

    /**
     * 保存cookie<br>
     *
     * @param url      url
     * @param cookies  cookies
     * @return  是否已处理cookies保存
     */
    public abstract boolean saveCookies(String url, final List<String> cookies);

    /**
     * 通过自行计算的方式获取到websocSession Id .<br>
     *
     * @param url url<br>
     * @param checkSessionKey 是否带上登录态<br>
     *
     * @return miverixSession Id<br>
     */
    public String getSessionId(String url, boolean checkSessionKey) {
        // An invalid url yields null rather than an id. With checkSessionKey false an empty key is
        // passed, so the id does not depend on login state.
        if (isValidUrl(url)) {
            return SessionIdUtils.makeSessionId(url,checkSessionKey ? getSessionKey() : "");
        }
        return null;
    }

    /**
     * 向WebSoc线程池中post任务。<br>
     * @param task 需要执行的任务。<br>
     */
    public void postTask(Runnable task) {
        // Runs on the shared MiveRixSessionThreadPool, not on executor. A rejected task is only
        // logged there and is dropped.
        MiveRixSessionThreadPool.post(task);
    }

    /**
     * MiveRix Session 中的子请求接口，由使用者负责实现。
     *
     * @param url 子请求地址<br>
     * @param method GET/POST<br>
     * @param requestBody requestBody<br>
     * @param headers headers<br>
     * @param returnStream 是否返回流<br>
     * @return 子请求返回值。<br>
     */
    public abstract Object requestResource(String url, String method, String requestBody, Map<String, String> headers, boolean returnStream);
}
