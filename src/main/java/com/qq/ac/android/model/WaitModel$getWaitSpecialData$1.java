/*
 * Fetches Welfare/getSpecial with no parameters when subscribed. It emits the response, or an
 * IOException error when the reply is null or not successful.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.WaitSpecialResponse;
import com.qq.ac.android.library.common.RequestHelper;

import kotlin.Metadata;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class WaitModel$getWaitSpecialData$1<T> implements Observable.OnSubscribe<WaitSpecialResponse> {
    /**
     * Stateless, so WaitModel reuses this single instance for every subscription.
     */
    public static final WaitModel$getWaitSpecialData$1 INSTANCE = new WaitModel$getWaitSpecialData$1();

    @Override
    public final void call(Subscriber<? super WaitSpecialResponse> subscriber) {
        String url = RequestHelper.getRequestUrl("Welfare/getSpecial");
        try {
            WaitSpecialResponse waitSpecialResponse = RequestHelper.httpGet(url, WaitSpecialResponse.class);
            if (waitSpecialResponse == null || !waitSpecialResponse.isSuccess()) {
                subscriber.onError(new IOException("response error"));
            } else {
                subscriber.onNext(waitSpecialResponse);
            }
        } catch (IOException e) {
            subscriber.onError(e);
        }
        // Reached after onNext or after onError for an IOException, but skipped if a runtime
        // exception escapes.
        subscriber.onCompleted();
    }
}
