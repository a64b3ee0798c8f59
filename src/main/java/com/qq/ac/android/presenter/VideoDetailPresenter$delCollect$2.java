package com.qq.ac.android.presenter;

import q.k.b;

public final class VideoDetailPresenter$delCollect$2<T> implements b<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        // Errors call onVideoComplete instead of a refresh.
        this.presenter.view.onVideoComplete();
    }
}
