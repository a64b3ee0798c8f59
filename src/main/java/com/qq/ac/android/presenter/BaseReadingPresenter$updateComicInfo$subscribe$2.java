/*
 * A failed comic info update only prints the stack trace; neither the callback nor any view is
 * told.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$updateComicInfo$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		t.printStackTrace();
	}
	
	static {
		new BaseReadingPresenter$updateComicInfo$subscribe$2<Throwable>();
	}
}
