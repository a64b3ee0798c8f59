/*
 * Loads the ranking categories and each ranking's comic list with a cache-then-network pattern.
 * Each Observable first reads a cached JSON copy and its update_time from CacheFacade, and emits a
 * valid cached response at once. The network is used only when no usable copy exists or the copy
 * is older than 1800 seconds. A successful fresh response overwrites the cache but is emitted only
 * if nothing came from cache, so a subscriber gets at most one onNext. A network failure after a
 * cache hit ends the stream with an error after the cached value.
 */
package com.qq.ac.android.model.ranklist;

import android.content.ContentValues;

import com.qq.ac.android.bean.RankTypeResponse;
import com.qq.ac.android.bean.httpresponse.RankResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * 排行榜相关的model
 */
public class RankListModel {

    /**
     * 获取排行榜的榜单
     * @return Observable<RankTypeResponse>
     */
    public Observable<RankTypeResponse> getRankTypeList() {
        return Observable.create(new Observable.OnSubscribe<RankTypeResponse>() {
            @Override
            public void call(Subscriber<? super RankTypeResponse> subscriber) {
                // hitCache records whether a value was already emitted from cache. expired records
                // only age, so an expired but readable copy is still emitted first.
                boolean hitCache = false;
                boolean expired = false;
                ContentValues values = CacheFacade.getCacheValues("RANK_LIST_TYPE");
                if (values != null) {
                    String json = values.getAsString("value");
                    // update_time is compared with the current time in seconds. For example, saved
                    // at 10000 and now 11801 gives 1801 > 1800, so the copy counts as expired.
                    long savetime = values.getAsLong("update_time");
                    long curtime = System.currentTimeMillis() / 1000;
                    if(curtime - savetime > 1800L) {
                        expired = true;
                    }
                    if (!StringUtil.isEmpty(json)) {
                        RankTypeResponse response = GsonUtil.getGson().fromJson(json, RankTypeResponse.class);
                        // A cached copy that parses but reports failure is not emitted, and that
                        // forces a network request.
                        if (response != null && response.isSuccess()) {
                            hitCache = true;
                            subscriber.onNext(response);
                        }
                    }
                }
                // 如果没有缓存，或者缓存过期，就请求数据
                if (!hitCache || expired) {
                    String url = RequestHelper.getRequestUrl("Rank/getRankType");
                    try {
                        RankTypeResponse response = RequestHelper.httpGet(url, RankTypeResponse.class);
                        if (response == null || !response.isSuccess()) {
                            subscriber.onError(new IOException("response error"));
                        } else {
                            // The response is serialized and stored even when it is not emitted,
                            // so the refreshed copy replaces the stale one for later
                            // subscriptions.
                            String json = GsonUtil.getGson().toJson(response);
                            CacheFacade.setValue("RANK_LIST_TYPE", json);
                            // After a cache hit, the refreshed data is only stored, and the
                            // subscriber keeps the cached value it already received.
                            if(!hitCache) {
                                subscriber.onNext(response);
                            }
                            subscriber.onCompleted();
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                } else {
                    // The cache is fresh and was emitted, so the stream completes without any
                    // network call.
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * 根据榜单的id，获取榜单对应的漫画列表
     * @return Observable<RankResponse>
     */
    public Observable<RankResponse> getRankList(final int rank_id) {
        return Observable.create(new Observable.OnSubscribe<RankResponse>() {
            @Override
            public void call(Subscriber<? super RankResponse> subscriber) {
                boolean hitCache = false;
                boolean expired = false;
                // Each ranking has its own cache key, e.g. rank_id 5 uses RANK_LIST_5, so rankings
                // are cached and expire independently.
                String rank_cache = "RANK_LIST_" + rank_id;

                ContentValues values = CacheFacade.getCacheValues(rank_cache);
                if (values != null) {
                    String json = values.getAsString("value");
                    long savetime = values.getAsLong("update_time");
                    long curtime = System.currentTimeMillis() / 1000;
                    // This uses the same 1800-second freshness window as the category list.
                    if(curtime - savetime > 1800L) {
                        expired = true;
                    }
                    if (!StringUtil.isEmpty(json)) {
                        RankResponse response = GsonUtil.getGson().fromJson(json, RankResponse.class);
                        if (response != null && response.isSuccess()) {
                            hitCache = true;
                            subscriber.onNext(response);
                        }
                    }
                }

                // 如果没有缓存，或者缓存过期，就请求数据
                if (!hitCache || expired) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("rank_id", String.valueOf(rank_id));
                    String url = RequestHelper.getRequestUrl("Rank/rankDetail", params);
                    try {
                        RankResponse response = RequestHelper.httpGet(url, RankResponse.class);
                        if (response == null || !response.isSuccess()) {
                            subscriber.onError(new IOException("response error"));
                        } else {
                            String json = GsonUtil.getGson().toJson(response);
                            // The response is stored under the per-ranking key built above, so
                            // only this ranking's cache is refreshed.
                            CacheFacade.setValue(rank_cache, json);
                            if(!hitCache) {
                                subscriber.onNext(response);
                            }
                            subscriber.onCompleted();
                        }
                    } catch (IOException e) {
                        // If a cached value was already emitted, this error follows it and no
                        // onCompleted is sent.
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
