/*
 * Error callback that discards the throwable; a static block creates one instance at class load.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class MTAReportPresenter$sendMta$subscribe$2<T> implements Action1<Throwable> {
    static {
        new MTAReportPresenter$sendMta$subscribe$2<>();
    }

    @Override
    public final void call(Throwable th) {
    }
}
