/*
 * A failed buy-all intercept request resets the reading view, the same as a reply without data.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$buyAllIntercept$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onReadReset();
	}
	
	public BaseReadingPresenter presenter;
}
