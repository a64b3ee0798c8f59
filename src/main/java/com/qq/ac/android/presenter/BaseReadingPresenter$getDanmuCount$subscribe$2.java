package com.qq.ac.android.presenter;

import q.k.b;

/**
 * Failures are ignored: nothing is cached and the view is not told.
 */
public final class BaseReadingPresenter$getDanmuCount$subscribe$2<T> implements b<Throwable> {
	@Override
	public final void call(final Throwable t) {
	}
	
	static {
		new BaseReadingPresenter$getDanmuCount$subscribe$2<Throwable>();
	}
}
