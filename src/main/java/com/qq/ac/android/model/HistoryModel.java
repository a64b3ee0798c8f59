/*
 * Supplies the reading history from two sources as Observables: one page from the server
 * (Bookshelf/getComicReadHistory) and a list read from the local history database through
 * ComicHistoryFacade. The remote call emits only successful responses. The local call emits
 * whatever the facade returns. Each Observable does its work when it is subscribed.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.HistoryListResponse;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class HistoryModel {

    public Observable<HistoryListResponse> getReadHistory(final int page) {
        return Observable.create(new Observable.OnSubscribe<HistoryListResponse>() {
            @Override
            public void call(Subscriber<? super HistoryListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // The page is appended to "" to make its decimal string, e.g. 4 becomes "4".
                params.put("page", page + "");

                String url = ApiClient.getUrl("Bookshelf/getComicReadHistory", params);
                try {
                    HistoryListResponse response = ApiClient.get(url, HistoryListResponse.class);
                    // A null response and a response with isSuccess() false both become
                    // IOException("response error").
                    if (response != null &&  response.isSuccess()) {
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

    public Observable<ArrayList<History>> getLocalHistory() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<History>>() {
            @Override
            public void call(Subscriber<? super ArrayList<History>> subscriber) {
                try {
                    // getHistoryPage is called with the fixed arguments 1 and 1000. The result is
                    // emitted as it is, with no check on null or size, and an exception from the
                    // database read goes to onError.
                    ArrayList<History> response = ComicHistoryFacade.getHistoryPage(1, 1000);
                    subscriber.onNext(response);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

}
