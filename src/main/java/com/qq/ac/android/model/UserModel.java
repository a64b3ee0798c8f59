/*
 * Fetches the user's sign-in data and gift notices as observables that run a blocking GET on
 * subscribe. Each emits the response once when it is non-null and successful. A null or
 * unsuccessful response, or a failed request, leads to onError. Neither method calls onCompleted,
 * so subscribers get a value but never a completion.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.bean.httpresponse.SignResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.utils.AppPreferences;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class UserModel {

    public Observable<SignResponse> getSignInfo() {
        return Observable.create(new Observable.OnSubscribe<SignResponse>() {
            @Override
            public void call(Subscriber<? super SignResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = RequestHelper.getRequestUrl("Task/getSignInData", params);

                try {
                    SignResponse response = RequestHelper.httpGet(url, SignResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        // No onCompleted follows, so operators that wait for completion, such as
                        // toList or concat, never move past this source.
                        subscriber.onNext(response);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    public Observable<GiftNoticeResponse> getGiftNotice() {
        return Observable.create(new Observable.OnSubscribe<GiftNoticeResponse>() {
            @Override
            public void call(Subscriber<? super GiftNoticeResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // Sends three stored timestamps as decimal strings. The friends time reads 0 when
                // nothing has been stored.
                params.put("last_daily_time", "" + AppPreferences.getTodayGiftRedPointTime());
                params.put("last_special_time", "" + AppPreferences.getSpecialGiftRedPointTime());
                params.put("last_friends_time", "" + SharedPreferencesUtil.readLong("FRIENDGIFTREDPOINTTIME", 0L));
                String url = RequestHelper.getRequestUrl("Gift/getGiftNotice", params);

                try {
                    GiftNoticeResponse response = RequestHelper.httpGet(url, GiftNoticeResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new Exception("null empty"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
