/*
 * Supplies reading history in two ways as RxJava Observables: a paged fetch from the Bookshelf
 * endpoint, and a bulk read from the local database facade. Both do their work inside the
 * subscription callback, so they block whichever thread the subscriber runs them on.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.httpresponse.CartoonHistoryListResponse;
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class CartoonHistoryApi {
    public Observable<CartoonHistoryListResponse> getCartoonReadHistory(final int page) {
        return Observable.create(new Observable.OnSubscribe<CartoonHistoryListResponse>() {
            @Override
            public void call(Subscriber<? super CartoonHistoryListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("page", page + "");
                String response = ApiClient.buildUrlWithParams("Bookshelf/getCartoonReadHistory", params);
                CartoonHistoryListResponse cartoonHistoryListResponse = null;
                try {
                    // A thrown request or parse error goes to the catch, while a non-null response
                    // that fails isSuccess is reported as an IOException with the message response
                    // error.
                    cartoonHistoryListResponse = ApiClient.requestGet(response,CartoonHistoryListResponse.class);
                    if(cartoonHistoryListResponse != null && cartoonHistoryListResponse.isSuccess()){
                        subscriber.onNext(cartoonHistoryListResponse);
                    }else{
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

    public Observable<ArrayList<CartoonHistory>> getLocalCartoonHistory() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<CartoonHistory>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CartoonHistory>> subscriber) {
                    try {
                        // The facade is called with 1 and 1000, and its list is emitted as it is;
                        // nothing here checks it for null or empty before onNext.
                        subscriber.onNext(CartoonCollectHistoryFacade.INSTANCE.getHistoryPage(1, 1000));
                    } catch (Exception e) {
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
            }

        });
    }

}
