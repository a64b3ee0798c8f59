/*
 * Extends LoadingView with one method taking a search result response.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.SearchResultResponse;

public interface SearchView extends LoadingView {
    void showSearchResult(SearchResultResponse response);
}
