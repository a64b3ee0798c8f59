/*
 * Sends one Pay/welroTorIntercept GET, built from the public comic and chapter id fields, each
 * time the source is subscribed. It emits the parsed EvroVikResopnse or an IOException, then
 * completes; any non-null body is passed on without checking a success flag.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.EvroVikResopnse;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.util.HashMap;

import kotlin.Metadata;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class ComicInterceptModel$welroTorFreeIntercept$1<T> implements Observable.OnSubscribe<EvroVikResopnse> {
    public String $chapterId;
    public String $comicId;

    @Override
    public final void call(Subscriber<? super EvroVikResopnse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A null id is sent as an empty string rather than left out, so both keys always go into
        // the query map.
        hashMap.put("comic_id", this.$comicId == null ? "" : this.$comicId);
        hashMap.put("chapter_id", this.$chapterId != null ? this.$chapterId : "");
        String requestUrl = RequestHelper.getRequestUrl("Pay/welroTorIntercept", hashMap);
        try {
            EvroVikResopnse result = RequestHelper.httpGet(requestUrl, EvroVikResopnse.class);
            if (result != null) {
                subscriber.onNext(result);
            } else {
                subscriber.onError(new IOException("null empty"));
            }
        } catch (IOException e) {
            subscriber.onError(e);
        }
        // Runs after either outcome of the try; an exception other than IOException escapes call
        // before reaching this line.
        subscriber.onCompleted();
    }
}
