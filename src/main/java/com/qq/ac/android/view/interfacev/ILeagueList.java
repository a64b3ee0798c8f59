/*
 * Single callback delivering a fetched league list response to the implementing view.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.LeagueListResponse;

public interface ILeagueList extends IBaseView {
    void onShowLeagueList(LeagueListResponse result);
}
