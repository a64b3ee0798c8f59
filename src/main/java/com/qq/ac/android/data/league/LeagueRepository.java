/*
 * Fetches league lists through a LeagueDataSource on the RxJava io scheduler, and keeps the user's
 * league order in shared preferences under MY_LEAGUE_LIST. saveListSequence stores a list with
 * create_time rewritten to count down. sortAsSave later copies those times by league_id onto a
 * freshly fetched subscribed list, then sorts it. test() swaps in the stub source for later calls.
 */
package com.qq.ac.android.data.league;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.manager.LoginManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LeagueRepository {
    /**
     * Page counter for getAll; because it starts at 0, the first request asks for page 1.
     */
    int page=0;
    LeagueDataSource dataSource =new LeagueDataSourceImpl();

    public LeagueRepository test(){
        dataSource=new LeagueDataSourceTestImpl();
        return this;
    }

    /**
     * 获取已经加入的联盟
     */
    public Observable<List<LeagueInfo>> getSubscribedList() {
        // uin and ticket are read inside map, so they reflect the login state at subscription
        // time.
        return CreateObservable("")
                .map(new Func1<String, List<LeagueInfo>>() {
                    @Override
                    public List<LeagueInfo> call(String s) {
                        String uin= LoginManager.getInstance().getUin();
                        String st=LoginManager.getInstance().getAccount().ticket;
                        List<LeagueInfo> list= dataSource.getSubscribeList(uin, st);
                        sortAsSave(list);
                        return list;
                    }
                });
    }

    /**
     * 拉取联盟
     */
    public Observable<List<LeagueInfo>> getAll() {
        // The counter advances on each call, even if the result is never subscribed.
        page++;
        return CreateObservable(page)
                .map(new Func1<Integer, List<LeagueInfo>>() {
                    @Override
                    public List<LeagueInfo> call(Integer pa) {
                        return dataSource.getMoreLeagueList(pa);
                    }
                });
    }

    /**
     * 当从服务器获取用户的联盟信息时，同步联盟的create_time并排序
     */
    public void sortAsSave(List<LeagueInfo> list){
        String json= SharedPreferencesUtil.readString("MY_LEAGUE_LIST","");
        List<LeagueInfo> cacheList=GsonUtil.getGson().fromJson(json,new TypeToken<List<LeagueInfo>>(){}.getType());
        // With no cached list, both the merge and the sort are skipped, and the server order
        // stays.
        if(cacheList!=null) {
            HashMap<String, LeagueInfo> map = new HashMap<>();
            for (LeagueInfo info :cacheList) {
                map.put(info.league_id,info);
            }

            if(list!=null) {
                for (LeagueInfo info : list) {
                    if(map.get(info.league_id)!=null){
                        info.create_time=map.get(info.league_id).create_time;
                    }
                }
                Collections.sort(list);
            }
        }
    }

    public void saveListSequence(List<LeagueInfo> list){
        if(list!=null&&list.size()!=0){
            // Times count down from the first entry's: a first create_time of 500 with three
            // leagues gives 500, 499 and 498.
            long initTime=Integer.parseInt(list.get(0).create_time);
            for(LeagueInfo info:list){
                info.create_time=""+(initTime--);
            }
            SharedPreferencesUtil.saveString("MY_LEAGUE_LIST",new Gson().toJson(list));
        }
    }

    <T> Observable<T> CreateObservable(T t){
        // observeOn moves the chained map calls onto the io scheduler.
        return Observable.just(t).observeOn(Schedulers.io());
    }
}
