/*
 * Shows the topic list at position only when the response succeeded and carries data, and
 * otherwise reports the response's error code to the view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.SuperTopicListResponse;

import rx.functions.Action1;

public final class SuperTopicListPresenter$getSuperTopicList$subscribe$1<T> implements Action1<SuperTopicListResponse> {
    public SuperTopicListPresenter presenter;
    public int position;

    @Override
    public final void call(SuperTopicListResponse superTopicListResponse) {
        // The double negation is just isSuccess(); a null response throws NullPointerException
        // here, before either branch.
        if (!(!superTopicListResponse.isSuccess()) && superTopicListResponse.getData() != null) {
            this.presenter.getView().showTopicList(this.position, superTopicListResponse);
        } else {
            this.presenter.getView().onTopicLoadFail(superTopicListResponse.getErrorCode());
        }
    }
}
