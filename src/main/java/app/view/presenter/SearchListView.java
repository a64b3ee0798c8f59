/*
 * Extends LoadingView with one callback that takes a SearchResultResponse page.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.SearchResultResponse;

public interface SearchListView extends LoadingView{
  void showSearchPage(SearchResultResponse response);
}
