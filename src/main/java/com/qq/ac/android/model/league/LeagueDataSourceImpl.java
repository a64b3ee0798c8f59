/*
 * Supplies league lists from the server and keeps a user-chosen league order in the local cache.
 * Both fetch methods build a URL through RequestHelper and run a blocking GET when subscribed.
 * Each emits the parsed list once and then completes, or signals an IOException if the response is
 * missing or not successful. saveListOrder writes the current order into each league's create_time
 * and stores the list as JSON under MY_LEAGUE_LIST. sortAsSave reads that JSON back, copies the
 * stored create_time onto leagues with a matching league_id, and sorts with LeagueInfo's own
 * ordering, so both methods depend on the same key and field.
 */
package com.qq.ac.android.model.league;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 联赛数据的获取
 */
public class LeagueDataSourceImpl implements ILeagueData{



    @Override
    public Observable<List<LeagueInfo>> getSubscribeList(final String uin) {
        // Observable.create defers all work until subscription, so the network call runs on
        // whichever thread the subscriber uses.
        return Observable.create(new Observable.OnSubscribe<List<LeagueInfo>>() {
            @Override
            public void call(Subscriber<? super List<LeagueInfo>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String request = RequestHelper.getRequestUrl("League/myJoinLeague", params);
                try {
                    GenericListResponse<LeagueInfo> response =
                            RequestHelper.requestListHttpGet(request,
                                    new TypeToken<GenericListResponse<LeagueInfo>>() {
                                    }.getType());
                    // A null response and an unsuccessful one are both reported as an IOException,
                    // so subscribers see one error type for transport and server failures.
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("empty"));
                    } else {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<LeagueInfo>> getMoreLeagueList(final int page) {
        return Observable.create(new Observable.OnSubscribe<List<LeagueInfo>>() {
            @Override
            public void call(Subscriber<? super List<LeagueInfo>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // Pages are requested 50 leagues at a time, and page is sent as its decimal
                // string, e.g. 2 becomes "2".
                params.put("page", "" + page);
                params.put("listcnt", "50");
                String request = RequestHelper.getRequestUrl("League/moreLeague", params);
                try {
                    GenericListResponse<LeagueInfo> response =
                            RequestHelper.requestListHttpGet(request,
                                    new TypeToken<GenericListResponse<LeagueInfo>>() {
                                    }.getType());
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("empty"));
                    } else {
                        subscriber.onNext(response.getData());
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void saveListOrder(List<LeagueInfo> list) {
        // A null or empty list returns early and leaves any previously saved order untouched.
        if (list == null || list.size() == 0) {
            return;
        }

        // The order is encoded as a strictly descending sequence that starts from the first
        // league's create_time: if the first holds "1000" and there are three leagues, they get
        // "1000", "999" and "998". The value must parse as an int, or parseInt throws
        // NumberFormatException.
        long initTime = Integer.parseInt(list.get(0).create_time);
        for (LeagueInfo cur : list) {
            cur.create_time = "" + initTime--;
        }
        String json = new Gson().toJson(list);
        // The whole list, with the rewritten create_time values, is stored as one JSON string
        // under the key that sortAsSave reads.
        CacheFacade.setValue("MY_LEAGUE_LIST", json);
    }

    @Override
    public void sortAsSave(List<LeagueInfo> list) {
        String json = CacheFacade.getValue("MY_LEAGUE_LIST");
        // With nothing saved, or cached JSON that does not parse into a list, the caller's list
        // keeps its given order.
        if (json == null) {
            return;
        }
        List<LeagueInfo> cacheList = GsonUtil.fromJsonList(json, LeagueInfo[].class);
        if (cacheList == null) {
            return;
        }

        // Saved leagues are indexed by league_id, and if the cache holds a duplicate id, the later
        // entry wins.
        HashMap<String, LeagueInfo> leagueMap = new HashMap<>();
        for (LeagueInfo league : cacheList) {
            leagueMap.put(league.league_id, league);
        }

        if(list != null) {
            for (LeagueInfo league : list) {
                // Only leagues found in the saved order take the saved create_time. Other leagues
                // keep their own value, so where they land depends on LeagueInfo's comparison.
                if (leagueMap.get(league.league_id) != null) {
                    league.create_time = leagueMap.get(league.league_id).create_time;
                }
            }
            // The caller's list is sorted in place, and nothing is returned.
            Collections.sort(list);
        }
    }



}
