/*
 * Chooses hosts. Both getters return the proxy manager's host when it is non-empty. Otherwise each
 * returns its own fixed fallback, and the two fallbacks differ. HOSTS lists four known hosts.
 */
package app.net5;

import android.text.TextUtils;

import com.qq.ac.android.library.manager.NetProxyManager;

import java.util.Arrays;
import java.util.List;

/**
 * 管理线上包的 Host
 */
public class ApiHosts {
    public static final List<String> HOSTS = Arrays.asList("app.comics.example", "api.comics.example", "test-api.comics.example", "dev-api.comics.example");

    public static String getWebHost() {
        String host = NetProxyManager.INSTANCE.getHost2();
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return "api.comics.example";
    }

    public static String getApiHost() {
        String host = NetProxyManager.INSTANCE.getHost2();
        String apiHost = host;
        if (TextUtils.isEmpty(host)) {
            apiHost = "app.comics.example";
        }
        return apiHost;
    }
}
