package com.qq.ac.android.readengine.model;

import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse;

import java.io.IOException;
import java.util.HashMap;

import app.dialog2.ApiClient;

import reactive.ActionSubscriber;

import rx.b_2;

public class NovelLastRecommendModel {

    /**
     * novelId goes into the query map unchanged, even when it is null.
     */
    public b_2<NovelLastRecommendResponse> fetchEndRecommend(final String novelId) {
        return b_2.b(new b_2.a_2<NovelLastRecommendResponse>() {

            @Override
            public void call(ActionSubscriber<? super NovelLastRecommendResponse> subscriber) {
                HashMap<String, String> map = new HashMap<>();
                map.put("novel_id", novelId);
                try {
                    NovelLastRecommendResponse response = ApiClient.getJson(ApiClient.buildUrl("Novel/getEndPageRecommend", map), NovelLastRecommendResponse.class);
                    // A null reply and one that is not a success both become the same IOException.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception ex) {
                    // This method ends after a single onNext or onError. It never calls
                    // onCompleted.
                    subscriber.onError(ex);
                }
            }
        });
    }

}
