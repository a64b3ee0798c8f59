/*
 * A failed pay intercept request calls onChapterSwitch with 0, as there is no reply code to pass.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$payIntercept$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onChapterSwitch(0);
	}
	
	public BaseReadingPresenter presenter;
}
