/*
 * Callbacks for a reading history view: a server history list, a local History list, an empty
 * state and deletion completion.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.HistoryListResponse;

import java.util.List;

public interface IHistory extends IBaseView{
   void showList(HistoryListResponse response);
    void showLocalList(List<History> list);
    void onShowEmpty();
    void onDeleteComplete();

}
