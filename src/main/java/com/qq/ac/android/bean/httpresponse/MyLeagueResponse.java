/*
 * Paged response carrying two LeagueInfo lists and one TopicInfo list. The fields are public and
 * the getters return the same references, so either path reads the same lists.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.bean.TopicInfo;

import java.util.ArrayList;

public class MyLeagueResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public ArrayList<LeagueInfo> league_list;

    public ArrayList<TopicInfo> topic_list;

    /**
     * Holds the same element type as league_list; getRecommendList, not getLeagueList, reads this
     * one.
     */
    public ArrayList<LeagueInfo> recommend_list;

    public ArrayList<LeagueInfo> getLeagueList() {
        return league_list;
    }

    public ArrayList<TopicInfo> getTopicList() {
        return topic_list;
    }

    public ArrayList<LeagueInfo> getRecommendList() {
        return recommend_list;
    }
}
