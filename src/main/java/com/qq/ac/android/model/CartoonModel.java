/*
 * Wraps a blocking HTTP GET for the cartoon list in an RxJava Observable, so the request runs only
 * when something subscribes, on the subscribing thread unless a scheduler is applied. The URL
 * comes from RequestHelper with no extra parameters. A parsed response reaches the subscriber
 * through onNext, and failures go to onError.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.AnimationListResponse;
import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class CartoonModel {

    /**
     * 获取动画列表
     */
    public static Observable<AnimationListResponse> getAnimationList() {

        Observable<AnimationListResponse> observeable = Observable.create(new Observable.OnSubscribe<AnimationListResponse>() {
            @Override
            public void call(Subscriber<? super AnimationListResponse> subscriber) {
                String url = RequestHelper.getRequestUrl("Cartoon/cartoonList", new HashMap<String, String>());
                try {
                    ApiResponse responseData = RequestHelper.httpGet(url, AnimationListResponse.class);
                    // A null result or one reporting failure becomes an IOException, so callers
                    // handle both cases in onError.
                    if (responseData != null && responseData.isSuccess()) {
                        subscriber.onNext((AnimationListResponse)responseData);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
        return observeable;
    }

}
