/*
 * Fetches the danmu count for one chapter. call sends a Danmu/getDanmuCount GET built from
 * $comicId and $chapterId, emits a successful response and otherwise reports an error. onCompleted
 * then runs from finally in every case.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.ReadingDanmuCountResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.util.HashMap;

import kotlin.Metadata;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class ComicMsgModel$getDanmuCount$1<T> implements Observable.OnSubscribe<ReadingDanmuCountResponse> {
    public String $chapterId;
    public String $comicId;

    @Override
    public final void call(Subscriber<? super ReadingDanmuCountResponse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The comic id is sent under the key target_id, not comic_id as in the other requests;
        // both fields go in unchanged, null included.
        hashMap.put("target_id", this.$comicId);
        hashMap.put("chapter_id", this.$chapterId);
        String requestUrl = RequestHelper.getRequestUrl("Danmu/getDanmuCount", hashMap);
        try {
            ReadingDanmuCountResponse responseBean = RequestHelper.httpGet(requestUrl, ReadingDanmuCountResponse.class);
            // A null body and a failed status produce one shared "null empty" error.
            if (responseBean == null || !responseBean.isSuccess()) {
                subscriber.onError(new Exception("null empty"));
            } else {
                subscriber.onNext(responseBean);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
