/*
 * Wraps two pay endpoints as cold RxJava Observables: one fetches a page of comics set to
 * auto-buy, and the other switches auto-buy for one comic. Each subscription builds a parameter
 * map, sends a blocking GET through ApiClient, and emits the parsed response only when it is
 * non-null and reports success; otherwise it signals an error. Nothing is sent until something
 * subscribes, and each new subscription sends the request again.
 */
package com.qq.ac.android.model;

import app.dialog2.ApiClient;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.AutoBuyComicListResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;

import java.util.HashMap;

import rx.Observable;

public class AutoBuyApi {
    /**
     * page and listCount are sent as decimal strings; for example, page 2 and listCount 20 become
     * page=2 and listcnt=20.
     */
    public Observable<AutoBuyComicListResponse> getAutoBuyComicList(final int page, final int listCount) {
        return Observable.create(new Observable.OnSubscribe<AutoBuyComicListResponse>() {
            @Override
            public void call(Subscriber<? super AutoBuyComicListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page", String.valueOf(page));
                params.put("listcnt", String.valueOf(listCount));
                // The returned string is the request address with the params attached, and it is
                // what requestGet fetches.
                String response = ApiClient.buildUrlWithParams("Pay/getAutoBuyComicList", params);
                AutoBuyComicListResponse autoBuyComicListResponse = null;
                try {
                    autoBuyComicListResponse = ApiClient.requestGet(response, AutoBuyComicListResponse.class);
                    if (autoBuyComicListResponse != null && autoBuyComicListResponse.isSuccess()) {
                        subscriber.onNext(autoBuyComicListResponse);
                    } else {
                        // A null body and a body whose isSuccess is false both end here with the
                        // same message, so callers cannot tell them apart.
                        subscriber.onError(new Exception("null empty"));
                    }

                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // This runs on every path, so onCompleted follows onError as well as onNext.
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<BaseResponse> setAutoBuy(final String comicId, final int ticketType, final int autoBuyFlag) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("comic_id", comicId);
                params.put("ticket_type", String.valueOf(ticketType));
                params.put("auto_buy_flag", String.valueOf(autoBuyFlag));
                String response = ApiClient.buildUrlWithParams("Pay/setAutoBuy", params);
                BaseResponse autoBuyResponses = null;
                try {
                    autoBuyResponses = ApiClient.requestGet(response, BaseResponse.class);
                    if (autoBuyResponses != null && autoBuyResponses.isSuccess()) {
                        subscriber.onNext(autoBuyResponses);
                    } else {
                        subscriber.onError(new Exception("null empty"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }
}
