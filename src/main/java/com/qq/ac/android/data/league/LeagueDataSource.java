/*
 * Declares the league list sources: a paged list of all leagues, and the leagues one user has
 * joined.
 */
package com.qq.ac.android.data.league;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.List;

public interface LeagueDataSource {
    /**
     * 拉取联盟列表
     * @param pa 第几次请求
     */
    List<LeagueInfo> getMoreLeagueList(int pa);


    /**
     * 获取用户联盟列表
     */
    List<LeagueInfo> getSubscribeList(String uin,String st);
}
