/*
 * Static access point that forwards requests for the activity and application, and log calls, to
 * one installed provider. Until setProvider is given a provider, or after it is set to null, both
 * getters return null and log calls are dropped.
 */
package app.component;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppHolder {
    private static AppProvider provider;

    public static void setProvider(AppProvider provider) {
        AppHolder.provider = provider;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        return provider != null ? provider.getCurrentActivity() : null;
    }

    @Nullable
    public static Application getApplication() {
        return provider != null ? provider.getApplication() : null;
    }

    public static void log(@NonNull String tag, @NonNull String msg) {
        if(provider != null) {
            provider.log(tag, msg);
        }
    }
}
