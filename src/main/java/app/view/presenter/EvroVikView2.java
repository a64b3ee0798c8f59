/*
 * Declares callbacks whose names refer to paying and buying. The implementer supplies its layout
 * state and page id as non-null strings. It takes pay info to show or record with a type, price
 * and discount strings, amount, coupon, step, progress, range, notes, notices and details, plus
 * per-chapter buy outcomes and a generic request result. A buy failure arrives with an index and
 * an error string. A buy success passes chapter data and ids that may be null, along with a
 * position and a discount.
 */
package app.view.presenter;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EvroVikView2 {

   void onDqIntercept(@NotNull DqInterceptData interceptData);

   @NotNull String getLayoutState();

   @NotNull String getPageId();

   void onEvroVikShown(@NotNull EvroVikInfo payInfo, @NotNull String type);

   void onPayDialogClose();

   void onPayInfo(@NotNull String layout, int position, @Nullable String comicId);

   void onPayPrice(@Nullable String price, @Nullable String discount);

   void showEvroVikInfo(@NotNull EvroVikInfo payInfo);

   void onPayAmount(int number, @NotNull String text);

   void onPayCoupon(@NotNull String text, @NotNull String unit);

   void onPayStep(int position);

   void onPayRecord(@NotNull EvroVikInfo payInfo, @NotNull String type);

   void onBuyFailed(int index, @NotNull String error);

   void onBuyChapter(int position);

   void onPayReset();

   void getDqPayError();

   void onBuySuccess(@Nullable BuyChapterResponse chapter, @Nullable String id, @Nullable String comicId, int position, int discount);

   void onPayRequestDone(@NotNull BaseResponse response, @Nullable String type);

   void onPayNotice(int position, @NotNull String message);

   void onPayDetail(int position, @NotNull String title, @NotNull String content, @NotNull String imgUrl, @NotNull String type, boolean flag);

   void onPayProgress(int position, int number, @Nullable String text);

   void onPayNote(@NotNull String text);

   void onPayRange(int position, int end);


  /**
   * A class nested in an interface is implicitly public and static, so callers reach it as
   * EvroVikView2.PayHelper without any instance.
   */
  final class PayHelper {

    public static void ignore(@NotNull EvroVikView2 callback, int position) {

    }
  }
}
