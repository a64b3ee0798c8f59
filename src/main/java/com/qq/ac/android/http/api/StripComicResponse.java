/*
 * Wraps the recommendation page reply and exposes the update, suggest, rise and rank sections of
 * one StripComicInfo.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.StripComicInfo;

import java.util.List;

/**
 * 推荐页面的Response
 */
public class StripComicResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private StripComicInfo data;

    public StripComicInfo getData() {
        return data;
    }

    public List<StripComicInfo.StripUpdate> getUpdateList() {
        // The update list and the more-event URL come from a nested update section; both getters
        // return null when that section is absent.
        return data.update != null ?data.update.data:null;
    }

    public  List<StripComicInfo.StripSuggest> getSuggestList(){
        return data.suggest;
    }

    public  List<StripComicInfo.StripRise> getRiseList(){
        return data.rise;
    }

    public  List<StripComicInfo.StripRank> getRankList(){
        return data.rank;
    }

    public String getMoreEventUrl(){
        return data.update != null?data.update.more_event_url:null;
    }

}
