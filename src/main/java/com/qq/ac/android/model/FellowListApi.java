/*
 * Fetches one batch of a user's follow relations as an RxJava Observable with a GET to the profile
 * endpoint, emitting the parsed FellowListResponse and then completing.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.FellowListResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class FellowListApi {
    public Observable<FellowListResponse> getUserFellowList(final boolean isFans, final String hostQq ,final String lastUin) {
        return Observable.create(new Observable.OnSubscribe<FellowListResponse>() {
            @Override
            public void call(Subscriber<? super FellowListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // isFans picks the list type: true sends source_type=2, and false sends 1.
                params.put("source_type",isFans?2+"":1+"");
                params.put("host_qq",hostQq);
                // hostQq and lastUin go into the map unchanged, with no null check.
                params.put("last_uin",lastUin);
                String response = ApiClient.buildUrlWithParams("Profile/getUserFellow", params);
                FellowListResponse userFellowResponse = null;
                try {
                    userFellowResponse = ApiClient.requestGet(response, FellowListResponse.class);
                    // Unlike the other endpoints, isSuccess is not checked, so a non-null response
                    // that reports failure is still emitted through onNext.
                    if (userFellowResponse != null){
                        subscriber.onNext(userFellowResponse);
                    }else {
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
