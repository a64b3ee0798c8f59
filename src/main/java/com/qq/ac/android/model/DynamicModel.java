/*
 * Loads server-driven page data: the description of a page by name, and the async module payloads
 * named in a string, each as an Observable that does a GET when subscribed. Both methods follow
 * one shape: build the URL with ApiClient, parse the response, then either emit it and call
 * onCompleted, or call onError once and return.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.DynamicAsyncsResponse;
import com.qq.ac.android.bean.httpresponse.DynamicPageResponse;

import app.dialog2.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class DynamicModel {
    /**
     * 获取模块异步接口
     */
    public Observable<DynamicAsyncsResponse> getDynamicAsyncs(final String asyncs) {
        return Observable.create(new Observable.OnSubscribe<DynamicAsyncsResponse>() {
            @Override
            public void call(Subscriber<? super DynamicAsyncsResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("asyncs", asyncs);
                String url = ApiClient.buildGetUrl("Dynamic/mutiAsync", params);
                DynamicAsyncsResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, DynamicAsyncsResponse.class);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }

                // Any non-null response is emitted and isSuccess() is not checked here, so
                // server-side errors reach the caller inside the response.
                if (response != null) {
                    subscriber.onNext(response);
                } else {
                    subscriber.onError(new Exception("error"));
                    return;
                }

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Fetches the layout for pageName from Dynamic/page, with the same error and completion rules
     * as getDynamicAsyncs.
     */
    public Observable<DynamicPageResponse> getDynamicPage(final String pageName) {
        return Observable.create(new Observable.OnSubscribe<DynamicPageResponse>() {
            @Override
            public void call(Subscriber<? super DynamicPageResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("page_name", pageName);
                String url = ApiClient.buildGetUrl("Dynamic/page", params);
                DynamicPageResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, DynamicPageResponse.class);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                if (response != null) {
                    subscriber.onNext(response);
                } else {
                    subscriber.onError(new Exception("error"));
                    return;
                }
                subscriber.onCompleted();
            }
        });
    }
}
