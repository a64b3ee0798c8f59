/*
 * Response holding one private LeagueDetail, returned unchanged by getLeagueDetail.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.LeagueDetail;

public class LeagueDetailResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private LeagueDetail data;

    public LeagueDetail getLeagueDetail() {
        return data;
    }
}
