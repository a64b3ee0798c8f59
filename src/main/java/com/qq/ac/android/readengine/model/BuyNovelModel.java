/*
 * Wraps two novel purchase endpoints as RxJava Observables that make a blocking HTTP call when
 * subscribed. buyNovel posts the novel id, and getBuyNovelInfo fetches purchase info for it. Each
 * emits the response only when it reports success and signals an error otherwise. The finally
 * block calls onCompleted on every path. Nothing runs until subscription, so the caller's
 * schedulers decide the thread.
 */
package com.qq.ac.android.readengine.model;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class BuyNovelModel {
    /**
     * Observable.create defers the request, and each subscription sends a new POST.
     */
    public final Observable<BaseResponse> buyNovel(final String novelId) {
        Observable<BaseResponse> observable = Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public final void call(Subscriber<? super BaseResponse> valueSubscriber) {
                BaseResponse resp;
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("novel_id", novelId);
                try {
                    // A null response throws inside the try block and reaches onError as that
                    // exception.
                    resp = RequestHelper.httpPost(RequestHelper.getRequestUrl("NovelPay/buyNovel"), requestParams, BaseResponse.class);
                    if (resp.isSuccess()) {
                        valueSubscriber.onNext(resp);
                    } else {
                        // The error message is the numeric error code as text, so a code of 5
                        // becomes the message "5" and subscribers can read it back from
                        // getMessage.
                        valueSubscriber.onError(new Exception(String.valueOf(Integer.valueOf(resp.getErrorCode()))));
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

    public final Observable<BuyNovelInfoResponse> getBuyNovelInfo(final String novelId) {
        Observable<BuyNovelInfoResponse> observable = Observable.create(new Observable.OnSubscribe<BuyNovelInfoResponse>() {
            @Override
            public final void call(Subscriber<? super BuyNovelInfoResponse> valueSubscriber) {
                BuyNovelInfoResponse buyNovelInfoResponse;
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("novel_id", novelId);
                try {
                    // Here the novel id goes into the query string, while buyNovel sends it in the
                    // POST body.
                    buyNovelInfoResponse = RequestHelper.httpGet(RequestHelper.getRequestUrl("NovelPay/getBuyNovelInfo", requestParams), BuyNovelInfoResponse.class);
                    if (buyNovelInfoResponse != null && buyNovelInfoResponse.isSuccess()) {
                        valueSubscriber.onNext(buyNovelInfoResponse);
                    } else {
                        // A null response gives the message "null". Otherwise the message is the
                        // error code as text.
                        valueSubscriber.onError(new Exception(String.valueOf(buyNovelInfoResponse != null ? Integer.valueOf(buyNovelInfoResponse.getErrorCode()) : null)));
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
}
