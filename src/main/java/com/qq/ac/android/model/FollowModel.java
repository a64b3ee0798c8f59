/*
 * Follows or unfollows a user by v_uin and reads the ids of the users the current user follows.
 * Each is an Observable that makes its HTTP call when subscribed. The two write calls POST form
 * data to Community endpoints, and the read call is a GET with no query parameters.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.FollowIdListResponse;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class FollowModel {
    /**
     * 关注作者
     *
     * @param source   关注渠道
     */
    public Observable<BaseResponse> addFollow(final String vUin, final int source) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> formData = new HashMap();
                formData.put("v_uin", vUin);
                formData.put("source", source + "");

                String url = ApiClient.buildPostUrl("Community/addFollow");
                BaseResponse response = null;
                try {
                    response = ApiClient.postForResponse(url, formData, BaseResponse.class);
                    if (response != null) {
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


    /**
     * 取消作者关注
     */
    public Observable<BaseResponse> delFollow(final String vUin) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                Map<String, String> formData = new HashMap();
                formData.put("v_uin", vUin);

                String url = ApiClient.buildPostUrl("Community/delFollow");
                BaseResponse response = null;
                try {
                    response = ApiClient.postForResponse(url, formData, BaseResponse.class);
                    if ((response != null) && response.isSuccess()) {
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

    /**
     * 获取用户关注的用户列表(只返回用户id列表)
     */
    public Observable<FollowIdListResponse> getFollowIdList() {
        return Observable.create(new Observable.OnSubscribe<FollowIdListResponse>() {
            @Override
            public void call(Subscriber<? super FollowIdListResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                // The map is empty, so the request carries no query parameters.
                String url = ApiClient.buildGetUrl("Community/getAttentionList", params);
                FollowIdListResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, FollowIdListResponse.class);

                    // Both a null response and a failed response become the same IOException, so
                    // subscribers cannot tell them apart.
                    if ((response != null) && response.isSuccess()) {
                        subscriber.onNext(response);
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
}
