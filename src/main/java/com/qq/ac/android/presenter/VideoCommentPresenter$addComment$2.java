package com.qq.ac.android.presenter;

import q.k.b;

public final class VideoCommentPresenter$addComment$2<T> implements b<Throwable> {
    public VideoCommentPresenter presenter;

    @Override
    public final void call(Throwable e) {
        // Errors are reported with null, the same way as a null response.
        this.presenter.getView().showVideoCommentResult(null);
    }
}
