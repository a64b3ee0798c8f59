/*
 * Wraps the payment and account endpoints as Observables: the read-ticket and download purchase
 * intercepts, the read-ticket purchase itself, and the account info. Each one builds its request
 * at subscription time, emits any non-null response and turns a null response into
 * IOException("response error"). None of them checks isSuccess(), so the subscriber reads the
 * result codes. getReadTicketBuyIntercept gets its work from the static helper
 * requestReadTicketBuyIntercept through a lambda; the other methods use anonymous OnSubscribe
 * classes.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.DownloadBuyInterceptResponse;
import com.qq.ac.android.bean.httpresponse.ReadTicketBuyInterceptResponse;
import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class PayModel {

    /**
     * Runs the read-ticket intercept request and reports the outcome to the given raw Subscriber.
     * It is called from inside the OnSubscribe lambda of getReadTicketBuyIntercept, so the work
     * happens at subscription.
     */
    private static void requestReadTicketBuyIntercept(final String comicId,
                                                      final String discountCardId, final String useDiscountCard,
                                                      Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comic_id", comicId);
        params.put("discount_card_id", discountCardId);
        params.put("use_discount_card", useDiscountCard);
        // The three values go into the URL built by getUrl, and the request is a GET.
        String url = ApiClient.getUrl("Pay/readTicketBuyIntercept", params);
        try {
            ReadTicketBuyInterceptResponse response = ApiClient.get(url,
                    ReadTicketBuyInterceptResponse.class);
            // Only null is rejected. A response the server marks unsuccessful is still emitted
            // through onNext.
            if (response != null) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }

    /**
     * Buys read tickets with a POST to Pay/buyReadTicket. All six values travel in the body, and
     * any non-null response is emitted.
     */
    public Observable<BaseResponse> buyReadTicket(final String comicId, final String ticketType,
                                          final int ticketNum, final String sourceId,
                                          final String buySource, final String discountCardId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                params.put("ticket_type", ticketType);
                // ticketNum is appended to "" to give its decimal text, e.g. 5 becomes "5".
                params.put("ticket_num", ticketNum + "");
                params.put("source_id", sourceId);
                params.put("buy_source", buySource);
                params.put("discount_card_id", discountCardId);
                // The path alone builds the URL; the params map is passed to post as the body.
                String url = ApiClient.getUrl("Pay/buyReadTicket");
                try {
                    BaseResponse response = ApiClient.post(url, params, BaseResponse.class);
                    if(response != null){
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Fetches the user's account info with a GET to User/getAccount. No parameters are added, so
     * the request carries only what getUrl itself supplies.
     */
    public Observable<UserAccountInfoResponse> getAccountInfo() {
        return Observable.create(new Observable.OnSubscribe<UserAccountInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserAccountInfoResponse> subscriber) {
                String url = ApiClient.getUrl("User/getAccount");
                try {
                    UserAccountInfoResponse response = ApiClient.get(url, UserAccountInfoResponse.class);
                    if(response != null){
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Queries the download purchase intercept with a GET. ticketNum is sent as decimal text, and
     * any non-null response is emitted.
     */
    public Observable<DownloadBuyInterceptResponse> getDownloadBuyIntercept(
            final String comicId, final int ticketNum,
            final String discountCardId, final String useDiscountCard) {
        return Observable.create(new Observable.OnSubscribe<DownloadBuyInterceptResponse>() {
            @Override
            public void call(Subscriber<? super DownloadBuyInterceptResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                params.put("ticket_num", ticketNum + "");
                params.put("discount_card_id", discountCardId);
                params.put("use_discount_card", useDiscountCard);
                String url = ApiClient.getUrl("Pay/downloadBuyIntercept", params);
                try {
                    DownloadBuyInterceptResponse response = ApiClient.get(url, DownloadBuyInterceptResponse.class);
                    if(response != null){
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * The lambda passes the subscriber to the static helper. That helper holds all the request and
     * error handling, and each subscription runs it once.
     */
    public Observable<ReadTicketBuyInterceptResponse> getReadTicketBuyIntercept(
            final String comicId, final String discountCardId,
            final String useDiscountCard) {
        return Observable.create(subscriber -> requestReadTicketBuyIntercept(comicId,
                                            discountCardId, useDiscountCard,subscriber));
    }
}
