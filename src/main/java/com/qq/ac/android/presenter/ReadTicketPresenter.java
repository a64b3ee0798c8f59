/*
 * Presenter for read-ticket purchases through PayModel. It buys tickets, loads account info, and
 * loads download and read-ticket buy-intercept data. Each request runs on getIOThread(), delivers
 * on getMainLooper() and is registered with addSubscribes. A purchase is timed from the call to
 * its callback, and each outcome is reported to EvroVikReporter with that elapsed time and a
 * composite key; a success also reports to BeaconReporter and posts a ReadTicketPurchaseSuccess
 * event on EventBus. Each load method sends null, unsuccessful or data-less responses and thrown
 * errors to its own single failure callback.
 */
package com.qq.ac.android.presenter;

import android.os.SystemClock;

import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.DownloadBuyInterceptResponse;
import com.qq.ac.android.bean.httpresponse.ReadTicketBuyInterceptResponse;
import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;
import com.qq.ac.android.model.PayModel;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.utils.ParseHelper;

import app.event3.ReadTicketPurchaseSuccess;

import rx.functions.Action1;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import garlevex.EvroVikReporter;

import ui.view.ReadTicketView;

public class ReadTicketPresenter extends BasePresenter {
    private ReadTicketView readTicketView;
    /**
     * Shared by every request in this class.
     */
    private PayModel readTicketModel;

    public ReadTicketPresenter(ReadTicketView readTicketView) {
        this.readTicketView = readTicketView;
        this.readTicketModel = new PayModel();
    }

