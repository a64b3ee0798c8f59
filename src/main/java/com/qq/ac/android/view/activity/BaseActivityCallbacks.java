/*
 * Declares the hooks an implementation supplies for a BaseActionBarActivity: lifecycle steps,
 * activity results, saving and restoring state, permission checks and requests, task and network
 * events, and URL rewriting. Nearly every hook receives the activity itself, so one implementation
 * can serve many activities. onFinish takes no arguments at all.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import event.BeaconReportBuilder;
import event.NetworkEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity 生命周期与事件的回调
 */
public interface BaseActivityCallbacks {
    void onBeforeCreate(@NotNull BaseActionBarActivity activity);
    /**
     * data is nullable, so implementations must handle a result that carries no Intent.
     */
    void onActivityResult(@NotNull BaseActionBarActivity activity, int requestCode, int resultCode, @Nullable Intent data);
    void onRestoreState(@NotNull BaseActionBarActivity activity, @Nullable Bundle savedState);

    void onTaskEvent(@NotNull BaseActionBarActivity activity, @NotNull BeaconReportBuilder event);

    /**
     * @param url 待处理的url
     * @return 处理好的url
     * */
    @Nullable
    String rewriteUrl(@NotNull BaseActionBarActivity activity, @Nullable String url);

    /**
     * Varargs, so a caller may pass one permission name, several, or an array.
     */
    boolean checkPermissions(@NotNull BaseActionBarActivity activity, @NotNull String... permissions);

    void onResume(@NotNull BaseActionBarActivity activity);
    void onPause(@NotNull BaseActionBarActivity activity);
    void onFinish();

    void requestPermissions(@NotNull BaseActionBarActivity activity, @NotNull String... permissions);
    /**
     * Unlike the other hooks, this takes a plain Activity rather than a BaseActionBarActivity.
     */
    void onPreFinish(@NotNull Activity mActivity);

    void onStop(@NotNull BaseActionBarActivity activity);
    /**
     * outState is marked nullable, so check it before writing to it.
     */
    void onSaveState(@NotNull BaseActionBarActivity activity, @Nullable Bundle outState);

    void onNetworkEvent(@NotNull BaseActionBarActivity activity, @NotNull NetworkEvent event);

    void onRestart(@NotNull BaseActionBarActivity activity);

    void onDestroyed(@NotNull BaseActionBarActivity activity);
}
