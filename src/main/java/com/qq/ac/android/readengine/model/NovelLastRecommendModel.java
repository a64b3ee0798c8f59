/*
 * Fetches end-of-book recommendations for a novel as an RxJava 1 Observable. The request runs each
 * time the Observable is subscribed to, on the subscribing thread unless a scheduler is applied.
 * It builds the URL for Novel/getEndPageRecommend with novel_id as a parameter and decodes the
 * JSON into NovelLastRecommendResponse.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse;

import java.io.IOException;
import java.util.HashMap;

import app.dialog2.ApiClient;

import rx.Observable;
import rx.Subscriber;

public class NovelLastRecommendModel {

    public Observable<NovelLastRecommendResponse> fetchEndRecommend(final String novelId) {
        return Observable.create(new Observable.OnSubscribe<NovelLastRecommendResponse>() {

            @Override
            public void call(Subscriber<? super NovelLastRecommendResponse> subscriber) {
                HashMap<String, String> map = new HashMap<>();
                // A null novelId is still put into the map, since HashMap accepts null values.
                map.put("novel_id", novelId);
                try {
                    NovelLastRecommendResponse response = ApiClient.getJson(ApiClient.buildUrl("Novel/getEndPageRecommend", map), NovelLastRecommendResponse.class);
                    // A null response, or one whose isSuccess is false, is reported as an
                    // IOException, so subscribers get an error rather than a stream that completes
                    // empty.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception ex) {
                    // This method ends after a single onNext followed by onCompleted, or
                    // after a single onError.
                    subscriber.onError(ex);
                }
            }
        });
    }

}
