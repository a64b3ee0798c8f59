/*
 * Routes the reply to a sent video comment to the view held by the presenter field, which must be
 * set before call runs.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.SendCommentResponse;

import rx.functions.Action1;

public final class VideoCommentPresenter$addComment$1<T> implements Action1<SendCommentResponse> {
    public VideoCommentPresenter presenter;

    @Override
    public final void call(SendCommentResponse response) {
        // Success shows the sent comment. A failed response goes to showVideoCommentResult with
        // the response, and a null reply goes there with null.
        if (response != null) {
            if (response.isSuccess()) {
                this.presenter.getView().showVideoCommentSent(response);
            } else {
                this.presenter.getView().showVideoCommentResult(response);
            }
        } else {
            this.presenter.getView().showVideoCommentResult(null);
        }
    }
}
