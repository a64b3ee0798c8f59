/*
 * Error callback that ignores the throwable and tells the presenter's view that loading failed.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public class CartoonListPresenter$2 implements Action1<Throwable> {
    public CartoonListPresenter presenter;

    @Override
    public void call(Throwable throwable) {
        CartoonListPresenter.getView(presenter).onLoadError();
    }
}
