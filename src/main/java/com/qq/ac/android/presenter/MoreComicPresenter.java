/*
 * Presenter that fetches more home comics of a given type through MoreComicListModel and hands
 * each response to a MoreComicView.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;
import com.qq.ac.android.model.MoreComicListModel;

import rx.functions.Action1;

import ui.view.MoreComicView;

public class MoreComicPresenter extends BasePresenter {
    private MoreComicView moreComicView;
    private MoreComicListModel moreComicModel;

    public MoreComicPresenter(MoreComicView moreComicView) {
        this.moreComicView = moreComicView;
        this.moreComicModel = new MoreComicListModel();
    }

    public void loadMoreComics(String type, int timeStamp, int count) {
        // type, timeStamp and count go straight to the model; thrown errors go to
        // defaultErrorAction, not to the view.
        this.addSubscribes(this.moreComicModel.getHomeComicListMore(type, timeStamp, count).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(this.createMoreComicAction(), this.defaultErrorAction()));
    }

    private Action1<MoreComicListResponse> createMoreComicAction() {
        return new Action1<MoreComicListResponse>() {
            @Override
            public void call(MoreComicListResponse moreComicListResponse) {
                // The response is passed through unchecked, so the view also receives null or
                // unsuccessful responses.
                MoreComicPresenter.this.moreComicView.showMoreComics(moreComicListResponse);
            }
        };
    }
}
