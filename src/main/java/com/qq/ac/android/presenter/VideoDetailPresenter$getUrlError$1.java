package com.qq.ac.android.presenter;

import q.k.b;

public final class VideoDetailPresenter$getUrlError$1<T> implements b<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        // On error the view goes back to the loading state.
        this.presenter.view.showVideoLoading();
    }
}
