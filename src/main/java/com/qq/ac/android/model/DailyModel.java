/*
 * Fetches one page of a daily-detail list with a GET to Daily/detail and wraps it in an RxJava
 * Observable. The request is built and sent only when the Observable is subscribed. Any non-null
 * response is emitted; a null response becomes an error.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.DailyDetailResponse;

import java.util.HashMap;

import rx.Observable;

public class DailyModel {

    public Observable<DailyDetailResponse> getDailyDetail(final String moduleId, final int page) {
        return Observable.create(new Observable.OnSubscribe<DailyDetailResponse>() {
            @Override
            public void call(Subscriber<? super DailyDetailResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // TextUtils.isEmpty is true for both null and "", so in either case module_id is
                // left out and only page is sent.
                if (!TextUtils.isEmpty(moduleId)) {
                    params.put("module_id", moduleId);
                }
                // The page number is sent as its decimal string, e.g. 3 becomes "3".
                params.put("page", page + "");
                String url = ApiClient.getUrl("Daily/detail", params);
                DailyDetailResponse response = null;
                try {
                    response = ApiClient.get(url, DailyDetailResponse.class);
                } catch (Exception e) {
                    subscriber.onError(e);
                }

                if (response != null) {
                    subscriber.onNext(response);
                } else {
                    subscriber.onError(new Exception("error"));
                }

                subscriber.onCompleted();
            }
        });
    }

}
