/*
 * Loads the logged-in user's subscribed leagues through LeagueModel, passes the list to
 * sortAsSave, and then shows it in an IMyLeagueList view. saveListSequence writes a user-chosen
 * order back through saveListOrder.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.LeagueInfo;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.model.LeagueModel;
import com.qq.ac.android.view.interfacev.IMyLeagueList;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MyLeaguePresenter extends BasePresenter {
    IMyLeagueList leagueView;
    LeagueModel dataSource;

    public MyLeaguePresenter() {
        dataSource = new LeagueModel();
    }

    public void getSubscribedList(final IMyLeagueList viewListener) {
        // The listener is stored before the login check, so it is kept even when no request is
        // made.
        leagueView = viewListener;
        if(!LoginManager.getInstance().isLogin() || !LoginManager.getInstance().isLogin()) {
            return;
        }

        // The user's uin identifies whose subscription list is fetched.
        String uin = LoginManager.getInstance().getUin();

        Subscription subscription = dataSource.getSubscribeList(uin)
                .doOnNext(new Action1<List<LeagueInfo>>() {
                    @Override
                    public void call(List<LeagueInfo> attentionBeen) {
                        // sortAsSave receives the fetched list on the IO scheduler before it
                        // reaches the main thread, so persisting the list does not block the UI.
                        dataSource.sortAsSave(attentionBeen);
                    }
                })
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowMyListView(), defaultErrorAction());

        addSubscribes(subscription);
    }
    private Action1<List<LeagueInfo>> onShowMyListView() {
        return new Action1<List<LeagueInfo>>() {
            @Override
            public void call(List<LeagueInfo> result) {
                // The null check lets the action run safely when no listener was ever set.
                if(leagueView != null) {
                    leagueView.onShowLeagueList(result);
                }
            }
        };
    }

    /**
     * Writes the order of the given list straight through to the model, with no login check and no
     * subscription.
     */
    public void saveListSequence(List<LeagueInfo> list) {
        dataSource.saveListOrder(list);
    }
}
