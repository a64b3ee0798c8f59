/*
 * Callbacks a search screen implements to receive keyword suggestions, result pages, refreshes,
 * empty results, hot searches and loading-state changes.
 */
package com.qq.ac.android.search.listener;

import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;
import com.qq.ac.android.search.bean.SearchItem;

import java.util.List;

public interface ISearch {

    /**
     * Receives the suggested keywords together with the key they belong to.
     */
    void onKeywordsLoaded(String key, List<KeyWord> keywords);

    void onSearchResultLoaded(SearchResultResponse response);

    void onSearchMoreLoaded(SearchResultResponse response);

    void onSearchRefreshed(SearchResultResponse response);

    void onSearchEmpty();

    void showSearchItems(List<SearchItem> items);

    void hideSearchLoading();

    void onHotSearchLoaded(HotSearchResultResponse response);

}
