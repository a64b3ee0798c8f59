/*
 * Rank-list callbacks on top of IBaseView, split between first-page and more-page delivery of both
 * raw responses and comic lists, plus empty, type and refresh-complete states.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.RankTypeResponse;
import com.qq.ac.android.bean.httpresponse.RankResponse;

import java.util.ArrayList;

public interface IRankList extends IBaseView{

    void onRefreshComplete();

    void showRankResponse(int requestType, RankResponse rankResponse);

    void showMoreRankResponse(int requestType, RankResponse rankResponse);

    void showComicRanks(ArrayList<ComicRank> comicRanks);

    void showMoreComicRanks(ArrayList<ComicRank> comicRanks);

    void showRankEmpty();

    void showRankType(RankTypeResponse.ComicRankData data);

    /**
     * Unlike showRankResponse, this one is keyed by rank id rather than by request type.
     */
    void showRankList(int rankId, RankResponse rankResponse);
}
