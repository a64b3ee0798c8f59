/*
 * Loads a page of comic reading history for a HistoryListView. It fetches remotely when the
 * network is connected and the user is logged in, and reads the local store otherwise. Remote
 * successes are shown and then saved through ComicHistoryFacade. Remote failures pass the server
 * error code to onHistoryMoved, while null responses and errors pass 0, always together with the
 * requested page.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.HistoryListResponse;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.HistoryModel;

import rx.functions.Action1;

import java.util.ArrayList;

import ui.view.HistoryListView;

public class HistoryPresenter2 extends BasePresenter {

    private HistoryListView view;
    private HistoryModel model;

    public HistoryPresenter2(HistoryListView view) {
        this.view = view;
        model = new HistoryModel();
    }

    /**
     * Unlike CartoonHistoryPresenter, the local path here shows the stored list as it is, without
     * dropping null entries or entries with no picture.
     */
    public void loadHistory(final int page) {
        if (NetworkStateManager.getInstance().isConnected() && LoginManager.instance.isLoggedIn()) {
            addSubscribes(model.getReadHistory(page).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<HistoryListResponse>() {
                @Override
                public void call(HistoryListResponse response) {
                    if (response != null) {
                        if (response.isSuccess() && response.getHistoryList() != null) {
                            view.showHistoryList(response.getHistoryList(), page, response.hasMore());

                            // The remote list is saved only after it is shown, so the local
                            // fallback later serves the server's most recently shown data.
                            ComicHistoryFacade.saveHistories(response.getHistoryList());

                        } else {
                            view.onHistoryMoved(response.getErrorCode(), page);
                        }
                    } else {
                        view.onHistoryMoved(0, page);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.onHistoryMoved(0, page);
                }
            }));
        } else {
            // The local query takes no page, and hasMore is always false, so the view gets the
            // entire local list as the last page for whatever page was requested.
            addSubscribes(model.getLocalHistory().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<ArrayList<History>>() {
                @Override
                public void call(ArrayList<History> historyList) {
                    if (historyList != null) {
                        view.showHistoryList(historyList, page, false);
                    } else {
                        view.onHistoryMoved(0, page);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.onHistoryMoved(0, page);
                }
            }));
        }

    }

}
