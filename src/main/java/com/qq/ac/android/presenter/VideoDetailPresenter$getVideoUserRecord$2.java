/*
 * Error callback for the user record request. Any throwable ends in showVideoEmpty on the
 * presenter's view.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$getVideoUserRecord$2<T> implements Action1<Throwable> {
    public VideoDetailPresenter presenter;

    @Override
    public final void call(Throwable e) {
        this.presenter.view.showVideoEmpty();
    }
}
