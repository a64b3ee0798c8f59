/*
 * Paged response that holds three lists instead of a data field: league_list and recommend_list of
 * LeagueInfo, and topic_list of GroundList.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.GroundList;
import com.qq.ac.android.bean.LeagueInfo;

import java.util.ArrayList;

public class MyLeagueResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The public fields and the getters expose the same list objects, and any of them may be null.
     */
    public ArrayList<LeagueInfo> league_list;
    public ArrayList<GroundList> topic_list;
    public ArrayList<LeagueInfo> recommend_list;

    public ArrayList<LeagueInfo> getLeagueList() {
        return league_list;
    }

    public ArrayList<GroundList> getTopicList() {
        return topic_list;
    }

    public ArrayList<LeagueInfo> getRecommendList() {
        return recommend_list;
    }

}
