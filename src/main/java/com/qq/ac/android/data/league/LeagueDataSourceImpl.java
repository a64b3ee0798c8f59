/*
 * Fetches league lists over HTTP and keeps a locally cached order for the user's subscribed
 * leagues. Each fetch method wraps a blocking GET in Observable.create, so the request runs on
 * whichever scheduler subscribes, and it emits either one list followed by completion or one
 * error. saveListOrder and sortAsSave share the JSON cached under one key. The first rewrites
 * create_time into a descending sequence and stores the list. The second copies those stored
 * values back onto fresh server items by league_id and then sorts them, so saveListOrder must have
 * run earlier for sortAsSave to change anything.
 */
package com.qq.ac.android.data.league;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LeagueDataSourceImpl implements ILeagueData {
    @Override
    public Observable<List<LeagueInfo>> getSubscribeList(final String uin) {
        return Observable.create(new Observable.OnSubscribe<List<LeagueInfo>>() {
            @Override
            public void call(Subscriber<? super List<LeagueInfo>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                String url = RequestHelper.getRequestUrl("League/myJoinLeague", params);
                try {
                    TypeToken<GenericListResponse<LeagueInfo>> token = new TypeToken<GenericListResponse<LeagueInfo>>() {
                    };
                    GenericListResponse<LeagueInfo> response = RequestHelper.requestListHttpGet(url, token.getType());
                    // A null body and a response whose isSuccess is false both become an
                    // IOException, so subscribers handle server refusals and transport failures on
                    // the same error path.
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("empty"));
                        return;
                    }
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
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
                params.put("page", page + "");
                // Each page asks for 50 leagues, and the page number is sent as its decimal
                // string.
                params.put("listcnt", "50");
                String url = RequestHelper.getRequestUrl("League/moreLeague", params);
                try {
                    TypeToken<GenericListResponse<LeagueInfo>> token = new TypeToken<GenericListResponse<LeagueInfo>>() {
                    };
                    GenericListResponse<LeagueInfo> response = RequestHelper.requestListHttpGet(url, token.getType());
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("empty"));
                        return;
                    }
                    subscriber.onNext(response.getData());
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Cache key shared by saveListOrder and sortAsSave, holding the JSON of the ordered
     * subscription list.
     */
    private static final String MY_LEAGUE_LIST = "MY_LEAGUE_LIST";

    /**
     * 在本地保存我订阅的书单列表，保存之前将顺序保存入list中
     */
    @Override
    public void saveListOrder(List<LeagueInfo> list) {
        // A null or empty list returns without writing, so any previously cached order stays in
        // place.
        if (list == null || list.size() == 0) {
            return;
        } else {
            // The first item's create_time must parse as an int, or this throws
            // NumberFormatException. Each later item gets one less, so a first value of 100 gives
            // 100, 99 and 98 for three items, and list position is encoded in create_time.
            long initTime = Integer.parseInt(list.get(0).create_time);
            for (LeagueInfo info : list) {
                info.create_time = initTime + "";
                initTime--;
            }
        }
        // The list is stored after the rewrite, so the cached copy carries the sequence numbers.
        // The caller's objects are also changed in place.
        CacheFacade.setValue(MY_LEAGUE_LIST, new Gson().toJson(list));
    }

    /**
     * 依据之前在本地保存的list中的顺序对新list重新进行排序
     */
    @Override
    public void sortAsSave(List<LeagueInfo> newSubscribe) {
        List<LeagueInfo> sequencedInfoList = null;
        // If nothing is cached, or the JSON parses to null, the method returns early and
        // newSubscribe is left untouched and unsorted.
        String listStr = CacheFacade.getValue(MY_LEAGUE_LIST);
        if (listStr != null) {
            sequencedInfoList = GsonUtil.fromJsonList(listStr, LeagueInfo[].class);
        }
        if (sequencedInfoList == null) {
            return;
        }


        // 本地已排过顺序的联盟，按league_id索引
        HashMap<String, LeagueInfo> hashMap = new HashMap<>();
        for (LeagueInfo temp : sequencedInfoList) {
            // If the cached list holds the same league_id twice, the later entry wins.
            hashMap.put(temp.league_id, temp);
        }

        if (newSubscribe != null) {
            for (LeagueInfo search : newSubscribe) {
                // Leagues not found in the cached list keep the create_time the server sent.
                if (hashMap.get(search.league_id) != null) {
                    //将查找到的联盟时间信息设置给新联盟
                    search.create_time = hashMap.get(search.league_id).create_time;
                }
            }
            // Sorts in place by LeagueInfo's natural ordering, so the list passed in must be
            // modifiable.
            Collections.sort(newSubscribe);
        }
    }

}
