/*
 * Error callback: any Throwable is reported to the view as a topic load failure with error code 0.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class SuperTopicListPresenter$getSuperTopicList$subscribe$2<T> implements Action1<Throwable> {
    public SuperTopicListPresenter presenter;

    @Override
    public final void call(Throwable th) {
        this.presenter.getView().onTopicLoadFail(0);
    }
}
