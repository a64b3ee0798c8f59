/*
 * Asks the server whether a league is followed, wrapping one blocking GET to League/isWatch in an
 * Observable that runs only on subscription.
 */
package com.qq.ac.android.model.league;

import com.qq.ac.android.bean.httpresponse.WatchResponse;
import com.qq.ac.android.library.common.RequestHelper;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * 联赛相关model
 */
public class LeagueModel {

    /**
     * 查询是否已关注联赛
     * 
     * @return Observable<WatchResponse>
     */

    public Observable<WatchResponse> HasJoinLeague(final String league_id) {
        return Observable.create(new Observable.OnSubscribe<WatchResponse>() {
            @Override
            public void call(Subscriber<? super WatchResponse> subscriber) {

                HashMap<String, String> params = new HashMap<>();
                params.put("league_id", league_id);
                String url = RequestHelper.getRequestUrl("League/isWatch", params);

                try {
                    WatchResponse response = RequestHelper.httpGet(url, WatchResponse.class);
                    // On success the whole WatchResponse is emitted, and the caller reads the
                    // followed state from it. A null or unsuccessful response becomes an
                    // IOException, and so does a transport failure, through the catch below.
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

}
