/*
 * Loads a user's follow list through FellowModel, page by page using a cursor, and hands it to a
 * FellowView. The request runs on the getIOThread scheduler and the callbacks on the getMainLooper
 * scheduler.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FellowListResponse;
import com.qq.ac.android.model.FellowModel;

import rx.functions.Action1;

import app.view.presenter.FellowView;

public class FellowPresenter extends BasePresenter {
    private FellowModel model;
    private FellowView view;

    public FellowPresenter(FellowView view) {
        this.view = view;
        this.model = new FellowModel();
    }

    /**
     * Paging uses a cursor string instead of a page number. The cursor passed in is returned to
     * showFellows along with the list, while the failure callbacks carry only a code.
     */
    public void loadFellows(boolean isMine, final String id, final String cursor) {
        addSubscribes(model.getFellowList(isMine, id, cursor)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(new Action1<FellowListResponse>() {
                    @Override
                    public void call(FellowListResponse response) {
                        if (response != null) {
                            // A successful response with a null list falls through to
                            // onFellowCountChanged with the response's error code.
                            if (response.isSuccess() && response.getFellowList() != null) {
                                view.showFellows(response.getFellowList(), response.hasMore(), cursor);
                            } else {
                                view.onFellowCountChanged(response.getErrorCode());
                            }
                        } else {
                            // A null response and a thrown error both report 0.
                            view.onFellowCountChanged(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onFellowCountChanged(0);
                    }
                }));
    }
}
