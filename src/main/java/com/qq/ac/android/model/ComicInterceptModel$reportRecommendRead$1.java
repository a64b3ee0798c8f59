/*
 * Reports to the server that a recommended comic was read, as an Rx source. On each subscription,
 * call sends one GET to Recommend/reportRecommendRead built from the four public fields, then
 * emits the response or an error. The fields must be set before subscribing, because call reads
 * them at that moment.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.util.HashMap;

import kotlin.Metadata;

import rx.Observable;
import rx.Subscriber;

@Metadata
public final class ComicInterceptModel$reportRecommendRead$1<T> implements Observable.OnSubscribe<BaseResponse> {
    public String $comicId;
    public long $duration;
    public int $readChapterCount;
    public String $traceId;

    @Override
    public final void call(Subscriber<? super BaseResponse> subscriber) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("comic_id", this.$comicId);
        hashMap.put("trace_id", this.$traceId);
        // Numbers travel as decimal text, e.g. a count of 3 is sent as "3" and a duration of 120
        // as "120".
        hashMap.put("read_chapter_count", String.valueOf(this.$readChapterCount));
        hashMap.put("du", String.valueOf(this.$duration));
        String requestUrl = RequestHelper.getRequestUrl("Recommend/reportRecommendRead", hashMap);
        try {
            BaseResponse responseBean = RequestHelper.httpGet(requestUrl, BaseResponse.class);
            // A null body and a body whose isSuccess is false produce the same "null empty" error,
            // so a subscriber cannot tell them apart.
            if (responseBean == null || !responseBean.isSuccess()) {
                subscriber.onError(new Exception("null empty"));
            } else {
                subscriber.onNext(responseBean);
            }
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            // Because this is in finally, onCompleted follows either onNext or onError, including
            // when httpGet throws.
            subscriber.onCompleted();
        }
    }
}
