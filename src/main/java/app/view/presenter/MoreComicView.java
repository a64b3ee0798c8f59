/*
 * Extends LoadingView with one callback that takes a MoreComicListResponse.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;

public interface MoreComicView extends LoadingView {
  void showMoreComics(MoreComicListResponse data);
}
