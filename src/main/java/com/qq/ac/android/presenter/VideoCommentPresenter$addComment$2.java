/*
 * Error handler for sending a video comment: any throwable is reported as
 * showVideoCommentResult(null), the same as a null reply.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoCommentPresenter$addComment$2<T> implements Action1<Throwable> {
    public VideoCommentPresenter presenter;

    @Override
    public final void call(Throwable e) {
        this.presenter.getView().showVideoCommentResult(null);
    }
}
