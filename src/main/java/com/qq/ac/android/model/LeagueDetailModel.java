/*
 * Builds RxJava 1 Observables that fetch league data through ApiClient: a paged topic list for a
 * tag, the tag list, and the PVP detail. Nothing is requested until subscription, and each
 * subscription requests again. Inside call the request runs synchronously on the subscribing
 * thread unless the caller adds a scheduler. Each Observable emits the single parsed response and
 * then completes, or it reports an IOException through onError when the request fails, the
 * response is null, or isSuccess is false.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.PvpDetailResponse;
import com.qq.ac.android.bean.httpresponse.TipsListResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class LeagueDetailModel {

    /**
     * The category picks the endpoint, while page and tagId become query parameters.
     */
    public Observable<TopicInfoListResponse> loadTopicInfoList(final String tagId, final int page, final Category category) {
        return Observable.create(new Observable.OnSubscribe<TopicInfoListResponse>() {
            @Override
            public void call(Subscriber<? super TopicInfoListResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                // Page is sent as a decimal string, e.g. page 2 becomes "2".
                params.put("page", String.valueOf(page));
                params.put("tag_id", tagId);
                String url = null;
                // Calling equals on the constant keeps a null category from throwing here; a null
                // category matches neither branch and leaves url null, and that null is what
                // parseResponse receives.
                if (Category.Hot.equals(category)) {
                    url = ApiClient.buildUrl("Pvp/getPinkTopic", params);
                } else if (Category.New.equals(category)) {
                    url = ApiClient.buildUrl("Pvp/getNewTopic", params);
                }
                try {
                    TopicInfoListResponse response = ApiClient.parseResponse(url, TopicInfoListResponse.class);
                    if (null == response || !response.isSuccess()) {
                        // A null or unsuccessful response is turned into an IOException so that
                        // the catch below delivers it through onError instead of emitting it.
                        throw new IOException("Empty");
                    }
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    public Observable<TipsListResponse> loadTipsList() {
        return Observable.create(new Observable.OnSubscribe<TipsListResponse>() {
            @Override
            public void call(Subscriber<? super TipsListResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                // No parameters, but the empty map still goes through buildUrl like the other
                // requests.
                String url = ApiClient.buildUrl("Pvp/getTag", params);
                try {
                    TipsListResponse response = ApiClient.parseResponse(url, TipsListResponse.class);
                    if (null == response || !response.isSuccess()) {
                        // The same rule as the topic request: a missing or unsuccessful response
                        // becomes an error rather than an emitted item.
                        throw new IOException("Empty");
                    }
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    public Observable<PvpDetailResponse> loadPvpDetail() {
        return Observable.create(new Observable.OnSubscribe<PvpDetailResponse>() {
            @Override
            public void call(Subscriber<? super PvpDetailResponse> subscriber) {
                Map<String, String> params = new HashMap<>();
                // Fetched with an empty parameter map.
                String url = ApiClient.buildUrl("Pvp/getPvpDetail", params);
                try {
                    PvpDetailResponse response = ApiClient.parseResponse(url, PvpDetailResponse.class);
                    if (null == response || !response.isSuccess()) {
                        throw new IOException("Empty");
                    }
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Chooses between the hot and new topic endpoints in loadTopicInfoList.
     */
    public enum Category {
        Hot, New
    }
}
