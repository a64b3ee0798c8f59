/*
 * Builds cold RxJava Observables for the comic category screens. One Observable fetches the list
 * of category types, and the other fetches one page of comics that match a set of filter
 * conditions. Each Observable makes its request inside OnSubscribe.call, so no network work starts
 * until something subscribes, and the work runs on whatever scheduler the subscriber picks. A
 * reply reaches onNext only when it is non-null and isSuccess() is true. Any other reply becomes
 * an IOException on onError, and a thrown exception is passed to onError as is.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;
import com.qq.ac.android.classify.data.ClassifyParams;

import java.io.IOException;
import java.util.HashMap;

import rx.Subscriber;

import rx.Observable;

public class ClassifyModel {
    public Observable<ClassifyTypeResponse> getClassifyTypes() {
        return Observable.create(new Observable.OnSubscribe<ClassifyTypeResponse>() {
            @Override
            public void call(Subscriber<? super ClassifyTypeResponse> subscriber) {
                // The type list request takes no parameters, so an empty map is passed.
                HashMap<String, String> params = new HashMap<>();
                String response = ApiClient.getResponse("Classify/comicClassifyList", params);
                ClassifyTypeResponse classifyTypeResponse = null;
                try {
                    classifyTypeResponse = ApiClient.parseResponse(response, ClassifyTypeResponse.class);
                    if (classifyTypeResponse != null && classifyTypeResponse.isSuccess()) {
                        subscriber.onNext(classifyTypeResponse);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

    public Observable<ComicClassifyDetailResponse> getClassifyDetail(final ClassifyParams classifyParams, final int page) {
        return Observable.create(new Observable.OnSubscribe<ComicClassifyDetailResponse>() {
            @Override
            public void call(Subscriber<? super ComicClassifyDetailResponse> subscriber) {
                ComicClassifyDetailResponse classifyDetailResponse = null;
                HashMap<String, String> params = new HashMap<>();
                // A non-negative customConditionId takes over the query, so only it and the page
                // are sent and the six separate filter ids are left out. For example,
                // customConditionId 3 on page 2 sends custom_condition_id=3 and page=2. A value of
                // -1 sends tag_id plus the hot, finish, pay, nation and brand condition ids
                // instead.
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
                // The page number is added in both branches, so every detail request is paged.
                params.put("page", String.valueOf(page));
                // Unlike getClassifyTypes, this path builds the full URL first and calls
                // requestObject, which takes the map and the target class in one call. Only
                // IOException is caught around it.
                String url = ApiClient.buildUrl("Classify/comicClassifyDetail");
                try {
                    classifyDetailResponse = ApiClient.requestObject(url, params, ComicClassifyDetailResponse.class);
                    if (classifyDetailResponse != null && classifyDetailResponse.isSuccess()) {
                        subscriber.onNext(classifyDetailResponse);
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
