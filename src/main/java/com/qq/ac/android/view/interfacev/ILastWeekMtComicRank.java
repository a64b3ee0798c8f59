/*
 * Callbacks a rank screen implements for last week's rank: the whole response or only its item
 * list, a loading toggle and an error state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankData;
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankResponse;

import java.util.ArrayList;

public interface ILastWeekMtComicRank {

    void showLastWeekRank(LastWeekComicMtRankResponse rankResponse);

    void showLastWeekRankList(ArrayList<LastWeekComicMtRankData> lastWeekComicMtRankDataArrayList);

    void showLoading(boolean show);

    void showError();

}
