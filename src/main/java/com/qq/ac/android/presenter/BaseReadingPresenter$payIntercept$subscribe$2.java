package com.qq.ac.android.presenter;

import q.k.b;

public final class BaseReadingPresenter$payIntercept$subscribe$2<T> implements b<Throwable> {
	@Override
	public final void call(final Throwable t) {
		// Failures pass 0 to onChapterSwitch because no response error code exists.
		BaseReadingPresenter.getReadingView(this.presenter).onChapterSwitch(0);
	}
	
	public BaseReadingPresenter presenter;
}
