/*
 * Supplies RetrofitManager's cache key. It is AppPreferences.getUserSexual turned into a string by
 * String.valueOf, and it is read again on every call.
 */
package app.bootstrap;

import com.qq.ac.android.retrofit.RetrofitManager;
import com.qq.ac.android.utils.AppPreferences;

import org.jetbrains.annotations.NotNull;

public final class ApiHeaderProvider implements RetrofitManager.CacheKeyProvider {
    @NotNull
    @Override
    public String getCacheKey() {
        return String.valueOf(AppPreferences.getUserSexual());
    }
}
