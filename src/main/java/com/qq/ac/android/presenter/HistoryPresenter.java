/*
 * Loads reading history for a HistoryListView, from either the server or local storage through
 * HistoryModel. Server pages that succeed are shown and are also written to the local database
 * through ComicDbFacade. Failures on either path call onHistoryRangeChanged with a code and the
 * requested page number. Work runs on the getIOThread scheduler and the callbacks on the
 * getMainLooper scheduler.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.HistoryListResponse;
import com.qq.ac.android.library.db.facade.ComicDbFacade;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.HistoryModel;

import java.util.ArrayList;

import rx.functions.Action1;

import app.view.presenter.HistoryListView;

public class HistoryPresenter extends BasePresenter {
    private HistoryListView view;
    private HistoryModel model;

    public HistoryPresenter(HistoryListView view) {
        this.view = view;
        model = new HistoryModel();
    }

    /**
     * Whichever branch of the conditional is chosen, its subscription goes to addSubscribes. The
     * network and login check runs at call time, so a later login or reconnect only affects the
     * next call.
     */
    public void loadHistory(final int pageNo) {
        // Logged in with network: load from server; otherwise fall back to local history
        addSubscribes(NetworkManager.getInstance().isNetworkAvailable()
                && LoginManager.INSTANCE.isLogin()
                ? model.getReadHistory(pageNo)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<HistoryListResponse>() {
                    @Override
                    public void call(HistoryListResponse response) {
                        if (response != null ) {
                            if ((response.isSuccess() && response.getHistoryList() != null)) {
                                // The list is shown first and saved afterwards. Both steps run in
                                // this callback on the getMainLooper scheduler.
                                view.showHistoryList(response.getHistoryList(), pageNo, response.hasMore());
                                ComicDbFacade.saveHistoryList(response.getHistoryList());
                            } else {
                                // A response that fails, or that succeeds with a null list,
                                // reports its own error code.
                                view.onHistoryRangeChanged(response.getErrorCode(), pageNo);
                            }
                        } else{
                            // A null server response and a thrown server error both report 0.
                            view.onHistoryRangeChanged(0, pageNo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onHistoryRangeChanged(0, pageNo);
                    }
                })
                : model.getLocalHistory()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<ArrayList<History>>() {
                    @Override
                    public void call(ArrayList<History> histories) {
                        if(histories != null){
                            // Local history is always shown with hasMore false and the requested
                            // pageNo, so the local path presents what it got as a final page.
                            view.showHistoryList(histories, pageNo, false);
                        } else {
                            // A null local list and a local error both report 0, the same as on
                            // the server path.
                            view.onHistoryRangeChanged(0, pageNo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onHistoryRangeChanged(0, pageNo);
                    }
                }));
    }
}
