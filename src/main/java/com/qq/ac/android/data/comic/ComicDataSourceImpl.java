/*
 * Supplies comic data: the classification list, fetched over HTTP or read from and written to a
 * JSON cache entry, and paged cloud-shelf favourites and reading history, fetched over HTTP. Each
 * remote method returns a cold RxJava Observable built with Observable.create. No request is made
 * until something subscribes, and the request runs again on each subscription, on the subscribing
 * thread. The server's success flag decides whether the subscriber gets onNext or onError. The
 * local read and save share the cache key "CLASSFY_DATA", so saveComicClassifyLocal writes the
 * JSON that getComicClassifyLocal later parses back.
 */
package com.qq.ac.android.data.comic;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicRankClass;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ComicDataSourceImpl implements IComicData {
    @Override
    public Observable<ComicRankClass> getComicClassifyRemote() {
        return Observable.create(new Observable.OnSubscribe<ComicRankClass>() {
            @Override
            public void call(Subscriber<? super ComicRankClass> subscriber) {
                String url = RequestHelper.getRequestUrl("Classify/comicClassifyList");
                try {
                    // The anonymous TypeToken subclass keeps the full generic type at run time, so
                    // Gson fills the data field with a ComicRankClass instead of a plain map.
                    GenericResponse<ComicRankClass> response = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<ComicRankClass>>() {
                    }.getType());
                    // A null response and a response whose success flag is false are both reported
                    // as an IOException, so subscribers see one error path for every failure.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response.getData());
                    } else {
                        subscriber.onError(new IOException("empty response"));
                    }
                    subscriber.onCompleted();
                } catch (IOException e) {
                    // Network or parsing failures that the request throws as IOException reach the
                    // subscriber through onError rather than escaping from call.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public ComicRankClass getComicClassifyLocal() {
        // A missing or empty cache entry gives null, for example before anything has been saved,
        // so callers must handle a null result.
        String str = CacheFacade.getValue("CLASSFY_DATA");
        if (!StringUtil.isNullOrEmpty(str)){
            return GsonUtil.fromJson(str, ComicRankClass.class);
        }
        return null;
    }

    @Override
    public void saveComicClassifyLocal(ComicRankClass data) {
        // Null data is ignored and any earlier cached value stays in place, so a null passed after
        // a failed fetch cannot wipe the cache.
        if (data != null) {
            CacheFacade.setValue("CLASSFY_DATA", GsonUtil.toJson(data));
        }
    }

    @Override
    public Observable<List<Comic>> getFavouriteList(final int page, final int listCount) {
        return Observable.create(new Observable.OnSubscribe<List<Comic>>() {
            @Override
            public void call(Subscriber<? super List<Comic>> subscriber) {
                // Both paging values are sent as strings: page 2 with listCount 20 adds page=2 and
                // listcnt=20 to the Bookshelf/getCloudShelf request.
                HashMap<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("listcnt", String.valueOf(listCount));
                String url = RequestHelper.getRequestUrl("Bookshelf/getCloudShelf", params);
                try {
                    GenericListResponse<Comic> response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<Comic>>() {
                    }.getType());

                    // On success the page's list is emitted. The stream completes only when the
                    // server reports no further pages, so while hasMore is true the subscriber
                    // gets the list but no completion signal.
                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response.getData());
                        if (!response.hasMore()) {
                            subscriber.onCompleted();
                        }
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<History>> getHistoryList(final int page, final int listCount) {
        return Observable.create(new Observable.OnSubscribe<List<History>>() {
            @Override
            public void call(Subscriber<? super List<History>> subscriber) {
                // Paging works as in getFavouriteList, but the request goes to
                // Bookshelf/getReadHistory and returns History items.
                HashMap<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("listcnt", String.valueOf(listCount));
                String url = RequestHelper.getRequestUrl("Bookshelf/getReadHistory", params);
                try {
                    GenericListResponse<History> response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<History>>() {
                    }.getType());

                    if (response != null && response.isSuccess()) {
                        subscriber.onNext(response.getData());
                        if (!response.hasMore()) {
                            subscriber.onCompleted();
                        }
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
