/*
 * Runs the super-topic list request when an RxJava Observable built from it is subscribed. tagId
 * and page form the query for Community/getTagTopicList, and the parsed response is emitted. A
 * null response or an IOException becomes an error. call reads both public fields at subscription
 * time, so they must be set before then.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.SuperTopicListResponse;
import com.qq.ac.android.library.common.RequestHelper;

import kotlin.Metadata;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class SuperTopicListModel$getSuperTopicList$1<T> implements Observable.OnSubscribe<SuperTopicListResponse> {
    public String tagId;
    public int page;

    @Override
    public final void call(Subscriber<? super SuperTopicListResponse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        String tagId = this.tagId;
        // A null tag is sent as an empty tag_id rather than the text "null".
        if (tagId == null) {
            tagId = "";
        }
        hashMap.put("tag_id", tagId);
        hashMap.put("page", String.valueOf(this.page));
        String url = RequestHelper.getRequestUrl("Community/getTagTopicList", hashMap);
        try {
            SuperTopicListResponse superTopicListResponse = RequestHelper.httpGet(url, SuperTopicListResponse.class);
            if (superTopicListResponse != null) {
                subscriber.onNext(superTopicListResponse);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (IOException e) {
            subscriber.onError(e);
        } finally {
            // Runs after either outcome, so subscribers get onCompleted even after onError, and
            // also before a runtime exception propagates.
            subscriber.onCompleted();
        }
    }
}
