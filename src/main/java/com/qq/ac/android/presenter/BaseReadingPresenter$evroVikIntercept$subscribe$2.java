/*
 * A failed EvroVik request calls onChapterLoad with 0, as there is no reply code to pass.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$evroVikIntercept$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onChapterLoad(0);
	}
	
	public BaseReadingPresenter presenter;
}
