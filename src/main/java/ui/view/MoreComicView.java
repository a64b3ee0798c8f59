/*
 * Extends LoadingView with one method taking a more-comic list response.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;

public interface MoreComicView extends LoadingView {
    void showMoreComics(MoreComicListResponse data);
}
