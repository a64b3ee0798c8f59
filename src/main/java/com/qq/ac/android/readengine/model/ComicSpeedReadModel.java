/*
 * Fetches chapter preview data for a comic as an RxJava Observable that runs the GET when
 * subscribed. A response is delivered when it succeeds or carries error code 403. Any other
 * outcome, including a null response or a thrown exception, becomes the same "response error"
 * exception, and onCompleted follows in the finally block.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.bean.httpresponse.ComicSpeedReadResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class ComicSpeedReadModel {
    public final Observable<ComicSpeedReadResponse> getDetail(final String comicId, final String chapterId) {
        Observable<ComicSpeedReadResponse> observable = Observable.create(new Observable.OnSubscribe<ComicSpeedReadResponse>() {
            @Override
            public final void call(Subscriber<? super ComicSpeedReadResponse> valueSubscriber) {
                HashMap<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                // chapter_id is optional: when it is null, only comic_id is sent.
                String str = chapterId;
                if (str != null) {
                    params.put("chapter_id", str);
                }
                String url = RequestHelper.getRequestUrl("Chapter/preview", params);
                try {
                    ComicSpeedReadResponse comicSpeedReadResponse = RequestHelper.httpGet(url, ComicSpeedReadResponse.class);
                    // error code 403 is still delivered as a result
                    if ((comicSpeedReadResponse == null || !comicSpeedReadResponse.isSuccess()) && (comicSpeedReadResponse == null || comicSpeedReadResponse.getErrorCode() != 403)) {
                        valueSubscriber.onError(new Exception("response error"));
                    } else {
                        valueSubscriber.onNext(comicSpeedReadResponse);
                    }
                } catch (Exception e) {
                    // The caught exception is replaced, so subscribers get the same message for a
                    // request failure as for a bad response.
                    valueSubscriber.onError(new Exception("response error"));
                } finally {
                    valueSubscriber.onCompleted();
                }
            }
        });
        return observable;
    }
}
