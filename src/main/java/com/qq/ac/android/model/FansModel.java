/*
 * Fetches one page of a user's follow or fan list from Profile/getUserFans, as an Observable that
 * does the GET when subscribed.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.FansListResponse;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FansModel {
    /**
     * 获取关注者/粉丝列表
     *
     * @param isFans  为 true 时 source_type 为 2，否则为 1
     * @param hostQq  用户qq
     * @param page    分页
     */
    public Observable<FansListResponse> getUserFans(final boolean isFans, final String hostQq, final int
            page) {
        return Observable.create(new Observable.OnSubscribe<FansListResponse>() {
            @Override
            public void call(Subscriber<? super FansListResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("source_type", (isFans ? 2 : 1) + "");
                params.put("host_qq", hostQq);
                // page is sent as plain text, e.g. 3 becomes "3"; this method does not check its
                // range.
                params.put("page", page + "");
                String url = ApiClient.buildGetUrl("Profile/getUserFans", params);
                FansListResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, FansListResponse.class);
                    // Any non-null response is emitted without an isSuccess() check. onCompleted
                    // runs from the finally block, after either onNext or onError.
                    if (response != null) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
