package com.qq.ac.android.presenter;

import q.k.b;

public final class BaseReadingPresenter$welroTorFreeIntercept$subscribe$2<T> implements b<Throwable> {
	@Override
	public final void call(final Throwable t) {
		// A failed request ends the same way as a response without data.
		BaseReadingPresenter.getReadingView(this.presenter).onReadFinish();
	}
	
	public BaseReadingPresenter presenter;
}
