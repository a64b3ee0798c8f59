/*
 * Fetches community data as Observables that run their GET when subscribed: tag info, the event
 * list and recommended topics. The recommended-topic call also removes topics this model instance
 * has already delivered. It keeps a queue of at most 50 recent topic ids per instance, filters
 * each new page against that queue and clears it when type is 1. The tag and event calls keep no
 * state.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.IndoorsyEventResponse;
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoResponse;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;

import rx.Observable;

public class IndoorsyModel {
    /**
     * Upper bound on remembered topic ids; filterRecentTopics trims the queue back to this size
     * after each insert.
     */
    private int recentTopicLimit = 50;
    /**
     * Ids of topics already handed out, oldest first. The ArrayDeque constructor argument is only
     * an initial capacity; the limit is kept by filterRecentTopics.
     */
    private Queue<String> recentTopicIds = new ArrayDeque(this.recentTopicLimit);

    /**
     * Removes from the list, in place, every topic whose id is already in the queue, and records
     * the rest. Example: with a full queue of 50, adding a new id makes the size 51, so poll drops
     * the oldest id. A repeat within the same list is also dropped, because the first copy is
     * recorded before the second is checked. A null or empty list is left alone.
     */
    private void filterRecentTopics(ArrayList<Topic> topics) {
        if(topics != null && !topics.isEmpty()) {
            Iterator<Topic> iterator = topics.iterator();

            while(iterator.hasNext()) {
                Topic topic = iterator.next();
                if(this.recentTopicIds.contains(topic.topicId)) {
                    iterator.remove();
                } else {
                    this.recentTopicIds.add(topic.topicId);
                    if(this.recentTopicIds.size() > this.recentTopicLimit) {
                        this.recentTopicIds.poll();
                    }
                }
            }

        }
    }

    /**
     * Forgets every remembered id, so the next page is not filtered against earlier pages.
     */
    public void clearRecentTopics() {
        this.recentTopicIds.clear();
    }

    /**
     * Wraps the static helper so that the GET runs on subscribe; tagIds is passed through as the
     * tag_ids parameter.
     */
    public Observable<TagHistoryInfoResponse> getTagBaseInfo(final String tagIds) {
        return Observable.create((Observable.OnSubscribe<TagHistoryInfoResponse>) subscriber -> getTagHistoryInfo(tagIds, subscriber));
    }

    /**
     * Emits the response only when it is non-null and successful and sends an error otherwise.
     * onCompleted is called afterwards in both cases.
     */
    private static void getTagHistoryInfo(String tagIds, Subscriber subscriber) {
        Map<String, String> formData = new HashMap();
        formData.put("tag_ids", tagIds);
        String url = ApiClient.buildGetUrl("CommunityTag/baseInfoMap", formData);

        try {
            TagHistoryInfoResponse response = ApiClient.parseResponse(url, TagHistoryInfoResponse.class);
            if(response != null && response.isSuccess()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }
    /**
     * 获取活动列表
     */
    public Observable<IndoorsyEventResponse> getEventList() {
        return Observable.create(new Observable.OnSubscribe<IndoorsyEventResponse>() {
            @Override
            public void call(Subscriber<? super IndoorsyEventResponse> subscriber) {
                Map<String, String> formData = new HashMap();
                // The request has no parameters and follows the same success rule as the tag
                // lookup.
                String url = ApiClient.buildGetUrl("Community/getEventList", formData);
                IndoorsyEventResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, IndoorsyEventResponse.class);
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

    /**
     * 获取热点推荐话题列表
     *
     * @param type 为 1 时先清空已记录的话题
     */
    public Observable<IndoorsyListResponse> getRecommendTopicList(final int type) {
        return Observable.create(new Observable.OnSubscribe<IndoorsyListResponse>() {
            @Override
            public void call(Subscriber<? super IndoorsyListResponse> subscriber) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", String.valueOf(type));
                String url = ApiClient.buildGetUrl("Community/getRecommendTopicList", params);
                IndoorsyListResponse response = null;
                try {
                    response = ApiClient.parseResponse(url, IndoorsyListResponse.class);
                    if ((response != null) && response.isSuccess()) {
                        // preloadContent is called on the ranking info on the subscribing thread,
                        // before the response is emitted.
                        IndoorsyListResponse.HotRankingInfo hotRankingInfo = response.getHotRankingInfo();
                        if(hotRankingInfo != null) {
                            hotRankingInfo.preloadContent();
                        }

                        // Clearing happens before filtering, so for type 1 the new page is checked
                        // against an empty history and keeps every topic except repeats within the
                        // page.
                        if(type == 1 ) {
                            clearRecentTopics();
                        }
                        // filterRecentTopics removes already-seen topics from the list that
                        // getTopic returns, before the response is emitted.
                        filterRecentTopics(response.getTopic());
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
