/*
 * Fetches a comic's chapter list. When subscribed, call sends a Comic/chapterList GET with
 * $comicId, emits the response if it is non-null and successful, and otherwise reports an error.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.ChapterListResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.util.HashMap;

import kotlin.Metadata;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class ComicMsgModel$getChapterList$1<T> implements Observable.OnSubscribe<ChapterListResponse> {
    /**
     * Must be set before subscription; it goes into the query map unchanged, with no null
     * substitution.
     */
    public String $comicId;

    @Override
    public final void call(Subscriber<? super ChapterListResponse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("comic_id", this.$comicId);
        String requestUrl = RequestHelper.getRequestUrl("Comic/chapterList", hashMap);
        try {
            ChapterListResponse resp = RequestHelper.httpGet(requestUrl, ChapterListResponse.class);
            // A null body and an unsuccessful body share the same "null empty" error.
            if (resp == null || !resp.isSuccess()) {
                subscriber.onError(new Exception("null empty"));
            } else {
                subscriber.onNext(resp);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Because this is in finally, onCompleted runs after every outcome, including a caught
            // exception.
            subscriber.onCompleted();
        }
    }
}
