package ui.view;

import com.qq.ac.android.bean.httpresponse.SearchResultResponse;

/**
 * Same shape as SearchView but with a different method name, so one class can implement both
 * without clashing.
 */
public interface SearchResultView extends LoadingView {
    void showSearchResults(SearchResultResponse response);

    /** The search request failed: the implementer shows its error view. */
    void showError();
}
