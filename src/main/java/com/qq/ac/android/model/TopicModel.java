/*
 * Fetches the featured topic list for one comic with a GET to Community/getComicGoodTopicList. It
 * exposes the result as an Observable that emits only successful responses. getGoodTopicList hands
 * its subscriber to the static helper, which does the request.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class TopicModel {

    private static void requestGoodTopicList(final String comicId,
                                             Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<>();
        // comic_id is the only value sent, and it goes into the URL built by getUrl.
        params.put("comic_id", comicId);
        String url = ApiClient.getUrl("Community/getComicGoodTopicList", params);
        try {
            TopicInfoListResponse response = ApiClient.get(url,TopicInfoListResponse.class);
            // A null response or one with isSuccess() false becomes IOException("response error").
            if (response != null &&  response.isSuccess()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    public Observable<TopicInfoListResponse> getGoodTopicList(final String comicId, final int page, final int listCount) {
        // The request runs once for each subscription, through requestGoodTopicList with the
        // captured comicId.
        return Observable.create(subscriber -> requestGoodTopicList(comicId,subscriber));
    }

}
