/*
 * Declares what host code supplies about the app: identity, version, channel, state flags, a
 * nullable OkHttpClient from getCookie, permission and tag-id lists annotated never null, and an
 * onDataReady notification.
 */
package app.appinfo;

import java.util.List;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 关于应用信息的获取条目
 */
public interface AppInfoProvider {

    String getAppId();

    int getVersionCode();

    String getVersionName();

    int getChannelId();

    boolean isSupportLogin();

    boolean isDebugMode();

    boolean isVerified();

    @Nullable
    OkHttpClient getCookie();

    @NotNull
    List<String> getPermissions();

    @NotNull
    List<Integer> getTagIds();

    void onDataReady();
}
