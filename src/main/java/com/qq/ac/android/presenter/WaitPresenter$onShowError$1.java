/*
 * Error callback: any Throwable makes the view show its error page.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class WaitPresenter$onShowError$1<T> implements Action1<Throwable> {
    public WaitPresenter presenter;

    @Override
    public final void call(Throwable th) {
        WaitPresenter.getView(this.presenter).onShowError();
    }
}
