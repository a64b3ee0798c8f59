/*
 * When the chapter list request fails, the reading view gets onChapterEmpty.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$getChapterList$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onChapterEmpty();
	}
	
	public BaseReadingPresenter presenter;
}
