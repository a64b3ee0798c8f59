/*
 * Wraps three community and user-card requests as cold RxJava Observables. One fetches the user's
 * feed after a given topic id, one lists the available card backgrounds, and one sets a chosen
 * background. Each Observable builds its parameter map, calls ApiClient.getResponse with an
 * endpoint path and parses the reply into its response type. It emits the result only when the
 * result is non-null and isSuccess() is true. Any other reply becomes an IOException on onError,
 * and a parse exception is forwarded to onError as is. The three Observables share no state, so
 * they can be subscribed in any order.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse;
import com.qq.ac.android.bean.httpresponse.TopicListResponse;
import com.qq.ac.android.bean.httpresponse.UserBackgroundResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Subscriber;

import rx.Observable;

public class TopicFeedModel {

    public Observable<TopicListResponse> getMyFeedList(final String lastTopicId) {
        return Observable.create(new Observable.OnSubscribe<TopicListResponse>() {
            @Override
            public void call(Subscriber<? super TopicListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // lastTopicId is the paging cursor and is put in the map exactly as the caller
                // passes it.
                params.put("last_id", lastTopicId);
                String response = ApiClient.getResponse("Community/getMyFeedList", params);
                // The result is held as its TeltaNixResponse supertype and cast back to
                // TopicListResponse for onNext.
                TeltaNixResponse topicListResponse = null;
                try {
                    topicListResponse = ApiClient.parseResponse(response, TopicListResponse.class);
                    if (topicListResponse != null && topicListResponse.isSuccess()) {
                        subscriber.onNext((TopicListResponse) topicListResponse);
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                // onCompleted is called after onNext and also after onError on the failure paths.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * The backgrounds the user may put on the user card.
     */
    public Observable<UserBackgroundResponse> getBackgroundList() {
        return Observable.create(new Observable.OnSubscribe<UserBackgroundResponse>() {
            @Override
            public void call(Subscriber<? super UserBackgroundResponse> subscriber) {
                // This request needs no parameters, so a fresh empty map is passed on each
                // subscription.
                String response = ApiClient.getResponse("User/getBackgroundList", new HashMap<String, String>());
                try {
                    UserBackgroundResponse backgroundResponse = ApiClient.parseResponse(response, UserBackgroundResponse.class);
                    if (backgroundResponse != null && backgroundResponse.isSuccess()) {
                        subscriber.onNext(backgroundResponse);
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

    /**
     * Puts the background imgId on the user card.
     */
    public Observable<BaseResponse> setBackground(final String imgId) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // imgId is sent as img_id. The reply is parsed as a plain BaseResponse, so
                // subscribers get the generic status reply rather than a background list.
                params.put("img_id", imgId);
                String response = ApiClient.getResponse("User/setBackground", params);
                try {
                    BaseResponse baseResponse = ApiClient.parseResponse(response, BaseResponse.class);
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        subscriber.onNext(baseResponse);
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
