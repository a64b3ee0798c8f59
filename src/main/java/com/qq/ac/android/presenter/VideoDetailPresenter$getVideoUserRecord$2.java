package com.qq.ac.android.presenter;

import q.k.b;

public final class VideoDetailPresenter$getVideoUserRecord$2<T> implements b<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable e) {
        // Errors show the empty state.
        this.presenter.view.showVideoEmpty();
    }
}
