/*
 * A failed comic info request calls the reading view's onReadLoadStart; the Throwable itself is
 * not used.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$getComicInfo$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onReadLoadStart();
	}
	
	public BaseReadingPresenter presenter;
}
