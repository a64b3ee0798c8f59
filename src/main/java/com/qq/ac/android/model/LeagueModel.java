/*
 * Wraps the league endpoints (membership check, paged league list and the user's joined leagues)
 * in Rx Observables, and keeps a user-defined order for the joined list in CacheFacade. Each
 * request runs inside Observable.create, turns a null or unsuccessful reply into an IOException
 * and passes the parsed result on through onNext. saveListOrder stores the list under
 * MY_LEAGUE_LIST with descending create_time values. sortAsSave later copies those values onto a
 * freshly fetched list before sorting it, so the saved order carries over only to leagues whose
 * league_id appears in both lists.
 */
package com.qq.ac.android.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.LeagueListResponse;
import com.qq.ac.android.bean.httpresponse.WatchResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class LeagueModel {

    //是否已关注该社团
    public Observable<WatchResponse> HasJoinLeague(final String league_id) {
        return Observable.create(new Observable.OnSubscribe<WatchResponse>() {
            @Override
            public void call(Subscriber<? super WatchResponse> subscriber) {
                HashMap<String,String> params = new HashMap<String, String>();
                params.put("league_id", league_id);
                String url = RequestHelper.getRequestUrl("League/isWatch", params);
                WatchResponse watchResponse = null;
                try {
                    watchResponse = RequestHelper.httpGet(url, WatchResponse.class);
                    // A null or unsuccessful reply becomes an IOException, so subscribers handle
                    // transport failures and server failures through the same onError path.
                    if(watchResponse==null || !watchResponse.isSuccess()){
                        subscriber.onError(new IOException("response error"));
                    }else{
                        subscriber.onNext(watchResponse);
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    //获取社团列表
    public Observable<LeagueListResponse> getLeagueList(final int page) {
        return Observable.create(new Observable.OnSubscribe<LeagueListResponse>() {
            @Override
            public void call(Subscriber<? super LeagueListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page", String.valueOf(page));
                String url = RequestHelper.getRequestUrl("League/moreLeague", params);
                LeagueListResponse leagueListResponse = null;
                try {
                    leagueListResponse = RequestHelper.httpGet(url, LeagueListResponse.class);
                    // Only a parsed, successful page is emitted; anything else is reported with
                    // the message "empty".
                    if(leagueListResponse!=null && leagueListResponse.isSuccess()){
                        subscriber.onNext(leagueListResponse);
                    }else {
                        subscriber.onError(new IOException("empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    //获取我的社团列表
    public Observable<List<LeagueInfo>> getSubscribeList(final String uin) {
        return Observable.create(new Observable.OnSubscribe<List<LeagueInfo>>() {
            @Override
            public void call(Subscriber<? super List<LeagueInfo>> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                String url = RequestHelper.getRequestUrl("League/myJoinLeague", params);
                GenericListResponse<LeagueInfo> data = null;
                try {
                    data = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<LeagueInfo>>() {}.getType());
                    // Only the list inside the reply is emitted, not the wrapper, so subscribers
                    // receive List<LeagueInfo> directly.
                    if (data != null && data.isSuccess()) {
                        subscriber.onNext(data.getData());
                    } else {
                        subscriber.onError(new IOException("empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    //保存社团列表顺序
    public void saveListOrder(List<LeagueInfo> listDB) {
        // A null or empty list is ignored and leaves the stored order unchanged.
        if (listDB != null && listDB.size() != 0) {
            //以首项时间为起点依次递减设置插入时间
            long initTime = Integer.parseInt(listDB.get(0).create_time);
            Iterator<LeagueInfo> iter = listDB.iterator();
            while (iter.hasNext()) {
                LeagueInfo tmpInfo = iter.next();
                // Items are rewritten in place, so the caller's list also gets the new times: with
                // a first value of "1000" and three items they become "1000", "999" and "998",
                // each one lower than the item before it.
                tmpInfo.create_time = "" + initTime;
                initTime--;
            }
            //持久化
            CacheFacade.setValue("MY_LEAGUE_LIST", new Gson().toJson(listDB));
        }
    }

    /**
     * Reorders listNet in place using the times saved by saveListOrder; if nothing is cached or
     * the cache does not parse, the list is left exactly as received.
     */
    public void sortAsSave(List<LeagueInfo> listNet) {
        String cache = CacheFacade.getValue("MY_LEAGUE_LIST");
        //读取持久化数据
        if (cache != null) {
            List<LeagueInfo> listLocal = GsonUtil.fromJsonList(cache, LeagueInfo[].class);
            if (listLocal != null) {
                //LeagueID为Key,map化
                HashMap<String, LeagueInfo> map = new HashMap<String, LeagueInfo>();
                Iterator<LeagueInfo> iter = listLocal.iterator();
                while (iter.hasNext()) {
                    LeagueInfo tmpInfo = iter.next();
                    // When the saved list holds a league_id twice, the later entry wins.
                    map.put(tmpInfo.league_id, tmpInfo);
                }
                //设置网络数据插入时间
                if (listNet != null) {
                    iter = listNet.iterator();
                    while (iter.hasNext()) {
                        LeagueInfo tmpInfo = iter.next();
                        //本地数据未命中时保留原时间
                        if (map.get(tmpInfo.league_id) != null) {
                            tmpInfo.create_time = map.get(tmpInfo.league_id).create_time;
                        }
                    }
                    // The order comes from LeagueInfo's own natural ordering, applied after the
                    // saved times have been copied in.
                    Collections.sort(listNet);
                }
            }
        }
    }
}
