/*
 * Loads ranking data cache first, then network. Each Observable looks in CacheFacade under its own
 * key and emits a usable cached response. It goes to the network when there is no usable entry or
 * the entry has outlived its cache time, and saves a fresh successful reply back as JSON. The type
 * list and the per-rank pages treat an expired entry differently: the type list still emits it and
 * then refreshes, while a rank page discards it. A subscriber receives at most one item per
 * subscription, followed by onCompleted or onError.
 */
package com.qq.ac.android.model;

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

public class RankListModel {
    //获取排行榜类型列表
    public Observable<RankTypeResponse> getRankTypeList(){
        return Observable.create(new Observable.OnSubscribe<RankTypeResponse>() {
            @Override
            public void call(Subscriber<? super RankTypeResponse> subscriber) {
                //初始化从缓存中读取数据
                boolean isHitCache = false;
                boolean isOverTime = false;
                String tableName = "RANK_LIST_TYPE";
                ContentValues values = CacheFacade.getCacheValues(tableName);
                if (values != null) {
                    String dataString = values.getAsString("value");
                    long updateTime = values.getAsLong("update_time");
                    //设置缓存过期，过期后重新进行网络请求，更新缓存
                    long cacheTime = 3600 / 2;
                    if ((System.currentTimeMillis() / 1000 - updateTime) > cacheTime) {
                        isOverTime = true;
                    }
                    // An expired entry is still parsed and emitted here, which hands the
                    // subscriber stale data at once while the network refresh below runs.
                    if (!StringUtil.isEmpty(dataString)) {
                        RankTypeResponse responseInfo = GsonUtil.getGson().fromJson(dataString, RankTypeResponse.class);
                        // A cached reply that fails to parse or is marked unsuccessful is skipped,
                        // leaving isHitCache false so the network request decides the result.
                        if (responseInfo == null || !responseInfo.isSuccess()) {
                        }else{
                            isHitCache = true;
                            subscriber.onNext(responseInfo);
                        }
                    }
                }
                //初始化网络请求读取数据，更新缓存
                if(!isHitCache || isOverTime) {
                    String url = RequestHelper.getRequestUrl("Rank/getRankType");
                    RankTypeResponse responseInfo = null;
                    try {
                        responseInfo = RequestHelper.httpGet(url, RankTypeResponse.class);
                        if (responseInfo == null || !responseInfo.isSuccess()) {
                            // If the refresh fails after a stale hit, the subscriber gets the
                            // cached item followed by onError.
                            subscriber.onError(new IOException("response error"));
                        } else {
                            String result = GsonUtil.getGson().toJson(responseInfo);
                            CacheFacade.setValue(tableName, result);
                            // After a stale hit the refreshed reply only updates the cache and is
                            // not emitted again, so the subscriber never gets two items.
                            if(!isHitCache){
                                subscriber.onNext(responseInfo);
                            }
                            subscriber.onCompleted();
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                } else {
                    subscriber.onCompleted();
                }
            }
        });
    }

    //获取排行榜列表
    public Observable<RankResponse> getRankList(final int rank_id, final int page){
        return Observable.create(new Observable.OnSubscribe<RankResponse>() {
            @Override
            public void call(Subscriber<? super RankResponse> subscriber) {
                //初始化从缓存中读取数据
                boolean isHitCache = false;
                boolean isOverTime = false;
                // Each rank and page has its own entry; for example, rank_id 2 and page 1 use
                // "RANK_LIST_2_1".
                String tableName = "RANK_LIST_"+rank_id+"_"+page;
                ContentValues values = CacheFacade.getCacheValues(tableName);
                if (values != null) {
                    String dataString = values.getAsString("value");
                    long updateTime = values.getAsLong("update_time");
                    //设置缓存过期，过期后重新进行网络请求，更新缓存
                    long cacheTime = CacheFacade.getCacheTime("Rank/rankDetail");
                    if ((System.currentTimeMillis() / 1000 - updateTime) > cacheTime) {
                        isOverTime = true;
                    }
                    // Unlike the type list, an expired page is never parsed or emitted, so when
                    // isOverTime is true isHitCache stays false and only the network reply can
                    // reach the subscriber.
                    if (!StringUtil.isEmpty(dataString) && !isOverTime) {
                        RankResponse responseInfo = GsonUtil.getGson().fromJson(dataString, RankResponse.class);
                        if (responseInfo == null || !responseInfo.isSuccess()) {
                        }else{
                            isHitCache = true;
                            subscriber.onNext(responseInfo);
                        }
                    }
                }
                //初始化网络请求读取数据，更新缓存
                if(!isHitCache || isOverTime) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("rank_id", String.valueOf(rank_id));
                    params.put("page", String.valueOf(page));
                    String url = RequestHelper.getRequestUrl("Rank/rankDetail", params);
                    RankResponse responseInfo = null;
                    try {
                        responseInfo = RequestHelper.httpGet(url, RankResponse.class);
                        // A reply with no data or an empty list counts as a failure: it is
                        // reported as an error and is not written to the cache, so any earlier
                        // cached page stays in place.
                        if (responseInfo == null || !responseInfo.isSuccess() || responseInfo.getData()==null || responseInfo.getData().list==null || responseInfo.getData().list.isEmpty()) {
                            subscriber.onError(new IOException("response error"));
                        } else {
                            String result = GsonUtil.getGson().toJson(responseInfo);
                            CacheFacade.setValue(tableName, result);
                            if(!isHitCache){
                                subscriber.onNext(responseInfo);
                            }
                            subscriber.onCompleted();
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                } else {
                    // Only a fresh, valid cached page gets here, and it completes without any
                    // network request.
                    subscriber.onCompleted();
                }
            }
        });
    }
}
