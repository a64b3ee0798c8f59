package com.qq.ac.miverix.core;

import com.qq.ac.miverix.intercept.SessionConnectionInterceptor;
import com.qq.ac.miverix.intercept.MiveRixCacheInterceptor;

/**
 * 创建 {@link MiveRixSession} 时使用的配置类
 *
 * 该类的实例可以使用{@link com.qq.ac.miverix.core.MiveRixSessionConfig.Builder}创建
 */
public class MiveRixSessionConfig {

    /**
     * session 禁用缓存
     */
    public boolean noCache;

    /**
     * session 指定缓存拦截器
     *
     * @see com.qq.ac.miverix.intercept.MiveRixCacheInterceptor
     */
    public MiveRixCacheInterceptor cacheInterceptor = null;
    /**
     * session 指定请求拦截器
     *
     * @see com.qq.ac.miverix.intercept.SessionConnectionInterceptor
     */
    public SessionConnectionInterceptor connectionInterceptor = null;

    /**
     * session 的缓存超时时间
     */
    public long cacheTimeoutMillis = 3600000L;


    /**
     * session 的缓存是否启用。<br>
     */
    public boolean cacheEnabled = true;


    /**
     * session 是否为预加载 session
     *
     */
    public boolean preloadEnabled = false;

    /**
     * 跳转新 Session 时，是否进行 Session 的复用。
     */
    public boolean sessionReuse = true;

    /**
     * 创建一个新的 {@link MiveRixSessionConfig}
     *<p>
     */
    private MiveRixSessionConfig() {}

    /**
     * Sets the flag and returns the value just assigned.
     */
    public static boolean applyNoCache(MiveRixSessionConfig config, boolean noCache) {
        return config.noCache = noCache;
    }

    public static class Builder {
        /**
         * The constructor is private, so configs come only from a Builder. build returns this same
         * instance every time, so setters called after build still change configs already handed
         * out.
         */
        public final MiveRixSessionConfig config = new MiveRixSessionConfig();

        /**
         * 返回构建的 {@link MiveRixSessionConfig}
         *
         * @return 构建的 {@link MiveRixSessionConfig}
         */
        public MiveRixSessionConfig build() {
            // Fields not set here keep their defaults: caching enabled, a cache timeout of 3600000
            // ms (1 hour), no preload, session reuse on, noCache false and no interceptors.
            return config;
        }

        /**
         * 设置是否禁用缓存
         *
         * @param noCache 是否禁用缓存
         */
        public Builder setNoCache(boolean noCache) {
            applyNoCache(config, noCache);
            return this;
        }

        /**
         * 设置缓存拦截器
         * @param interceptor 缓存拦截器
         */
        public Builder setCacheInterceptor(MiveRixCacheInterceptor interceptor) {
            config.cacheInterceptor = interceptor;
            return this;
        }

        /**
         * 设置连接拦截器
         * @param interceptor 连接拦截器
         */
        public Builder setConnectionInterceptor(SessionConnectionInterceptor interceptor) {
            config.connectionInterceptor = interceptor;
            return this;
        }
    }
}
