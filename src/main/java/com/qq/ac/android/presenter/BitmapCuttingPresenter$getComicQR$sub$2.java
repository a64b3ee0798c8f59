/*
 * A failed QR code request calls onCutStart, the same as an unsuccessful reply.
 */
package com.qq.ac.android.presenter;

import rx.functions.Action1;

public final class BitmapCuttingPresenter$getComicQR$sub$2<T> implements Action1<Throwable> {
	@Override
	public final void call(final Throwable t) {
		this.presenter.getView().onCutStart();
	}
	
	public com.qq.ac.android.presenter.BitmapCuttingPresenter presenter;
}
