/*
 * A failed welroTorFree intercept request calls onReadFinish, the same as a reply without pay
 * data.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$welroTorFreeIntercept$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onReadFinish();
	}
	
	public BaseReadingPresenter presenter;
}
