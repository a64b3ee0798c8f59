/*
 * Callbacks a channel view implements: a like result tied to a view and id, the week list, and
 * per-day comic lists, extra items, empty states and errors.
 */
package com.qq.ac.android.view.interfacev;

import android.view.View;

import com.qq.ac.android.bean.StripChannelInfo;

import java.util.List;

public interface IGirl extends IBaseView {
    void onShowGoodRet(Boolean success, View view, int id);
    void onShowWeekData(List<StripChannelInfo.Weekday> list);
    /**
     * The comicDay argument ties each daily result to one day, so several days can load
     * independently.
     */
    void onShowDailyList(int comicDay, StripChannelInfo.ComicInfo comicList);
    void onShowDailyEmpty(int comicDay);
    void onShowDailyError(int comicDay);
    void onShowMoreDailyList(int comicDay, StripChannelInfo.ComicInfo comicInfo);


    void onShowContent();
}
