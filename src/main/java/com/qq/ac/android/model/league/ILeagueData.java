package com.qq.ac.android.model.league;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.List;

import rx.Observable;

/**
 * 联赛相关数据获取的接口；
 */
public interface ILeagueData {

    /**
     * 获取已经订阅了的联赛列表的数据
     *
     * @param uin 用户的ID
     * @return List<LeagueInfo>
     */
    public Observable<List<LeagueInfo>> getSubscribeList(String uin);


    /**
     * 获取当前的所有联赛的列表，用来订阅联赛
     *
     * @param page 页数
     * @return List<LeagueInfo>
     */
    public Observable<List<LeagueInfo>> getMoreLeagueList(int page);


    /**
     * 将当前的排序保存为默认的排序方式
     *
     * @param list 联赛成员
     * @return void
     */
    public void saveListOrder(List<LeagueInfo> list);


    /**
     * 根据缓存的排序，对于联赛列表进行排序
     *
     * @param list 联赛成员
     * @return void
     */
    public void sortAsSave(List<LeagueInfo> list);


}
