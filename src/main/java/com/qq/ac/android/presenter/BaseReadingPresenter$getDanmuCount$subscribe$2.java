/*
 * Errors from the danmu count request are ignored: nothing is stored and the view is not notified.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$getDanmuCount$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
	}
	
	static {
		new BaseReadingPresenter$getDanmuCount$subscribe$2<Throwable>();
	}
}
