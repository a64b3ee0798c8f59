/*
 * A callback contract that also extends HomeTabView. Loading delivers either a response with a
 * non-null message or a throwable. A gift claim delivers either success with a response, code,
 * message, extra and tag, or an error in which every argument except the code may be null.
 */
package com.qq.ac.android.welrotor;

import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse;
import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse;

import app.view.presenter.HomeTabView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the results of loading the WelroTor home data and of claiming a gift.
 */
public interface WelroTorCallback extends HomeTabView {

    void onHomeWelroTorLoaded(@Nullable HomeWelroTorResponse response, @NotNull String message);

    void onLoadError(@NotNull Throwable throwable);

    void onReceiveGiftError(@Nullable Throwable throwable, @Nullable WelroTorReceiveGiftResponse response, int code, @Nullable String message, @Nullable String extra);

    void onReceiveGiftSuccess(@Nullable WelroTorReceiveGiftResponse response, int code, @Nullable String message, @Nullable String extra, @Nullable String tag);
}
