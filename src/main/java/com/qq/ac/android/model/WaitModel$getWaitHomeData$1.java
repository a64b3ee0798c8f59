/*
 * Fetches Welfare/homePage with no parameters when subscribed. It emits the response, or an
 * IOException error for a null or unsuccessful reply. It holds no state, so one shared INSTANCE
 * serves every Observable.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.WaitListResponse;
import com.qq.ac.android.library.common.RequestHelper;

import kotlin.Metadata;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class WaitModel$getWaitHomeData$1<T> implements Observable.OnSubscribe<WaitListResponse> {
    public static final WaitModel$getWaitHomeData$1 INSTANCE = new WaitModel$getWaitHomeData$1();

    @Override
    public final void call(Subscriber<? super WaitListResponse> subscriber) {
        String url = RequestHelper.getRequestUrl("Welfare/homePage");
        try {
            WaitListResponse waitListResponse = RequestHelper.httpGet(url, WaitListResponse.class);
            if (waitListResponse == null || !waitListResponse.isSuccess()) {
                subscriber.onError(new IOException("response error"));
            } else {
                subscriber.onNext(waitListResponse);
            }
        } catch (IOException e) {
            subscriber.onError(e);
        }
        // Not in finally: the success and IOException paths complete, but a runtime exception does
        // not.
        subscriber.onCompleted();
    }
}
