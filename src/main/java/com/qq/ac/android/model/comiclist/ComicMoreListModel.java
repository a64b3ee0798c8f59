/*
 * Loads one page of a category's comic list, serving page 1 from a local cache first and
 * refreshing it in the background of the same call. A cached, successful page-1 response is
 * emitted immediately; the network is then queried when there was no usable cache entry or the
 * entry is older than 30 minutes, and a fresh successful page-1 result overwrites the cache. Pages
 * other than 1 always go to the network and are never cached.
 */
package com.qq.ac.android.model.comiclist;

import android.content.ContentValues;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ComicMoreListModel {
    public Observable<MoreComicListResponse> getComicMoreList(final String category_key, final int page, final int listcnt) {
        return Observable.create(new Observable.OnSubscribe<MoreComicListResponse>() {
            @Override
            public void call(Subscriber<? super MoreComicListResponse> subscriber) {
                boolean hitCache = false;
                boolean needUpdate = false;
                String cache_key = null;
                if (page == 1) {
                    // The key joins category and page, e.g. category_key "hot" gives
                    // COMIC_MORE_LIST_hot1.
                    cache_key = "COMIC_MORE_LIST_" + category_key + page;
                    ContentValues values = CacheFacade.getCacheValues(cache_key);
                    if (values != null) {
                        String record = values.getAsString("value");
                        // update_time is treated as epoch seconds; e.g. an entry written 1900 s
                        // ago exceeds 1800 and is marked for refresh, while one written 600 s ago
                        // is served without a request.
                        long update_time = values.getAsLong("update_time");
                        // 30分钟过期
                        if (System.currentTimeMillis() / 1000 - update_time > 30 * 60) {
                            needUpdate = true;
                        }
                        if (!StringUtil.isEmpty(record)) {
                            MoreComicListResponse response = GsonUtil.getGson().fromJson(record, MoreComicListResponse.class);
                            if (response != null && response.isSuccess()) {
                                hitCache = true;
                                subscriber.onNext(response);
                            }
                        }
                    }
                }
                // When the cache already emitted, the request still runs to refresh the stored
                // copy but its result is not emitted again, so subscribers see at most one onNext;
                // a failed refresh still calls onError after the cached value was delivered.
                if (!hitCache || needUpdate) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("category_key", category_key);
                    params.put("page", String.valueOf(page));
                    params.put("listcnt", String.valueOf(listcnt));
                    String url = RequestHelper.getRequestUrl("Home/homeComicListMore", params);
                    try {
                        MoreComicListResponse response = RequestHelper.httpGet(url, MoreComicListResponse.class);
                        if (response != null && response.isSuccess()) {
                            if (page == 1) {
                                String str = GsonUtil.getGson().toJson(response);
                                // cache_key is non-null here only because the page == 1 branch
                                // above set it.
                                CacheFacade.setValue(cache_key, str);
                            }
                            if (!hitCache) {
                                subscriber.onNext(response);
                            }
                        } else {
                            subscriber.onError(new IOException("response error"));
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
