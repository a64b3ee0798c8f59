/*
 * Adds to IBaseView a single callback for a MoreComicListResponse.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;

public interface IComicMoreList extends IBaseView {

    void showMoreComicList(MoreComicListResponse response);

}
