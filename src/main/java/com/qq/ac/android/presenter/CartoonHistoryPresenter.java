/*
 * Loads a page of the user's cartoon reading history from one of two sources. When the network is
 * connected and the user is logged in, it fetches the page remotely and saves the result to local
 * storage; otherwise it reads the local list. Both paths run the load on the IO scheduler, deliver
 * on the main looper, and register the subscription through addSubscribes. Results reach the
 * HistoryView through showHistory, and every failure reaches it through onHistoryChanged with an
 * error code and the requested page.
 */
package com.qq.ac.android.presenter;

import android.text.TextUtils;

import com.qq.ac.android.bean.CartoonHistory;
import com.qq.ac.android.bean.httpresponse.CartoonHistoryListResponse;
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.CartoonHistoryApi;

import rx.functions.Action1;

import java.util.ArrayList;

import ui.view.HistoryView;

public class CartoonHistoryPresenter extends BasePresenter {

    private CartoonHistoryApi model;
    private HistoryView view;

    public CartoonHistoryPresenter(HistoryView view) {
        this.view = view;
        model = new CartoonHistoryApi();
    }

    /**
     * Both conditions must hold for the remote path, so a logged-in user with no connection gets
     * the local list. The page argument is passed back to the view on every outcome, so each
     * callback can be matched to the page it answers.
     */
    public void loadCartoonHistory(final int page) {
        if (NetworkStateManager.getInstance().isConnected() && LoginManager.instance.isLoggedIn()) {
            addSubscribes(model.getCartoonReadHistory(page).subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<CartoonHistoryListResponse>() {
                @Override
                public void call(CartoonHistoryListResponse response) {
                    if (response != null) {
                        if (response.isSuccess() && response.getList() != null) {
                            view.showHistory(response.getList(), page, response.hasMore());
                            // The list is shown first and only then handed to
                            // CartoonCollectHistoryFacade, so a save problem cannot delay what the
                            // view displays.
                            CartoonCollectHistoryFacade.INSTANCE.saveHistories(response.getList());
                        } else {
                            view.onHistoryChanged(response.getErrorCode(), page);
                        }
                    } else {
                        // A null response is reported with code 0, the same code the error
                        // callback uses, so the view cannot tell the two apart.
                        view.onHistoryChanged(0, page);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.onHistoryChanged(0, page);
                }
            }));
        } else {
            // The local query takes no page, and hasMore is always false here, so the whole local
            // list is shown as the last page for whatever page was asked for.
            addSubscribes(model.getLocalCartoonHistory().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<ArrayList<CartoonHistory>>() {
                @Override
                public void call(ArrayList<CartoonHistory> cartoonHistoryList) {
                    if (cartoonHistoryList != null) {
                        // Entries that are null or have an empty picture are dropped, keeping the
                        // original order; for example [A with a picture, null, B with an empty
                        // picture] shows only [A].
                        ArrayList<CartoonHistory> listResult = new ArrayList<CartoonHistory>();
                        for (CartoonHistory history : cartoonHistoryList) {
                            if (history != null && !TextUtils.isEmpty(history.getPic())) {
                                listResult.add(history);
                            }
                        }
                        view.showHistory(listResult, page, false);
                    } else {
                        view.onHistoryChanged(0, page);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.onHistoryChanged(0, page);
                }
            }));
        }

    }
}
