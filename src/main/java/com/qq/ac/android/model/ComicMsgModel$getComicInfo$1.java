/*
 * Fetches brief info for one comic. call sends a Comic/briefComicInfo GET with $comicId, emits the
 * parsed response or a "null empty" error, then completes. The field must be set before the source
 * is subscribed.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.util.HashMap;

import kotlin.Metadata;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class ComicMsgModel$getComicInfo$1<T> implements Observable.OnSubscribe<ComicInfoResponse> {
    public String $comicId;

    @Override
    public final void call(Subscriber<? super ComicInfoResponse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A null $comicId is replaced with an empty string, so the comic_id key is always present.
        String str = this.$comicId;
        if (str == null) {
            str = "";
        }
        hashMap.put("comic_id", str);
        String requestUrl = RequestHelper.getRequestUrl("Comic/briefComicInfo", hashMap);
        try {
            ComicInfoResponse responseBean = RequestHelper.httpGet(requestUrl, ComicInfoResponse.class);
            // Only nullness is checked: a non-null response carrying a failure status is still
            // emitted, so subscribers must check its status themselves.
            if (responseBean != null) {
                subscriber.onNext(responseBean);
            } else {
                subscriber.onError(new Exception("null empty"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Because this is in finally, onCompleted follows both the value and any error,
            // including exceptions thrown by the request.
            subscriber.onCompleted();
        }
    }
}
