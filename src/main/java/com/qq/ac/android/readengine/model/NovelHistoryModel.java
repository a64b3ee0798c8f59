/*
 * Provides reading history from two sources, each as an Observable: one page from the server's
 * bookshelf endpoint, and a list read locally through NovelHistoryFacade. Both call onCompleted in
 * a finally block, so completion follows an error as well as a value.
 */
package com.qq.ac.android.readengine.model;

import rx.Subscriber;

import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.bean.response.NovelHistoryListResponse;

import novel.NovelHistoryFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.dialog2.ApiClient;

import rx.Observable;

/**
 * 阅读历史
 */
public class NovelHistoryModel {

    /**
     * page is sent as a decimal string, so page 3 becomes "3". A null or unsuccessful response
     * becomes an IOException.
     */
    public Observable<NovelHistoryListResponse> loadHistoryPage(final int page) {
        return Observable.create(new Observable.OnSubscribe<NovelHistoryListResponse>() {
            @Override
            public void call(Subscriber<? super NovelHistoryListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("page", "" + page);
                try {
                    String url = ApiClient.buildSignedUrl("Bookshelf/getNovelReadHistory", params);

                    NovelHistoryListResponse response =
                            ApiClient.get(url, NovelHistoryListResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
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
     * Reads local history with the arguments 1 and 1000 and makes no network call. The list the
     * facade returns is emitted as it is, even when it is empty.
     */
    public Observable<ArrayList<NovelHistory>> loadLocalHistory() {
        return Observable.create(new Observable.OnSubscribe<ArrayList<NovelHistory>>() {
            @Override
            public void call(Subscriber<? super ArrayList<NovelHistory>> subscriber) {
                try {
                    ArrayList<NovelHistory> list = NovelHistoryFacade.INSTANCE.getPagedHistories(1, 1000);
                    subscriber.onNext(list);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