    /**
     * All purchase context arrives as parameters captured by buyReadTicket, so this handler keeps
     * no state of its own.
     */
    private void handleBuyReadTicketResponse(long startTime, String ticketKey, String comicId, String comicKey, int count, String memberClubPrice, String pageId, String reportKey, BaseResponse response) {
        // Uses the same elapsedRealtime clock as startTime, so changes to the wall clock do not
        // affect the duration.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (response != null) {
            if (response.isSuccess()) {
                BeaconReporter.INSTANCE.reportBuyReadTicket(ticketKey, "6", comicId, "", "2", comicKey, String.valueOf(count), memberClubPrice);
                readTicketView.onBuyReadTicketSuccess();
                // comicKey is parsed with ParseHelper for the event, while comicId and count pass
                // through unchanged.
                EventBus.getDefault().post(new ReadTicketPurchaseSuccess(comicId, ParseHelper.Companion.parse(comicKey), count));
                EvroVikReporter.INSTANCE.reportSuccess("Pay/buyReadTicket", pageId, comicId, "", elapsed, "", reportKey);
            } else {
                // An unsuccessful response passes its own error code and msg to both the view and
                // the failure report; a null response uses 0 and an empty message.
                readTicketView.onBuyReadTicketFailed(response.getErrorCode(), response.msg);
                EvroVikReporter.INSTANCE.reportFailure("Pay/buyReadTicket", pageId, comicId, "", elapsed, response.getErrorCode(), response.getMsg(), "", reportKey);
            }
        } else {
            readTicketView.onBuyReadTicketFailed(0, "");
            EvroVikReporter.INSTANCE.reportFailure("Pay/buyReadTicket", pageId, comicId, "", elapsed, 0, "", "", reportKey);
        }

    }

    public void buyReadTicket(final String comicId, String comicKey, final int count, final String ticketKey, String payType, String memberClubPrice) {
        // Joins the purchase fields with dashes in a fixed order; e.g. comicKey k1, count 3,
        // ticketKey t2, payType p and memberClubPrice 10 give k1-3-t2-p-10.
        final String reportKey = comicKey + "-" + count + "-" + ticketKey + "-" + payType + "-" + memberClubPrice;
        // Falls back to an empty page id when the view or its page id is null.
        String pageId = this.readTicketView != null && this.readTicketView.getPageId() != null ? this.readTicketView.getPageId() : "";
        // Taken just before subscribing, so the reported duration covers the request and the hop
        // back to the callback scheduler.
        final long startTime = SystemClock.elapsedRealtime();
        // The literal "1" and payType are forwarded to the model, and the lambda carries every
        // value the handler needs.
        this.addSubscribes(this.readTicketModel.buyReadTicket(comicId, comicKey, count, ticketKey, "1", payType).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(response -> handleBuyReadTicketResponse(startTime, ticketKey, comicId, comicKey, count, memberClubPrice, pageId, reportKey, response), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                readTicketView.onBuyReadTicketFailed(0, "");
                // A null throwable reports an empty message; otherwise getMessage() is used as is.
                String message = throwable == null ? "" : throwable.getMessage();
                EvroVikReporter.INSTANCE.reportFailure("Pay/buyReadTicket", pageId, comicId, "", elapsed, 0, message, "", reportKey);
            }
        }));
    }

    /**
     * win is not sent to the server; it is handed back to showAccountInfo together with the data.
     */
    public void loadAccountInfo(final int win) {
        this.addSubscribes(this.readTicketModel.getAccountInfo().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<UserAccountInfoResponse>() {
            @Override
            public void call(UserAccountInfoResponse response) {
                if (response != null) {
                    if (response.isSuccess() && response.getData() != null) {
                        readTicketView.showAccountInfo(response.getData(), win);
                    } else {
                        readTicketView.onAccountInfoFailed();
                    }
                } else {
                    readTicketView.onAccountInfoFailed();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ReadTicketPresenter.this.readTicketView.onAccountInfoFailed();
            }
        }));
    }

    /**
     * All four arguments are forwarded unchanged, and every failure calls
     * onDownloadBuyInterceptFailed with no code.
     */
    public void loadDownloadBuyIntercept(String comicId, int chapterCount, String chapterId, String ticketId) {
        this.addSubscribes(this.readTicketModel.getDownloadBuyIntercept(comicId, chapterCount, chapterId, ticketId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<DownloadBuyInterceptResponse>() {
            @Override
            public void call(DownloadBuyInterceptResponse response) {
                if (response != null) {
                    if (response.isSuccess() && response.getData() != null) {
                        readTicketView.showDownloadBuyIntercept(response.getData());
                    } else {
                        readTicketView.onDownloadBuyInterceptFailed();
                    }
                } else {
                    readTicketView.onDownloadBuyInterceptFailed();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ReadTicketPresenter.this.readTicketView.onDownloadBuyInterceptFailed();
            }
        }));
    }

    public void loadReadTicketIntercept(String comicId, String comicKey, String ticketKey) {
        this.addSubscribes(this.readTicketModel.getReadTicketBuyIntercept(comicId, comicKey, ticketKey).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<ReadTicketBuyInterceptResponse>() {
            @Override
            public void call(ReadTicketBuyInterceptResponse response) {
                if (response != null) {
                    if (response.isSuccess() && response.getData() != null) {
                        // Declared once and reused for both ticket lists.
                        Iterator iterator;
                        ReadTicketBuyIntercept.TicketInfo info;
                        // Each collTicket entry is tagged with ticketType 2 and each borrowTicket
                        // entry with 1 before display, so entries keep their list's type once
                        // handed to the view; a null list is skipped.
                        if (response.getData().collTicket != null) {
                            iterator = response.getData().collTicket.iterator();

                            while(iterator.hasNext()) {
                                info = (ReadTicketBuyIntercept.TicketInfo)iterator.next();
                                info.ticketType = 2;
                            }
                        }

                        if (response.getData().borrowTicket != null) {
                            iterator = response.getData().borrowTicket.iterator();

                            while(iterator.hasNext()) {
                                info = (ReadTicketBuyIntercept.TicketInfo)iterator.next();
                                info.ticketType = 1;
                            }
                        }

                        readTicketView.showReadTicketBuyIntercept(response.getData());
                    } else {
                        // An unsuccessful or data-less response passes the server's error code; a
                        // null response and thrown errors pass 0.
                        readTicketView.onReadTicketBuyInterceptFailed(response.getErrorCode());
                    }
                } else {
                    readTicketView.onReadTicketBuyInterceptFailed(0);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ReadTicketPresenter.this.readTicketView.onReadTicketBuyInterceptFailed(0);
            }
        }));
    }
}
