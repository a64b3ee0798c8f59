/*
 * Loads end-of-comic data for a comic as RxJava observables: the last-chapter info and the top
 * three month-ticket supporters. Each observable makes its blocking API request only when
 * subscribed, on the subscribing thread, and builds parameters from the comic id and login state.
 * It then parses the reply and emits it if parsing succeeded and the reply reports success,
 * otherwise it emits an error.
 */
package com.qq.ac.android.reader.comic.comiclast.data;

import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.StringUtils2;

import app.dialog2.ApiClient;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ComicLastRepository {

    private static void fetchComicLastInfo( String comicId, Subscriber<? super ComicLastResponse> subscriber) {

        HashMap<String, String> params = new HashMap<>();
        // An empty or null comic id leaves the comic_id parameter out instead of sending a blank
        // value.
        if (!StringUtils2.isEmpty(comicId)) {
            params.put("comic_id", comicId);
        }

        String response = ApiClient.request("Chapter/getComicLastInfo", params);


        try {
            ComicLastResponse comicLastResponse = ApiClient.parse(response, ComicLastResponse.class);
            if (comicLastResponse != null && comicLastResponse.isSuccess()) {
                subscriber.onNext(comicLastResponse);
            } else {
                // A null parse result or a reply whose success flag is false becomes an
                // IOException, the same error path a thrown parse exception takes.
                subscriber.onError(new IOException("response error"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }

        subscriber.onCompleted();
    }


    public Observable<ComicLastResponse> loadComicLast( String comicId, boolean refresh) {
        return Observable.create( subscriber -> fetchComicLastInfo(comicId, subscriber));
    }

    public Observable<MonthTicketUserRankResponse> loadMonthTicketUserRank( final String comicId, boolean refresh) {
        return Observable.create( new Observable.OnSubscribe<MonthTicketUserRankResponse>() {
            @Override
            public void call(Subscriber<? super MonthTicketUserRankResponse> subscriber) {

                HashMap<String, String> params = new HashMap<>();
                if (!StringUtils2.isEmpty(comicId)) {
                    params.put("comic_id", comicId);
                }
                // The user's uin is sent only when logged in, so guests request the ranking
                // without it.
                if (LoginManager.instance.isLogin()) {
                    params.put("uin", LoginManager.instance.getUin());
                }
                params.put("top_count", "3");

                String json = ApiClient.request("MonthTicket/userRank", params);

                MonthTicketUserRankResponse rankResponse = null;
                try {
                    rankResponse = ApiClient.parse(json, MonthTicketUserRankResponse.class);
                } catch (Exception e) {
                    // A parse failure is only printed here; rankResponse stays null and is then
                    // reported as the same response error.
                    e.printStackTrace();
                }
                if (rankResponse != null && rankResponse.isSuccess()) {
                    subscriber.onNext(rankResponse);
                } else {
                    subscriber.onError(new IOException("response error"));
                }
                subscriber.onCompleted();
            }
        });
    }
}
