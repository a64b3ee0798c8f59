/*
 * Home-tab view callbacks for loaded home data, a load error and gift claims. A gift claim is
 * reported either as a success alone or as a combined result with an optional error.
 */
package com.qq.ac.android.welrotor;

import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse;
import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.view.HomeTabView;

public interface WelroTorView extends HomeTabView {


    void onHomeLoaded(@Nullable HomeWelroTorResponse response, @NotNull String businessId);

    void onLoadError(@NotNull Throwable response);

    void onReceiveGiftSuccess(@Nullable WelroTorReceiveGiftResponse response,
                              int giftType, @Nullable String businessItemId,
                              @Nullable String businessId, @Nullable String giftData);

    /**
     * Unlike onReceiveGiftSuccess, this takes businessId before businessItemId, so callers must
     * pass them in this order.
     */
    void onReceiveGiftResult(@Nullable Throwable error,
                             @Nullable WelroTorReceiveGiftResponse response,
                             int giftType, @Nullable String businessId,
                             @Nullable String businessItemId);
}
