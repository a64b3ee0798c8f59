/*
 * View contract for search: receives keyword suggestions, hot searches, and search results split
 * into a first page, further pages and errors, each carrying a SearchResultResponse, plus a
 * hideLoading call.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;

import java.util.List;

public interface ISearch extends IView {
    void showSearchResult(SearchResultResponse result);
    void showHotSearchResult(HotSearchResultResponse hotSearchResultResponse);
    void hideLoading();
    void showKeyWords(List<KeyWord> keyWords);
    void showSearchMore(SearchResultResponse result);
    void showSearchFirstPage(SearchResultResponse result);
    void showSearchError(SearchResultResponse result);
}
