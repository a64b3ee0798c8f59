/*
 * Wraps two server requests as RxJava 1 Observables: the last-info for a comic and the comic's
 * month-ticket user ranking. Each Observable builds a parameter map and runs the request
 * synchronously inside its subscribe call. It delivers the parsed response through onNext when the
 * response reports success, and an IOException through onError otherwise. Neither sets a
 * scheduler, so the request runs on the subscribing thread.
 */
package com.qq.ac.android.reader.comic.comiclast.data;

import rx.Subscriber;

import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.StringFormatUtils;

import java.io.IOException;
import java.util.HashMap;

import app.dialog2.ApiClient;

import rx.Observable;

public class ComicLastApi {
    private static void requestComicLast(String comicId, Subscriber subscriber) {
        HashMap<String, String> params = new HashMap<>();
        // An empty or null comicId leaves comic_id out of the URL instead of sending it blank.
        if (!StringFormatUtils.isEmptyOrNull(comicId)) {
            params.put("comic_id", comicId);
        }
        String url = ApiClient.buildUrl("Chapter/getComicLastInfo", params);
        ComicLastResponse response = null;
        try {
            // An exception thrown while parsing reaches onError unchanged; a null or unsuccessful
            // response gets a generic IOException instead.
            response = ApiClient.parseResponse(url, ComicLastResponse.class);
            if (response != null && response.isSuccess()) {
                subscriber.onNext(response);
            } else {
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
        // Reached on both the success path and the error path.
        subscriber.onCompleted();
    }

    public Observable<ComicLastResponse> getComicLast(final String comicId, boolean isForumStyle) {
        // Nothing is requested until subscription, and each new subscription repeats the request.
        return Observable.create(subscriber -> requestComicLast(comicId, subscriber));
    }

    public Observable<MonthTicketUserRankResponse> getMonthTicketUserRank(String comicId, boolean isForumStyle) {

        return Observable.create(new Observable.OnSubscribe<MonthTicketUserRankResponse>() {
            @Override
            public void call(Subscriber<? super MonthTicketUserRankResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                if (!StringFormatUtils.isEmptyOrNull(comicId)) {
                    params.put("comic_id", comicId);
                }
                LoginManager loginManager = LoginManager.instance;
                // uin carries the user's uin only for a logged-in user; otherwise it is omitted.
                if (loginManager.isLoggedIn()) {
                    params.put("uin", loginManager.getUin());
                }
                //在comic last 里面默认是3
                params.put("top_count", String.valueOf(3));
                String url = ApiClient.buildUrl("MonthTicket/userRank", params);
                ApiResponse response = null;
                try {
                    // Exceptions here are only printed, so a failed parse leaves response null and
                    // ends as the generic "response error".
                    response = ApiClient.parseResponse(url, MonthTicketUserRankResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.isSuccess()) {
                    subscriber.onNext((MonthTicketUserRankResponse) response);
                } else {
                    subscriber.onError(new IOException("response error"));
                }
                subscriber.onCompleted();
            }
        });
    }
}
