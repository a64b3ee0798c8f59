/*
 * Paged response whose ArrayList of LeagueInfo is returned directly by getLeagueList, so callers
 * share the stored list.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.ArrayList;

public class LeagueListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    private ArrayList<LeagueInfo> data;

    public ArrayList<LeagueInfo> getLeagueList() {
        return data;
    }
}
