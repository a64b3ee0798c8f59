/*
 * No-op error callback for the bookshelf delete request: the Throwable is ignored, so local
 * records and the view stay unchanged.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BookshelfComicPresenter$delCollections$subscribe$2<T> implements Action1<Throwable> {
    public static final BookshelfComicPresenter$delCollections$subscribe$2 instance = new BookshelfComicPresenter$delCollections$subscribe$2();

    @Override
    public final void call(Throwable th) {
    }
}
