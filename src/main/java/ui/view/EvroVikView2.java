/*
 * Declares twenty-three methods covering display of EvroVikInfo, chapter purchase, payment, coupon
 * and balance results, plus two getters that must return non-null strings. It also nests a final
 * utility class. It extends no other interface, so it carries no BaseView methods.
 */
package ui.view;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EvroVikView2 {
    void showEvroVik(@NotNull EvroVikInfo evroVikInfo, @NotNull String comicId);

    void showEvroVikInfo(@NotNull EvroVikInfo evroVikInfo);

    void showDqIntercept(@NotNull DqInterceptData data);

    /**
     * Only chapterId and tab are primitives; the response, the source and the comic id may all be
     * null.
     */
    void showBuyChapter(@Nullable BuyChapterResponse buyChapterResponse, @Nullable String source, @Nullable String comicId, int chapterId, int tab);

    /**
     * vipStatus is an int while the discount status is a String; every reference argument is
     * non-null.
     */
    void showPayOption(int vipStatus, @NotNull String comicId, @NotNull String businessId, @NotNull String payDiscountStatus, @NotNull String source, boolean isJP);

    void showPayDialog(@NotNull EvroVikInfo evroVikInfo, @NotNull String source);

    void onEvroVikClose();

    void onEvroVikDismiss();

    void onPayTip(@NotNull String tip);

    void onPayResult(int page, @NotNull String category);

    /**
     * showDialog is a nullable String, not a boolean.
     */
    void onPayResponse(@NotNull BaseResponse baseResponse, @Nullable String showDialog);

    void onPayRetry(int errorCode, @NotNull String errorMsg);

    void getDqPayError();

    void onBuyResult(int index, @NotNull String comicId);

    void onBuyClicked(int index);

    void onCoupon(@Nullable String processType, @Nullable String couponId);

    void onUnlockRequest(@NotNull String category, @NotNull String orderId);

    void onChapterLoaded(int chapterNum, int offset, @Nullable String tips);

    void onPriceChanged(int price, int index);

    void onChapterChanged(int newChapterId);

    /**
     * The balance arrives as a non-null String and the currency as a nullable String, with mode as
     * an int.
     */
    void onBalanceChanged(@NotNull String balance, int mode, @Nullable String currency);

    @NotNull
    String getPageId();

    @NotNull
    String getLayoutState();

    final class EvroVikViewUtil {
        public static void applyDefault(@NotNull EvroVikView2 view, int code) {
        }
    }
}
