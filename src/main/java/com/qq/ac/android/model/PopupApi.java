/*
 * Requests the home popup window content once per subscription and emits the parsed
 * ChannelWindowResponse.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.ChannelWindowResponse;

import java.util.HashMap;

import rx.Observable;

public class PopupApi {

    public Observable<ChannelWindowResponse> getPopupWindow() {
        return Observable.create(new Observable.OnSubscribe<ChannelWindowResponse>() {
            @Override
            public void call(Subscriber<? super ChannelWindowResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // With an empty map, the request carries no arguments from the caller.
                String response = ApiClient.buildUrlWithParams("Home/popup", params);
                ChannelWindowResponse channelWindowResponse = null;
                try {
                    channelWindowResponse = ApiClient.requestGet(response, ChannelWindowResponse.class);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                // Only null is rejected here; isSuccess is not consulted, so any parsed response
                // is passed to onNext.
                if(channelWindowResponse != null){
                    subscriber.onNext(channelWindowResponse);
                }else{
                    subscriber.onError(new Exception("error"));
                }
                // This is reached on every path because it sits outside the try block.
                subscriber.onCompleted();
            }
        });
    }
}
