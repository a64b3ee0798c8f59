/*
 * Error callback for removing a collect. Any throwable leads to onVideoComplete on the presenter's
 * view.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$delCollect$2<T> implements Action1<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        this.presenter.view.onVideoComplete();
    }
}
