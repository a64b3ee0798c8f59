/*
 * Loads a user's read list or an artist's comic list as a cold Observable. The endpoint is chosen
 * by isArtist, and host_qq is added only when sourceType is 1.
 */
package com.qq.ac.android.usercard.model;

import rx.Subscriber;

import com.qq.ac.android.usercard.view.bean.UserReadResponse;

import java.io.IOException;
import java.util.HashMap;

import app.dialog2.ApiClient;
import rx.Observable;

public class UserReadRepository {
    public Observable<UserReadResponse> getUserRead(final int sourceType,
                                                    final String hostQq,
                                                    final boolean isArtist) {
        return Observable.create(new Observable.OnSubscribe<UserReadResponse>() {
            @Override
            public void call(Subscriber<? super UserReadResponse> subscriber) {
                String url;
                HashMap params = new HashMap();
                // sourceType is always sent as a string, e.g. 0 becomes "0". For any value other
                // than 1, hostQq is ignored.
                params.put("source_type", "" + sourceType);

                if (sourceType == 1) {
                    params.put("host_qq", hostQq);
                }
                if (isArtist) {
                    url = ApiClient.getUrlWithParams("Profile/getArtistComic", params);
                } else {
                    url = ApiClient.getUrlWithParams("Profile/getUserRead", params);
                }
                try {
                    UserReadResponse response = ApiClient.executeRequest(url, UserReadResponse.class);
                    if (response != null && (response.isSuccess() || response.getErrorCode() == -117)) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("Empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(new IOException("Empty"));
                }
            }
        });
    }
}
