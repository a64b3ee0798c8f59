/*
 * Fetches comic category data as RxJava Observables: the list of category types, and one page of
 * comics matching a ClassifyParams filter. The list call sends a GET with no parameters, and the
 * detail call builds a filter map and POSTs it. Both emit only a non-null response whose isSuccess
 * is true and otherwise signal an error, then call onCompleted after the try block.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;
import com.qq.ac.android.classify.data.ClassifyParams;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class ComicClassifyApi {
    public Observable<ClassifyTypeResponse> getComicClassifyList() {
        return Observable.create(new Observable.OnSubscribe<ClassifyTypeResponse>() {
            @Override
            public void call(Subscriber<? super ClassifyTypeResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The map stays empty, so the endpoint gets no arguments from the caller.
                String response = ApiClient.buildUrlWithParams("Classify/comicClassifyList", params);
                ClassifyTypeResponse classifyTypeResponse = null;
                try {
                    classifyTypeResponse = ApiClient.requestGet(response,ClassifyTypeResponse.class);
                    if(classifyTypeResponse != null && classifyTypeResponse.isSuccess()){
                        subscriber.onNext(classifyTypeResponse);
                    }else{
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * classifyParams must be non-null because its fields are read before the try block, so a null
     * argument throws at subscription time.
     */
    public Observable<ComicClassifyDetailResponse> getComicClassifyDetail(final ClassifyParams classifyParams, final int page) {
        return Observable.create(new Observable.OnSubscribe<ComicClassifyDetailResponse>() {
            @Override
            public void call(Subscriber<? super ComicClassifyDetailResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // A non-negative customConditionId overrides every other filter. With
                // customConditionId 3 and page 1, only custom_condition_id=3 and page=1 are sent;
                // with -1, the six separate condition ids are sent together with page.
                if (classifyParams.customConditionId >= 0) {
                    params.put("custom_condition_id", String.valueOf(classifyParams.customConditionId));
                } else {
                    params.put("tag_id", String.valueOf(classifyParams.tagId));
                    params.put("hot_condition_id", String.valueOf(classifyParams.hotConditionId));
                    params.put("finish_condition_id", String.valueOf(classifyParams.finishConditionId));
                    params.put("pay_condition_id", String.valueOf(classifyParams.payConditionId));
                    params.put("nation_condition_id", String.valueOf(classifyParams.nationConditionId));
                    params.put("brand_condition_id", String.valueOf(classifyParams.brandConditionId));
                }
                params.put("page", String.valueOf(page));
                // Unlike the list call, the parameters are passed to requestPost separately rather
                // than built into the address.
                String url = ApiClient.buildUrl("Classify/comicClassifyDetail");
                ComicClassifyDetailResponse classifyDetailResponse = null;
                try {
                    classifyDetailResponse = ApiClient.requestPost(url, params, ComicClassifyDetailResponse.class);
                    if(classifyDetailResponse != null && classifyDetailResponse.isSuccess()){
                        subscriber.onNext(classifyDetailResponse);
                    }else {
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
