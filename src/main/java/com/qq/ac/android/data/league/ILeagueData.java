/*
 * Contract for loading league lists from the server as Observables and for keeping the user's
 * subscribed leagues in a locally saved order.
 */
package com.qq.ac.android.data.league;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.List;

import rx.Observable;

public interface ILeagueData {
    Observable<List<LeagueInfo>> getSubscribeList(String uin);

    Observable<List<LeagueInfo>> getMoreLeagueList(int page);

    /**
     * 本地保存我订阅的书单列表，保存之前将顺序保存入list中
     */
    void saveListOrder(List<LeagueInfo> list);

    /**
     * 依据之前在本地保存的list中的顺序对新list重新进行排序
     */
    void sortAsSave(List<LeagueInfo> list);

}
