/*
 * Extends LoadingView with one callback that takes a SearchResultResponse.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.SearchResultResponse;

public interface SearchView extends LoadingView {
  void showSearchResult(SearchResultResponse response);
}
