package com.qq.ac.android.presenter;

import q.k.b;

public final class VideoDetailPresenter$onShowError$1<T> implements b<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        // On error the base view is still marked ready, so the screen shows up without detail
        // data.
        this.presenter.view.onBaseViewReady();
    }
}
