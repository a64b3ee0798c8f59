/*
 * Requests the recommendations for the end of a novel and exposes them as an Observable that emits
 * the successful response and then completes. A null or unsuccessful response, or any exception,
 * ends the stream with onError alone, because onCompleted is called only on the success branch.
 */
package com.qq.ac.android.readengine.model;

import rx.Subscriber;

import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse;

import java.io.IOException;
import java.util.HashMap;

import app.dialog2.ApiClient;

import rx.Observable;

/**
 * read novel ends recommendation list
 */
public class NovelEndRecommendModel {

    public Observable<NovelLastRecommendResponse> loadEndRecommend(final String novelId) {
        return Observable.create(new Observable.OnSubscribe<NovelLastRecommendResponse>() {
            @Override
            public void call(Subscriber<? super NovelLastRecommendResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("novel_id", novelId);
                try {
                    String url = ApiClient.buildSignedUrl("Novel/getEndPageRecommend", params);

                    NovelLastRecommendResponse response =
                            ApiClient.get(url, NovelLastRecommendResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
