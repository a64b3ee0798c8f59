/*
 * Fetches one page of daily detail content for a module as an Rx source. Subscription builds a
 * Daily/detail GET from the optional module id and the page number, emits the response when one
 * comes back, then completes.
 */
package com.qq.ac.android.model;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.DailyDetailResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class DailyDetailModel {


    public Observable<DailyDetailResponse> getDailyDetail(final String moduleId, final int page) {
        Observable<DailyDetailResponse> observable = Observable
                .create(new Observable.OnSubscribe<DailyDetailResponse>() {
                    @Override
                    public void call(final Subscriber<? super DailyDetailResponse> subscriber) {
                        HashMap<String, String> map = new HashMap<>();
                        // module_id is left out when the id is null or empty, so the request then
                        // carries only the page.
                        if (!TextUtils.isEmpty(moduleId)) {
                            map.put("module_id", moduleId);
                        }
                        // page + "" turns the int into text, e.g. 2 becomes "2"; no range is
                        // checked, so 0 or negative pages are sent as they are.
                        map.put("page", page + "");
                        String url = RequestHelper.getRequestUrl("Daily/detail", map);
                        DailyDetailResponse dailyDetailResponse = null;
                        try {
                            dailyDetailResponse = RequestHelper.httpGet(url, DailyDetailResponse.class);
                        } catch (IOException e) {
                            subscriber.onError(e);
                        }
                        // A returned response is emitted without checking any success flag; only a
                        // null response is reported as a generic "error".
                        if (dailyDetailResponse != null) {
                            subscriber.onNext(dailyDetailResponse);
                        } else {
                            subscriber.onError(new Exception("error"));
                        }
                        subscriber.onCompleted();
                    }
                });

        return observable;
    }

}
