/*
 * Passes the head data response straight to the view's showWaitList, with no null or success
 * check; presenter must be set beforehand.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.WaitListResponse;

import rx.functions.Action1;

public final class WaitPresenter$onShowListView$1<T> implements Action1<WaitListResponse> {
    public WaitPresenter presenter;

    @Override
    public final void call(WaitListResponse waitListResponse) {
        WaitPresenter.getView(this.presenter).showWaitList(waitListResponse);
    }
}
