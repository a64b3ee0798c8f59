/*
 * Builds one OkHttp client at construction from a ClientConfig, and every getClient call returns
 * that same instance. The client gets the configured timeouts, a disk cache at the configured path
 * and size, and a CacheControlInterceptor. It comes from passing the builder to
 * NetOkHttpMonitor.inspectOkHttp. The config is read only during construction, so it must be
 * complete before the factory is created.
 */
package app.miverix.http;

import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

    private ClientConfig config;
    private OkHttpClient client;

    public OkHttpClientFactory(ClientConfig config) {
        this.config = config;
        build();
    }

    private void build(){
        // Connect, read and write timeouts are in seconds. Unset ClientConfig values default to 0.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .h(config.getReadTimeout(), TimeUnit.SECONDS)
                .W(config.getWriteTimeout(), TimeUnit.SECONDS);

        // A null cachePath makes new File throw a NullPointerException, so an unset path makes
        // construction fail.
        File cacheFile = new File(config.getCachePath());
        // getCacheSize is the largest size, in bytes, that OkHttp's Cache keeps on disk.
        Cache cache = new Cache(cacheFile, config.getCacheSize());

        builder.cache(cache).b(new CacheControlInterceptor());
        client = NetOkHttpMonitor.inspectOkHttp(builder);
    }

    public OkHttpClient getClient() {
        return client;
    }

    // 配置类
    public static class ClientConfig {
        private long readTimeout;
        private long writeTimeout;
        private String cachePath;
        private long connectTimeout;
        private long cacheSize;

        public String getCachePath() {
            return cachePath;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public long getWriteTimeout() {
            return writeTimeout;
        }

        public ClientConfig setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public ClientConfig setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ClientConfig setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public ClientConfig setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public ClientConfig setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }
}
