/*
 * Payment callbacks for chapter and ticket purchases: amounts and balance changes, the pay dialog,
 * results, errors and warnings, Dq pay types and results, progress and loading.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.DqPayInfo;
import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.ArrayList;

public interface ITicketAndChapterPay {

    void showPayAmount(int account);

    void showChapterPay(EvroVikInfo payInfo, String chapterId);

    void showPayInfo(EvroVikInfo payInfo);

    void onPayCountChanged(int account);

    void showPayDialog(EvroVikInfo payInfo, String chapterId);

    void showPayResult(int account, int pay, String chapterId);

    void hidePayDialog();

    void showPayError(int account, String message);

    void showPayTip(int account, String message);

    void showDqPayResult(String orderId, int code);

    void showDqTypes(ArrayList<DqPayInfo.DqTypeInfo> typeList);

    void showPayWarn(int code, String msg);

    void getDqPayError();

    void showPaySuccess(String chapterId, String body);

    void showPayResponse(BaseResponse baseResponse);

    void showPayProgress(int state, int from);

    void showPayMessage(String message);

    /**
     * Receives a failure type together with a URL tied to a click.
     */
    void showPayFail(int type, String clickUrl);

    void showPayLoading();

    /**
     * Holds a static onPayCountChanged with an empty body; an implementer that delegates to it
     * ignores balance changes.
     */
    final class DefaultImpls {
        public static void onPayCountChanged(ITicketAndChapterPay pay, int account) {
        }
    }

}
