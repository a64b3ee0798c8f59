/*
 * Reads two per-user summaries, the unread notice state and the reading info, as Observables that
 * run their request when subscribed. Each emits only a non-null successful response, sends an
 * error otherwise, and then calls onCompleted.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.MsgNumResponse;
import com.qq.ac.android.bean.httpresponse.UserReadInfoResponse;

import app.dialog2.ApiClient;

import java.io.IOException;

import rx.Observable;

public class UserNoticeModel {
    public Observable<MsgNumResponse> getUnreadState() {
        return Observable.create(new Observable.OnSubscribe<MsgNumResponse>() {
            @Override
            public void call(Subscriber<? super MsgNumResponse> subscriber) {
                // No parameter map is given; null is passed straight to buildGetUrl.
                String url = ApiClient.buildGetUrl("Notice/getUnreadState", null);
                MsgNumResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, MsgNumResponse.class);
                    if ((response != null) && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取用户阅读信息
     */
    public Observable<UserReadInfoResponse> getUserReadInfo() {
        return Observable.create(new Observable.OnSubscribe<UserReadInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserReadInfoResponse> subscriber) {
                UserReadInfoResponse response = null;
                try {
                    // The URL is built inside the try, so a failure while building it also reaches
                    // onError. The response is then read with parseResponse, with no form data.
                    String url = ApiClient.buildPostUrl("User/getUserReadInfo");
                    response = ApiClient.parseResponse(url, UserReadInfoResponse.class);
                    if ((response != null) && response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }
}
