/*
 * Wraps one LeagueDetail payload, returned unchanged and possibly null by getLeagueDetail.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.LeagueDetail;

public class LeagueDetailResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private LeagueDetail data;

    public LeagueDetail getLeagueDetail() {
        return data;
    }
}
