package novelview;

import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What the novel reader hears back from NovelBuyPresenter: the buy result and the novel's buy info.
 */
public interface NovelBuyView {
    void postBuySuccess();

    void onLoadError(@NotNull Throwable error);

    void onBuyInfoLoaded(@Nullable BuyNovelInfoResponse response, boolean isFromBuy);

    void onError(@Nullable Throwable throwable);
}
