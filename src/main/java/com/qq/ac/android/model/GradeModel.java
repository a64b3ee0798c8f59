/*
 * Requests a grade detail for one target with a POST to Grade/getGradeDetail and exposes it as an
 * Observable that emits only successful responses. A null or unsuccessful response becomes an
 * IOException("response error").
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.SolriNiaResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class GradeModel {

    public Observable<SolriNiaResponse> getGradeDetail(final String comicId, final int targetType) {
        return Observable.create(new Observable.OnSubscribe<SolriNiaResponse>() {
            @Override
            public void call(Subscriber<? super SolriNiaResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("target_id", comicId);
                // target_type is sent as decimal text, e.g. 1 becomes "1". The comicId argument is
                // sent as target_id.
                params.put("target_type", String.valueOf(targetType));
                String url = ApiClient.getUrl("Grade/getGradeDetail");
                try {
                    SolriNiaResponse response = ApiClient.post(url, params, SolriNiaResponse.class);
                    // Both a null response and one with isSuccess() false follow the same error
                    // path, so subscribers cannot tell them apart by exception.
                    if (response != null &&  response.isSuccess()) {
                        subscriber.onNext(response);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }
}
