/*
 * Loads a comic's community topic lists, hot and newest, as single-result observables. Both
 * methods send the same comic_id, page and update parameters to different endpoints and run a
 * blocking GET on subscribe. Each emits the whole TopicInfoListResponse and then completes. A null
 * or unsuccessful response, or an IOException from the request, ends in onError instead.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class TopicInfoModel {

    /**
     * Emits the full response object rather than only its list, so every field it carries reaches
     * the subscriber. The page and update ints are sent as their decimal strings.
     */
    public Observable<TopicInfoListResponse> loadHotTopicList(final String comic_id, final int page, final int update) {
        return Observable.create(new Observable.OnSubscribe<TopicInfoListResponse>() {
            @Override
            public void call(Subscriber<? super TopicInfoListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comic_id);
                params.put("page", String.valueOf(page));
                params.put("update", String.valueOf(update));

                String url = RequestHelper.getRequestUrl("Community/getPinkTopicList", params);

                try {
                    TopicInfoListResponse response = RequestHelper.httpGet(url, TopicInfoListResponse.class);
                    // A server-reported failure and a missing response both become the same
                    // "response error" IOException. Only an exception thrown by the request keeps
                    // its own message.
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        // onNext is sent, then the stream completes.
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same flow and error handling as loadHotTopicList. Only the endpoint differs.
     */
    public Observable<TopicInfoListResponse> loadNewTopicList(final String comic_id, final int page, final int update) {
        return Observable.create(new Observable.OnSubscribe<TopicInfoListResponse>() {
            @Override
            public void call(Subscriber<? super TopicInfoListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comic_id);
                params.put("page", String.valueOf(page));
                params.put("update", String.valueOf(update));

                String url = RequestHelper.getRequestUrl("Community/topicList", params);

                try {
                    TopicInfoListResponse response = RequestHelper.httpGet(url, TopicInfoListResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
