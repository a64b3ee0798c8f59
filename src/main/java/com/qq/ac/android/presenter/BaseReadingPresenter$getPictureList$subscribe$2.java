/*
 * A failed picture list request is reported like a null reply: onChapterBought with code 0, the
 * chapter id (empty if null) and the index.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BaseReadingPresenter$getPictureList$subscribe$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		BaseReadingPresenter.getReadingView(this.presenter).onChapterBought(0, this.chapterId != null ? this.chapterId : "", this.index);
	}
	
	public BaseReadingPresenter presenter;
	public String chapterId;
	public int index;
}
