/*
 * Callbacks for a favorites view: a server favorite list, locally stored History lists for plain
 * and update display, deletion completion and an empty state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.FavoriteListResponse;

import java.util.List;

public interface IFavorite extends IBaseView {

    void showList(FavoriteListResponse response);

    void showLocalList(List<History> list);

    void showUpdateList(List<History> list);

    void onDeleteComplete();

    void onShowEmpty();

}
