/*
 * Loads ranking data as Observables: the list of rank types from Rank/getRankType, and one page of
 * a ranking from Rank/rankDetail. getRankDetail hands its subscriber to the static
 * requestRankDetail, which emits only a successful, non-empty page. Every other outcome arrives as
 * onError.
 */
package com.qq.ac.android.model;

import rx.Subscriber;

import app.dialog2.ApiClient;

import com.qq.ac.android.bean.RankTypeResponse;
import com.qq.ac.android.bean.httpresponse.RankResponse;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;

public class RankModel {

    /**
     * The parameter order differs from getRankDetail: (recTabId, page, currentTabId) here, against
     * (recTabId, currentTabId, page) there. Keep both in step when changing either.
     */
    private static void requestRankDetail(final int recTabId, final int page,
                                          final String currentTabId, Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<>();
        // recTabId is sent as rank_id and currentTabId as type; the ints go as decimal text.
        params.put("rank_id", String.valueOf(recTabId));
        params.put("page", String.valueOf(page));
        params.put("type", currentTabId);
        String url = ApiClient.getUrl("Rank/rankDetail", params);
        try {
            RankResponse response = ApiClient.get(url, RankResponse.class);
            // Success also needs a non-empty list. A successful page with no items raises
            // IOException("response error"), so the end of a ranking reaches subscribers as an
            // error. An exception thrown during this check is caught below and sent to onError.
            if (response != null && response.isSuccess() && response.getData() != null
                    && !response.getData().list.isEmpty()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    public Observable<RankResponse> getRankDetail(final int recTabId, final String currentTabId, final int page) {
        // Each subscription runs requestRankDetail once with the captured arguments.
        return Observable.create(subscriber -> requestRankDetail(recTabId, page,currentTabId,subscriber));
    }

    public Observable<RankTypeResponse> getRankType() {
        return Observable.create(new Observable.OnSubscribe<RankTypeResponse>() {
            @Override
            public void call(Subscriber<? super RankTypeResponse> subscriber) {
                String url = ApiClient.getUrl("Rank/getRankType");
                try {
                    RankTypeResponse rankTypeResponse = ApiClient.get(url, RankTypeResponse.class);
                    if (rankTypeResponse != null) {
                        // A null response and an unsuccessful one are reported with the same
                        // IOException("response error").
                        if (rankTypeResponse.isSuccess()) {
                            subscriber.onNext(rankTypeResponse);
                        } else {
                            subscriber.onError(new IOException("response error"));
                        }
                    } else {
                        subscriber.onError(new IOException("response error"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

}
