/*
 * Loads a page of leagues from LeagueModel and hands the response or a failure to the ILeagueList
 * view. It uses the usual IO-then-main-looper scheduling and registers the subscription with
 * addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.LeagueListResponse;
import com.qq.ac.android.model.LeagueModel;
import com.qq.ac.android.view.interfacev.ILeagueList;

import rx.Subscription;
import rx.functions.Action1;

public class LeaguePresenter extends BasePresenter {
    ILeagueList view;
    LeagueModel model;

    public LeaguePresenter(ILeagueList view) {
        this.view = view;
        this.model = new LeagueModel();
    }

    public void getList(int mPage) {
        Subscription subscription = model.getLeagueList(mPage)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowListView(), errorAction());
        addSubscribes(subscription);
    }

    /**
     * The response is passed to the view as-is, with no success check, so the view must handle an
     * unsuccessful or null LeagueListResponse itself.
     */
    private Action1<LeagueListResponse> onShowListView() {
        return new Action1<LeagueListResponse>() {
            @Override
            public void call(LeagueListResponse ret) {
                // The view null checks in both actions let callbacks that arrive after the view
                // reference is cleared do nothing.
                if(view != null) {
                    view.onShowLeagueList(ret);
                }
            }
        };
    }

    private Action1<Throwable> errorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(view != null) {
                    view.onShowError();
                }
            }
        };
    }
}
