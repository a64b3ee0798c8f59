/*
 * Supplies comic reading history from two sources as cold RxJava Observables. One Observable
 * fetches a page from the server through the Bookshelf endpoint, and the other reads locally
 * stored history through CartoonCollectHistoryFacade. Both do their work when subscribed and call
 * onCompleted in a finally block, so completion always follows either onNext or onError.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.httpresponse.CartoonHistoryListResponse;
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

import rx.Observable;

public class ReadHistoryModel2 {

    public Observable<CartoonHistoryListResponse> getCartoonReadHistory(final int page) {
        return Observable.create(new Observable.OnSubscribe<CartoonHistoryListResponse>() {
            @Override
            public void call(Subscriber<? super CartoonHistoryListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The page is sent as its decimal string, so page 2 becomes "2". No range check is
                // made here.
                params.put("page", page + "");
                String response = ApiClient.getResponse("Bookshelf/getCartoonReadHistory", params);
                CartoonHistoryListResponse historyListResponse = null;
                try {
                    historyListResponse = ApiClient.parseResponse(response, CartoonHistoryListResponse.class);
                    // A reply must be both non-null and successful to be emitted. Anything else
                    // becomes an IOException.
                    if (historyListResponse != null && historyListResponse.isSuccess()) {
                        subscriber.onNext(historyListResponse);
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

    public Observable<ArrayList<CartoonHistory>> getLocalHistory() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<CartoonHistory>>() {
            @Override
            public void call(Subscriber<? super ArrayList<CartoonHistory>> subscriber) {
                try {
                    // Passes 1 and 1000 to getHistoryPage and emits the returned list as a single
                    // item. An exception from the read goes to onError instead.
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
