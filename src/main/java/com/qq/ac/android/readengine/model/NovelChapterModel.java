/*
 * Supplies a novel's chapter list through two Observables with the same result type. getChapter
 * downloads the list with a GET. getChapterFromLocal builds a response from the list stored by
 * CacheUtil and sets error code 2 on it. Each emits onError when it has nothing usable and then
 * calls onCompleted.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse;
import com.qq.ac.android.readengine.bean.response.NovelNetChapterData;
import com.qq.ac.android.utils.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class NovelChapterModel {
    public final Observable<NovelChapterResponse> getChapter(final String novelId) {
        Observable<NovelChapterResponse> observable = Observable.create(new Observable.OnSubscribe<NovelChapterResponse>() {
            @Override
            public final void call(Subscriber<? super NovelChapterResponse> valueSubscriber) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("novel_id", novelId);
                try {
                    // A null or unsuccessful response becomes a generic "response error". An
                    // exception thrown by the request is passed on unchanged.
                    NovelChapterResponse novelChapterResponse = (NovelChapterResponse) RequestHelper.httpGet(RequestHelper.getRequestUrl("Novel/chapterList", requestParams), NovelChapterResponse.class);
                    if (novelChapterResponse == null || !novelChapterResponse.isSuccess()) {
                        valueSubscriber.onError(new Exception("response error"));
                    } else {
                        valueSubscriber.onNext(novelChapterResponse);
                    }
                } catch (Exception erro) {
                    valueSubscriber.onError(erro);
                } finally {
                    valueSubscriber.onCompleted();
                }
            }
        });
        return observable;
    }

    public final Observable<NovelChapterResponse> getChapterFromLocal(final String novelId) {
        Observable<NovelChapterResponse> observable = Observable.create(new Observable.OnSubscribe<NovelChapterResponse>() {
            @Override
            public final void call(Subscriber<? super NovelChapterResponse> valueSubscriber) {
                // Reads only from the cache, on the subscribing thread, with no network call.
                ArrayList<NovelChapter> result = CacheUtil.readNovelChapterList(novelId);
                // An empty cached list counts as a miss, the same as null.
                if (result == null || result.isEmpty()) {
                    valueSubscriber.onError(new Exception("no local catche"));
                } else {
                    // The wrapper gets null as its first argument and the cached list as its
                    // second.
                    NovelChapterResponse response = new NovelChapterResponse(new NovelNetChapterData(null, result));
                    response.setErrorCode(2);
                    valueSubscriber.onNext(response);
                }
                valueSubscriber.onCompleted();
            }
        });
        return observable;
    }
}
