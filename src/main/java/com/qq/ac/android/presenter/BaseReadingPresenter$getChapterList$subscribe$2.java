package com.qq.ac.android.presenter;

import q.k.b;

public final class BaseReadingPresenter$getChapterList$subscribe$2<T> implements b<Throwable> {
	@Override
	public final void call(final Throwable t) {
		// Any request failure is shown as an empty chapter list.
		BaseReadingPresenter.getReadingView(this.presenter).onChapterEmpty();
	}
	
	public BaseReadingPresenter presenter;
}
