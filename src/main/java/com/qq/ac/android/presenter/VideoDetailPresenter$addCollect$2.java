/*
 * Error callback for collecting: any throwable is reported as showVideoProgress with code 0.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$addCollect$2<T> implements Action1<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable it) {
        this.presenter.view.showVideoProgress(0);
    }
}
