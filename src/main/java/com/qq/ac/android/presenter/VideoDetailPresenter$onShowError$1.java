/*
 * Error callback that calls onBaseViewReady on the presenter's view for any throwable.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$onShowError$1<T> implements Action1<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        this.presenter.view.onBaseViewReady();
    }
}
