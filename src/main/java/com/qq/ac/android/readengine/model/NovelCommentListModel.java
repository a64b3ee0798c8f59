/*
 * Loads one page of comments for a target as an RxJava Observable that sends the GET when
 * subscribed, with target_type fixed to "11". A successful response goes to onNext. An
 * unsuccessful response and any thrown exception become errors with fixed messages, and the
 * original cause is dropped.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class NovelCommentListModel {
    public final Observable<NovelCommentListResponse> getNovelCommentList(final String targetId, final int page) {
        Observable<NovelCommentListResponse> observable = Observable.create(new Observable.OnSubscribe<NovelCommentListResponse>() {
            @Override
            public final void call(Subscriber<? super NovelCommentListResponse> valueSubscriber) {
                NovelCommentListResponse baseResponse;
                HashMap<String, String> params = new HashMap<>();
                params.put("target_id", targetId);
                params.put("target_type", "11");
                // The page is sent as decimal text, so 2 becomes "2", with no range check here.
                params.put("page", String.valueOf(page));
                try {
                    String url = RequestHelper.getRequestUrl("Comment/getCommonCommentList", params);
                    baseResponse = RequestHelper.httpGet(url, NovelCommentListResponse.class);
                    // A null response throws here and lands in the catch block, not the else
                    // branch.
                    if (baseResponse.isSuccess()) {
                        valueSubscriber.onNext(baseResponse);
                    } else {
                        valueSubscriber.onError(new Exception("json \u89e3\u6790\u5931\u8d25"));
                    }
                } catch (Exception erro) {
                    valueSubscriber.onError(new Exception("\u83b7\u53d6\u6570\u636e\u5f02\u5e38"));
                } finally {
                    // Runs after either onNext or onError.
                    valueSubscriber.onCompleted();
                }
            }
        });
        return observable;
    }
}
