/*
 * Presenter that requests a page of a user's fellow list through FellowListApi and reports to a
 * FellowView. A successful response with a list goes to showFellows together with the request's
 * cursor; any other outcome goes to onFellowCountChanged with an error code.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FellowListResponse;
import com.qq.ac.android.model.FellowListApi;

import rx.functions.Action1;

import ui.view.FellowView;

public class FellowListPresenter extends BasePresenter {
    private FellowView fellowView;
    private FellowListApi fellowListModel;

    public FellowListPresenter(FellowView fellowView) {
        this.fellowView = fellowView;
        this.fellowListModel = new FellowListApi();
    }

    /**
     * cursor is final so the callback can hand it back with the page; isNext and id are only
     * forwarded to the API.
     */
    public void loadFellowList(boolean isNext, String id, final String cursor) {
        this.addSubscribes(this.fellowListModel.getUserFellowList(isNext, id, cursor).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<FellowListResponse>() {
            @Override
            public void call(FellowListResponse response) {
                if (response != null) {
                    if (response.isSuccess() && response.getFellowList() != null) {
                        fellowView.showFellows(response.getFellowList(), response.hasMore(), cursor);
                    } else {
                        // This branch covers an unsuccessful response and a successful one without
                        // a list, and passes the server's error code; a null response or a thrown
                        // error passes 0 instead.
                        fellowView.onFellowCountChanged(response.getErrorCode());
                    }

                } else {
                    fellowView.onFellowCountChanged(0);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                FellowListPresenter.this.fellowView.onFellowCountChanged(0);
            }
        }));
    }
}
