/*
 * Fetches one page of a user's follow list as a cold RxJava Observable, and the request runs when
 * the Observable is subscribed. isFans picks which list is requested, hostQQ names the user, and
 * lastUin is sent as the paging cursor. Any non-null parsed reply is emitted, because isSuccess()
 * is not checked in this path.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.FellowListResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Subscriber;

import rx.Observable;

public class FellowModel {
    public Observable<FellowListResponse> getFellowList(final boolean isFans,final String hostQQ, final String lastUin) {
        return Observable.create(new Observable.OnSubscribe<FellowListResponse>() {
            @Override
            public void call(Subscriber<? super FellowListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // source_type defaults to 1 and becomes 2 when isFans is true, so the value sent
                // is "1" or "2".
                int type = 1;
                if (isFans) {
                    type = 2;
                }
                params.put("source_type", type+"");
                params.put("host_qq", hostQQ);
                params.put("last_uin", lastUin);
                String response = ApiClient.getResponse("Profile/getUserFellow", params);
                FellowListResponse fellowListResponse = null;
                try {
                    fellowListResponse = ApiClient.parseResponse(response, FellowListResponse.class);
                    if (fellowListResponse != null) {
                        subscriber.onNext(fellowListResponse);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // The finally block makes onCompleted run on every path, after either onNext
                    // or onError.
                    subscriber.onCompleted();
                }
            }
        });
    }
}
