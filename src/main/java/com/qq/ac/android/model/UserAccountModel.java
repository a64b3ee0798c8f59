/*
 * Fetches the current user's account information from User/getAccount, as an Observable that does
 * the GET when subscribed.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UserAccountModel {
    public Observable<UserAccountInfoResponse> getAccountInfo() {
        return Observable.create(new Observable.OnSubscribe<UserAccountInfoResponse>() {
            @Override
            public void call(Subscriber<? super UserAccountInfoResponse> subscriber) {
                // The map is empty, so the request has no query parameters.
                Map<String, String> formData = new HashMap();
                String url = ApiClient.buildGetUrl("User/getAccount", formData);
                UserAccountInfoResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, UserAccountInfoResponse.class);
                    // Any non-null response is emitted, successful or not. A null response or any
                    // exception is delivered through onError.
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
