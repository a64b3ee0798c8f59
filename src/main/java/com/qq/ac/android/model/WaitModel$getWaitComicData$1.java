/*
 * Fetches one page of Welfare/getTodayViewAutoData when its Observable is subscribed. It emits the
 * response only if it is non-null and reports success, and signals an IOException error otherwise.
 * WaitModel.getWaitComicData makes a fresh instance holding the page for each call.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.WaitComicResponse;
import com.qq.ac.android.library.common.RequestHelper;

import kotlin.Metadata;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class WaitModel$getWaitComicData$1<T> implements Observable.OnSubscribe<WaitComicResponse> {
    public int page;

    @Override
    public final void call(Subscriber<? super WaitComicResponse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(this.page));
        String url = RequestHelper.getRequestUrl("Welfare/getTodayViewAutoData", hashMap);
        try {
            WaitComicResponse waitComicResponse = RequestHelper.httpGet(url, WaitComicResponse.class);
            // A response that parsed but has isSuccess false is treated the same as a missing one.
            if (waitComicResponse == null || !waitComicResponse.isSuccess()) {
                subscriber.onError(new IOException("response error"));
            } else {
                subscriber.onNext(waitComicResponse);
            }
        } catch (IOException e) {
            subscriber.onError(e);
        }
        // Called after the try block rather than in finally. It follows onNext, or onError for an
        // IOException, but a runtime exception skips it.
        subscriber.onCompleted();
    }
}
