/*
 * Error callback for a comment page. It reports showVideoError with the page field, tying the
 * failure to the page that was requested.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$getVideoComment$2<T> implements Action1<Throwable> {
    public VideoDetailPresenter presenter;
    public int page;

    @Override
    public final void call(Throwable e) {
        this.presenter.view.showVideoError(this.page);
    }
}
