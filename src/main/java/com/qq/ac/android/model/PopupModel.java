/*
 * Asks the server for the home popup window as a cold RxJava Observable. A tag string from
 * TagParserKt.findTag() is sent as the command parameter when it is not empty. The same string is
 * written back into the parsed ChannelWindowResponse, so the receiver can see which command the
 * popup was requested with.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.ChannelWindowResponse;

import java.util.HashMap;

import rx.Subscriber;

import rx.Observable;

import app.tags.TagParserKt;

public class PopupModel {

    public Observable<ChannelWindowResponse> getChannelWindow() {
        return Observable.create(new Observable.OnSubscribe<ChannelWindowResponse>() {
            @Override
            public void call(Subscriber<? super ChannelWindowResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String command = TagParserKt.findTag();
                // A null or empty command leaves the map empty, and the request then goes out with
                // no parameters.
                if (!TextUtils.isEmpty(command)) {
                    params.put("command", command);
                }
                String response = ApiClient.getResponse("Home/popup", params);
                ChannelWindowResponse channelWindowResponse = null;
                try {
                    channelWindowResponse = ApiClient.parseResponse(response, ChannelWindowResponse.class);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                // Only a null reply counts as a failure here, and isSuccess() is not consulted
                // before onNext.
                if (channelWindowResponse != null) {
                    channelWindowResponse.setCommand(command);
                    subscriber.onNext(channelWindowResponse);
                } else {
                    subscriber.onError(new Exception("error"));
                }
                subscriber.onCompleted();
            }
        });
    }
}
