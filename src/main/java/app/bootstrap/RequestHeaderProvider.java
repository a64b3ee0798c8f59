/*
 * Provides RetrofitManager's cache key: the value PrefUtil.getUserSexual() returns, converted with
 * String.valueOf.
 */
package app.bootstrap;

import com.qq.ac.android.retrofit.RetrofitManager;
import com.qq.ac.android.utils.PrefUtil;

import org.jetbrains.annotations.NotNull;

public final class RequestHeaderProvider implements RetrofitManager.CacheKeyProvider {
    @NotNull
    @Override
    public String getCacheKey() {
        return String.valueOf(PrefUtil.getUserSexual());
    }
}
