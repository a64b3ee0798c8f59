/*
 * Error callback for the URL request. Any throwable results in showVideoLoading on the presenter's
 * view.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$getUrlError$1<T> implements Action1<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        this.presenter.view.showVideoLoading();
    }
}
