package com.qq.ac.android.presenter;

import q.k.b;

public final class VideoDetailPresenter$addCommentGood$subscribe$2<T> implements b<Throwable> {
    @Override
    public final void call(Throwable throwable) {
    }
}
