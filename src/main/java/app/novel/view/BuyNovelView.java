/*
 * Purchase callbacks: a start signal, a result with a nullable response and an isPayResult flag,
 * and two error paths.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BuyNovelView {
    void onBuyStart();

    void onBuyResult(@Nullable BuyNovelInfoResponse response, boolean isPayResult);

    void onBuyResultError(@Nullable Throwable throwable);

    void onBuyError(@NotNull Throwable error);
}
