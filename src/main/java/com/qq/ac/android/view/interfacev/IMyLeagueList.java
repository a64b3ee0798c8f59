/*
 * Single callback taking an already unpacked LeagueInfo list; unlike ILeagueList it does not
 * extend IBaseView.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.LeagueInfo;

import java.util.List;

public interface IMyLeagueList {
    void onShowLeagueList(List<LeagueInfo> result);
}
