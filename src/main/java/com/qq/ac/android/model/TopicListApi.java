/*
 * Fetches the current user's community feed as an RxJava Observable, passing lastId as last_id and
 * emitting one response per subscription.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.TopicListResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class TopicListApi {
    public Observable<TopicListResponse> getMyFeedList(final String lastId) {
        return Observable.create(new Observable.OnSubscribe<TopicListResponse>() {
            @Override
            public void call(Subscriber<? super TopicListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // lastId is sent as given, with no null or empty check here.
                params.put("last_id", lastId);
                String response = ApiClient.buildUrlWithParams("Community/getMyFeedList", params);
                TopicListResponse topicListResponse = null;
                try {
                    topicListResponse = ApiClient.requestGet(response,TopicListResponse.class);
                    if(topicListResponse != null && topicListResponse.isSuccess()){
                        subscriber.onNext(topicListResponse);
                    }else{
                        // A null body, or one that fails isSuccess, is reported as an IOException.
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                // This sits outside any finally block, yet it is still reached after onNext or
                // onError because the catch above takes every Exception.
                subscriber.onCompleted();
            }
        });
    }
}
