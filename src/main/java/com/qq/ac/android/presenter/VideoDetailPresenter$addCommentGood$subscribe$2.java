/*
 * Error callback for adding a comment like. It takes the throwable and performs no action.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class VideoDetailPresenter$addCommentGood$subscribe$2<T> implements Action1<Throwable> {
    @Override
    public final void call(Throwable throwable) {
    }
}
